package hpkc.modularsynthe;

import hpkc.modularsyntheview.ConnectorOutView;
import hpkc.modularsyntheview.ScoreParameterConnectorOutView;

/**
 * Output of the score module ScoreParameter, set at init time from its p-field.
 */
public class ScoreParameterConnectorOut extends ConnectorOut {

	public ScoreParameterConnectorOut(String pName) {
		super(pName);
	}

	public ConnectorOutView createView() {
		return new ScoreParameterConnectorOutView();
	}

	public String getRate() {
		return "i";
	}
}
