/*
 * Displays a numeric input connector as a jack, a 40-pixel text field holding the value, and a
 * name label. The connectionRemoved override here does nothing, so the text field stays visible
 * even while an output is connected. Edits are parsed and written straight to the DataConnectorIn.
 */
package hpkc.modularsyntheview;

import hpkc.commonview.CompositePanel;
import hpkc.modularsynthe.Connector;
import hpkc.modularsynthe.DataConnectorIn;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

public class BaseDataConnectorInView  extends ConnectorInView
{
	private JTextField vValue;

	public void connectionRemoved()
	{
	}

	public void createContent(ModularModuleView pParent,Connector pCon)
	{
		super.createContent(pParent,pCon);
		DataConnectorIn dc  = (DataConnectorIn) pCon;

		// The field sits just right of the jack (x = kHeight), and the label starts 2 pixels after
		// the field (kHeight + 42).
		vValue = createTextField(kHeight,1,40,14,null,null);
		vValue.setFont(CompositePanel.kSmallFont);
		JLabel tL = createLabel(kHeight + 42,1,getBounds().width - kHeight -42,kHeight,pCon.getName(),null);
		tL.setForeground(Color.black);
		tL.setHorizontalAlignment(JLabel.LEFT);
		tL.setFont(CompositePanel.kSmallFont);

		lock();
		// The current value is loaded between lock and unLock, as the other views here also load
		// their initial values.
		vValue.setText("" + dc.getValue());
		connectionRemoved();
		unLock();
	}
 	public void	mouseReleased(MouseEvent pE)
	{
		getModularModuleView().mouseClickOnConnector(getConnectorIn());
		connectionRemoved();
	}
 	public void paintComponent(Graphics pG)
	{
		super.paintComponent(pG);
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
	/**
	 * Only edits in vValue are handled. Text that checkDoubleValue rejects with
	 * NumberFormatException is ignored, so the stored value keeps its last valid number while the
	 * user is typing.
	 */
	public void textChanged(JTextField pf,DocumentEvent pE)
	{
		if (pf == vValue)
		{
			DataConnectorIn d = (DataConnectorIn) getConnector();
			try
			{
				// la valeur de parametre est modifiable en fait
				d.setValue(checkDoubleValue(pf));
			} catch (NumberFormatException e)
				{} 
			return;
		}
	}
}
