package hpkc.common;

import java.util.Vector;

/**
 * Break points (x, y) in insertion order, x never decreasing. A value is read on
 * the segment that holds x, so two points at the same x make an immediate step.
 * Before the first point the first y is given, at or after the last point the
 * last y.
 */
public class SegmentHelper {
	/**
	 * Interpolation kinds of generateValue.
	 */
	public final static int kCurve = 0;

	public final static int kStep = 1;

	private Vector fPoints = new Vector();

	// 1 gives straight lines
	private double fExponent = 1.0;

	public SegmentHelper() {
	}

	public void addPoint(double pX, double pY) {
		fPoints.addElement(new double[] { pX, pY });
	}

	/**
	 * pInterpolation kCurve follows each segment bent by the exponent, kStep holds
	 * the value of a point up to the next one. pReserved is not used.
	 */
	public double generateValue(double pX, int pInterpolation, int pReserved) {
		int iSize = fPoints.size();
		if (iSize == 0)
			return 0;
		double[] iFirst = (double[]) fPoints.elementAt(0);
		if (pX < iFirst[0])
			return iFirst[1];
		for (int i = 0; i < iSize - 1; i++) {
			double[] iP0 = (double[]) fPoints.elementAt(i);
			double[] iP1 = (double[]) fPoints.elementAt(i + 1);
			if (pX >= iP0[0] && pX < iP1[0]) {
				if (pInterpolation == kStep)
					return iP0[1];
				double iFraction = (pX - iP0[0]) / (iP1[0] - iP0[0]);
				if (fExponent > 0)
					iFraction = Math.pow(iFraction, fExponent);
				return iP0[1] + (iP1[1] - iP0[1]) * iFraction;
			}
		}
		return ((double[]) fPoints.elementAt(iSize - 1))[1];
	}

	public double getMaxValue() {
		double iMax = -Double.MAX_VALUE;
		for (int i = 0; i < fPoints.size(); i++)
			iMax = Math.max(iMax, ((double[]) fPoints.elementAt(i))[1]);
		return iMax;
	}

	public double getMinValue() {
		double iMin = Double.MAX_VALUE;
		for (int i = 0; i < fPoints.size(); i++)
			iMin = Math.min(iMin, ((double[]) fPoints.elementAt(i))[1]);
		return iMin;
	}

	public void setExponent(double pExponent) {
		fExponent = pExponent;
	}
}
