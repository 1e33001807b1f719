package hpkc.vrml;

import hpkc.vrml.view.VrmlParamView;

import java.io.File;
import java.io.Serializable;

/**
 * Base of every param of a VRML transform, object or template. The name is the label shown by the
 * view and also the key that VrmlParams.getVrmlParam finds the param by.
 */
public class VrmlParam implements Serializable {
    static final long serialVersionUID = -3390118245740862174L;

    private String fName;

    public VrmlParam() {
        super();
    }

    public VrmlParam(String aName) {
        super();
        fName = aName;
    }

    /**
     * A plain row that only shows the name. Every param with a value to edit returns its own view.
     */
    public VrmlParamView createView() {
        return new VrmlParamView();
    }

    public String getName() {
        return fName;
    }

    /**
     * One row of 20 pixels.
     */
    public int getViewHeight() {
        return 20;
    }

    /**
     * The url text of a file: the whole path, or for internet publication only the part after the
     * last separator, so the file is looked up next to the .wrl (as Scene does for the sounds).
     * A null path gives an empty string.
     */
    static String getUrlFile(String aPath, boolean aRelative) {
        if (aPath == null)
            return "";
        if (!aRelative)
            return aPath;
        return aPath.substring(aPath.lastIndexOf(File.separator) + 1);
    }
}
