package hpkc.composer;

import java.io.Serializable;

/**
 * One slot of a chord: a note 0 to 11 in an octave, or no note (-1).
 */
public class ChordNote implements Serializable {
	private int fNote = -1;

	// octave 5 holds middle C (60)
	private int fOctave = 5;

	static final long serialVersionUID = 5837260373925361905L;

	public ChordNote() {
	}

	/**
	 * Semitones, 60 is middle C; -1.0 for an empty slot.
	 */
	public double getCsoundNote() {
		if (fNote < 0)
			return -1.0;
		return fOctave * 12 + fNote;
	}

	public int getNote() {
		return fNote;
	}

	public int getOctave() {
		return fOctave;
	}

	public void setNote(int pNote) {
		fNote = pNote;
	}

	public void setOctave(int pOctave) {
		fOctave = pOctave;
	}
}
