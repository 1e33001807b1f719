package hpkc.modularsynthe;

import hpkc.modularsyntheview.ConnectorInView;
import hpkc.modularsyntheview.IConnectorInView;

/**
 * Init time (i) numeric input: it accepts init time outputs only.
 */
public class IConnectorIn extends DataConnectorIn {

	public IConnectorIn(String pName, double pValue) {
		super(pName, pValue);
	}

	public boolean accept(ConnectorOut pOut) {
		return pOut.getModularModuleId() != getModularModuleId() && pOut.getRate().equals("i");
	}

	public ConnectorInView createView() {
		return new IConnectorInView();
	}
}
