/*
 * Displays a boolean parameter as a checkbox with a name label to its right. The checkbox starts
 * from the parameter's state, and each command on it writes the new state back before the
 * superclass handles the command.
 */
package hpkc.modularsyntheview;

import hpkc.commonview.CompositePanel;
import hpkc.modularsynthe.BooleanParameter;
import hpkc.modularsynthe.DataParameter;

import java.awt.Color;
import java.awt.Rectangle;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

public class BooleanParameterView extends  DataParameterView
{
	private JCheckBox vState;

	public void createContent(ModularModuleView pParent,DataParameter pPar)
	{
		super.createContent(pParent,pPar);
		Rectangle r = getBounds();
		// The checkbox sits at x = 5 and the label at x = 27, filling the rest of the width.
		vState = createOnOff(5,1);
		JLabel tL = createLabel(27,1,r.width - 27,16,pPar.getName(),null);
		tL.setForeground(Color.black);
		tL.setFont(CompositePanel.kSmallFont);
		tL.setHorizontalAlignment(JLabel.LEFT);

		BooleanParameter b = (BooleanParameter) pPar;
		lock();
		vState.setSelected(b.isState());
		unLock();
	}
	public void performCommand(JComponent pC)
	{
		// The state is written before super.performCommand runs, so the superclass already sees
		// the updated value.
		if (pC == vState)
			((BooleanParameter) getDataParameter()).setState(vState.isSelected());
		super.performCommand(pC);
	}
}
