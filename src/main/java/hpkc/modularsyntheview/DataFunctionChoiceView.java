/*
 * Displays a function-choice parameter as a combo box filled with the choice names. The selection
 * starts at the parameter's function index, and each command stores the newly selected index.
 */
package hpkc.modularsyntheview;

import hpkc.commonview.CompositePanel;
import hpkc.modularsynthe.DataFunctionChoice;
import hpkc.modularsynthe.DataParameter;

import java.util.Enumeration;

import javax.swing.JComboBox;
import javax.swing.JComponent;

public class DataFunctionChoiceView extends  DataParameterView
{
	private JComboBox vList;

	public void createContent(ModularModuleView pParent,DataParameter pPar)
	{
		super.createContent(pParent,pPar);

		vList = createComboBox(5,1,getBounds().width - 10,16);
		vList.setFont(CompositePanel.kSmallFont);
		DataFunctionChoice dl = (DataFunctionChoice) pPar;
		lock();
		int nbOfChoices = 0;
		for (Enumeration e = dl.enumChoiceNames(); e.hasMoreElements(); )
		{
			String s = (String) e.nextElement();
			vList.addItem(s);
			nbOfChoices++;
		}
		// The index is set while the view is locked, after all names are added, so that the index
		// is within the list.
		vList.setSelectedIndex(dl.getFunctionIndex());
		// The drop-down shows at most 16 rows: 7 choices give 7 rows, and 20 choices give 16 rows
		// with a scrollbar.
		int nbOfRows = 16;
		if (nbOfChoices < nbOfRows)
			nbOfRows = nbOfChoices;
		vList.setMaximumRowCount(nbOfRows);
		unLock();
	}
	public void performCommand(JComponent pC)
	{
		if (pC == vList)
			((DataFunctionChoice) getDataParameter()).setFunctionIndex(vList.getSelectedIndex());
		super.performCommand(pC);
	}
}
