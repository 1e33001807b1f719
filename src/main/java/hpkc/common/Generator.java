package hpkc.common;

import hpkc.commonview.GeneratorContentView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

/**
 * Base of the generators that give the value of a structure parameter at each
 * event. initForGeneration comes first, then for each event moveToNewTime and
 * generateValue, once each.
 */
public class Generator implements Serializable {
	static final long serialVersionUID = 3468830412468920262L;

	public Generator() {
	}

	public boolean acceptMask() {
		return false;
	}

	public boolean acceptQuantification() {
		return true;
	}

	/**
	 * A deep copy, made by serialization so every subclass copies all its fields.
	 */
	public Generator copyFromGenerator() {
		try {
			ByteArrayOutputStream iBytes = new ByteArrayOutputStream();
			ObjectOutputStream iOut = new ObjectOutputStream(iBytes);
			iOut.writeObject(this);
			iOut.close();
			ObjectInputStream iIn = new ObjectInputStream(
					new ByteArrayInputStream(iBytes.toByteArray()));
			return (Generator) iIn.readObject();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public GeneratorContentView createContentView() {
		return null;
	}

	public void enumSegments(Vector ioVectorSegment, Vector ioVectorSegmDesc) {
	}

	public double generateValue(double pCurrentTime) {
		return 0;
	}

	public double getMaxValue() {
		return 1;
	}

	public double getMinValue() {
		return 0;
	}

	/**
	 * The largest of a value list, for the generators that draw from one.
	 */
	protected static double maxOf(double[] pValues) {
		double iMax = -Double.MAX_VALUE;
		for (int i = 0; pValues != null && i < pValues.length; i++)
			iMax = Math.max(iMax, pValues[i]);
		return iMax;
	}

	protected static double minOf(double[] pValues) {
		double iMin = Double.MAX_VALUE;
		for (int i = 0; pValues != null && i < pValues.length; i++)
			iMin = Math.min(iMin, pValues[i]);
		return iMin;
	}

	public void initForGeneration(double pStart, double pEnd)
			throws InitErrorException {
	}

	public void moveToNewTime(double pCurrentTime) {
	}

	public String toString() {
		return "generator";
	}

	public String toStringD() {
		return toString();
	}
}
