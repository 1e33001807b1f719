package hpkc.modularsynthe;

import hpkc.modularsyntheview.ConnectorOutView;
import hpkc.modularsyntheview.ScorePitchConnectorOutView;

/**
 * Output of the score module ScorePitch, set at init time from its p-field.
 */
public class ScorePitchConnectorOut extends ConnectorOut {

	public ScorePitchConnectorOut(String pName) {
		super(pName);
	}

	public ConnectorOutView createView() {
		return new ScorePitchConnectorOutView();
	}

	public String getRate() {
		return "i";
	}
}
