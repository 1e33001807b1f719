package hpkc.vrml;

import hpkc.vrml.view.SFTextureTransformView;
import hpkc.vrml.view.VrmlParamView;

/**
 * The image texture of a geometry object: a file and a state that switches it on. The texture
 * transform interpolators of the object are only written when the state is set.
 */
public class SFTextureTransform extends VrmlParam {
    static final long serialVersionUID = 2224580155813283416L;

    private boolean fState;
    private String fTextureFile;

    /**
     * The use flag is not read by the generation (only the state is) and is not kept.
     */
    public SFTextureTransform(String label, boolean useIt, boolean state, String file) {
        super(label);
        fState = state;
        fTextureFile = file;
    }

    public VrmlParamView createView() {
        return new SFTextureTransformView();
    }

    public boolean getState() {
        return fState;
    }

    /**
     * @param relative true for internet publication: only the file name is kept
     */
    public String getTextureFile(boolean relative) {
        return getUrlFile(fTextureFile, relative);
    }

    public void setState(boolean state) {
        fState = state;
    }

    public void setTextureFile(String file) {
        fTextureFile = file;
    }
}
