/*
 * Displays a numeric input connector with a value field that is shown only while nothing is
 * patched into it. The field's edits are parsed and stored in the DataConnectorIn.
 * connectionRemoved updates the field's visibility after setup and after every click, because a
 * click can connect or disconnect the input.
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

public class DataConnectorInView extends ConnectorInView
{
	private JTextField vValue;

	/**
	 * The field is hidden whenever an output feeds this input, since the patched signal replaces
	 * the typed value in that case.
	 */
	public void connectionRemoved()
	{
		if (getConnectorIn().getConnectorOut() == null)
			vValue.setVisible(true);
		else
			vValue.setVisible(false);
	}

	public void createContent(ModularModuleView pParent,Connector pCon)
	{
		super.createContent(pParent,pCon);
		DataConnectorIn dc  = (DataConnectorIn) pCon;

		vValue = createTextField(kHeight,1,40,14,null,null);
		vValue.setFont(CompositePanel.kSmallFont);
		JLabel tL = createLabel(kHeight + 42,1,getBounds().width - kHeight -42,kHeight,pCon.getName(),null);
		tL.setForeground(Color.black);
		tL.setHorizontalAlignment(JLabel.LEFT);
		tL.setFont(CompositePanel.kSmallFont);

		lock();
		vValue.setText("" + dc.getValue());
		// Called at setup so that a connector that is already patched starts with its field
		// hidden.
		connectionRemoved();
		unLock();
	}
 	public void	mouseReleased(MouseEvent pE)
	{
		getModularModuleView().mouseClickOnConnector(getConnectorIn());
		// Runs after the module view has handled the click, so the visibility reflects the new
		// connection state.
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
	 * Only edits in vValue are handled; text that checkDoubleValue rejects is ignored, which
	 * leaves the previous value in place.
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
