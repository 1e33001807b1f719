package hpkc.vrml;

import hpkc.vrml.view.SFFloatView;
import hpkc.vrml.view.VrmlParamView;

/**
 * Contains a Vrml float param
 */
public class SFFloat extends VrmlParam {
    static final long serialVersionUID = 4410871470306655437L;

    /**
     * Public and read directly by callers, e.g. the start and end angles of the curves.
     */
    public double val;

    public SFFloat(String label, double value) {
        super(label);
        val = value;
    }

    public VrmlParamView createView() {
        return new SFFloatView();
    }

    /**
     * No leading space: callers write "radius " + param.
     */
    public String toString() {
        return String.valueOf(val);
    }
}
