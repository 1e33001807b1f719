/*
 * Offers the note amplitude as one output and, only when that output is wired, writes an orchestra
 * line converting p5 from decibels with ampdb.
 */
package hpkc.modularsynthe;

import hpkc.common.Orchestra;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * The note's amplitude: p5 in dB, given as an amplitude.
 */
public class ScoreAmplitude extends ScoreModule {

	/**
	 * Key under which the output is registered and then looked up in generate.
	 */
	public static final String kAmplitude = "amplitude";

	public void generate(PrintWriter pw, boolean pStereo, Orchestra pOrchestra) throws IOException {
		ConnectorOut out = getConnectorOut(kAmplitude);
		// An unwired output writes no line.
		if (out.getConnectorIn() != null)
			pw.println(out + " = ampdb(p5)");
	}

	public String getName() {
		return "score amplitude";
	}

	public int getWidthView() {
		return 90;
	}

	public void handleRegisterConnectors() {
		addConnectorOut(new ScoreAmplitudeConnectorOut(kAmplitude));
	}
}
