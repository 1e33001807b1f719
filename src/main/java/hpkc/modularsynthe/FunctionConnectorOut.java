package hpkc.modularsynthe;

import hpkc.modularsyntheview.ConnectorOutView;
import hpkc.modularsyntheview.FunctionConnectorOutView;

/**
 * Output of a function table whose number the user types. It prints as that number.
 */
public class FunctionConnectorOut extends ConnectorOut {
	private int fValue;

	public FunctionConnectorOut(String pName) {
		super(pName);
	}

	public ConnectorOutView createView() {
		return new FunctionConnectorOutView();
	}

	/**
	 * "f": a table number, which only function inputs take
	 */
	public String getRate() {
		return "f";
	}

	public int getValue() {
		return fValue;
	}

	/**
	 * On a NumberFormatException the value stays as it was.
	 */
	public void setValue(String pText) throws NumberFormatException {
		fValue = Integer.parseInt(pText.trim());
	}

	public String toString() {
		return String.valueOf(fValue);
	}
}
