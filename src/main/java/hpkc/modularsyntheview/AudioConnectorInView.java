/*
 * Displays an audio input connector: a blue, left-aligned name label sits to the right of a jack
 * icon drawn at the left edge. A mouse release is passed to the owning module view as a click on
 * this input.
 */
package hpkc.modularsyntheview;

import hpkc.commonview.CompositePanel;
import hpkc.modularsynthe.Connector;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

public class AudioConnectorInView extends ConnectorInView
{
	public void createContent(ModularModuleView pParent,Connector pCon)
	{
		super.createContent(pParent,pCon);
		// The label starts past the jack area (kHeight plus 5 pixels) and fills the remaining
		// width.
		JLabel tL = createLabel(kHeight + 5,1,getBounds().width - kHeight -5,kHeight,pCon.getName(),null);
		tL.setForeground(Color.blue);
		tL.setFont(CompositePanel.kSmallFont);
		tL.setHorizontalAlignment(JLabel.LEFT);

		lock();
		unLock();
	}
	public void	mouseReleased(MouseEvent pE)
{
	getModularModuleView().mouseClickOnConnector(getConnectorIn());
}
 	public void paintComponent(Graphics pG)
	{
		super.paintComponent(pG);
		// kNo draws the plain jack; kOk and kPending both draw the highlighted jack.
		switch (getConnectorOperationStatus())
		{
			case kNo :
				ModularInstrumentView.kJackF.paintIcon(this,pG,0,1);
				break;
			case kOk :
				ModularInstrumentView.kJackFi.paintIcon(this,pG,0,1);
				break;
			case kPending :
				ModularInstrumentView.kJackFi.paintIcon(this,pG,0,1);
				break;
		}
	}
}
