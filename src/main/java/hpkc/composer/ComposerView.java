/*
 * Base editor panel for a Composer that remembers the composer and structure being edited. It
 * offers an "update Structure" button and optional checkboxes for the four update flags.
 * refreshContent must run before any command, since performCommand dereferences the stored
 * references.
 */
package hpkc.composer;

import hpkc.common.Structure;
import hpkc.commonview.CompositePanel;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;

public class ComposerView extends CompositePanel {
	private Composer fComposer;
	private Structure fStructure;
	private JButton vUpdate;
	private JCheckBox vUpdateTime, vUpdateDuration,vUpdatePitch,vUpdateAmplitude;
public ComposerView() {
	super();
}
/**
 * Subclasses call only the addUpdate...OnOff methods they need; a checkbox never added stays null.
 */
public void addUpdateAmplitudeOnOff(int x,int y) {
	vUpdateAmplitude= createOnOff(x,y,160,20,"update event amplitude");
}
public void addUpdateDurationOnOff(int x,int y) {
	vUpdateDuration= createOnOff(x,y,160,20,"update event duration");
}
public void addUpdatePitchOnOff(int x,int y) {
	vUpdatePitch= createOnOff(x,y,160,20,"update event pitch");
}
public void addUpdateTimeOnOff(int x,int y) {
	vUpdateTime= createOnOff(x,y,160,20,"update event time");
}
public void createContent() {
	setOpaque(false);
	vUpdate = createTextButton(740,2, 180, 20, "update Structure");
}
/**
 * Returns the composer.
 * @return Composer
 */
public Composer getComposer() {
	return fComposer;
}
public void performCommand(JComponent theTarget) {
	if (theTarget==vUpdate) {
		// The update goes through the structure's own composer, not fComposer, so both must be set
		// by refreshContent first.
		fStructure.getComposer().update(fStructure);	
		return;
	}
	if (theTarget==vUpdateAmplitude) {
		fComposer.setUpdateAmplitude(vUpdateAmplitude.isSelected());
		return;
	}
	if (theTarget==vUpdateTime) {
		fComposer.setUpdateTime(vUpdateTime.isSelected());
		return;
	}
	if (theTarget==vUpdateDuration) {
		fComposer.setUpdateDuration(vUpdateDuration.isSelected());
		return;
	}
	if (theTarget==vUpdatePitch) {
		fComposer.setUpdatePitch(vUpdatePitch.isSelected());
		return;
	}
}
public void refreshContent(Structure structure,Composer composer){
	fComposer = composer;
	fStructure=structure;
 // Null checks skip checkboxes the subclass never added; the ones present mirror the composer's
 // flags.
 if(vUpdateAmplitude!=null) vUpdateAmplitude.setSelected(fComposer.isUpdateAmplitude());
 if(vUpdateDuration!=null) vUpdateDuration.setSelected(fComposer.isUpdateDuration());
 if(vUpdatePitch!=null) vUpdatePitch.setSelected(fComposer.isUpdatePitch());
 if(vUpdateTime!=null) vUpdateTime.setSelected(fComposer.isUpdateTime());
}
}
