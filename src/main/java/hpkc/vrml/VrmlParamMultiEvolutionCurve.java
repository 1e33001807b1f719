/*
 * Stores up to 16 animation steps, each with a duration, a flag for using a base curve and one
 * UserCurve for each of x, y and z. Every array is created on first access through its getter:
 * timers default to 10.0, flags to false and curves to fresh UserCurve objects. For that reason
 * the index accessors go through the getters rather than the fields. lastStep marks the last step
 * in use, and getTimersCycle sums the durations of steps 0 through lastStep.
 */
package hpkc.vrml;

import hpkc.vrml.view.VrmlParamMultiEvolutionCurveView;
import hpkc.vrml.view.VrmlParamView;

public class VrmlParamMultiEvolutionCurve extends VrmlParam {
    static final long serialVersionUID = 2542544656010767783L;

    private boolean useBaseCurves[];
    /**
     * Inclusive index of the last step in use, so 0 means one step. Values above 15 run past the
     * 16-slot arrays when getTimersCycle sums the timers.
     */
    private int lastStep = 0;
    public static final transient int kMaxNumberOfSteps = 16;
    private double stepTimers[];
    private UserCurve userCurveX[];
    private UserCurve userCurveY[];
    private UserCurve userCurveZ[];

    public VrmlParamMultiEvolutionCurve() {
        super();
    }
    public VrmlParamMultiEvolutionCurve(String name) {
        super(name);
    }
    public VrmlParamView createView() {
        return new VrmlParamMultiEvolutionCurveView();
    }
    public int getLastStep() { return lastStep;}
    /**
     * The index must be 0..15, since the array has kMaxNumberOfSteps slots.
     */
    public double getStepTimerAt(int index) {
        return getStepTimers()[index];
    }
    public double[] getStepTimers() {
        if (stepTimers == null) {
            stepTimers = new double[kMaxNumberOfSteps];
            for (int i = 0; i < kMaxNumberOfSteps; i++)
                stepTimers[i] = 10.0;
        }
        return stepTimers;
    }
    /**
     * Example: lastStep 3 with default timers gives 4 × 10.0 = 40.0, and lastStep 0 gives 10.0.
     */
    public double getTimersCycle() {
        double result = 0.0;
        for (int i = 0; i <= getLastStep(); i++)
            result += getStepTimerAt(i);
        return result;
    }
    public boolean getUseBaseCurveAt(int index) {
        return getUseBaseCurves()[index];
    }
    public boolean[] getUseBaseCurves() {
        if (useBaseCurves == null) {
            useBaseCurves = new boolean[kMaxNumberOfSteps];
        }
        return useBaseCurves;
    }
    public UserCurve[] getUserCurveX() {
        if (userCurveX == null) {
            userCurveX = new UserCurve[kMaxNumberOfSteps];
            for (int i = 0; i < kMaxNumberOfSteps; i++)
                userCurveX[i] = new UserCurve();
        }
        return userCurveX;
    }
    public UserCurve getUserCurveXAt(int index) {
        return getUserCurveX()[index];
    }
    public UserCurve[] getUserCurveY() {
        if (userCurveY == null) {
            userCurveY = new UserCurve[kMaxNumberOfSteps];
            for (int i = 0; i < kMaxNumberOfSteps; i++)
                userCurveY[i] = new UserCurve();
       }
        return userCurveY;
    }
    public UserCurve getUserCurveYAt(int index) {
        return getUserCurveY()[index];
    }
    public UserCurve[] getUserCurveZ() {
        if (userCurveZ == null) {
            userCurveZ = new UserCurve[kMaxNumberOfSteps];
            for (int i = 0; i < kMaxNumberOfSteps; i++)
                userCurveZ[i] = new UserCurve();
        }
        return userCurveZ;
    }
    public UserCurve getUserCurveZAt(int index) {
        return getUserCurveZ()[index];
    }
    public void setLastStep(int iVal) { lastStep = iVal;}
    public void setStepTimerAt(int index, double v) {
        getStepTimers()[index] = v;
    }
    public void setUseBaseCurveAt(int index, boolean b) {
        getUseBaseCurves()[index] = b;
    }
}
