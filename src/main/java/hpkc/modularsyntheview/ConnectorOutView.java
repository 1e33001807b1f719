/*
 * Displays an output connector: the jack icon is drawn at the right edge, hover state depends on
 * the current tool, and a mouse release is reported to the module view as a click on this output.
 */
package hpkc.modularsyntheview;

import hpkc.modularsynthe.Connector;
import hpkc.modularsynthe.ConnectorOut;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

public class ConnectorOutView extends ConnectorView
{
	public void createContent(ModularModuleView pParent,Connector pCon)
	{
		super.createContent(pParent,pCon);
	}
	public ConnectorOut getConnectorOut()
	{
		return (ConnectorOut) getConnector();
	}
 	public void mouseMoved(MouseEvent pE)
	{
		// With tool 2, the output shows kOk only while no first connector has been picked for a
		// connection, and kNo once one has been picked. Any other tool uses the ConnectorView
		// rule. A repaint follows in every case, because the base mouseMoved only sets the status.
		switch (getModularModuleView().getModulesPanelView().getToolType())
		{
			case 2:
				if (getModularModuleView().getModulesPanelView().getFirstConnectorForConnection() == null)
					setConnectorOperationStatus(kOk);
				else
					setConnectorOperationStatus(kNo);
				break;
			default :
				super.mouseMoved(pE);
		}
		invalidate();
		validate();
		repaint();
	}
	public void	mouseReleased(MouseEvent pE)
	{
		getModularModuleView().mouseClickOnConnectorOut(getConnectorOut());
	}
 	public void paintComponent(Graphics pG)
	{
		super.paintComponent(pG);
		Rectangle r = getBounds();
		switch (getConnectorOperationStatus())
		{
			case kNo :
				// The icon x is the width minus kHeight, which places the jack flush with the
				// right edge.
				ModularInstrumentView.kJackF.paintIcon(this,pG,r.width - kHeight,1);
				break;
			case kOk :
				ModularInstrumentView.kJackFi.paintIcon(this,pG,r.width - kHeight,1);
				break;
			case kPending :
				ModularInstrumentView.kJackFi.paintIcon(this,pG,r.width - kHeight,1);
				break;
		}
	}
}
