/*
 * Builds and syncs an editor panel for a ComposerAnalogSequencer. createContent must run first,
 * since it allocates the per-step widget arrays that the other methods index. refreshContent
 * copies the sequencer's settings and each step into the widgets. Combo boxes and check boxes then
 * reach performCommand, and typed fields reach textChanged; both write straight into the composer
 * returned by getComposer.
 */
package hpkc.composer;

import hpkc.common.ListGenerator;
import hpkc.common.Structure;

import java.awt.Color;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;

/**
 * Editor for a ComposerAnalogSequencer: tempo, base octave, list mode, step length and clock mode
 * on the left, then one column per step with its on/off state, note, duration and amplitude.
 */
public class ComposerAnalogSequenceView extends ComposerView {
	private JTextField vBpm, vBaseOctave;
	private JComboBox vMode, vStepLength;
	private JCheckBox vFixedSteps;
	private JCheckBox[] vStates;
	private JTextField[] vNotes;
	private JComboBox[] vDurations;
	private JTextField[] vAmplitudes;
	// Step columns are kColumn pixels apart, the row names sit right of the last one.
	private static final int kColumn = 45;

public ComposerAnalogSequenceView() {
	super();
}
private JLabel addLabel(int x, int y, int w, String text) {
	JLabel vL = new JLabel(text);
	vL.setBounds(x,y,w,20);
	vL.setHorizontalAlignment(SwingConstants.LEFT);
	vL.setForeground(Color.black);
	add(vL);
	return vL;
}
public void createContent() {
	super.createContent();
	vBpm = createTextField2(10,10,60,20 , "Beats per minute", 200, " tempo (bpm)");
	vBaseOctave = createTextField2(10,32,60,20 , "Note 0 is the C of this octave", 200, " base octave");
	// Items follow ListGenerator.kDescriptions in order, so the selected index is the mode value
	// passed to setMode.
	vMode = createComboBox(10,54,100,20);
	for (int i = 0; i < ListGenerator.kDescriptions.length; i++)
		vMode.addItem(ListGenerator.kDescriptions[i]);
	addLabel(113,54,200," list mode of the steps");
	// Filled from AnalogSequencerStep.kDescriptions in order, so the selected index is an index
	// into AnalogSequencerStep.kD; index 7 ("16") is 0.25 beat.
	vStepLength = createComboBox(10,76,100,20);
	for (int i = 0; i < AnalogSequencerStep.kDescriptions.length; i++)
		vStepLength.addItem(AnalogSequencerStep.kDescriptions[i]);
	addLabel(113,76,200," step length (note value)");
	vFixedSteps = createOnOff(10,98,400,20,"fixed steps: every note starts on the step clock");
	vFixedSteps.setForeground(Color.black);
	addUpdateTimeOnOff(750,30);
	addUpdateDurationOnOff(750,60);
	addUpdatePitchOnOff(750,90);
	addUpdateAmplitudeOnOff(750,120);

	// Every per-step array gets length kStepsNumber, so a loop bounded by one array's length
	// covers the others too.
	int n = ComposerAnalogSequencer.kStepsNumber;
	vStates = new JCheckBox[n];
	vNotes = new JTextField[n];
	vDurations = new JComboBox[n];
	vAmplitudes = new JTextField[n];
	for (int i = 0; i < n; i++) {
		// Left edge of the step's column: step 3 (i = 2) starts at 10 + 2 * 45 = 100, and its
		// 43-pixel fields leave a 2-pixel gap before the next column.
		int x = 10 + i * kColumn;
		addLabel(x + 12,160,30,String.valueOf(i + 1));
		// The step number and check box sit 12 pixels into the column, above the wider fields.
		vStates[i] = createOnOff(x + 12,182);
		vStates[i].setToolTipText("Step " + (i + 1) + " on or off");
		vNotes[i] = createTextField(x,202,kColumn - 2,20 , "Note 0 to 23 above the base octave", null);
		vDurations[i] = createComboBox(x,226,kColumn - 2,20);
		vDurations[i].setFont(kSmallFont);
		vDurations[i].setToolTipText("Duration: 4 is a beat, 16 a quarter of a beat, a dot adds a half");
		for (int d = 0; d < AnalogSequencerStep.kDescriptions.length; d++)
			vDurations[i].addItem(AnalogSequencerStep.kDescriptions[d]);
		vAmplitudes[i] = createTextField(x,250,kColumn - 2,20 , "Amplitude (dB)", null);
	}
	// The row names start just past the last column, at 10 + n * 45.
	int x = 10 + n * kColumn;
	addLabel(x,160,100,"step");
	addLabel(x,180,100,"on");
	addLabel(x,202,100,"note");
	addLabel(x,226,100,"duration");
	addLabel(x,250,100,"amplitude (dB)");
}
public void performCommand(JComponent theTarget) {
	super.performCommand(theTarget);
	// The cast requires that this view is only shown for a ComposerAnalogSequencer.
	ComposerAnalogSequencer composer = (ComposerAnalogSequencer)getComposer();
	if (theTarget==vMode) composer.setMode(vMode.getSelectedIndex());
	else if (theTarget==vStepLength) composer.setStepLength(vStepLength.getSelectedIndex());
	else if (theTarget==vFixedSteps) composer.setFixedSteps(vFixedSteps.isSelected());
	else for (int i = 0; i < vStates.length; i++) {
		if (theTarget==vStates[i]) composer.getStepAt(i).setState(vStates[i].isSelected());
		else if (theTarget==vDurations[i]) composer.getStepAt(i).setDuration(vDurations[i].getSelectedIndex());
	}
}
public void refreshContent(Structure structure, Composer composer) {
	super.refreshContent(structure,composer);
	lock();
	ComposerAnalogSequencer sequencer = (ComposerAnalogSequencer)composer;
	vBpm.setText(String.valueOf(sequencer.getBpm()));
	vBaseOctave.setText(String.valueOf(sequencer.getBaseOctave()));
	// Stored indices are used directly as combo indices, so they must stay within the item counts
	// filled in createContent.
	vMode.setSelectedIndex(sequencer.getMode());
	vStepLength.setSelectedIndex(sequencer.getStepLength());
	vFixedSteps.setSelected(sequencer.getFixedSteps());
	for (int i = 0; i < vStates.length; i++) {
		AnalogSequencerStep step = sequencer.getStepAt(i);
		vStates[i].setSelected(step.getState());
		vNotes[i].setText(String.valueOf(step.getNote()));
		// The default step duration 7 shows as "16".
		vDurations[i].setSelectedIndex(step.getDuration());
		vAmplitudes[i].setText(String.valueOf(step.getAmplitude()));
	}
	unLock();
}
/**
 * A half-typed number, or a note outside 0 to 23, leaves the previous value in place.
 */
public void textChanged(JTextField aText, DocumentEvent e) {
	ComposerAnalogSequencer composer = (ComposerAnalogSequencer)getComposer();
	try {
	// Tempo must be at least 1; the base octave takes any integer.
	if (aText==vBpm) composer.setBpm(checkIntValueWithRange(vBpm, 1, Integer.MAX_VALUE));
	else if (aText==vBaseOctave) composer.setBaseOctave(checkIntValue(vBaseOctave));
	else for (int i = 0; i < vNotes.length; i++) {
		// Amplitudes take any number, while notes are limited to the range 0 to 23.
		if (aText==vNotes[i]) composer.getStepAt(i).setNote(checkIntValueWithRange(vNotes[i], 0, 23));
		else if (aText==vAmplitudes[i]) composer.getStepAt(i).setAmplitude(checkDoubleValue(vAmplitudes[i]));
	}
	} catch (NumberFormatException n) {
	}
}
}
