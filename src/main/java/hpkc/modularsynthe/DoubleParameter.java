/*
 * Stores a double parameter, pairs it with a DoubleParameterView and writes it through CSoundMath
 * rounding as its CSound text.
 */
package hpkc.modularsynthe;

import hpkc.common.CSoundMath;
import hpkc.modularsyntheview.DataParameterView;
import hpkc.modularsyntheview.DoubleParameterView;

public class DoubleParameter extends DataParameter {
	private double fValue;

	public DoubleParameter(String pName, double pValue) {
		super(pName);
		fValue = pValue;
	}

	public DataParameterView createView() {
		return new DoubleParameterView();
	}

	public double getValue() {
		return fValue;
	}

	public void setValue(double pValue) {
		fValue = pValue;
	}

	/**
	 * The text is rounded, while getValue returns the exact double.
	 */
	public String toString() {
		return CSoundMath.roundAsString(fValue);
	}
}
