/*
 * Describes a two-dimensional texture offset animated through a VRML PositionInterpolator. Every
 * key value it writes therefore has three numbers, with the third fixed at 0. X and Y each have a
 * lazily created InterpolatorParam that can replace the stored coordinate per key when it follows
 * the structure. Each also has a lazily created UserCurve sampled for curve-based key values.
 * handleInitForGeneration prepares both parameters with the document.
 */
package hpkc.vrml;

import hpkc.common.Structure;
import hpkc.vrml.view.ISFTextureTransformView;
import hpkc.vrml.view.VrmlParamView;

public class ISFTextureTransform extends Interpolator {

    static final long serialVersionUID = 1699490712809626576L;

    /**
     * The coordinates are private and are read through getX and getY, even inside this class.
     */
    private double x;

    private double y;

    private InterpolatorParam interpolatorX;

    private InterpolatorParam interpolatorY;

    private UserCurve curveX;

    private UserCurve curveY;

    public ISFTextureTransform() {
    }

    public ISFTextureTransform(String inName, String inDEFName, String inOnObject, String inOnWhat, double inX,
            double inY) {
        super(inName, inDEFName, inOnObject, inOnWhat, false);
        this.x = inX;
        this.y = inY;
    }

    public ISFTextureTransform(String inName, String inDEFName, String inOnObject, String inOnWhat,
            boolean inIndividual, double inX, double inY) {
        super(inName, inDEFName, inOnObject, inOnWhat, inIndividual);
        this.x = inX;
        this.y = inY;
    }

    /**
     * Mode 0 gives keynumber + 1 samples forward. Any other mode adds the way back to index 0
     * without repeating the top sample, e.g. p0, p1, p2, p1, p0 for keynumber 2. Each entry is "x
     * y 0".
     */
    public String buildKeyValueForCurve(int mode, int keynumber, double sx, double ex) {
        UserCurve iUserCurveX = getCurveX();
        UserCurve iUserCurveY = getCurveY();

        double[] rx = iUserCurveX.buildKeyValueForCurve(keynumber, sx, ex);
        double[] ry = iUserCurveY.buildKeyValueForCurve(keynumber, sx, ex);

        String iS = new String();

        int i = 0;

        // Mode 0 writes keynumber + 1 entries. Each ends in "0, " except the last, which ends in
        // "0 ".
        if (mode == 0) {
            for (i = 0; i < keynumber; i++) {
                iS = iS.concat("" + rx[i] + " " + ry[i] + " 0, ");
            }

            return iS.concat("" + rx[i] + " " + ry[i] + " 0 ");
        } else {
            for (i = 0; i < keynumber + 1; i++) {
                iS = iS.concat("" + rx[i] + " " + ry[i] + " 0, ");
            }

            // The return pass walks from index keynumber - 1 down to 0. For keynumber 2 it appends
            // p1 and p0, with a separator only between them.
            int lastindex = keynumber - 1;

            for (i = 0; i < keynumber; i++) {
                iS = iS.concat("" + rx[lastindex] + " " + ry[lastindex] + " 0 ");
                if (i != keynumber - 1) {
                    iS = iS.concat(", ");
                }
                lastindex--;
            }
        }

        return iS;
    }

    public VrmlParamView createView() {
        return new ISFTextureTransformView();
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

    public String getDefaultKeyValue() {
        return new StringBuffer(" ").append(x).append(" ").append(y).append(" 0").toString();
    }

    /**
     * Counts the coordinates that follow the structure: 0, 1 or 2. The fixed third component is
     * never counted.
     */
    public int getFollowStructureTimeNumber() {
        int iNumber = 0;
        if (getInterpolatorX().getFollowStructure()) {
            iNumber++;
        }
        if (getInterpolatorY().getFollowStructure()) {
            iNumber++;
        }
        return iNumber;
    }

    public String getInterpolatorSignature() {
        return "PositionInterpolator";
    }

    public InterpolatorParam getInterpolatorX() {
        if (interpolatorX == null) {
            interpolatorX = new InterpolatorParam();
        }
        return interpolatorX;
    }

    public InterpolatorParam getInterpolatorY() {
        if (interpolatorY == null) {
            interpolatorY = new InterpolatorParam();
        }

        return interpolatorY;
    }

    /**
     * Created on first call with the three-component controller type and kept in the inherited
     * midiCtrl field.
     */
    public VrmlMidiCtrl getMidiCtrl() {
        if (midiCtrl == null) {
            midiCtrl = new VrmlMidiSFVect3f();
        }
        return midiCtrl;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    /**
     * Each coordinate keeps its stored value unless its parameter follows the structure. The third
     * value is always the literal 0, so the result is " 1.0 2.0 0" for stored 1 and 2 when neither
     * parameter follows.
     */
    public String handleGenerateKeyValue(int key) {
        String iStr = String.valueOf(getX());
        if (getInterpolatorX().getFollowStructure()) {
            iStr = getInterpolatorX().generateKeyValue(key);
        }

        String iY = String.valueOf(getY());
        if (getInterpolatorY().getFollowStructure()) {
            iY = getInterpolatorY().generateKeyValue(key);
        }

        return new StringBuffer(" ").append(iStr).append(" ").append(iY).append(" 0").toString();
    }

    public void handleInitForGeneration(Structure document) {
        super.handleInitForGeneration(document);
        getInterpolatorX().initForGeneration(document);
        getInterpolatorY().initForGeneration(document);
    }

    /**
     * True only while interpolatorX has never been created. getInterpolatorX creates it, and
     * handleGenerateKeyValue, getFollowStructureTimeNumber and handleInitForGeneration all call
     * that getter, so after any of them this returns false. interpolatorY is not checked.
     */
    public boolean isNull() {
        if (interpolatorX == null) {
            return true;
        }
        return false;
    }

    public void setX(double inX) {
        x = inX;
    }

    public void setY(double inY) {
        y = inY;
    }

    public String toString() {
        return new StringBuffer(" ").append(getX()).append(" ").append(getY()).append(" ").append("0").toString();
    }

}
