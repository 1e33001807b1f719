package hpkc.modularsynthe;

import hpkc.modularsyntheview.ConnectorInView;
import hpkc.modularsyntheview.SignalConnectorInView;

/**
 * An input. It prints as the variable of the output wired to it, or else as its own default.
 */
public class ConnectorIn extends Connector {
	private ConnectorOut fConnectorOut;

	public ConnectorIn(String pName) {
		super(pName);
	}

	/**
	 * An output of the same module is refused, since such a loop could never be generated. The
	 * base accepts control outputs (i or k rate).
	 */
	public boolean accept(ConnectorOut pOut) {
		if (pOut.getModularModuleId() == getModularModuleId())
			return false;
		return pOut.getRate().equals("i") || pOut.getRate().equals("k");
	}

	public ConnectorInView createView() {
		return new SignalConnectorInView();
	}

	public ConnectorOut getConnectorOut() {
		return fConnectorOut;
	}

	/**
	 * The CSound text used while nothing is wired.
	 */
	public String getDefaultValue() {
		return "0";
	}

	public void setConnectorOut(ConnectorOut pOut) {
		fConnectorOut = pOut;
	}

	public String toString() {
		if (fConnectorOut != null)
			return fConnectorOut.toString();
		return getDefaultValue();
	}
}
