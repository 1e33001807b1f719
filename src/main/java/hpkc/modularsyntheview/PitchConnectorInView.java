/*
 * Renders a pitch input connector as a jack icon, an editable pitch value field, and a name label.
 * The field is visible only while no output connector is plugged in, so a connected input shows
 * just the label. Field edits are parsed as doubles and stored on the connector. Jack clicks go to
 * the owning module view before the field's visibility is refreshed.
 */
package hpkc.modularsyntheview;

import hpkc.commonview.CompositePanel;
import hpkc.modularsynthe.Connector;
import hpkc.modularsynthe.PitchConnectorIn;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

public class PitchConnectorInView extends ConnectorInView {
    private JTextField      vValue;
    private JLabel          vScore;

    public PitchConnectorInView() {
    }
    /**
     * Requires vValue, so it only works after createContent has run.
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
        Rectangle vBounds = getBounds();
        // The label starts at x=58 and the field at x=kHeight, 40 pixels wide, just right of the
        // jack icon at x=0.
        vScore= createLabel(58,1,vBounds.width-kHeight-2,16,pConnector.getName(),null);
        vScore.setForeground(Color.black);
        vScore.setFont(CompositePanel.kSmallFont);
        vScore.setHorizontalAlignment(JLabel.LEFT);
        vValue = createTextField(kHeight,1,40,14,null,null);
        vValue.setFont(CompositePanel.kSmallFont);
        lock();
        // Seeds the field from the connector's value first, then hides it if the input is already
        // connected.
        vValue.setText(String.valueOf(((PitchConnectorIn)pConnector).getValue()));
        connectionRemoved();
        unLock();
    }
    public void mouseReleased(MouseEvent pEvent) {
        // The module view may link or unlink this input, so visibility is recomputed right after.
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
            PitchConnectorIn vConnect = (PitchConnectorIn)getConnector();
            // If checkDoubleValue throws NumberFormatException, setValue is skipped and the
            // connector keeps its previous value.
            try { vConnect.setValue(checkDoubleValue(pSource)); }
            catch (NumberFormatException ex) { }
        }
    }
}
