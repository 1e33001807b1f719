package hpkc.modularsynthe;

import hpkc.modularsyntheview.DataParameterView;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;

/**
 * A value set in the module's view, with no jack. Its name is its lookup key and label, and its
 * toString is its CSound text.
 */
public abstract class DataParameter implements Serializable {
	private String fName;

	public DataParameter(String pName) {
		fName = pName;
	}

	public abstract DataParameterView createView();

	public String getName() {
		return fName;
	}

	/**
	 * Writes the score tables this parameter needs from pTable on and returns the next free
	 * number. Most parameters need none.
	 */
	public int handleGenerateFunction(PrintWriter pw, int pTable) throws IOException {
		return pTable;
	}

	/**
	 * A hidden parameter has no row in the view. None is hidden unless a subclass says so.
	 */
	public boolean isHiddenField() {
		return false;
	}
}
