package hpkc.common;

import java.io.Serializable;

/**
 * A value that is either a constant or a break-point function of the time.
 */
public class Param implements Serializable {
	private double fValue;

	private SegmentFunction fBpf;

	private boolean fConstant;

	static final long serialVersionUID = -1473926618206519187L;

	public Param(double pValue) {
		fValue = pValue;
		fConstant = true;
	}

	public Param(SegmentFunction pBpf) {
		fBpf = pBpf;
		fConstant = false;
	}

	public void copyFromParam(Param pParam) {
		fValue = pParam.fValue;
		fConstant = pParam.fConstant;
		fBpf = (pParam.fBpf == null) ? null : pParam.fBpf.copy();
	}

	public double generateValue(double pTime) {
		if (fConstant)
			return fValue;
		return fBpf.generateValue(pTime);
	}

	/**
	 * A param made constant gets a function (the values 0 to 1 over the
	 * structure) the first time one is asked for.
	 */
	public SegmentFunction getBpf() {
		if (fBpf == null)
			fBpf = new SegmentFunction();
		return fBpf;
	}

	public double getValue() {
		return fValue;
	}

	public void initForGeneration(double pStart, double pEnd)
			throws InitErrorException {
		if (!fConstant)
			getBpf().initForGeneration(pStart, pEnd);
	}

	public boolean isConstant() {
		return fConstant;
	}

	public void moveToNewTime(double pTime) {
		// values are read at the time given to generateValue
	}

	public void setConstant(boolean pConstant) {
		fConstant = pConstant;
	}

	public void setValue(double pValue) {
		fValue = pValue;
	}

	/**
	 * Starts with a space: it follows a name directly.
	 */
	public String toString() {
		if (fConstant)
			return " " + CSoundMath.roundAsString(fValue);
		return " [" + getBpf() + "]";
	}
}
