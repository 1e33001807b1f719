package hpkc.vrml;

import hpkc.vrml.view.SFColorView;
import hpkc.vrml.view.VrmlParamView;

/**
 * Contains a Vrml colour. The channels go from 0 to 1.
 */
public class SFColor extends VrmlParam {
    static final long serialVersionUID = -5590398521712001530L;

    public double red, green, blue;

    public SFColor(String label, double r, double g, double b) {
        super(label);
        red = r;
        green = g;
        blue = b;
    }

    public VrmlParamView createView() {
        return new SFColorView();
    }

    /**
     * "r g b" with no leading space, e.g. "1.0 0.0 0.0".
     */
    public String toString() {
        return red + " " + green + " " + blue;
    }
}
