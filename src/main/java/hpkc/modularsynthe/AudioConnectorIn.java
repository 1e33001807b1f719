/*
 * Audio input that accepts only audio-rate ("a") outputs from other modules, and builds an
 * AudioConnectorInView to show itself.
 */
package hpkc.modularsynthe;

import hpkc.modularsyntheview.AudioConnectorInView;
import hpkc.modularsyntheview.ConnectorInView;

public class AudioConnectorIn extends ConnectorIn {

	public AudioConnectorIn(String pName) {
		super(pName);
	}

	public boolean accept(ConnectorOut pOut) {
		return pOut.getModularModuleId() != getModularModuleId() && pOut.getRate().equals("a");
	}

	public ConnectorInView createView() {
		return new AudioConnectorInView();
	}
}
