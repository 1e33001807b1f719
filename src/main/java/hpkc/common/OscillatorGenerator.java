/*
 * Produces a periodic value between 0 and 1 from a waveform chosen by fType, at a frequency that
 * may itself change over time. initForGeneration must run before generateValue. For saw, square,
 * triangle and value types it builds the segment helper that generateValue reads. Sine, cosine and
 * power types compute the value directly. moveToNewTime forwards the current time to the frequency
 * parameter.
 */
package hpkc.common;

import hpkc.commonview.GeneratorContentView;
import hpkc.commonview.OscillatorGeneratorView;

import java.util.Vector;

public class OscillatorGenerator extends Generator {
	/**
	 * These type codes are what fType holds, and each one indexes kDescription.
	 */
	public final static transient int kSin = 0;

	public final static transient int kCos = 1;

	public final static transient int kSawup = 2;

	public final static transient int kSawdown = 3;

	public final static transient int kSquare = 4;

	public final static transient int kTriangle = 5;

	public final static transient int kPowup = 6;

	public final static transient int kPowdown = 7;

	public final static transient int kValues = 8;

	// generator parameters
	private int fType;

	private Param fFrequence;

	private double fPhase;

	private double fExponent;

	// description of the different types of generators
	public final static transient String kDescription[] = { "sin", "cos",
			"sawup", "sawdown", "square", "triangle", "powup", "powdown",
			"values" };

	/**
	 * This helper is transient and is set only by initForGeneration, so it is null after
	 * deserialisation until that method runs again.
	 */
	private transient SegmentHelper gSegmentHelper;

	static final long serialVersionUID = -8184696641206653489L;

	/**
	 * Holds 16 levels for the values type; getValues creates the array on first use.
	 */
	private double[] values;

	public OscillatorGenerator() {
		super();
		fType = kSin;
		fFrequence = new Param(0.05);
		fPhase = 0.0;
		fExponent = 0.1;
	}

	public boolean acceptMask() {
		return true;
	}

	public Generator copyFromGenerator() {
		OscillatorGenerator iClone = new OscillatorGenerator();
		iClone.setType(getType());
		iClone.getFrequence().copyFromParam(getFrequence());
		iClone.setPhase(getPhase());
		iClone.setExponent(getExponent());
		// The array is cloned so edits on the copy don't change this generator; getValues ensures
		// there is one to clone.
		iClone.setValues(getValues().clone());
		return iClone;
	}

	public GeneratorContentView createContentView() {
		return new OscillatorGeneratorView();
	}

	public void enumSegments(Vector ioVectorSegment, Vector ioVectorSegmDesc) {
		// Only a time-varying frequency exposes its breakpoint function for editing.
		if (!fFrequence.isConstant()) {
			ioVectorSegment.addElement(fFrequence.getBpf());
			ioVectorSegmDesc.addElement("Oscillator generator - frequency");
		}
	}

	public boolean frequenceConstant() {
		return fFrequence.isConstant();
	}

	public double generateValue(double pCurrentTime) {
		double iValue;
		double iFrequence = fFrequence.generateValue(pCurrentTime);
		switch (fType) {
		case kSin:
			// The phase is counted in cycles, and the sine is mapped from [-1,1] to [0,1]; at
			// frequency 0.05, time 5 and phase 0 it gives 1.
			iValue = ((Math.sin(Math.PI * 2 * (iFrequence * pCurrentTime
					+ fPhase))) + 1) / 2;
			break;
		case kCos:
			iValue = ((Math.cos(Math.PI * 2 * (iFrequence * pCurrentTime
					+ fPhase))) + 1) / 2;
			break;
		case kSawup:
		case kSawdown:
		case kSquare:
		case kTriangle:
		case kValues:
			// The position within the cycle is the fractional cycle count plus the phase, wrapped
			// to [0,1); at frequency 0.05 and time 30 this is 0.5, where the triangle reaches 1.
			double iRatio = iFrequence * pCurrentTime;
			iValue = gSegmentHelper.generateValue(
					((iRatio % 1) + fPhase) % 1, SegmentHelper.kCurve, 0);
			break;
		case kPowup:
			// The period is 1/f. Time, shifted by the phase times the period, is taken modulo the
			// period, raised to the exponent and divided by period^exponent. For f=0.05, t=5 and
			// e=0.1 this gives 0.25^0.1≈0.871.
			iValue = Math.pow(
					(pCurrentTime + fPhase / iFrequence)
							% (1 / iFrequence), fExponent)
					/ Math.pow(1 / iFrequence, fExponent);
			break;
		case kPowdown:
			// This is the mirror of the power-up case, falling from 1 each period.
			iValue = 1
					- (Math.pow((pCurrentTime + fPhase / iFrequence)
							% (1 / iFrequence), fExponent) / Math.pow(
							1 / iFrequence, fExponent));
			break;
		default:
			// Any unknown type gives a constant 1.
			iValue = 1;
			break;
		}
		return iValue;
	}

	public double getExponent() {
		return fExponent;
	}

	public Param getFrequence() {
		return fFrequence;
	}

	public double getMaxValue() {
		return 1;
	}

	public double getMinValue() {
		return 0;
	}

	public double getPhase() {
		return fPhase;
	}

	public int getType() {
		return fType;
	}

	/**
	 * @return Returns the values.
	 */
	public double[] getValues() {
		if (values == null) {
			values = new double[16];
		}
		return values;
	}

	public void initForGeneration(double pStart, double pEnd)
			throws InitErrorException {
		if (!fFrequence.isConstant())
			fFrequence.getBpf().initForGeneration(pStart, pEnd);
		switch (fType) {
		case kSawup:
			gSegmentHelper = new SegmentHelper();
			gSegmentHelper.addPoint(0, 0);
			gSegmentHelper.addPoint(1, 1);
			break;
		case kSawdown:
			gSegmentHelper = new SegmentHelper();
			gSegmentHelper.addPoint(0, 1);
			gSegmentHelper.addPoint(1, 0);
			break;
		case kSquare:
			gSegmentHelper = new SegmentHelper();
			// The repeated x=0.5 makes a vertical drop from 1 to 0 at half the cycle.
			gSegmentHelper.addPoint(0, 1);
			gSegmentHelper.addPoint(0.5, 1);
			gSegmentHelper.addPoint(0.5, 0);
			gSegmentHelper.addPoint(1, 0);
			break;
		case kTriangle:
			gSegmentHelper = new SegmentHelper();
			gSegmentHelper.addPoint(0, 0);
			gSegmentHelper.addPoint(0.5, 1);
			gSegmentHelper.addPoint(1, 0);
			break;
		case kValues:
			gSegmentHelper = new SegmentHelper();
			double iValues[] = getValues();
			for (int i = 0; i < 16; i++) {
				// Points sit at i/16, so the last value is reached at 15/16 of the cycle; the
				// array needs at least 16 entries.
				gSegmentHelper.addPoint(((double) i / (double) 16), iValues[i]);
			}
			break;
		default:
			break;
		}
	}

	public void moveToNewTime(double pCurrentTime) {
		fFrequence.moveToNewTime(pCurrentTime);
	}

	public void setExponent(double pExponent) {
		fExponent = pExponent;
	}

	public void setFrequence(Param pFrequence) {
		fFrequence = pFrequence;
	}

	public void setPhase(double pPhase) {
		fPhase = pPhase;
	}

	public void setType(int pType) {
		fType = pType;
	}

	/**
	 * @param pValues
	 *            The pValues to set.
	 */
	public void setValues(double[] pValues) {
		values = pValues;
	}
	
	/**
	 * @param i
	 *            The position of the value to set.
	 * @param pValue
	 *            The value to set.
	 */
	public void setValuesAt(int i, double pValue) {
		// getValues guarantees the array exists; with the default array, i must be between 0 and
		// 15.
		values = getValues();
		values[i] = pValue;
	}

	public String toString() {
		return "oscillator";
	}

	public String toStringD() {
		String iStr = "oscillator " + kDescription[fType] + fFrequence + " ph="
				+ fPhase;
		// Only the power types use the exponent, so only they show it.
		if (fType == kPowup || fType == kPowdown) {
			iStr = iStr.concat(" e=" + fExponent);
		}
		return iStr;
	}
}
