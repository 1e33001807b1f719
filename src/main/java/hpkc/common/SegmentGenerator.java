/*
 * Wraps one SegmentFunction. initForGeneration prepares it over the structure's span; after that,
 * generateValue reads it at the current time, and the min and max come from its break points.
 */
package hpkc.common;

import hpkc.commonview.GeneratorContentView;
import hpkc.commonview.SegmentGeneratorView;

import java.util.Vector;

/**
 * Follows a break-point function of the time.
 */
public class SegmentGenerator extends Generator {
	private SegmentFunction fFunction;

	static final long serialVersionUID = -6744402405745424805L;

	public SegmentGenerator() {
		this(new SegmentFunction());
	}

	public SegmentGenerator(SegmentFunction pFunction) {
		super();
		fFunction = pFunction;
	}

	public GeneratorContentView createContentView() {
		return new SegmentGeneratorView();
	}

	/**
	 * Adds the function and its label at matching positions, so the two vectors stay aligned with
	 * the entries StructureParameter adds for the mask.
	 */
	public void enumSegments(Vector ioVectorSegment, Vector ioVectorSegmDesc) {
		ioVectorSegment.addElement(fFunction);
		ioVectorSegmDesc.addElement("Segment generator - segment");
	}

	public double generateValue(double pCurrentTime) {
		return fFunction.generateValue(pCurrentTime);
	}

	public SegmentFunction getFunction() {
		return fFunction;
	}

	public double getMaxValue() {
		return fFunction.getMaxValue();
	}

	public double getMinValue() {
		return fFunction.getMinValue();
	}

	public void initForGeneration(double pStart, double pEnd)
			throws InitErrorException {
		// Must run before generateValue and the min and max getters, which read the helper built
		// here.
		fFunction.initForGeneration(pStart, pEnd);
	}

	public String toString() {
		return "segment";
	}

	public String toStringD() {
		return "segment " + fFunction;
	}
}
