/*
 * Edits a ComposerCloud through a Swing panel with two groups of fields (cloud timing on the left,
 * cloud duration on the right), four per-aspect update toggles, and one cloud editor each for
 * pitch and amplitude. createContent must run before refreshContent, which copies the composer's
 * values into the widgets. textChanged writes each edited field back through the matching setter.
 */
package hpkc.composer;

import hpkc.common.Structure;
import hpkc.commonview.CompositePanel;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;

/**
 * The composer is not held here; textChanged reads it through getComposer, which returns whatever
 * the last refreshContent stored in the base class.
 */
public class ComposerCloudView extends ComposerView{
	private JTextField vFirstDuration,vDeltaDuration;
	private JTextField vFirstTime,vNextTime,   vNextTimeDelta;
	private JComboBox vPitchGeneratorType;
    private JTextField vMinEventTime,vMaxEventTime;
              private JTextField vMaxEventDuration,    vMinEventDuration; 
              private CloudView vPitch;
              private CloudView vAmplitude;
public ComposerCloudView() {
	super();
}
public void createContent() {
	// The base call creates the "update Structure" button; the four addUpdate...OnOff calls below
	// place their checkboxes in a column at x=750, 30 pixels apart.
	super.createContent();	
	JLabel vL = new JLabel("Events timing");
	vL.setBounds(15,10,100,20);
	vL.setHorizontalAlignment(SwingConstants.LEFT);
	vL.setForeground(Color.black);
	add(vL);
                  vFirstTime = createTextField2(10,30,60,20 , null, 200, "First Cloud time");
                  vNextTime = createTextField2(10,50,60,20 , null, 200, "Next Cloud at");
                  vNextTimeDelta = createTextField2(10,70,60,20 , null, 200, "Next Cloud at - evolution");
                  vMinEventTime = createTextField2(10,90,60,20 , null, 200, "Event time Range generator, min");
                  vMaxEventTime= createTextField2(10,110,60,20 , null, 200, "Event time Range generator, max");
	addUpdateTimeOnOff(750,30);


	vL = new JLabel("Events duration");
	vL.setBounds(375,10,100,20);
	vL.setHorizontalAlignment(SwingConstants.LEFT);
	vL.setForeground(Color.black);
	add(vL);

                  vFirstDuration = createTextField2(300,30,60,20 , null, 300, "First Cloud length");
                  vDeltaDuration = createTextField2(300,50,60,20 , null, 300, "Cloud length evolution ");
                  vMinEventDuration = createTextField2(300,70,60,20 , null, 300, "Event duration Range generator, min");
                  vMaxEventDuration= createTextField2(300,90,60,20 , null, 300, "Event duration Range generator, max ");
	addUpdateDurationOnOff(750,60);

	addUpdatePitchOnOff(750,90);

                  // Pitch and amplitude clouds are edited in their own CloudView panels, side by
                  // side at x=5 and x=365, below both field groups.
                  vPitch= new CloudView();
                  vPitch.setBounds(5,190,350,150);
                  vPitch.createContent("Pitch events cloud");
                  add(vPitch);

	addUpdateAmplitudeOnOff(750,120);

                  vAmplitude= new CloudView();
                  vAmplitude.setBounds(365,190,350,150);
                  vAmplitude.createContent("Amplitude events cloud");
                  add(vAmplitude);

}
/* (non-Javadoc)
 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
 */
public void paintComponent(Graphics g) {
                  super.paintComponent(g);
                  // The two icon positions match the top-left corners of the timing and duration
                  // label groups.
                  CompositePanel.kFond15.paintIcon(this, g, 5,10);
                  CompositePanel.kFond15.paintIcon(this, g, 365,10);
}
public void performCommand(JComponent theTarget) {
	super.performCommand( theTarget);
	
	}
public void refreshContent(Structure structure, Composer composer) {
	super.refreshContent(structure,composer);
	// Every setText below counts as a text change, so the field updates sit between lock() and
	// unLock().
	lock();
	// Only a ComposerCloud is accepted; any other Composer type makes this cast throw
	// ClassCastException.
	ComposerCloud generatedComposer = (ComposerCloud)composer;
	vFirstTime.setText(String.valueOf(generatedComposer.getTimeFirst()));
	vNextTime.setText(String.valueOf(generatedComposer.getNextTime()));
	vNextTimeDelta.setText(String.valueOf(generatedComposer.getNextTimeDelta()));
                  vFirstDuration.setText(String.valueOf(generatedComposer.getFirstDuration()));
                  vDeltaDuration.setText(String.valueOf(generatedComposer.getDeltaDuration()));
	vMinEventTime.setText(String.valueOf(generatedComposer.getMinEventTime()));
	vMaxEventTime.setText(String.valueOf(generatedComposer.getMaxEventTime()));
	vMinEventDuration.setText(String.valueOf(generatedComposer.getMinEventDuration()));
	vMaxEventDuration.setText(String.valueOf(generatedComposer.getMaxEventDuration()));
	// The getters lazily create default clouds, so each CloudView always receives a non-null
	// Cloud.
	vPitch.refreshContent(generatedComposer.getPitchCloud());
	vAmplitude.refreshContent(generatedComposer.getAmplitudeCloud());
	
	unLock();
}
public void textChanged(JTextField aText, DocumentEvent e) {
	try {
	ComposerCloud composer = (ComposerCloud)getComposer();
	// Each field is matched by identity and sent to one setter; a field with no branch is ignored.
	if (aText==vFirstTime) composer.setTimeFirst(checkDoubleValue(vFirstTime));
	else if (aText==vNextTime) composer.setNextTime(checkDoubleValue(vNextTime));
	else if (aText==vNextTimeDelta) composer.setNextTimeDelta(checkDoubleValue(vNextTimeDelta));
          else if (aText==vFirstDuration) composer.setFirstDuration(checkDoubleValue(vFirstDuration));
          else if (aText==vDeltaDuration) composer.setDeltaDuration(checkDoubleValue(vDeltaDuration));
	else if (aText==vMinEventTime) composer.setMinEventTime(checkDoubleValue(vMinEventTime));
	else if (aText==vMaxEventTime) composer.setMaxEventTime(checkDoubleValue(vMaxEventTime));
	else if (aText==vMinEventDuration) composer.setMinEventDuration(checkDoubleValue(vMinEventDuration));
	else if (aText==vMaxEventDuration) composer.setMaxEventDuration(checkDoubleValue(vMaxEventDuration));
		
	} catch (NumberFormatException n) {
	}
}
}
