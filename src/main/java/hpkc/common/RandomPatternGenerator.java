/*
 * Plays back a pattern drawn at random from the numbers parsed out of fData. initForGeneration
 * parses the list and resets the count, which generateValue needs first. Each call then returns
 * the next pattern entry and redraws all fLength entries every fLength * fRepeats calls.
 */
package hpkc.common;

import hpkc.commonview.GeneratorContentView;
import hpkc.commonview.RandomPatternGeneratorView;

/**
 * Draws a pattern of length numbers at random from a list, plays it repeats
 * times, then draws a new pattern.
 */
public class RandomPatternGenerator extends Generator {
	// numbers separated by blanks
	private String fData = "0 0.25 0.5 0.75 1";

	private int fLength = 4;

	private int fRepeats = 2;

	private transient double gValues[];

	private transient double gPattern[];

	private transient int gCount;

	static final long serialVersionUID = 7190884566001425093L;

	public RandomPatternGenerator() {
		super();
	}

	public GeneratorContentView createContentView() {
		return new RandomPatternGeneratorView();
	}

	public double generateValue(double pCurrentTime) {
		// With length 4 and repeats 2, calls 0 to 7 give iPos 0 to 7 and pattern entries 0, 1, 2,
		// 3, 0, 1, 2, 3; call 8 wraps to 0 and draws again.
		int iPos = gCount % (fLength * fRepeats);
		if (iPos == 0) {
			// Each entry is picked by index, scaling unirand by the list length; the same number
			// can be picked more than once in one pattern.
			for (int i = 0; i < fLength; i++)
				gPattern[i] = gValues[(int) (CSoundMath.unirand() * gValues.length)];
		}
		gCount++;
		return gPattern[iPos % fLength];
	}

	public String getData() {
		return fData;
	}

	public int getLength() {
		return fLength;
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

	public int getRepeats() {
		return fRepeats;
	}

	public void initForGeneration(double pStart, double pEnd)
			throws InitErrorException {
		// A zero product of length and repeats would make the modulo in generateValue divide by
		// zero.
		if (fLength < 1 || fRepeats < 1)
			throw new InitErrorException("Random pattern: length and repeats must be at least 1");
		gValues = SegmentFunction.parse(fData);
		gPattern = new double[fLength];
		gCount = 0;
	}

	public void setData(String pData) {
		fData = pData;
	}

	public void setLength(int pLength) {
		fLength = pLength;
	}

	public void setRepeats(int pRepeats) {
		fRepeats = pRepeats;
	}

	public String toString() {
		return "random patterns";
	}

	public String toStringD() {
		return "random patterns " + fLength + "x" + fRepeats + " " + fData;
	}
}
