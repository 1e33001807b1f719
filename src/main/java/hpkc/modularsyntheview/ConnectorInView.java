package hpkc.modularsyntheview;

import hpkc.modularsynthe.Connector;
import hpkc.modularsynthe.ConnectorIn;
import hpkc.modularsynthe.ConnectorOut;

import java.awt.event.MouseEvent;

/**
 * Input connector view. Its jack is painted at the left edge by the subclasses.
 */
public class ConnectorInView extends ConnectorView {

    public ConnectorIn getConnectorIn() {
        return (ConnectorIn) getConnector();
    }

    /**
     * With tool 2, an input highlights when it accepts the output picked first. Other tools fall
     * back to ConnectorView.
     */
    public void mouseMoved(MouseEvent pE) {
        ModulesPanelView panel = getModularModuleView().getModulesPanelView();
        switch (panel.getToolType()) {
            case 2:
                Connector first = panel.getFirstConnectorForConnection();
                if (first instanceof ConnectorOut && getConnectorIn().accept((ConnectorOut) first))
                    setConnectorOperationStatus(kOk);
                else
                    setConnectorOperationStatus(kNo);
                break;
            default:
                super.mouseMoved(pE);
        }
        repaint();
    }

    public void mouseReleased(MouseEvent pE) {
        getModularModuleView().mouseClickOnConnector(getConnectorIn());
    }
}
