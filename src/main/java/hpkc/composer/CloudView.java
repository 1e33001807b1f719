package hpkc.composer;

import hpkc.commonview.CompositePanel;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;

/**
 * Edits one Cloud of a ComposerCloud: its base value, the peak above the base, where the peak
 * falls in the cloud, and how base and peak change from one cloud to the next.
 */
public class CloudView extends CompositePanel {
	private Cloud fCloud;
	private JTextField vBaseValue, vBaseValueDelta, vMaxValue, vMaxValueDelta, vPeekPosition;

public CloudView() {
	super();
}
public void createContent(String title) {
	setOpaque(false);
	JLabel vL = new JLabel(title);
	vL.setBounds(10,0,300,20);
	vL.setHorizontalAlignment(SwingConstants.LEFT);
	vL.setForeground(Color.black);
	add(vL);
	vBaseValue = createTextField2(5,25,60,20 , null, 280, " Base value");
	vBaseValueDelta = createTextField2(5,45,60,20 , null, 280, " Base value evolution per cloud");
	vMaxValue = createTextField2(5,65,60,20 , null, 280, " Peak distance from the base value");
	vMaxValueDelta = createTextField2(5,85,60,20 , null, 280, " Peak evolution per cloud");
	vPeekPosition = createTextField2(5,105,60,20 , null, 280, " Peak position (% of the cloud length)");
}
public void refreshContent(Cloud cloud) {
	lock();
	fCloud = cloud;
	vBaseValue.setText(String.valueOf(cloud.getBaseValue()));
	vBaseValueDelta.setText(String.valueOf(cloud.getBaseValueDelta()));
	vMaxValue.setText(String.valueOf(cloud.getMaxValue()));
	vMaxValueDelta.setText(String.valueOf(cloud.getMaxValueDelta()));
	vPeekPosition.setText(String.valueOf(cloud.getPeekPosition()));
	unLock();
}
/**
 * Each edit is written straight into the cloud; a half-typed number leaves the previous value.
 */
public void textChanged(JTextField aText, DocumentEvent e) {
	try {
	if (aText==vBaseValue) fCloud.setBaseValue(checkDoubleValue(vBaseValue));
	else if (aText==vBaseValueDelta) fCloud.setBaseValueDelta(checkDoubleValue(vBaseValueDelta));
	else if (aText==vMaxValue) fCloud.setMaxValue(checkDoubleValue(vMaxValue));
	else if (aText==vMaxValueDelta) fCloud.setMaxValueDelta(checkDoubleValue(vMaxValueDelta));
	else if (aText==vPeekPosition) fCloud.setPeekPosition(checkDoubleValue(vPeekPosition));
	} catch (NumberFormatException n) {
	}
}
}
