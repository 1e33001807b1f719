/*
 * Emits two Csound lines that copy the running signal asig into asign and write its DC-blocked
 * version back into asig.
 */
package hpkc.effect;

import hpkc.common.Effect;

import java.io.IOException;
import java.io.PrintWriter;

public class DcBlocking extends Effect {

	static final long serialVersionUID = -1649216235377965684L;

	public DcBlocking() {
	}

	public String getDescription() {
		return "dc blocking";
	}

	public void generate(PrintWriter pw, int track, boolean stereo) throws IOException {

		pw.println("asign = asig");
		pw.println("asig dcblock asign");
	}
}
