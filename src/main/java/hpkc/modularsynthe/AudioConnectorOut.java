/*
 * Audio output: its rate "a" names variables like aM20_1 and lets audio inputs accept it.
 */
package hpkc.modularsynthe;

import hpkc.modularsyntheview.AudioConnectorOutView;
import hpkc.modularsyntheview.ConnectorOutView;

public class AudioConnectorOut extends ConnectorOut {

	public AudioConnectorOut(String pName) {
		super(pName);
	}

	public ConnectorOutView createView() {
		return new AudioConnectorOutView();
	}

	public String getRate() {
		return "a";
	}
}
