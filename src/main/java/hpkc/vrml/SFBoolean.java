package hpkc.vrml;

import hpkc.vrml.view.SFBooleanView;
import hpkc.vrml.view.VrmlParamView;

/**
 * Contains a Vrml boolean param, e.g. the "active" flag of a transform.
 */
public class SFBoolean extends VrmlParam {
    static final long serialVersionUID = -1845204381557703513L;

    private boolean fState;

    public SFBoolean(String label, boolean state) {
        super(label);
        fState = state;
    }

    public VrmlParamView createView() {
        return new SFBooleanView();
    }

    public boolean getState() {
        return fState;
    }

    public void setState(boolean state) {
        fState = state;
    }

    /**
     * The VRML SFBool text, TRUE or FALSE.
     */
    public String toString() {
        return fState ? "TRUE" : "FALSE";
    }
}
