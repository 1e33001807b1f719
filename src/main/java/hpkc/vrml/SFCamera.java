package hpkc.vrml;

import hpkc.vrml.view.SFCameraView;
import hpkc.vrml.view.VrmlParamView;

/**
 * A camera tour of eight points. The template plays the active points in index order and then
 * starts again from the first one.
 */
public class SFCamera extends VrmlParam {
    static final long serialVersionUID = 3519911567462934236L;

    public final static transient int kNumberOfPoints = 8;

    private SFCameraPoint[] fPoints;

    public SFCamera(String label) {
        super(label);
        fPoints = new SFCameraPoint[kNumberOfPoints];
        for (int i = 0; i < kNumberOfPoints; i++)
            fPoints[i] = new SFCameraPoint();
    }

    public VrmlParamView createView() {
        return new SFCameraView();
    }

    /**
     * The lowest active index, or -1 when no point is active.
     */
    public int getFirstActifPointAsIndex() {
        return getNextActifPointAsIndex(-1);
    }

    /**
     * The lowest active index above previous, or -1 when there is none. It does not wrap round:
     * the template closes the tour itself.
     */
    public int getNextActifPointAsIndex(int previous) {
        for (int i = previous + 1; i < kNumberOfPoints; i++)
            if (fPoints[i].actif)
                return i;
        return -1;
    }

    public int getNumberOfActifPoints() {
        int count = 0;
        for (int i = 0; i < kNumberOfPoints; i++)
            if (fPoints[i].actif)
                count++;
        return count;
    }

    /**
     * @param i from 0 to 7
     */
    public SFCameraPoint getPointAt(int i) {
        return fPoints[i];
    }

    /**
     * Sets point i: on or off, position, orientation (axis and angle) and the seconds the move
     * takes.
     */
    public void setPointAt(int i, boolean actif, double px, double py, double pz, double ox, double oy, double oz,
            double angle, double timerCycle) {
        SFCameraPoint p = fPoints[i];
        p.actif = actif;
        p.px = px;
        p.py = py;
        p.pz = pz;
        p.ox = ox;
        p.oy = oy;
        p.oz = oz;
        p.angle = angle;
        p.timerCycle = timerCycle;
    }
}
