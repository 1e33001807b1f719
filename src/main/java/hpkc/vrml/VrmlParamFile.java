package hpkc.vrml;

import hpkc.vrml.view.VrmlParamFileView;
import hpkc.vrml.view.VrmlParamView;

/**
 * A file read by the generation, e.g. the geometry copied into every element of a multi external
 * geometry. It starts empty until the user picks one.
 */
public class VrmlParamFile extends VrmlParam {
    static final long serialVersionUID = 1240318795271866409L;

    private String fFileName;

    /**
     * The number is not used by the generation and is not kept.
     */
    public VrmlParamFile(String label, int n) {
        super(label);
        fFileName = "";
    }

    public VrmlParamView createView() {
        return new VrmlParamFileView();
    }

    /**
     * The absolute path of the file.
     */
    public String getFileName() {
        return fFileName;
    }

    public void setFileName(String fileName) {
        fFileName = fileName;
    }
}
