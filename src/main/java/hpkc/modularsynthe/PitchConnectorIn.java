package hpkc.modularsynthe;

import hpkc.modularsyntheview.ConnectorInView;
import hpkc.modularsyntheview.PitchConnectorInView;

/**
 * Frequency input in Hz, usually wired to the score pitch. Unwired it plays 440 Hz.
 */
public class PitchConnectorIn extends DataConnectorIn {

	public PitchConnectorIn(String pName) {
		super(pName, 440);
	}

	public ConnectorInView createView() {
		return new PitchConnectorInView();
	}
}
