/*
 * Writes the note frequency into its output, only when wired, by applying cpsoct to p4 divided by
 * 12 plus 3.
 */
package hpkc.modularsynthe;

import hpkc.common.Orchestra;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * The note's pitch: p4 in semitones (60 = middle C), given in Hz.
 */
public class ScorePitch extends ScoreModule {

	public void generate(PrintWriter pw, boolean pStereo, Orchestra pOrchestra) throws IOException {
		ConnectorOut out = getConnectorOut(kScorePitch);
		// p4 = 60 gives 60/12+3 = 8, the middle C octave of cpsoct, about 261.6 Hz.
		if (out.getConnectorIn() != null)
			pw.println(out + " = cpsoct(p4/12+3)");
	}

	public String getName() {
		return "score pitch";
	}

	public int getWidthView() {
		return 90;
	}

	public void handleRegisterConnectors() {
		addConnectorOut(new ScorePitchConnectorOut(kScorePitch));
	}
}
