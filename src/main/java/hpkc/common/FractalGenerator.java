package hpkc.common;

import hpkc.commonview.FractalGeneratorView;
import hpkc.commonview.GeneratorContentView;

/**
 * 1/f noise in [0, 1) by summing dice: die i is thrown again every 2^i events,
 * so slow and fast changes mix. More dice give smoother, more correlated values.
 */
public class FractalGenerator extends Generator {
	private int fNumberOfDice = 6;

	private transient double gDice[];

	private transient int gCount;

	static final long serialVersionUID = -2233593447151283546L;

	public FractalGenerator() {
		super();
	}

	public boolean acceptMask() {
		return true;
	}

	public GeneratorContentView createContentView() {
		return new FractalGeneratorView();
	}

	public double generateValue(double pCurrentTime) {
		double iSum = 0;
		for (int i = 0; i < gDice.length; i++) {
			if (gCount % (1 << i) == 0)
				gDice[i] = CSoundMath.unirand();
			iSum += gDice[i];
		}
		gCount++;
		return iSum / gDice.length;
	}

	public int getNumberOfDice() {
		return fNumberOfDice;
	}

	public void initForGeneration(double pStart, double pEnd)
			throws InitErrorException {
		if (fNumberOfDice < 1 || fNumberOfDice > 30)
			throw new InitErrorException("Fractal: 1 to 30 dice");
		gDice = new double[fNumberOfDice];
		gCount = 0;
	}

	public void setNumberOfDice(int pNumberOfDice) {
		fNumberOfDice = pNumberOfDice;
	}

	public String toString() {
		return "fractal";
	}

	public String toStringD() {
		return "fractal " + fNumberOfDice + " dice";
	}
}
