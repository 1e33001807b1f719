/*
 * Displays an audio output connector: a blue, right-aligned name label on a dark gray background,
 * ending just before the jack area at the right edge. ConnectorOutView handles the jack drawing
 * and the clicks.
 */
package hpkc.modularsyntheview;

import hpkc.commonview.CompositePanel;
import hpkc.modularsynthe.Connector;

import java.awt.Color;

import javax.swing.JLabel;

public class AudioConnectorOutView extends ConnectorOutView
{
	public void createContent(ModularModuleView pParent,Connector pCon)
	{
		super.createContent(pParent,pCon);
		JLabel tL=  createLabel(0,1,getBounds().width - kHeight -2,kHeight,pCon.getName(),null);
		tL.setForeground(Color.blue);
		tL.setFont(CompositePanel.kSmallFont);
		setBackground(Color.darkGray);
		tL.setHorizontalAlignment(JLabel.RIGHT);

		lock();
		unLock();
	}
}
