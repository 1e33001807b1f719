/*
 * Draws each value from one of eleven random distributions picked by fDistribution, passing fCoef1
 * and fCoef2 on as their parameters. generateValue ignores the time, and acceptMask lets
 * StructureParameter put the result in the mask's band.
 */
package hpkc.common;

import hpkc.commonview.GeneratorContentView;
import hpkc.commonview.ProbabilityGeneratorView;

/**
 * A random value of a chosen distribution, mostly in [0, 1], to be put in a band
 * by the mask. The distribution indexes kDescriptions; coef1 and coef2 are the
 * distribution's parameters (range, bandwidth, alpha and beta, shape).
 */
public class ProbabilityGenerator extends Generator {
	public final static transient String kDescriptions[] = { "uniform",
			"linear", "linear inc", "triangle", "exp dec", "exp inc", "exp bil",
			"gaussian", "cauchy", "beta", "weibull" };

	private int fDistribution;

	private double fCoef1 = 1.0;

	/**
	 * Only cases 9 and 10 of generateValue read this; fCoef1 is read by cases 4 to 10.
	 */
	private double fCoef2 = 0.5;

	static final long serialVersionUID = -4870150227180394617L;

	public ProbabilityGenerator() {
		super();
	}

	/**
	 * StructureParameter applies an active mask only when this returns true.
	 */
	public boolean acceptMask() {
		return true;
	}

	public GeneratorContentView createContentView() {
		return new ProbabilityGeneratorView();
	}

	public double generateValue(double pCurrentTime) {
		// The case numbers match positions in kDescriptions, as toStringD relies on; 0 and any
		// number outside 1 to 10 fall to the default draw. Subtracting from 1 in cases 2 and 5
		// mirrors a draw, so 0.2 becomes 0.8.
		switch (fDistribution) {
		case 1:
			return CSoundMath.linrand();
		case 2:
			return 1 - CSoundMath.linrandPlus();
		case 3:
			return CSoundMath.trirand();
		case 4:
			return CSoundMath.exprand(fCoef1);
		case 5:
			return 1 - CSoundMath.exprand(fCoef1);
		case 6:
			return CSoundMath.biexprand(fCoef1);
		case 7:
			return CSoundMath.gaussrand(fCoef1);
		case 8:
			return CSoundMath.cauchrand(fCoef1);
		case 9:
			return CSoundMath.betarand(fCoef1, fCoef2);
		case 10:
			return CSoundMath.weibrand(fCoef1, fCoef2);
		default:
			return CSoundMath.unirand();
		}
	}

	public double getCoef1() {
		return fCoef1;
	}

	public double getCoef2() {
		return fCoef2;
	}

	public int getDistribution() {
		return fDistribution;
	}

	public void setCoef1(double pCoef1) {
		fCoef1 = pCoef1;
	}

	public void setCoef2(double pCoef2) {
		fCoef2 = pCoef2;
	}

	public void setDistribution(int pDistribution) {
		fDistribution = pDistribution;
	}

	public String toString() {
		return "probability";
	}

	public String toStringD() {
		return "probability " + kDescriptions[fDistribution];
	}
}
