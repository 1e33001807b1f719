/*
 * Holds a numeric input's fallback value, pairs it with its view and gives that value as the
 * default CSound text, rounded through CSoundMath.
 */
package hpkc.modularsynthe;

import hpkc.common.CSoundMath;
import hpkc.modularsyntheview.ConnectorInView;
import hpkc.modularsyntheview.DataConnectorInView;

/**
 * Numeric input: its value is used while nothing is wired.
 */
public class DataConnectorIn extends ConnectorIn {
	private double fValue;

	public DataConnectorIn(String pName, double pValue) {
		super(pName);
		fValue = pValue;
	}

	public ConnectorInView createView() {
		return new DataConnectorInView();
	}

	/**
	 * Rounded text of fValue for the CSound line, while getValue returns the exact double.
	 */
	public String getDefaultValue() {
		return CSoundMath.roundAsString(fValue);
	}

	public double getValue() {
		return fValue;
	}

	public void setValue(double pValue) {
		fValue = pValue;
	}
}
