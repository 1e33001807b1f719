/*
 * Divides the structure's span into equal parts, one for each enabled segment function in index
 * order, and answers each time from the function that owns that part. The 20 functions and their
 * flags are saved with the document. The list of played functions, the start and the share are
 * transient and rebuilt by initForGeneration, which must run before generateValue, getMinValue or
 * getMaxValue. Each played function is initialized over its own sub-range.
 */
package hpkc.common;

import hpkc.commonview.GeneratorContentView;
import hpkc.commonview.MultiSerialSegmentGeneratorView;

import java.util.Vector;

/**
 * Plays its enabled segment functions one after another, each over an equal
 * share of the structure's span. At least one segment stays enabled.
 */
public class MultiSerialSegmentGenerator extends Generator {
	public final static int kNumberOfSegments = 20;

	private Vector fSegments;

	private boolean fStates[];

	// the enabled segments, in order
	private transient Vector gPlayed;

	private transient double gStart;

	private transient double gShare;

	static final long serialVersionUID = -1155021957217283361L;

	public MultiSerialSegmentGenerator() {
		super();
		fSegments = new Vector();
		fStates = new boolean[kNumberOfSegments];
		for (int i = 0; i < kNumberOfSegments; i++)
			fSegments.addElement(new SegmentFunction());
		// Only the first segment starts enabled, so a new generator passes isValid.
		fStates[0] = true;
	}

	public GeneratorContentView createContentView() {
		return new MultiSerialSegmentGeneratorView();
	}

	public void enumSegments(Vector ioVectorSegment, Vector ioVectorSegmDesc) {
		for (int i = 0; i < fSegments.size(); i++) {
			ioVectorSegment.addElement(fSegments.elementAt(i));
			ioVectorSegmDesc.addElement("Multi serial segment " + (i + 1));
		}
	}

	public double generateValue(double pCurrentTime) {
		// Span 0 to 10 with three enabled segments gives a share of about 3.33, so time 5 picks
		// position 1.
		int iPos = (gShare > 0) ? (int) ((pCurrentTime - gStart) / gShare) : 0;
		// Clamped so a time at or past the end uses the last played segment and a time before the
		// start uses the first.
		iPos = Math.max(0, Math.min(iPos, gPlayed.size() - 1));
		return ((SegmentFunction) gPlayed.elementAt(iPos))
				.generateValue(pCurrentTime);
	}

	/**
	 * Min and max are known after initForGeneration.
	 */
	public double getMaxValue() {
		// Before initForGeneration there is no played list, and the result stays
		// -Double.MAX_VALUE.
		double iMax = -Double.MAX_VALUE;
		for (int i = 0; gPlayed != null && i < gPlayed.size(); i++)
			iMax = Math.max(iMax, ((SegmentFunction) gPlayed.elementAt(i))
					.getMaxValue());
		return iMax;
	}

	public double getMinValue() {
		double iMin = Double.MAX_VALUE;
		for (int i = 0; gPlayed != null && i < gPlayed.size(); i++)
			iMin = Math.min(iMin, ((SegmentFunction) gPlayed.elementAt(i))
					.getMinValue());
		return iMin;
	}

	public Vector getSegments() {
		return fSegments;
	}

	/**
	 * Returns the live array, so changes through it affect this generator directly.
	 */
	public boolean[] getStates() {
		return fStates;
	}

	public void initForGeneration(double pStart, double pEnd)
			throws InitErrorException {
		if (!isValid())
			throw new InitErrorException("Multi serial segments: no segment enabled");
		gPlayed = new Vector();
		for (int i = 0; i < kNumberOfSegments; i++) {
			if (fStates[i])
				gPlayed.addElement(fSegments.elementAt(i));
		}
		gStart = pStart;
		// A zero-length span gives a share of 0, and generateValue then always uses the first
		// played segment.
		gShare = (pEnd - pStart) / gPlayed.size();
		// Played segment i covers start + share * i to start + share * (i + 1).
		for (int i = 0; i < gPlayed.size(); i++)
			((SegmentFunction) gPlayed.elementAt(i)).initForGeneration(pStart
					+ gShare * i, pStart + gShare * (i + 1));
	}

	public boolean isValid() {
		for (int i = 0; i < kNumberOfSegments; i++) {
			if (fStates[i])
				return true;
		}
		return false;
	}

	public void setState(int pIndex, boolean pState) {
		// pIndex must lie between 0 and kNumberOfSegments - 1, or the array access throws.
		fStates[pIndex] = pState;
	}

	public String toString() {
		return "multi serial segments";
	}
}
