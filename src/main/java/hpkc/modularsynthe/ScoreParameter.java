/*
 * Exposes p-field 5+n of the note through a single output named after n, writing its assignment
 * only when something is wired to it.
 */
package hpkc.modularsynthe;

import hpkc.common.Orchestra;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * Structure parameter n (1 to 16) of the note, 0 to 127, read from p(5+n).
 */
public class ScoreParameter extends ScoreModule {
	private int fParameterId;

	public ScoreParameter(int pParameterId) {
		fParameterId = pParameterId;
	}

	public void generate(PrintWriter pw, boolean pStereo, Orchestra pOrchestra) throws IOException {
		// The only output, registered in handleRegisterConnectors, is taken as the first element
		// of the set.
		ConnectorOut out = (ConnectorOut) getConnectorOutSet().firstElement();
		// For n = 3 a wired output gives the line "out = p8", where out is the output's text.
		if (out.getConnectorIn() != null)
			pw.println(out + " = p" + (5 + fParameterId));
	}

	public String getName() {
		return "score parameter " + fParameterId;
	}

	public int getParameterId() {
		return fParameterId;
	}

	public int getWidthView() {
		return 90;
	}

	public void handleRegisterConnectors() {
		addConnectorOut(new ScoreParameterConnectorOut("parameter " + fParameterId));
	}
}
