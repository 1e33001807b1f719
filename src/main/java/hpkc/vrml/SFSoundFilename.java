package hpkc.vrml;

/**
 * The sound file played by a sound object. It starts empty until the user picks one.
 */
public class SFSoundFilename extends VrmlParamFile {
    static final long serialVersionUID = -7170209587386402335L;

    public SFSoundFilename(String label) {
        super(label, 0);
    }

    /**
     * @param relative true for internet publication: only the file name is kept
     */
    public String getFile(boolean relative) {
        return getUrlFile(getFileName(), relative);
    }
}
