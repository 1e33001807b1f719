/*
 * Holds a single number that is at once every generated value, the minimum and the maximum, so any
 * mask or quantifier using that range gets an empty span. The number defaults to 0 and is saved
 * with the document.
 */
package hpkc.common;

import hpkc.commonview.ConstGeneratorView;
import hpkc.commonview.GeneratorContentView;

/**
 * Always the same value.
 */
public class ConstGenerator extends Generator {
	private double fValue;

	static final long serialVersionUID = -4400164914931938592L;

	public ConstGenerator() {
		this(0);
	}

	public ConstGenerator(double pValue) {
		super();
		fValue = pValue;
	}

	public GeneratorContentView createContentView() {
		return new ConstGeneratorView();
	}

	public double generateValue(double pCurrentTime) {
		return fValue;
	}

	public double getMaxValue() {
		return fValue;
	}

	public double getMinValue() {
		return fValue;
	}

	public double getValue() {
		return fValue;
	}

	public void setValue(double pValue) {
		fValue = pValue;
	}

	public String toString() {
		return "constant";
	}

	public String toStringD() {
		// Unlike toString, it also shows the number, rounded by CSoundMath.
		return "constant " + CSoundMath.roundAsString(fValue);
	}
}
