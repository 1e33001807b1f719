/*
 * Returns fMin plus a random fraction of the span fMax - fMin, with no dependence on the time, and
 * reports fMin and fMax as the bounds a mask works from.
 */
package hpkc.common;

import hpkc.commonview.GeneratorContentView;
import hpkc.commonview.RangeGeneratorView;

/**
 * A uniform random value between min and max (always min when both are equal).
 */
public class RangeGenerator extends Generator {
	private double fMin;

	private double fMax;

	static final long serialVersionUID = 1880365094618412215L;

	public RangeGenerator() {
		this(0, 1);
	}

	public RangeGenerator(double pMin, double pMax) {
		super();
		fMin = pMin;
		fMax = pMax;
	}

	public GeneratorContentView createContentView() {
		return new RangeGeneratorView();
	}

	public double generateValue(double pCurrentTime) {
		// With min 2 and max 6, a draw of 0.25 gives 2 + 4 * 0.25 = 3. If min is above max the
		// span is negative and values still fall between the two.
		return fMin + (fMax - fMin) * CSoundMath.unirand();
	}

	public double getMax() {
		return fMax;
	}

	public double getMaxValue() {
		return fMax;
	}

	public double getMin() {
		return fMin;
	}

	public double getMinValue() {
		return fMin;
	}

	public void setMax(double pMax) {
		fMax = pMax;
	}

	public void setMin(double pMin) {
		fMin = pMin;
	}

	public String toString() {
		return "range";
	}

	public String toStringD() {
		return "range " + CSoundMath.roundAsString(fMin) + " "
				+ CSoundMath.roundAsString(fMax);
	}
}
