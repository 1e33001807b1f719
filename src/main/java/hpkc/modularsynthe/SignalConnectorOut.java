package hpkc.modularsynthe;

import hpkc.modularsyntheview.ConnectorOutView;
import hpkc.modularsyntheview.SignalConnectorOutView;

/**
 * Control rate (k) output.
 */
public class SignalConnectorOut extends ConnectorOut {

    public SignalConnectorOut(String pName) {
        super(pName);
    }

    public ConnectorOutView createView() {
        return new SignalConnectorOutView();
    }
}
