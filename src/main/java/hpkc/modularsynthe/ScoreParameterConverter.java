/*
 * Copies a scaled score parameter into an init time output: the input's toString supplies the
 * scaling expression and generate assigns it to the output.
 */
package hpkc.modularsynthe;

import hpkc.common.Orchestra;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * Scales a score parameter (0 to 127) to the range of its input's min and max fields.
 */
public class ScoreParameterConverter extends ModularModule {

	public static final String kIn = "in";
	public static final String kOut = "out";

	public void generate(PrintWriter pw, boolean pStereo, Orchestra pOrchestra) throws IOException {
		// Unwired, the input's text is just its min value, so the output gets that constant.
		pw.println(getConnectorOut(kOut) + " = " + getConnectorIn(kIn));
	}

	public String getName() {
		return "score parameter converter";
	}

	public int getWidthView() {
		return 150;
	}

	public void handleRegisterConnectors() {
		addConnectorOut(new IConnectorOut(kOut));
		addConnectorIn(new ScoreParameterConnectorIn(kIn));
	}

	/**
	 * Skipped when the output feeds nothing, so an unused converter writes no line.
	 */
	public boolean okToGenerate() {
		return getConnectorOut(kOut).getConnectorIn() != null;
	}
}
