/*
 * Stores a typed number and writes it through CSoundMath rounding as its CSound text.
 */
package hpkc.module;

import hpkc.common.CSoundMath;

/**
 * A number typed in.
 */
public class SynConstant extends SynParam {

    private double fValue;

    static final long serialVersionUID = 6406420622389587052L;

    public SynConstant(String pName, double pValue, int pWidth, int pFlag) {
        // The width and flag reach SynParam as a two-element int array.
        super(pName, new int[] {pWidth, pFlag});
        fValue = pValue;
    }

    public double getValue() {
        return fValue;
    }

    public void setValue(double pValue) {
        fValue = pValue;
    }

    public String toString() {
        return CSoundMath.roundAsString(fValue);
    }
}
