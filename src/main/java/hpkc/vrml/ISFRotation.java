/*
 * Describes a rotation (an axis x y z plus an angle) animated through a VRML
 * OrientationInterpolator and produces its key value text. Each of the four components has its own
 * lazily created InterpolatorParam. When that parameter follows the structure, it replaces the
 * stored number for that component during key generation. Each component also has its own lazily
 * created UserCurve, sampled for curve-based key values. handleInitForGeneration prepares all four
 * parameters with the document; handleGenerateKeyValue and buildKeyValueForCurve then combine the
 * components into space-separated entries.
 */
package hpkc.vrml;

import hpkc.common.Structure;
import hpkc.vrml.view.ISFRotationView;
import hpkc.vrml.view.VrmlParamView;

public class ISFRotation extends Interpolator {

    static final long serialVersionUID = -5843822417521052298L;

    /**
     * Axis and angle are public fields. They are the fallback values in handleGenerateKeyValue and
     * make up the default key value.
     */
    public double x;

    public double y;

    public double z;

    public double angle;

    /**
     * One parameter per component. Each stays null until its getter runs, and the methods here
     * reach them only through those getters.
     */
    private InterpolatorParam fRx;

    private InterpolatorParam fRy;

    private InterpolatorParam fRz;

    private InterpolatorParam fAngle;

    /**
     * The per-component curves are sampled with the same keynumber and range, so index i of every
     * sampled array belongs to the same entry.
     */
    private UserCurve curveX;

    private UserCurve curveY;

    private UserCurve curveZ;

    private UserCurve curveAngle;

    public ISFRotation() {
    }

    public ISFRotation(String inName, String inDEFName, String inOnObject, String inOnWhat, double inX, double inY,
            double inZ, double inAngle) {
        super(inName, inDEFName, inOnObject, inOnWhat, false);
        this.x = inX;
        this.y = inY;
        this.z = inZ;
        this.angle = inAngle;
    }

    public ISFRotation(String inName, String inDEFName, String inOnObject, String inOnWhat, boolean inIndividual,
            double inX, double inY, double inZ, double inAngle) {
        super(inName, inDEFName, inOnObject, inOnWhat, inIndividual);
        this.x = inX;
        this.y = inY;
        this.z = inZ;
        this.angle = inAngle;
    }

    /**
     * With mode 0 this writes keynumber + 1 samples forward. Any other mode writes them forward and
     * then back down to index 0 without repeating the top sample. For keynumber 2 that gives p0,
     * p1, p2, p1, p0, which is 2 * keynumber + 1 entries of "x y z angle".
     */
    public String buildKeyValueForCurve(int mode, int keynumber, double sx, double ex) {
        UserCurve iUserCurveX = getCurveX();
        UserCurve iUserCurveY = getCurveY();
        UserCurve iUserCurveZ = getCurveZ();
        UserCurve iUserCurveA = getCurveAngle();

        double[] rx = iUserCurveX.buildKeyValueForCurve(keynumber, sx, ex);
        double[] ry = iUserCurveY.buildKeyValueForCurve(keynumber, sx, ex);
        double[] rz = iUserCurveZ.buildKeyValueForCurve(keynumber, sx, ex);
        double[] ra = iUserCurveA.buildKeyValueForCurve(keynumber, sx, ex);

        String iS = new String();

        int i = 0;

        // Mode 0: all but the last entry carry a trailing separator. Because i equals keynumber
        // after the loop, the last entry is written without one.
        if (mode == 0) {
            for (i = 0; i < keynumber; i++) {
                iS = iS.concat("" + rx[i] + " " + ry[i] + " " + rz[i] + " " + ra[i] + ", ");
            }

            return iS.concat("" + rx[i] + " " + ry[i] + " " + rz[i] + " " + ra[i]);
        } else {
            // Other modes: the forward pass writes every sample up to index keynumber with a
            // separator, since the return pass continues the list.
            for (i = 0; i < keynumber + 1; i++) {
                iS = iS.concat("" + rx[i] + " " + ry[i] + " " + rz[i] + " " + ra[i] + ", ");
            }

            // The return pass starts one below the top sample and counts down to 0, so the turning
            // point is not repeated. For keynumber 2 it writes p1 then p0, and only the final
            // entry lacks a separator.
            int lastindex = keynumber - 1;

            for (i = 0; i < keynumber; i++) {
                iS = iS.concat("" + rx[lastindex] + " " + ry[lastindex] + " " + rz[lastindex] + " " + ra[lastindex]);
                if (i != keynumber - 1) {
                    iS = iS.concat(", ");
                }
                lastindex--;
            }
        }

        return iS;
    }

    public VrmlParamView createView() {
        return new ISFRotationView();
    }

    public InterpolatorParam getAngle() {
        if (fAngle == null) {
            fAngle = new InterpolatorParam();
        }
        return fAngle;
    }

    public UserCurve getCurveAngle() {
        if (curveAngle == null) {
            curveAngle = new UserCurve();
        }
        return curveAngle;
    }

    public UserCurve getCurveX() {
        if (curveX == null) {
            curveX = new UserCurve();
        }
        return curveX;
    }

    public UserCurve getCurveY() {
        if (curveY == null) {
            curveY = new UserCurve();
        }
        return curveY;
    }

    public UserCurve getCurveZ() {
        if (curveZ == null) {
            curveZ = new UserCurve();
        }
        return curveZ;
    }

    public String getDefaultKeyValue() {
        return new StringBuffer(" ").append(x).append(" ").append(y).append(" ").append(z).append(" ").append(angle)
                .toString();
    }

    public String getDefaultUserKeyValue() {
        return "0 0 0 0, 0 0 0 0";
    }

    /**
     * Counts how many of the four components follow the structure, from 0 to 4.
     */
    public int getFollowStructureTimeNumber() {
        int iNumber = 0;
        if (getRx().getFollowStructure()) {
            iNumber++;
        }
        if (getRy().getFollowStructure()) {
            iNumber++;
        }

        if (getRz().getFollowStructure()) {
            iNumber++;
        }

        if (getAngle().getFollowStructure()) {
            iNumber++;
        }
        return iNumber;
    }

    public String getInterpolatorSignature() {
        return "OrientationInterpolator";
    }

    public InterpolatorParam getRx() {
        if (fRx == null) {
            fRx = new InterpolatorParam();
        }
        return fRx;
    }

    public InterpolatorParam getRy() {
        if (fRy == null) {
            fRy = new InterpolatorParam();
        }
        return fRy;
    }

    public InterpolatorParam getRz() {
        if (fRz == null) {
            fRz = new InterpolatorParam();
        }
        return fRz;
    }

    /**
     * Each component falls back to its stored number unless its own parameter follows the
     * structure. For example, with only the angle following, the result is " x y z a", where a is
     * the text the angle parameter generates for this key.
     */
    public String handleGenerateKeyValue(int key) {
        String iStr = String.valueOf(x);
        if (getRx().getFollowStructure()) {
            iStr = getRx().generateKeyValue(key);
        }

        String iY = String.valueOf(y);
        if (getRy().getFollowStructure()) {
            iY = getRy().generateKeyValue(key);
        }

        String iZ = String.valueOf(z);
        if (getRz().getFollowStructure()) {
            iZ = getRz().generateKeyValue(key);
        }

        String iAngle = String.valueOf(angle);
        if (getAngle().getFollowStructure()) {
            iAngle = getAngle().generateKeyValue(key);
        }

        return new StringBuffer(" ").append(iStr).append(" ").append(iY).append(" ").append(iZ).append(" ").append(
                iAngle).toString();
    }

    /**
     * Prepares the parent first, then all four component parameters with the same document.
     */
    public void handleInitForGeneration(Structure document) {
        super.handleInitForGeneration(document);
        getAngle().initForGeneration(document);
        getRx().initForGeneration(document);
        getRy().initForGeneration(document);
        getRz().initForGeneration(document);
    }

    /**
     * Writes only the axis components, each preceded by a space; the angle is not included.
     */
    public String toString() {
        return new StringBuffer(" ").append(x).append(" ").append(y).append(" ").append(z).toString();
    }

}
