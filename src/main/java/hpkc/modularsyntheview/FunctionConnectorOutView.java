/*
 * Shows a function output connector as a text field on a dark gray row. The field is seeded with
 * the connector's current value, and each edit is handed back to the connector as raw text.
 */
package hpkc.modularsyntheview;

import hpkc.commonview.CompositePanel;
import hpkc.modularsynthe.Connector;
import hpkc.modularsynthe.FunctionConnectorOut;

import java.awt.Color;
import java.awt.Rectangle;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

public class FunctionConnectorOutView extends ConnectorOutView {
    JTextField vValue;

    public FunctionConnectorOutView() {
    }
    public void createContent(ModularModuleView pParent, Connector pConnector) {
        super.createContent(pParent,pConnector);
        Rectangle vBounds = getBounds();
        // The field starts at x=2 and stops kHeight+2 pixels short of the row's right edge.
        vValue = createTextField(2,1,vBounds.width-kHeight-2,16,null,null);
        vValue.setFont(CompositePanel.kSmallFont);
        setForeground(Color.white);
        setBackground(Color.darkGray);
        FunctionConnectorOut vConnector = (FunctionConnectorOut)pConnector;
        vValue.setText(String.valueOf(vConnector.getValue()));
        lock();
        unLock();
    }
    public void textChanged(JTextField pSource, DocumentEvent pEvent) {
        if (pSource==vValue) {
            FunctionConnectorOut vConnect = (FunctionConnectorOut)getConnector();
            // The text is passed unparsed. A NumberFormatException from setValue is swallowed, so
            // partial input raises no error.
            try { vConnect.setValue(pSource.getText()); }
            catch (NumberFormatException ex) {}
        }
    }
}
