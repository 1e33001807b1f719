/*
 * Renders a score parameter input as a jack icon followed by two editable fields holding the
 * connector's min and max. Each field writes only its own bound back to the connector after a
 * successful double parse. Unlike the other input rows shown, this class neither overrides
 * connectionRemoved nor refreshes anything after a jack click, so both fields stay as they are
 * when a link changes.
 */
package hpkc.modularsyntheview;

import hpkc.commonview.CompositePanel;
import hpkc.modularsynthe.Connector;
import hpkc.modularsynthe.ScoreParameterConnectorIn;

import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

public class ScoreParameterConnectorInView extends ConnectorInView {
    private JTextField      vMin;
    private JTextField      vMax;

    public ScoreParameterConnectorInView() {
    }
    public void createContent(ModularModuleView pParent, Connector pConnector) {
        super.createContent(pParent,pConnector);
        ScoreParameterConnectorIn vConnector = (ScoreParameterConnectorIn)pConnector;
        // vMin spans x=18 to 58 and vMax x=61 to 101, leaving a 3-pixel gap between them.
        vMin = createTextField(18,1,40,16,"value for score parameter=0",null);
        vMin.setFont(CompositePanel.kSmallFont);
        vMax = createTextField(61,1,40,16,"value for score parameter=127",null);
        vMax.setFont(CompositePanel.kSmallFont);
        lock();
        // Both fields are seeded from the connector's current min and max.
        vMin.setText(String.valueOf(vConnector.getMin()));
        vMax.setText(String.valueOf(vConnector.getMax()));
        unLock();
    }
    public void mouseReleased(MouseEvent pEvent) {
        getModularModuleView().mouseClickOnConnector(getConnectorIn());
    }
    public void paintComponent(Graphics pG) {
        super.paintComponent(pG);
        switch (getConnectorOperationStatus()) {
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
        if (pSource==vMax) {
            ScoreParameterConnectorIn vConnect = (ScoreParameterConnectorIn)getConnector();
            // If checkDoubleValue throws NumberFormatException, that bound is left unchanged while
            // the other bound is unaffected.
            try { vConnect.setMax(checkDoubleValue(pSource)); }
            catch (NumberFormatException ex) { }
        }
        else if (pSource==vMin) {
            ScoreParameterConnectorIn vConnect = (ScoreParameterConnectorIn)getConnector();
            try { vConnect.setMin(checkDoubleValue(pSource)); }
            catch (NumberFormatException ex) { }
        }
    }
}
