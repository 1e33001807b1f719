package hpkc.common;

import hpkc.module.SynModule;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * An effect of a global effect chain. It reads asig and rewrites it.
 */
public class Effect extends SynModule {

	static final long serialVersionUID = -8937284611043017266L;

	/**
	 * pTrack is the channel being written (0, or 1 in stereo), pStereo the stereo flag.
	 */
	public void generate(PrintWriter pw, int pTrack, boolean pStereo) throws IOException {
	}
}
