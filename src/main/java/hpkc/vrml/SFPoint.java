package hpkc.vrml;

import hpkc.vrml.view.SFPointView;
import hpkc.vrml.view.VrmlParamView;

/**
 * Contains a Vrml 3D point, e.g. the default viewpoint position.
 */
public class SFPoint extends VrmlParam {
    static final long serialVersionUID = 7036127408391270585L;

    public double x, y, z;

    public SFPoint(String label, double px, double py, double pz) {
        super(label);
        x = px;
        y = py;
        z = pz;
    }

    public VrmlParamView createView() {
        return new SFPointView();
    }

    /**
     * "x y z" with no leading space, e.g. "0.0 0.0 20.0".
     */
    public String toString() {
        return x + " " + y + " " + z;
    }
}
