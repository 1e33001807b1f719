/*
 * Draws a plain output connector row with no editable widgets. The connector's name is
 * right-aligned in white on the shared gray background, with kHeight+2 pixels left free at the
 * right edge.
 */
package hpkc.modularsyntheview;

import hpkc.commonview.CompositePanel;
import hpkc.modularsynthe.Connector;

import java.awt.Color;
import java.awt.Rectangle;

import javax.swing.JLabel;

public class IConnectorOutView extends ConnectorOutView {
    public IConnectorOutView() {
    }
    public void createContent(ModularModuleView pParent, Connector pConnector) {
        super.createContent(pParent,pConnector);
        Rectangle vBounds = getBounds();
        JLabel vName = createLabel(0,1,vBounds.width-kHeight-2,16,pConnector.getName(),null);
        vName.setForeground(Color.white);
        vName.setFont(CompositePanel.kSmallFont);
        setBackground(CompositePanel.kGrayColor);
        vName.setHorizontalAlignment(JLabel.RIGHT);
        lock();
        unLock();
    }
}
