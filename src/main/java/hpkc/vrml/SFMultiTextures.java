package hpkc.vrml;

import hpkc.vrml.view.SFMultiTexturesView;
import hpkc.vrml.view.VrmlParamView;

/**
 * The image files of an animated texture and the cycle of the timer that steps through them. Every
 * file starts as pad1.jpg of the images directory.
 */
public class SFMultiTextures extends VrmlParam {
    static final long serialVersionUID = 8848271090170322203L;

    private String[] fTextureFiles;
    private double fTimerCycle;

    /**
     * The last two values (a texture scale in s and t) are not used by the generation and are not
     * kept.
     */
    public SFMultiTextures(String label, int numberOfTextures, double timerCycle, double scaleS, double scaleT) {
        super(label);
        fTimerCycle = timerCycle;
        fTextureFiles = new String[numberOfTextures];
        for (int i = 0; i < numberOfTextures; i++)
            fTextureFiles[i] = VrmlParams.getImagesDirectory() + "pad1.jpg";
    }

    public VrmlParamView createView() {
        return new SFMultiTexturesView();
    }

    public int getNumberOfTextures() {
        return fTextureFiles.length;
    }

    /**
     * @param relative true for internet publication: only the file name is kept
     */
    public String getTextureFileAt(int i, boolean relative) {
        return getUrlFile(fTextureFiles[i], relative);
    }

    /**
     * Seconds between two textures; written as a cycleInterval, so it must stay above 0.
     */
    public double getTimerCycle() {
        return fTimerCycle;
    }

    public void setTextureFileAt(int i, String file) {
        fTextureFiles[i] = file;
    }

    public void setTimerCycle(double cycle) {
        fTimerCycle = cycle;
    }
}
