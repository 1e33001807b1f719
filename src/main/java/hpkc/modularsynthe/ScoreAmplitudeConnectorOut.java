package hpkc.modularsynthe;

import hpkc.modularsyntheview.ConnectorOutView;
import hpkc.modularsyntheview.ScoreAmplitudeConnectorOutView;

/**
 * Output of the score module ScoreAmplitude, set at init time from its p-field.
 */
public class ScoreAmplitudeConnectorOut extends ConnectorOut {

	public ScoreAmplitudeConnectorOut(String pName) {
		super(pName);
	}

	public ConnectorOutView createView() {
		return new ScoreAmplitudeConnectorOutView();
	}

	public String getRate() {
		return "i";
	}
}
