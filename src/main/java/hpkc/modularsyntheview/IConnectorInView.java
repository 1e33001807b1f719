/*
 * Renders a numeric data input connector: a jack icon, an editable value field beside it, and an
 * orange name label. The field is shown only while no output connector is plugged into this input.
 * Field edits are parsed as doubles and stored on the connector. Jack clicks are handed to the
 * owning module view, then the field's visibility is recomputed.
 */
package hpkc.modularsyntheview;

import hpkc.commonview.CompositePanel;
import hpkc.modularsynthe.Connector;
import hpkc.modularsynthe.DataConnectorIn;
import hpkc.modularsynthe.IConnectorIn;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

public class IConnectorInView extends ConnectorInView {
    private JTextField vValue;

    public IConnectorInView() {
    }
    /**
     * Requires vValue to exist, so it only works after createContent.
     */
    public void connectionRemoved() {
        if (getConnectorIn().getConnectorOut()==null) {
            vValue.setVisible(true);
        }
        else {
            vValue.setVisible(false);
        }
    }
    public void createContent(ModularModuleView pParent, Connector pConnector) {
        super.createContent(pParent,pConnector);
        DataConnectorIn vConnector = (DataConnectorIn)pConnector;
        // The field starts at x=kHeight, just past the jack icon drawn at x=0, and is 40 pixels
        // wide. The label starts at x=58.
        vValue = createTextField(kHeight,1,40,14,null,null);
        vValue.setFont(CompositePanel.kSmallFont);
        Rectangle vBounds = getBounds();
        JLabel vNameView = createLabel(58,1,vBounds.width-58,16,pConnector.getName(),null);
        vNameView.setForeground(new Color(230,106,0));
        vNameView.setHorizontalAlignment(JLabel.LEFT);
        vNameView.setFont(CompositePanel.kSmallFont);
        lock();
        // Seeds the field from the connector's value first, then hides it if the input is already
        // connected.
        vValue.setText(String.valueOf(vConnector.getValue()));
        connectionRemoved();
        unLock();
    }
    public void mouseReleased(MouseEvent pEvent) {
        getModularModuleView().mouseClickOnConnector(getConnectorIn());
        connectionRemoved();
    }
    public void paintComponent(Graphics pG) {
        super.paintComponent(pG);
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
    public void textChanged(JTextField pSource, DocumentEvent pEvent) {
        if (pSource==vValue) {
            DataConnectorIn vConnect = (IConnectorIn)getConnector();
            // If checkDoubleValue throws NumberFormatException, setValue is skipped and the
            // connector keeps its previous value.
            try { vConnect.setValue(checkDoubleValue(pSource)); }
            catch (NumberFormatException ex) { }
        }
    }
}
