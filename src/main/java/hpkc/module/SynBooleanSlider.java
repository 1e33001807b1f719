/*
 * Adds an on/off flag to a slider, passing every other argument unchanged to SynSlider and keeping
 * the flag in fState.
 */
package hpkc.module;

/**
 * A slider that can be switched off.
 */
public class SynBooleanSlider extends SynSlider {

    /**
     * Whether the slider is on; it is only stored here and read or set through getState and
     * setState.
     */
    private boolean fState;

    static final long serialVersionUID = -2799380127006853394L;

    public SynBooleanSlider(String pName, double pValue, boolean pState, double pMin, double pMax,
            int pLabelWidth, int pSliderWidth, int pFlag) {
        super(pName, pValue, pMin, pMax, pLabelWidth, pSliderWidth, pFlag);
        fState = pState;
    }

    public boolean getState() {
        return fState;
    }

    public void setState(boolean pState) {
        fState = pState;
    }
}
