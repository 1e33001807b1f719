/*
 * Renders a signal input connector as a jack icon with the connector's name beside it. The row has
 * no editable value, so a jack click is only passed to the owning module view. The painted icon
 * reflects the connector operation status.
 */
package hpkc.modularsyntheview;

import hpkc.commonview.CompositePanel;
import hpkc.modularsynthe.Connector;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

public class SignalConnectorInView extends ConnectorInView {
    public SignalConnectorInView() {
    }
    public void createContent(ModularModuleView pParent, Connector pConnector) {
        super.createContent(pParent,pConnector);
        Rectangle vBounds = getBounds();
        // The label starts at x=21, past the jack icon drawn at x=0, and stops kHeight+5 pixels
        // short of the row's right edge.
        JLabel vName = createLabel(21,1,vBounds.width-kHeight-5,16,pConnector.getName(),null);
        vName.setForeground(Color.black);
        vName.setFont(CompositePanel.kSmallFont);
        vName.setHorizontalAlignment(JLabel.LEFT);
        lock();
        unLock();
    }
    public void mouseReleased(MouseEvent pEvent) {
        getModularModuleView().mouseClickOnConnector(getConnectorIn());
    }
    public void paintComponent(Graphics pG) {
        super.paintComponent(pG);
        // kOk and kPending draw the same kJackFi icon; only kNo uses kJackF.
        switch (getConnectorOperationStatus() ) {
            case kNo:
                ModularInstrumentView.kJackF.paintIcon(this,pG,0,1);
                break;
            case kOk:
                ModularInstrumentView.kJackFi.paintIcon(this,pG,0,1);
                break;
            case kPending:
                ModularInstrumentView.kJackFi.paintIcon(this,pG,0,1);
                break;
        }
    }
}
