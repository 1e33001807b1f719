/*
 * Displays a string parameter as a 200-pixel text field with a name label to its right. Every edit
 * in the field is copied straight into the DataString; commands are only passed on to the
 * superclass.
 */
package hpkc.modularsyntheview;

import hpkc.commonview.CompositePanel;
import hpkc.modularsynthe.DataParameter;
import hpkc.modularsynthe.DataString;

import java.awt.Color;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

public class DataStringView extends  DataParameterView
{
	private JTextField vValue;

	public void createContent(ModularModuleView pParent,DataParameter pPar)
	{
		super.createContent(pParent,pPar);
		Rectangle r = getBounds();
		vValue = createTextField(2,1,200,14,null,null);
		vValue.setFont(CompositePanel.kSmallFont);
		JLabel tL = createLabel(204,1,r.width - 208,16,pPar.getName(),null);
		tL.setForeground(Color.black);
		tL.setFont(CompositePanel.kSmallFont);
		tL.setHorizontalAlignment(JLabel.LEFT);
		// The initial text is set without lock/unLock, unlike the other views here.
		vValue.setText(String.valueOf(((DataString) pPar).getValue()));
	}
	public void performCommand(JComponent pC)
	{
		super.performCommand(pC);
		
	}
	/**
	 * Each document change stores the whole current text, with no parsing step, so the parameter
	 * always matches the field.
	 */
	public void textChanged(JTextField pf,DocumentEvent pE)
	{
		if (pf == vValue)
		{
			((DataString) getDataParameter()).setValue(vValue.getText());
			return;
		}
	}
}
