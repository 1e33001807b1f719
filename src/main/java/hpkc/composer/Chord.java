/*
 * Holds four ChordNote slots, each created empty by the constructor, so getNoteAt returns a
 * ChordNote for any position 0 to 3.
 */
package hpkc.composer;

import java.io.Serializable;

/**
 * Four note slots, empty at first.
 */
public class Chord implements Serializable {
	public final static int kNumberOfNotes = 4;

	private ChordNote fNotes[];

	static final long serialVersionUID = -6107420035557307683L;

	public Chord() {
		fNotes = new ChordNote[kNumberOfNotes];
		for (int i = 0; i < kNumberOfNotes; i++)
			fNotes[i] = new ChordNote();
	}

	public ChordNote getNoteAt(int pPosition) {
		return fNotes[pPosition];
	}
}
