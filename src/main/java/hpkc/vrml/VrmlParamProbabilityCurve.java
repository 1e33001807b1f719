/*
 * Wraps one ProbabilityCurve for a parameter; getCurve creates a new curve the first time it is
 * called if none has been set.
 */
package hpkc.vrml;

import hpkc.vrml.view.VrmlParamProbabilityCurveView;
import hpkc.vrml.view.VrmlParamView;

public class VrmlParamProbabilityCurve extends VrmlParam {
    static final long serialVersionUID = 2542544656010767783L;

    private ProbabilityCurve userCurve;

    public VrmlParamProbabilityCurve() {
        super();
    }
    public VrmlParamProbabilityCurve(String name) {
        super(name);
    }
    public VrmlParamView createView() {
        return new VrmlParamProbabilityCurveView();
    }
    public ProbabilityCurve getCurve() {
        if (userCurve == null) {
            userCurve = new ProbabilityCurve();
        }
        return userCurve;
    }
    /**
     * Package-private; passing null makes the next getCurve create a fresh curve.
     */
    void setCurve(ProbabilityCurve us) {
        userCurve = us;
    }
}
