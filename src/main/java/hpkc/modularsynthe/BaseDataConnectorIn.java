package hpkc.modularsynthe;

import hpkc.modularsyntheview.BaseDataConnectorInView;
import hpkc.modularsyntheview.ConnectorInView;

/**
 * Control rate (k) numeric input, whose value field stays visible in its row.
 */
public class BaseDataConnectorIn extends DataConnectorIn {

	public BaseDataConnectorIn(String pName, double pValue) {
		super(pName, pValue);
	}

	public ConnectorInView createView() {
		return new BaseDataConnectorInView();
	}
}
