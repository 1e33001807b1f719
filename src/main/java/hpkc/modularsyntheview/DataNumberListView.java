/*
 * Displays a number-list parameter as a combo box of its items. The parameter's value is the index
 * of the selected item, both when the box is filled and when the user picks an item.
 */
package hpkc.modularsyntheview;

import hpkc.commonview.CompositePanel;
import hpkc.modularsynthe.DataNumberList;
import hpkc.modularsynthe.DataParameter;

import java.util.Enumeration;

import javax.swing.JComboBox;
import javax.swing.JComponent;

public class DataNumberListView extends  DataParameterView
{
	private JComboBox vList;

	public void createContent(ModularModuleView pParent,DataParameter pPar)
	{
		super.createContent(pParent,pPar);

		vList = createComboBox(5,1,getBounds().width - 10,16);
		vList.setFont(CompositePanel.kSmallFont);
		DataNumberList dl = (DataNumberList) pPar;
		lock();
		int nbOfItems = 0;
		for (Enumeration e = dl.getItems().elements(); e.hasMoreElements(); )
		{
			// Every item is cast to String, so the list must hold only strings.
			String s = (String) e.nextElement();
			vList.addItem(s);
			nbOfItems++;
		}
		vList.setSelectedIndex(dl.getValue());
		// The row count is capped at 16, the same way as in DataFunctionChoiceView.
		int nbOfRows = 16;
		if (nbOfItems < nbOfRows)
			nbOfRows = nbOfItems;
		vList.setMaximumRowCount(nbOfRows);
		unLock();
	}
	public void performCommand(JComponent pC)
	{
		if (pC == vList)
			((DataNumberList) getDataParameter()).setValue(vList.getSelectedIndex());
		super.performCommand(pC);
	}
}
