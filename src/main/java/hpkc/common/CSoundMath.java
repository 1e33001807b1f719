/*
 * Static random-number and rounding helpers. The random generators draw from Math.random, directly
 * or through unirand. Each one shapes the draw into a distribution (beta, bilateral exponential,
 * Cauchy, exponential, Gaussian, linear, triangular, Weibull), and most retry in a loop until the
 * result is nonzero or inside a limit. The rounding helpers cut a value to 4 decimals, and
 * roundAsString writes small results without exponent notation.
 */
package hpkc.common;

import java.math.BigDecimal;

/**
 * A simple class for some math functions needed for CSound like random number
 * generators.
 */

public class CSoundMath {

	private static double weiMax;

	public static double betarand(double pAlpha, double pBeta) {
		double u, v, r;

		// Negative shape parameters give 1.0 without drawing any random number.
		if (pAlpha < 0 || pBeta < 0)
			return 1.0;
		do {
			do {
				u = Math.random();
			} while (u == 0);

			do {
				v = Math.random();
			} while (v == 0);

			// A pair is kept only when u+v does not exceed 1, and the result is u's share of their
			// sum.
			u = Math.pow(u, 1.0 / pAlpha);
			v = Math.pow(v, 1.0 / pBeta);

		} while ((u + v) > 1.0);

		return u / (u + v);
	}

	public static double biexprand(double range) {
		if (range < 0.00001 || range > 10000.0)
			return 1.0;

		double x, a, b;
		do {
			do {
				// x lies in (0,2): values above 1 take the negative log branch, values below take
				// the positive one.
				x = 2 * Math.random();
			} while (x == 0 || x == 2);

			if (x > 1)
				a = -Math.log((2 - x) * range); // neg direction
			else
				a = Math.log(x * range); // pos direction
			// Shifts and scales the log into a value near 0.5; for example range=1 and x=0.5 give
			// a=-0.693 and b≈0.4835.
			b = (a / 21.0 + 1) / 2.0;
		} while (b == 0);
		return b;
	}

	public static double cauchrand(double bw) {
		bw /= 318.3;
		double x, y, r;
		do {
			do {
				y = unirand();
			} while (y == 0.5);

			// y=0.5 is skipped because tan(π/2) has no finite value; x outside (-1,1] is redrawn,
			// so the result lies in (0,1].
			x = bw * Math.tan(Math.PI * y);
		} while (x > 1.0 || x <= -1.0);

		return (1.0 + x) / 2;

	}

	public static double exprand(double range) {
		if (range < 1.0E-05 || range > 10000.0)
			return 1.0;

		double x, a, r;
		a = -Math.log(range);
		double a1 = -Math.log(range * 0.00001);
		do {
			do {
				x = Math.random();
			} while (x == 0);
			// Normalises the log against a and a1; with range=1, a=0 and a1≈11.513, so x≈0.368
			// gives r≈0.087.
			r = (-Math.log(x * range) - a) / (a1 - a);
		} while (r == 0);
		return r;

	}

	public static double gaussrand(double bw) {
		double x = 0.0;
		double r;
		int i = 12;
		bw /= 3.83;
		do {
			do {
				x += unirand();
			} while (--i != 0);
			// The sum of 12 uniform values minus 6 approximates a standard normal value, which is
			// then scaled by bw and centred on 0.5.
			r = (1 + (x - 6) * bw) / 2;
		} while (r == 0);
		return r;
	}

	public static double linrand() {
		double x;
		do {
			double a = Math.random();
			double b = Math.random();
			// The smaller of two uniform draws has a density falling linearly from 0 toward 1.
			x = (a < b ? a : b);
		} while (x == 0);

		return x;
	}

	public static double linrandPlus() {
		double x;
		do {
			double a = unirand();
			double b = unirand();
			x = (a < b ? a : b);
		} while (x == 0);

		return x;
	}

	public static double pcauchrand(double bw) {
		bw /= 318.3;
		double x, y, r;
		do {
			do {
				y = unirand();
			} while (y == 1.0);

			x = bw * Math.tan(.5 * Math.PI * y);
		} while (x > 1.0 || x == 0);
		return x;
	}

	public static double roundAsDouble(double d) {
		BigDecimal tmpBigDecimal;
		tmpBigDecimal = new BigDecimal(d);
		tmpBigDecimal = tmpBigDecimal.setScale(4, BigDecimal.ROUND_HALF_UP);
		return tmpBigDecimal.doubleValue();
	}

	public static String roundAsString(double d) {
		try {
			String sTemp, sExpo;
			int iExpo;
			sTemp = String.valueOf(roundAsDouble(d));
			// Java prints values below 1e-3 in exponent form; for example 5.0E-4 becomes "0." plus
			// three zeros plus the mantissa digits, giving "0.00050".
			iExpo = sTemp.indexOf("E-");
			if (iExpo != -1) {
				char tmpCtab[], res[];
				int i, j;
				tmpCtab = sTemp.toCharArray();
				sExpo = sTemp.substring(iExpo + 2);
				iExpo = Integer.parseInt(sExpo);
				res = new char[16];
				i = 0;
				if (tmpCtab[0] == '-') {
					res[0] = '-';
					res[1] = '.';
				} else {
					res[0] = '0';
					res[1] = '.';
				}
				for (i = 0; i < iExpo - 1; i++) {
					res[i + 2] = '0';
				}
				i += 2;
				j = 0;
				while (tmpCtab[j] != 'E') {
					// The sign and the decimal point of the mantissa are dropped because the
					// prefix already holds them.
					if (tmpCtab[j] != '.' && tmpCtab[j] != '-') {
						res[i++] = tmpCtab[j];
					}
					j++;
				}
				return new String(res, 0, i);
			}
			return sTemp;
		} catch (NumberFormatException e) {
			return "Number format error";
		}
	}

	public static double trirand() {
		double v;
		do {
			v = (Math.random() + Math.random()) / 2.0;
		} while (v == 0);

		return v;
	}

	public static double unifrand(double range) {
		return range * unirand();
	}

	public static double unirand() {
		return Math.random();
	}

	public static double weibrand(double bw, double shape) {
		double x;
		if (shape < 0) {
			return 1.0;
		}
		do {
			double r;
			do {
				r = Math.random();
			} while (r == 0 || r == 1.0);
			// Inverts the Weibull distribution function, redrawing while the result exceeds 1.
			x = bw * Math.pow(Math.log(1 / (1 - r)), 1 / shape);
		} while (x > 1);
		return x;
	}

}
