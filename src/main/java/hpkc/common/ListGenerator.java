package hpkc.common;

import hpkc.commonview.GeneratorContentView;
import hpkc.commonview.ListGeneratorView;

/**
 * Gives the numbers of a list one per event. The modes index kDescriptions:
 * cycle in order and start again, swing forth and back, heap (every number once
 * in a random order, then a new order), random (any number each time).
 */
public class ListGenerator extends Generator {
	public final static transient int kCycle = 0;

	public final static transient int kSwing = 1;

	public final static transient int kHeap = 2;

	public final static transient int kRandom = 3;

	public final static transient String kDescriptions[] = { "cycle", "swing",
			"heap", "random" };

	private int fMode;

	// numbers separated by blanks
	private String fData;

	private transient double gValues[];

	private transient int gCount;

	private transient int gHeap[];

	static final long serialVersionUID = 8327540113945612407L;

	public ListGenerator() {
		this(kCycle, "0 1");
	}

	public ListGenerator(int pMode, String pData) {
		super();
		fMode = pMode;
		fData = pData;
	}

	public GeneratorContentView createContentView() {
		return new ListGeneratorView();
	}

	public double generateValue(double pCurrentTime) {
		int iSize = gValues.length;
		int iPos;
		switch (fMode) {
		case kSwing:
			// 0 1 2 1 0 1 ... for three numbers
			int iPeriod = 2 * (iSize - 1);
			iPos = (iPeriod == 0) ? 0 : gCount % iPeriod;
			if (iPos >= iSize)
				iPos = iPeriod - iPos;
			break;
		case kHeap:
			if (gCount % iSize == 0)
				shuffle();
			iPos = gHeap[gCount % iSize];
			break;
		case kRandom:
			iPos = (int) (CSoundMath.unirand() * iSize);
			break;
		default:
			iPos = gCount % iSize;
			break;
		}
		gCount++;
		return gValues[iPos];
	}

	public String getData() {
		return fData;
	}

	/**
	 * Min and max are known after initForGeneration.
	 */
	public double getMaxValue() {
		return maxOf(gValues);
	}

	public double getMinValue() {
		return minOf(gValues);
	}

	public int getMode() {
		return fMode;
	}

	public void initForGeneration(double pStart, double pEnd)
			throws InitErrorException {
		gValues = SegmentFunction.parse(fData);
		gCount = 0;
		gHeap = new int[gValues.length];
	}

	public void setData(String pData) {
		fData = pData;
	}

	public void setMode(int pMode) {
		fMode = pMode;
	}

	private void shuffle() {
		for (int i = 0; i < gHeap.length; i++)
			gHeap[i] = i;
		for (int i = gHeap.length - 1; i > 0; i--) {
			int j = (int) (CSoundMath.unirand() * (i + 1));
			int iSwap = gHeap[i];
			gHeap[i] = gHeap[j];
			gHeap[j] = iSwap;
		}
	}

	public String toString() {
		return "list";
	}

	public String toStringD() {
		return "list " + kDescriptions[fMode] + " " + fData;
	}
}
