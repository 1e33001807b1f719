/*
 * Keeps a text parameter's value, pairs it with a DataStringView and returns the text unchanged as
 * the parameter's CSound text.
 */
package hpkc.modularsynthe;

import hpkc.modularsyntheview.DataParameterView;
import hpkc.modularsyntheview.DataStringView;

/**
 * Free text, written as it is.
 */
public class DataString extends DataParameter {
	private String fValue;

	public DataString(String pName, String pValue) {
		super(pName);
		fValue = pValue;
	}

	public DataParameterView createView() {
		return new DataStringView();
	}

	public String getValue() {
		return fValue;
	}

	public void setValue(String pValue) {
		fValue = pValue;
	}

	/**
	 * Returns fValue as is, so a null value gives null.
	 */
	public String toString() {
		return fValue;
	}
}
