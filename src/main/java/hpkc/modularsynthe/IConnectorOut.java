/*
 * Marks an output as init time by returning rate "i", the value IConnectorIn.accept checks before
 * a wire is allowed.
 */
package hpkc.modularsynthe;

import hpkc.modularsyntheview.ConnectorOutView;
import hpkc.modularsyntheview.IConnectorOutView;

/**
 * Init time (i) output.
 */
public class IConnectorOut extends ConnectorOut {

	public IConnectorOut(String pName) {
		super(pName);
	}

	public ConnectorOutView createView() {
		return new IConnectorOutView();
	}

	public String getRate() {
		return "i";
	}
}
