/*
 * Holds a double value picked between a minimum and a maximum; toString writes it rounded by
 * CSoundMath.roundAsString as CSound text.
 */
package hpkc.module;

import hpkc.common.CSoundMath;

/**
 * A number chosen between a minimum and a maximum.
 */
public class SynSlider extends SynParam {

    private double fValue;

    private double fMin;

    private double fMax;

    static final long serialVersionUID = 1946218400742839167L;

    public SynSlider(String pName, double pValue, double pMin, double pMax, int pLabelWidth,
            int pSliderWidth, int pFlag) {
        super(pName, new int[] {pLabelWidth, pSliderWidth, pFlag});
        fValue = pValue;
        fMin = pMin;
        fMax = pMax;
    }

    public double getMax() {
        return fMax;
    }

    public double getMin() {
        return fMin;
    }

    public double getValue() {
        return fValue;
    }

    /**
     * Stores the value as given; the minimum and maximum are only read back, e.g. by the view that
     * shows the range beside the field.
     */
    public void setValue(double pValue) {
        fValue = pValue;
    }

    public String toString() {
        return CSoundMath.roundAsString(fValue);
    }
}
