package hpkc.composer;

import java.io.Serializable;

/**
 * One step of the step sequencer: on or off, a note 0 to 23 above the base
 * octave, an amplitude in dB and a duration given as an index into kD.
 */
public class AnalogSequencerStep implements Serializable {
	/**
	 * Note values in beats, longest first: kD[5] is one beat (a quarter), kD[7] a
	 * sixteenth, so 16 steps of the default length make one 4/4 bar.
	 */
	public static final double[] kD = { 6, 4, 3, 2, 1.5, 1, 0.5, 0.25, 0.125,
			0.0625 };

	public static final String[] kDescriptions = { "1.", "1", "2.", "2", "4.",
			"4", "8", "16", "32", "64" };

	private boolean fState = true;

	private int fNote;

	private double fAmplitude = 70;

	private int fDuration = 7;

	static final long serialVersionUID = 4468027932185400932L;

	public AnalogSequencerStep() {
	}

	public double getAmplitude() {
		return fAmplitude;
	}

	public int getDuration() {
		return fDuration;
	}

	public int getNote() {
		return fNote;
	}

	public boolean getState() {
		return fState;
	}

	public void setAmplitude(double pAmplitude) {
		fAmplitude = pAmplitude;
	}

	public void setDuration(int pDuration) {
		fDuration = pDuration;
	}

	public void setNote(int pNote) {
		fNote = pNote;
	}

	public void setState(boolean pState) {
		fState = pState;
	}
}
