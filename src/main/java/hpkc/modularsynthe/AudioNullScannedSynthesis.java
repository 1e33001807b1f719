/*
 * Outputs four audio connectors whose signals are always zero. Each generate call writes a "= 0"
 * assignment only for outputs wired to some input. okToGenerate decides whether ModularInstrument
 * calls generate at all. Registration fixes the outputs' ids 1 to 4 in the order out1 to out4.
 */
package hpkc.modularsynthe;

import hpkc.common.Orchestra;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;

public class AudioNullScannedSynthesis extends InputOutput {

	public static final transient String kOut1 = "out1";
	public static final transient String kIn = "in";
	public static final transient String kOut2 = "out2";
	public static final transient String kOut3 = "out3";
	public static final transient String kOut4 = "out4";

	public static final transient String kLevel1 = "level1";
	public static final transient String kLevel2 = "level2";
	public static final transient String kLevel3 = "level3";
	public static final transient String kLevel4 = "level4";

	public AudioNullScannedSynthesis() {
	}

	/**
	 * Each wired output gets one line of the form "<connector> = 0", using the connector's string
	 * form as the assigned name. Unwired outputs produce nothing.
	 */
	public void generate(
			PrintWriter pw, boolean stereo, Orchestra orchestra)
			throws IOException {

		ConnectorOut connectorOut1 = getConnectorOut(kOut1);
		ConnectorOut connectorOut2 = getConnectorOut(kOut2);
		ConnectorOut connectorOut3 = getConnectorOut(kOut3);
		ConnectorOut connectorOut4 = getConnectorOut(kOut4);

		if (connectorOut1.getConnectorIn() != null) {
			pw.println(connectorOut1.toString() + " = 0");
		}
		if (connectorOut2.getConnectorIn() != null) {
			pw.println(connectorOut2.toString() + " = 0");
		}
		if (connectorOut3.getConnectorIn() != null) {
			pw.println(connectorOut3.toString() + " = 0");
		}
		if (connectorOut4.getConnectorIn() != null) {
			pw.println(connectorOut4.toString() + " = 0");
		}

	}

	public String getName() {
		return "Audio=0 for Scanned Synthesis";
	}

	/**
	 * The view is 200 wide, wider than the 40 that ModularModule uses by default.
	 */
	public int getWidthView() {
		return 200;
	}

	public void handleRegisterConnectors() {
		addConnectorOut(new AudioConnectorOut(kOut1));
		addConnectorOut(new AudioConnectorOut(kOut2));
		addConnectorOut(new AudioConnectorOut(kOut3));
		addConnectorOut(new AudioConnectorOut(kOut4));
	}

	/**
	 * Returns true as soon as one output is wired. If none is wired, ModularInstrument marks this
	 * module generated without calling generate.
	 */
	public boolean okToGenerate() {
		Enumeration e = getConnectorOutSet().elements();
		while (e.hasMoreElements()) {
			ConnectorOut c = (ConnectorOut) e.nextElement();
			Connector cc = c.getConnectorIn();
			if (cc != null)
				return true;

		}
		return false;
	}
}
