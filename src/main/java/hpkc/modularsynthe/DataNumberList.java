package hpkc.modularsynthe;

import hpkc.modularsyntheview.DataNumberListView;
import hpkc.modularsyntheview.DataParameterView;

import java.util.Vector;

/**
 * A choice among numbers given as text. The value is the index of the chosen item, and the
 * parameter is written as the item.
 */
public class DataNumberList extends DataParameter {
	private Vector fItems = new Vector();
	private int fValue;

	public DataNumberList(String pName) {
		super(pName);
	}

	public DataParameterView createView() {
		return new DataNumberListView();
	}

	public Vector getItems() {
		return fItems;
	}

	public int getValue() {
		return fValue;
	}

	public void setValue(int pIndex) {
		fValue = pIndex;
	}

	public String toString() {
		return (String) fItems.elementAt(fValue);
	}
}
