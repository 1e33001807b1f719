package hpkc.common;

import java.io.Serializable;

/**
 * Output settings of a document: the sound file type and mono or stereo.
 */
public class Settings implements Serializable {
	public final static transient int kWav = 0;

	public final static transient int kAiff = 1;

	private int fWaveType = kWav;

	private boolean fStereo = false;

	static final long serialVersionUID = 1093522786510874452L;

	public Settings() {
	}

	/**
	 * The csound flag of the wave type.
	 */
	public String getCsoundFormatFlag() {
		return (fWaveType == kAiff) ? "-A" : "-W";
	}

	/**
	 * With its dot, it follows the file name directly.
	 */
	public String getWaveTypeExtension() {
		return (fWaveType == kAiff) ? ".aif" : ".wav";
	}

	public boolean isStereo() {
		return fStereo;
	}

	public void setStereo(boolean pStereo) {
		fStereo = pStereo;
	}

	public void setWaveType(int pWaveType) {
		fWaveType = pWaveType;
	}
}
