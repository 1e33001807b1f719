package hpkc.common;

import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * A break-point function of the score time. Its data is either "time value"
 * pairs with absolute times (kTimeValue), or values only, spread evenly over the
 * span given to initForGeneration (kValues).
 */
public class SegmentFunction implements Serializable {
	public final static transient int kTimeValue = 0;

	public final static transient int kValues = 1;

	private int fType;

	private String fData;

	// SegmentHelper.kCurve or kStep
	private int fInterpolation;

	// bends every segment, 1 is a straight line
	private double fExponent;

	private transient SegmentHelper gSegmentHelper;

	static final long serialVersionUID = 2950321645062188837L;

	public SegmentFunction() {
		this(kValues, "0 1", SegmentHelper.kCurve, 1.0);
	}

	/**
	 * pData may be null: the function then fails only when it is prepared.
	 */
	public SegmentFunction(int pType, String pData, int pInterpolation,
			double pExponent) {
		fType = pType;
		fData = pData;
		fInterpolation = pInterpolation;
		fExponent = pExponent;
	}

	public SegmentFunction copy() {
		return new SegmentFunction(fType, fData, fInterpolation, fExponent);
	}

	/**
	 * Must come before generateValue, also after the function was read back.
	 */
	public double generateValue(double pTime) {
		return gSegmentHelper.generateValue(pTime, fInterpolation, 0);
	}

	public String getData() {
		return fData;
	}

	public double getExponent() {
		return fExponent;
	}

	public int getInterpolation() {
		return fInterpolation;
	}

	/**
	 * Valid after initForGeneration.
	 */
	public double getMaxValue() {
		return gSegmentHelper.getMaxValue();
	}

	public double getMinValue() {
		return gSegmentHelper.getMinValue();
	}

	public int getType() {
		return fType;
	}

	public void initForGeneration(double pStart, double pEnd)
			throws InitErrorException {
		double iNumbers[] = parse(fData);
		gSegmentHelper = new SegmentHelper();
		gSegmentHelper.setExponent(fExponent);
		if (fType == kTimeValue) {
			if (iNumbers.length % 2 != 0)
				throw new InitErrorException("Segment \"" + fData
						+ "\": time value pairs expected");
			for (int i = 0; i < iNumbers.length; i += 2)
				gSegmentHelper.addPoint(iNumbers[i], iNumbers[i + 1]);
		} else {
			// One value holds for the whole span
			if (iNumbers.length == 1)
				gSegmentHelper.addPoint(pStart, iNumbers[0]);
			for (int i = 0; i < iNumbers.length && iNumbers.length > 1; i++)
				gSegmentHelper.addPoint(pStart + (pEnd - pStart) * i
						/ (iNumbers.length - 1), iNumbers[i]);
		}
	}

	/**
	 * The numbers of a data string separated by blanks. Empty, null or not a
	 * number gives InitErrorException.
	 */
	public static double[] parse(String pData) throws InitErrorException {
		if (pData == null)
			throw new InitErrorException("No data");
		StringTokenizer iTokens = new StringTokenizer(pData);
		double iNumbers[] = new double[iTokens.countTokens()];
		if (iNumbers.length == 0)
			throw new InitErrorException("No data");
		for (int i = 0; i < iNumbers.length; i++) {
			String iToken = iTokens.nextToken();
			try {
				iNumbers[i] = Double.parseDouble(iToken);
			} catch (NumberFormatException e) {
				throw new InitErrorException("\"" + iToken + "\" is not a number");
			}
		}
		return iNumbers;
	}

	public void setData(String pData) {
		fData = pData;
	}

	public void setExponent(double pExponent) {
		fExponent = pExponent;
	}

	public void setInterpolation(int pInterpolation) {
		fInterpolation = pInterpolation;
	}

	public void setType(int pType) {
		fType = pType;
	}

	public String toString() {
		return fData;
	}
}
