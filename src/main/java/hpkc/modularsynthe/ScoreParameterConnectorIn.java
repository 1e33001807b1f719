/*
 * Turns a score parameter from 0 to 127 into an expression scaled between fMin and fMax, and falls
 * back to fMin as a constant when nothing is wired.
 */
package hpkc.modularsynthe;

import hpkc.common.CSoundMath;
import hpkc.modularsyntheview.ConnectorInView;
import hpkc.modularsyntheview.ScoreParameterConnectorInView;

/**
 * Input of a score parameter (0 to 127), scaled to the range min (at 0) to max (at 127).
 */
public class ScoreParameterConnectorIn extends ConnectorIn {
	private double fMin = 0;
	private double fMax = 1;

	public ScoreParameterConnectorIn(String pName) {
		super(pName);
	}

	/**
	 * Only ScoreParameterConnectorOut sources are accepted, whatever module they belong to.
	 */
	public boolean accept(ConnectorOut pOut) {
		return pOut instanceof ScoreParameterConnectorOut;
	}

	public ConnectorInView createView() {
		return new ScoreParameterConnectorInView();
	}

	public String getDefaultValue() {
		return CSoundMath.roundAsString(fMin);
	}

	public double getMax() {
		return fMax;
	}

	public double getMin() {
		return fMin;
	}

	public void setMax(double pMax) {
		fMax = pMax;
	}

	public void setMin(double pMin) {
		fMin = pMin;
	}

	public String toString() {
		if (getConnectorOut() == null)
			return getDefaultValue();
		// With min 20 and max 100 the text is 20 plus 80 times the output over 127, so 0 maps to
		// 20 and 127 maps to 100.
		return "(" + CSoundMath.roundAsString(fMin) + " + " + CSoundMath.roundAsString(fMax - fMin)
				+ " * " + getConnectorOut() + " / 127)";
	}
}
