/*
 * Lays out and syncs an editor with one column per voice and two rows, start and end, each holding
 * a note combo box and an octave field. createContent must run first, since it allocates the
 * widget arrays. refreshContent fills the widgets from the composer's two chords. Note choices
 * then reach performCommand and typed octaves reach textChanged, and both write into the same
 * ChordNote objects.
 */
package hpkc.composer;

import hpkc.common.Structure;

import java.awt.Color;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;

/**
 * Editor for a ComposerChordMorphing: the note and octave of each of the four voices in the start
 * chord and in the end chord. A voice without a note in either chord is left unchanged.
 */
public class ComposerChordMorphingView extends ComposerView {
	private JComboBox[] vStartNotes, vEndNotes;
	private JTextField[] vStartOctaves, vEndOctaves;
	// Entry 0 is the empty slot, entry n + 1 the note n.
	public static final String[] kNoteNames = { "none", "C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B" };
	private static final String[] kVoiceNames = { "voice 1 (pitch)", "voice 2 (poly 1)", "voice 3 (poly 2)", "voice 4 (poly 3)" };

public ComposerChordMorphingView() {
	super();
}
private void addLabel(int x, int y, int w, String text) {
	JLabel vL = new JLabel(text);
	vL.setBounds(x,y,w,20);
	vL.setHorizontalAlignment(SwingConstants.LEFT);
	vL.setForeground(Color.black);
	add(vL);
}
public void createContent() {
	super.createContent();
	addLabel(10,35,100,"Start chord");
	addLabel(10,60,100,"End chord");
	vStartNotes = new JComboBox[Chord.kNumberOfNotes];
	vEndNotes = new JComboBox[Chord.kNumberOfNotes];
	vStartOctaves = new JTextField[Chord.kNumberOfNotes];
	vEndOctaves = new JTextField[Chord.kNumberOfNotes];
	for (int i = 0; i < Chord.kNumberOfNotes; i++) {
		// Voice columns are 150 pixels apart from x = 110: voice 2 (i = 1) starts at 260, and its
		// octave field at 332 sits just right of the 70-pixel combo box.
		int x = 110 + i * 150;
		addLabel(x,10,145,kVoiceNames[i]);
		// Row y positions 35 and 60 line up with the "Start chord" and "End chord" labels.
		vStartNotes[i] = createNoteChoice(x,35);
		vStartOctaves[i] = createTextField(x + 72,35,40,20 , "Octave, 5 holds middle C", null);
		vEndNotes[i] = createNoteChoice(x,60);
		vEndOctaves[i] = createTextField(x + 72,60,40,20 , "Octave, 5 holds middle C", null);
	}
	addUpdatePitchOnOff(750,30);
}
/**
 * Items follow kNoteNames, so the combo index is the note plus one; all 13 entries show without
 * scrolling.
 */
private JComboBox createNoteChoice(int x, int y) {
	JComboBox box = createComboBox(x,y,70,20);
	for (int n = 0; n < kNoteNames.length; n++)
		box.addItem(kNoteNames[n]);
	box.setMaximumRowCount(kNoteNames.length);
	return box;
}
public void performCommand(JComponent theTarget) {
	super.performCommand(theTarget);
	ComposerChordMorphing composer = (ComposerChordMorphing)getComposer();
	for (int i = 0; i < Chord.kNumberOfNotes; i++) {
		// Subtracting one undoes the "none" offset: "D" at index 3 stores note 2, and "none" at
		// index 0 stores -1, the empty slot.
		if (theTarget==vStartNotes[i]) composer.getChordStart().getNoteAt(i).setNote(vStartNotes[i].getSelectedIndex() - 1);
		else if (theTarget==vEndNotes[i]) composer.getChordEnd().getNoteAt(i).setNote(vEndNotes[i].getSelectedIndex() - 1);
	}
}
public void refreshContent(Structure structure, Composer composer) {
	super.refreshContent(structure,composer);
	lock();
	ComposerChordMorphing morphing = (ComposerChordMorphing)composer;
	for (int i = 0; i < Chord.kNumberOfNotes; i++) {
		ChordNote start = morphing.getChordStart().getNoteAt(i);
		ChordNote end = morphing.getChordEnd().getNoteAt(i);
		// Adding one maps the empty note -1 to "none" at index 0 and note 11 to "B" at index 12.
		vStartNotes[i].setSelectedIndex(start.getNote() + 1);
		vStartOctaves[i].setText(String.valueOf(start.getOctave()));
		vEndNotes[i].setSelectedIndex(end.getNote() + 1);
		vEndOctaves[i].setText(String.valueOf(end.getOctave()));
	}
	unLock();
}
/**
 * A half-typed number leaves the previous octave in place.
 */
public void textChanged(JTextField aText, DocumentEvent e) {
	ComposerChordMorphing composer = (ComposerChordMorphing)getComposer();
	try {
	for (int i = 0; i < Chord.kNumberOfNotes; i++) {
		// The octave accepts any integer; through ChordNote.getCsoundNote, octave 5 with note 0
		// gives 60.
		if (aText==vStartOctaves[i]) composer.getChordStart().getNoteAt(i).setOctave(checkIntValue(vStartOctaves[i]));
		else if (aText==vEndOctaves[i]) composer.getChordEnd().getNoteAt(i).setOctave(checkIntValue(vEndOctaves[i]));
	}
	} catch (NumberFormatException n) {
	}
}
}
