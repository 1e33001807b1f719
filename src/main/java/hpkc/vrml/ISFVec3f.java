/*
 * Describes a three-component position animated through a VRML PositionInterpolator and produces
 * its key value text. X, Y and Z each have a lazily created InterpolatorParam. When it follows the
 * structure, that parameter supplies the component's text per key in place of the stored number.
 * Each component also has a lazily created UserCurve that supplies sampled values for curve-based
 * key values. handleInitForGeneration prepares the three parameters with the document; the key
 * value methods then join components with spaces and entries with ", ".
 */
package hpkc.vrml;

import hpkc.common.Structure;
import hpkc.vrml.view.ISFVec3fView;
import hpkc.vrml.view.VrmlParamView;

public class ISFVec3f extends Interpolator {

    static final long serialVersionUID = -8084102906605716757L;

    /**
     * Public components used as the fallback in handleGenerateKeyValue and as the default key
     * value.
     */
    public double x;

    public double y;

    public double z;

    private InterpolatorParam fTx;

    private InterpolatorParam fTy;

    private InterpolatorParam fTz;

    private UserCurve curveX;

    private UserCurve curveY;

    private UserCurve curveZ;

    public ISFVec3f() {
    }

    public ISFVec3f(String inName, String inDEFName, String inOnObject, String inOnWhat, double inX, double inY,
            double inZ) {
        super(inName, inDEFName, inOnObject, inOnWhat, false);
        this.x = inX;
        this.y = inY;
        this.z = inZ;
    }

    public ISFVec3f(String inName, String inDEFName, String inOnObject, String inOnWhat, boolean inIndividual,
            double inX, double inY, double inZ) {
        super(inName, inDEFName, inOnObject, inOnWhat, inIndividual);
        this.x = inX;
        this.y = inY;
        this.z = inZ;
    }

    /**
     * Mode 0 writes keynumber + 1 samples, indices 0 to keynumber. Any other mode appends the way
     * back down to 0 without repeating the top sample, so keynumber 3 gives p0, p1, p2, p3, p2,
     * p1, p0. Entries are "x y z".
     */
    public String buildKeyValueForCurve(int mode, int keynumber, double sx, double ex) {
        // init curves if needed
        UserCurve iUserCurveX = getCurveX();
        UserCurve iUserCurveY = getCurveY();
        UserCurve iUserCurveZ = getCurveZ();

        // collect curve points
        double[] rx = iUserCurveX.buildKeyValueForCurve(keynumber, sx, ex);
        // All three curves are sampled over the same range with the same count, so entry i
        // combines rx[i], ry[i] and rz[i].
        double[] ry = iUserCurveY.buildKeyValueForCurve(keynumber, sx, ex);
        double[] rz = iUserCurveZ.buildKeyValueForCurve(keynumber, sx, ex);

        // read out points
        String iS = new String();

        int i = 0;

        // Mode 0: with keynumber 1 the loop writes p0 with a separator, and the final append adds
        // p1 alone.
        if (mode == 0) {
            for (i = 0; i < keynumber; i++) {
                iS = iS.concat("" + rx[i] + " " + ry[i] + " " + rz[i] + ", ");
            }

            return iS.concat("" + rx[i] + " " + ry[i] + " " + rz[i]);
        } else {
            // The forward pass runs keynumber + 1 times and always appends a separator, because
            // the return pass continues the list.
            for (i = 0; i < keynumber + 1; i++) {
                iS = iS.concat("" + rx[i] + " " + ry[i] + " " + rz[i] + ", ");
            }

            // Starting at keynumber - 1 skips the top sample, so it is not repeated at the turning
            // point. Only the last return entry, index 0, has no separator.
            int lastindex = keynumber - 1;

            for (i = 0; i < keynumber; i++) {
                iS = iS.concat("" + rx[lastindex] + " " + ry[lastindex] + " " + rz[lastindex]);
                if (i != keynumber - 1) {
                    iS = iS.concat(", ");
                }
                lastindex--;
            }
        }

        return iS;
    }

    public VrmlParamView createView() {
        return new ISFVec3fView();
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
        return new StringBuffer(" ").append(x).append(" ").append(y).append(" ").append(z).toString();
    }

    /**
     * Counts the components that follow the structure, from 0 to 3.
     */
    public int getFollowStructureTimeNumber() {
        int iNumber = 0;
        if (getTx().getFollowStructure()) {
            iNumber++;
        }
        if (getTy().getFollowStructure()) {
            iNumber++;
        }

        if (getTz().getFollowStructure()) {
            iNumber++;
        }
        return iNumber;
    }

    public String getInterpolatorSignature() {
        return "PositionInterpolator";
    }

    /**
     * Created on first call and stored in the inherited midiCtrl field.
     */
    public VrmlMidiCtrl getMidiCtrl() {
        if (midiCtrl == null) {
            midiCtrl = new VrmlMidiSFVect3f();
        }
        return midiCtrl;
    }

    public InterpolatorParam getTx() {
        if (fTx == null) {
            fTx = new InterpolatorParam();
        }
        return fTx;
    }

    public InterpolatorParam getTy() {
        if (fTy == null) {
            fTy = new InterpolatorParam();
        }
        return fTy;
    }

    public InterpolatorParam getTz() {
        if (fTz == null) {
            fTz = new InterpolatorParam();
        }
        return fTz;
    }

    /**
     * Components are resolved independently. With only Z following, the result is " x y t", where
     * t is the text the Z parameter generates for this key.
     */
    public String handleGenerateKeyValue(int key) {
        String iStr = String.valueOf(x);
        if (getTx().getFollowStructure()) {
            iStr = getTx().generateKeyValue(key);
        }

        String iY = String.valueOf(y);
        if (getTy().getFollowStructure()) {
            iY = getTy().generateKeyValue(key);
        }

        String iZ = String.valueOf(z);
        if (getTz().getFollowStructure()) {
            iZ = getTz().generateKeyValue(key);
        }

        return new StringBuffer(" ").append(iStr).append(" ").append(iY).append(" ").append(iZ).toString();
    }

    public void handleInitForGeneration(Structure document) {
        super.handleInitForGeneration(document);
        getTx().initForGeneration(document);
        getTy().initForGeneration(document);
        getTz().initForGeneration(document);
    }

    public String toString() {
        return new StringBuffer(" ").append(x).append(" ").append(y).append(" ").append(z).toString();
    }

}
