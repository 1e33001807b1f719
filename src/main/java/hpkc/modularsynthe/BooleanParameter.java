/*
 * Holds an on/off module parameter that is set at construction and changed through setState;
 * createView gives a BooleanParameterView to edit it, and toString gives its CSound value.
 */
package hpkc.modularsynthe;

import hpkc.modularsyntheview.BooleanParameterView;
import hpkc.modularsyntheview.DataParameterView;

/**
 * An on/off value, written 1 or 0.
 */
public class BooleanParameter extends DataParameter {
	private boolean fState;

	public BooleanParameter(String pName, boolean pState) {
		super(pName);
		fState = pState;
	}

	public DataParameterView createView() {
		return new BooleanParameterView();
	}

	public boolean isState() {
		return fState;
	}

	public void setState(boolean pState) {
		fState = pState;
	}

	public String toString() {
		return fState ? "1" : "0";
	}
}
