/*
 * Holds up to 16 ProbabilityCurve steps plus the index of the last step in use. The curve array is
 * filled with new ProbabilityCurve objects on first access through getCurves. getCurveAt also goes
 * through getCurves, and indexes 0 to 15 are valid.
 */
package hpkc.vrml;

import hpkc.vrml.view.VrmlParamMultiEvolutionProbabilityView;
import hpkc.vrml.view.VrmlParamView;

public class VrmlParamMultiProbabilityCurve extends VrmlParam {
    static final long serialVersionUID = 2542544656010767783L;

    private ProbabilityCurve curves[];
    /**
     * Inclusive index of the last used step; it is only stored and returned.
     */
    private int lastStep = 0;
    public static final transient int kMaxNumberOfSteps = 16;

    public VrmlParamMultiProbabilityCurve() {
        super();
    }
    public VrmlParamMultiProbabilityCurve(String name) {
        super(name);
    }
    public VrmlParamView createView() {
        return new VrmlParamMultiEvolutionProbabilityView();
    }
    public ProbabilityCurve getCurveAt(int index) {
        return getCurves()[index];
    }
    public ProbabilityCurve[] getCurves() {
        if (curves == null) {
            curves = new ProbabilityCurve[kMaxNumberOfSteps];
            for (int i = 0; i < kMaxNumberOfSteps; i++)
                curves[i] = new ProbabilityCurve();
        }
        return curves;
    }
    public int getLastStep() { return lastStep;}
    public void setLastStep(int iVal) { lastStep = iVal;}
}
