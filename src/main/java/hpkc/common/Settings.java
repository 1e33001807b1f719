package hpkc.common;

import java.io.Serializable;

/**
 * Output settings of a document: the sound file type (WAV) and mono or stereo.
 */
public class Settings implements Serializable {
	private boolean fStereo = false;

	static final long serialVersionUID = 1093522786510874452L;

	public Settings() {
	}

	/**
	 * The csound flag of the wave type.
	 */
	public String getCsoundFormatFlag() {
		return "-W";
	}

	/**
	 * With its dot, it follows the file name directly.
	 */
	public String getWaveTypeExtension() {
		return ".wav";
	}

	public boolean isStereo() {
		return fStereo;
	}
}
