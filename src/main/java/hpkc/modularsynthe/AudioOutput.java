package hpkc.modularsynthe;

import hpkc.common.Orchestra;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes the audio wired to its input to the instrument's output (both channels in stereo).
 */
public class AudioOutput extends InputOutput {

	public static final String kIn = "in";

	/**
	 * The boolean is the stereo flag.
	 */
	public void generate(PrintWriter pw, boolean pStereo, Orchestra pOrchestra) throws IOException {
		ConnectorIn in = getConnectorIn(kIn);
		if (pStereo)
			pw.println("outs " + in + ModularModule.sep + in);
		else
			pw.println("out " + in);
	}

	public String getName() {
		return "audio output";
	}

	public int getWidthView() {
		return 120;
	}

	public void handleRegisterConnectors() {
		addConnectorIn(new AudioConnectorIn(kIn));
	}

	public boolean okToGenerate() {
		return getConnectorIn(kIn).getConnectorOut() != null;
	}
}
