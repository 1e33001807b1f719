package hpkc.modularsynthe;

import hpkc.modularsyntheview.DataFunctionChoiceView;
import hpkc.modularsyntheview.DataParameterView;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A choice among function table definitions. It writes the score table of the chosen one and is
 * written as that table's number.
 */
public class DataFunctionChoice extends DataParameter {
	private int fFunctionIndex;
	private Vector fChoiceNames = new Vector();
	private Vector fDefinitions = new Vector(); // f statements without "f<n>"
	private int fTable;

	public DataFunctionChoice(String pName) {
		super(pName);
	}

	public DataParameterView createView() {
		return new DataFunctionChoiceView();
	}

	public Enumeration enumChoiceNames() {
		return fChoiceNames.elements();
	}

	public int getFunctionIndex() {
		return fFunctionIndex;
	}

	public int handleGenerateFunction(PrintWriter pw, int pTable) throws IOException {
		pw.println("f" + pTable + " " + fDefinitions.elementAt(fFunctionIndex));
		fTable = pTable;
		return pTable + 1;
	}

	public void setFunctionIndex(int pIndex) {
		fFunctionIndex = pIndex;
	}

	public String toString() {
		return String.valueOf(fTable);
	}
}
