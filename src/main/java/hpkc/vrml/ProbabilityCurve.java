package hpkc.vrml;

import hpkc.common.CSoundMath;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;

/**
 * Fills a dx by dz grid with either random samples (indices 0 to 10) or a function of the grid
 * position (11 to 17). The grid is kept between calls.
 */
public class ProbabilityCurve implements Serializable {
	static final long serialVersionUID = 1683730335599401545L;
	
	private int curveIndex;
	private double coef1 = 1.0;
	private double coef2 = 0.5;
	private double ratio = 1.0;
	private double [][] values;
	private int prevdx=-1,prevdz=-1;
	
	/**
	 * The position in this array is the curveIndex that calcul switches on, so the order must
	 * follow the case numbers.
	 */
	public static final transient String [] kDescriptions =
	{
		"uniform",
		"linear",
		"linear inc",
		"triangle",
		"exp dec",
		"exp inc",
		"exp bil",
		"gaussian",
		"cauchy",
		"beta",
		"weibull",
		"waves",
		"sin+cos",
		"sin*cos",
		"cos(x*z)",
		"hat",
		"cos(x\u00B2+z\u00B2}",
		"x\u00B2+z\u00B2"
	};
/**
 * Computes the curve value at the given grid position, scaled by the ratio.
 */
public double calcul(int x,int z) {
	int pidx = getCurveIndex();
	double p1 = getCoef1();
	double p2 = getCoef2();
	double val = 0.0d;
	
	// An index outside 0 to 17 matches no case, so val stays 0 and the result is 0.
	switch (pidx) {
		case 0: val = CSoundMath.unifrand(1.0); break;
		case 1: val = CSoundMath.linrand(); break;
		case 2: val = CSoundMath.linrandPlus(); break;
		case 3: val = CSoundMath.trirand(); break;
		case 4: val = CSoundMath.exprand(p1); break;
		case 5: val = 1-CSoundMath.exprand(p1); break;
		case 6: val = CSoundMath.biexprand(p1); break;
		case 7: val = CSoundMath.gaussrand(p1); break;
		case 8: val = CSoundMath.cauchrand(p1); break;
		case 9: val = CSoundMath.betarand(p1,  p2); break;
		case 10: val = CSoundMath.weibrand(p1,  p2); break;
		
		case 11: val = Math.sin(Math.sqrt(p1*x*x + p2*z*z)); break;
		case 12: val = p1*Math.sin(x) + p2*Math.cos(z); break;
		case 13: val = p1*Math.sin(x)*p2*Math.cos(z); break;
		case 14: val = Math.cos(x*z); break;
		// At the origin, sin(r)/r would be 0/0, so the limit 1 is used instead.
		case 15: 
			if (x==0 && z==0) {
				val = 1.0d;
				break;
			} else {
				val = Math.sin(Math.sqrt(p1*x*x + p2*z*z))/
					Math.sqrt(p1*x*x + p2*z*z);
				break;
			}
		case 16: val=Math.cos(x*x+z*z); break;
		case 17: val=0.01*p1*x*x+(0.01*p2*z*z); break;
	}
	// The ratio scales every case, including the random ones.
	return val*getRatio();
}
/**
 * Returns the coef1.
 * @return double
 */
public double getCoef1() {
	return coef1;
}
/**
 * Returns the coef2.
 * @return double
 */
public double getCoef2() {
	return coef2;
}
/**
 * Returns the curveIndex.
 * @return int
 */
public int getCurveIndex() {
	return curveIndex;
}
/**
 * Returns the ratio.
 * @return double
 */
public double getRatio() {
	return ratio;
}
/**
 * Always returns null.
 */
public double [][] getValues()
{
	return null;
}
/**
 * Print the values of the curve
 */
public void printValues(PrintWriter out,SFInt32 dx,SFInt32 dz,boolean recalc) throws IOException 
{
	int x=0,z;
	boolean recompute=false;
	
	// The grid is rebuilt only on first use or when the size changes; otherwise recalc alone
	// decides whether to recompute. For example, a second 3 by 4 call with recalc false prints the
	// same values, even for random curves.
	if (values == null) {
		values = new double [dx.val][dz.val];
		prevdx = dx.val;
		prevdz = dz.val;
		recompute = true;
	} else {
		if (dx.val !=prevdx || dz.val!=prevdz) {
			recompute = true;
			values = new double [dx.val][dz.val];
		} else {
			recompute = recalc;
		}
		prevdx = dx.val;
		prevdz = dz.val;
	}
		
	if (recompute) {
		for (x = 0; x < dx.val;x++) {
			for (z = 0; z < dz.val;z++) {
				values[x][z] = calcul(x,z);
			}
		}
	}
		
	// Values are printed with x as the outer loop, each followed by a space, with no line break.
	for (x = 0; x < dx.val;x++) {
		for (z = 0; z < dz.val;z++) {
			out.print(CSoundMath.roundAsString(values[x][z])+ " ");
		}
	}
}
/**
 * Sets the coef1.
 * @param coef1 The coef1 to set
 */
public void setCoef1(double coef1) {
	this.coef1 = coef1;
}
/**
 * Sets the coef2.
 * @param coef2 The coef2 to set
 */
public void setCoef2(double coef2) {
	this.coef2 = coef2;
}
/**
 * Sets the curveIndex.
 * @param curveIndex The curveIndex to set
 */
public void setCurveIndex(int curveIndex) {
	this.curveIndex = curveIndex;
}
/**
 * Sets the ratio.
 * @param ratio The ratio to set
 */
public void setRatio(double ratio) {
	this.ratio = ratio;
}
}
