package hpkc.modularsynthe;

import hpkc.modularsyntheview.ConnectorInView;
import hpkc.modularsyntheview.FunctionConnectorInView;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Function table input. Unwired, it writes the score table of the chosen definition and prints as
 * that table's number, so the score must be written before the orchestra.
 */
public class FunctionConnectorIn extends ConnectorIn {
	private int fFunctionIndex;
	private Vector fChoiceNames = new Vector();
	private Vector fDefinitions = new Vector(); // f statements without "f<n>"
	private int fTable;

	public FunctionConnectorIn(String pName, int pFunctionIndex) {
		super(pName);
		fFunctionIndex = pFunctionIndex;
	}

	public boolean accept(ConnectorOut pOut) {
		return pOut.getModularModuleId() != getModularModuleId() && pOut instanceof FunctionConnectorOut;
	}

	public void addChoice(String pName, String pDefinition) {
		fChoiceNames.addElement(pName);
		fDefinitions.addElement(pDefinition);
	}

	public ConnectorInView createView() {
		return new FunctionConnectorInView();
	}

	public Enumeration enumChoiceNames() {
		return fChoiceNames.elements();
	}

	public String getDefaultValue() {
		return String.valueOf(fTable);
	}

	public int getFunctionIndex() {
		return fFunctionIndex;
	}

	/**
	 * A wired input uses its source's table and writes none.
	 */
	public int handleGenerateFunction(PrintWriter pw, int pTable) throws IOException {
		if (getConnectorOut() != null)
			return pTable;
		pw.println("f" + pTable + " " + fDefinitions.elementAt(fFunctionIndex));
		fTable = pTable;
		return pTable + 1;
	}

	public void setFunctionIndex(int pIndex) {
		fFunctionIndex = pIndex;
	}
}
