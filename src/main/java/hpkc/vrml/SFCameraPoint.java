package hpkc.vrml;

import java.io.Serializable;

/**
 * One view of the camera tour: where the viewer goes, how it looks and how long the move takes.
 * A new point is inactive, at the origin, with the VRML default orientation 0 0 1 0 and a cycle
 * of 10 seconds.
 */
public class SFCameraPoint implements Serializable {
    static final long serialVersionUID = -2793637227880117585L;

    /**
     * Public and read directly by the template.
     */
    public boolean actif;
    public double px, py, pz;
    public double ox, oy, oz = 1.0, angle;
    public double timerCycle = 10.0;

    public SFCameraPoint() {
        super();
    }

    /**
     * "ox oy oz angle", an SFRotation.
     */
    public String getOrientation() {
        return ox + " " + oy + " " + oz + " " + angle;
    }

    /**
     * "x y z", an SFVec3f.
     */
    public String getPosition() {
        return px + " " + py + " " + pz;
    }

    /**
     * Seconds the move to this point takes.
     */
    public double getTimerCycle() {
        return timerCycle;
    }
}
