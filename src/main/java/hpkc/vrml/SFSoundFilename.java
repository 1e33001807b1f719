package hpkc.vrml;

import hpkc.vrml.view.SFSoundFilenameView;
import hpkc.vrml.view.VrmlParamView;

/**
 * The sound file played by a sound object. It starts empty until the user picks one.
 */
public class SFSoundFilename extends VrmlParam {
    static final long serialVersionUID = -7170209587386402335L;

    private String fFile;

    public SFSoundFilename() {
        super();
    }

    public SFSoundFilename(String label) {
        super(label);
        fFile = "";
    }

    public VrmlParamView createView() {
        return new SFSoundFilenameView();
    }

    /**
     * @param relative true for internet publication: only the file name is kept
     */
    public String getFile(boolean relative) {
        return getUrlFile(fFile, relative);
    }

    public void setFile(String file) {
        fFile = file;
    }
}
