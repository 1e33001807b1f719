/*
 * Describes one scalar value animated through a VRML ScalarInterpolator and produces the key value
 * text for it. The stored val is written unless the lazily created InterpolatorParam follows the
 * structure; in that case the text for each key comes from that parameter. handleInitForGeneration
 * prepares the parameter with the document. A lazily created UserCurve supplies sampled values
 * when key values are built from a curve.
 */
package hpkc.vrml;

import hpkc.common.Structure;
import hpkc.vrml.view.ISFFloatView;
import hpkc.vrml.view.VrmlParamView;

public class ISFFloat extends Interpolator {

    static final long serialVersionUID = 1699490712809626576L;

    /**
     * Fixed scalar that handleGenerateKeyValue falls back on when the value parameter does not
     * follow the structure; it is also the default key value.
     */
    public double val;

    private InterpolatorParam fVal;

    private UserCurve userCurve;

    public ISFFloat() {
    }

    public ISFFloat(String inName, String inDEFName, String inOnObject, String inOnWhat, double inVal) {
        super(inName, inDEFName, inOnObject, inOnWhat, false);
        this.val = inVal;
    }

    public ISFFloat(String inName, String inDEFName, String inOnObject, String inOnWhat, boolean inIndividual,
            double inVal) {
        super(inName, inDEFName, inOnObject, inOnWhat, inIndividual);
        this.val = inVal;
    }

    /**
     * Writes keynumber + 1 curve samples, indices 0 to keynumber, joined by ", " with no trailing
     * separator. mode is not used here. For keynumber 2 the result is "r0, r1, r2".
     */
    public String buildKeyValueForCurve(int mode, int keynumber, double sx, double ex) {
        // init curves if needed
        UserCurve iUserCurve = getUserCurve();

        // collect curve points
        double[] rx = iUserCurve.buildKeyValueForCurve(keynumber, sx, ex);

        String iS = new String();

        int i = 0;

        // Every sample but the last gets a trailing separator. After the loop i equals keynumber,
        // so the final sample is appended bare. With keynumber 0 the loop is skipped and only r0
        // is returned.
        for (i = 0; i < keynumber; i++) {
            iS = iS.concat("" + rx[i] + ", ");
        }

        return iS.concat("" + rx[i]);
    }

    public VrmlParamView createView() {
        return new ISFFloatView();
    }

    public String getDefaultKeyValue() {
        return new StringBuffer(" ").append(val).toString();
    }

    public String getDefaultUserKeyValue() {
        return "0, 1, 0";
    }

    /**
     * Returns 1 when the single value parameter follows the structure and 0 otherwise.
     */
    public int getFollowStructureTimeNumber() {
        int iNumber = 0;
        if (getValue().getFollowStructure()) {
            iNumber++;
        }
        return iNumber;
    }

    public String getInterpolatorSignature() {
        return "ScalarInterpolator";
    }

    public VrmlMidiCtrl getMidiCtrl() {
        if (midiCtrl == null) {
            midiCtrl = new VrmlMidiFloat();
        }
        return midiCtrl;
    }

    public UserCurve getUserCurve() {
        if (userCurve == null) {
            userCurve = new UserCurve();
        }
        return userCurve;
    }

    public InterpolatorParam getValue() {
        if (fVal == null) {
            fVal = new InterpolatorParam();
        }
        return fVal;
    }

    /**
     * The text for one key is either the stored val or, when the value parameter follows the
     * structure, the text that parameter generates for this key index. A leading space is always
     * prepended.
     */
    public String handleGenerateKeyValue(int key) {
        String iStr = String.valueOf(val);
        if (getValue().getFollowStructure()) {
            iStr = getValue().generateKeyValue(key);
        }
        return new StringBuffer(" ").append(iStr).toString();
    }

    /**
     * Runs the parent's preparation and then prepares the value parameter with the same document.
     */
    public void handleInitForGeneration(Structure document) {
        super.handleInitForGeneration(document);
        getValue().initForGeneration(document);
    }

    public String toString() {
        return new StringBuffer(" ").append(val).toString();
    }

}
