package hpkc.modularsynthe;

import hpkc.modularsyntheview.ConnectorOutView;

/**
 * An output. It prints as its CSound variable: rate letter, "M", module id, "_", output id, e.g.
 * aM20_1. Module ids are unique in an instrument and output ids in a module, so the name is too.
 */
public class ConnectorOut extends Connector {
	private ConnectorIn fConnectorIn;

	public ConnectorOut(String pName) {
		super(pName);
	}

	public ConnectorOutView createView() {
		return new ConnectorOutView();
	}

	public ConnectorIn getConnectorIn() {
		return fConnectorIn;
	}

	/**
	 * "a" audio, "k" control, "i" init time
	 */
	public String getRate() {
		return "k";
	}

	public void setConnectorIn(ConnectorIn pIn) {
		fConnectorIn = pIn;
	}

	public String toString() {
		return getRate() + "M" + getModularModuleId() + "_" + getId();
	}
}
