package hpkc.common;

import java.io.Serializable;

/**
 * Maps a generator's value into the band between a lower and an upper bound,
 * both constant or varying in time. The exponent bends the mapping: 0 is
 * linear, above 0 the values crowd to the lower bound, below 0 to the upper.
 */
public class MaskModifier implements Serializable {
	private Param fLower;

	private Param fUpper;

	private double fExponent;

	private boolean fActive = true;

	static final long serialVersionUID = 6042519932873514076L;

	public MaskModifier(Param pLower, Param pUpper, double pExponent) {
		fLower = pLower;
		fUpper = pUpper;
		fExponent = pExponent;
	}

	/**
	 * pValue goes from [pMin, pMax] to [lower(t), upper(t)].
	 */
	public double apply(double pValue, double pTime, double pMin, double pMax) {
		double iNormal = (pMax > pMin) ? (pValue - pMin) / (pMax - pMin) : 0;
		if (fExponent != 0)
			iNormal = (Math.exp(fExponent * iNormal) - 1)
					/ (Math.exp(fExponent) - 1);
		double iLower = fLower.generateValue(pTime);
		return iLower + (fUpper.generateValue(pTime) - iLower) * iNormal;
	}

	public MaskModifier copy() {
		Param iLower = new Param(0);
		iLower.copyFromParam(fLower);
		Param iUpper = new Param(0);
		iUpper.copyFromParam(fUpper);
		MaskModifier iCopy = new MaskModifier(iLower, iUpper, fExponent);
		iCopy.setActive(fActive);
		return iCopy;
	}

	public double getExponent() {
		return fExponent;
	}

	public Param getLower() {
		return fLower;
	}

	public Param getUpper() {
		return fUpper;
	}

	public void initForGeneration(double pStart, double pEnd)
			throws InitErrorException {
		fLower.initForGeneration(pStart, pEnd);
		fUpper.initForGeneration(pStart, pEnd);
	}

	public boolean isActive() {
		return fActive;
	}

	public void moveToNewTime(double pTime) {
		fLower.moveToNewTime(pTime);
		fUpper.moveToNewTime(pTime);
	}

	public void setActive(boolean pActive) {
		fActive = pActive;
	}

	public void setExponent(double pExponent) {
		fExponent = pExponent;
	}
}
