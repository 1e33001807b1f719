/*
 * Renders a function input connector as a jack icon plus, in the same spot, either a drop-down of
 * function names or a plain name label. Only one of the two is visible: the list while no output
 * connector feeds this input, the label once one does. The selected list index is written to the
 * connector as its function index. Jack clicks go to the owning module view, after which
 * visibility is recomputed.
 */
package hpkc.modularsyntheview;

import hpkc.commonview.CompositePanel;
import hpkc.modularsynthe.Connector;
import hpkc.modularsynthe.FunctionConnectorIn;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

public class FunctionConnectorInView extends ConnectorInView {
    private JComboBox           vList;
    private JLabel              vName;

    public FunctionConnectorInView() {
    }
    /**
     * Needs vName and vList to exist, so it only works after createContent. mouseReleased calls it
     * again because a click may have added or removed this input's link.
     */
    public void connectionRemoved() {
        if (getConnectorIn().getConnectorOut()==null) {
            vName.setVisible(false);
            vList.setVisible(true);
        }
        else {
            vName.setVisible(true);
            vList.setVisible(false);
        }
    }
    public void createContent(ModularModuleView pParent, Connector pConnector) {
        super.createContent(pParent,pConnector);
        Rectangle vBounds = getBounds();
        // The list and the label overlap, both starting at x=18, to the right of the jack icon
        // painted at x=0.
        vList = createComboBox(18,1,vBounds.width-kHeight-4,16);
        vList.setFont(CompositePanel.kSmallFont);
        FunctionConnectorIn vConnector = (FunctionConnectorIn)pConnector;
        lock();
        // Items are added in enumeration order, so list index i stands for function index i. This
        // keeps setSelectedIndex and performCommand consistent.
        Enumeration vEnum = vConnector.enumChoiceNames();
        int vCount=0;
        while (vEnum.hasMoreElements()) {
            String vStr = (String)vEnum.nextElement();
            vList.addItem(vStr);
            vCount++;
        }
        vList.setSelectedIndex(vConnector.getFunctionIndex());
        // Caps the popup at 16 rows: 5 choices give a 5-row popup, and 40 give 16 rows with
        // scrolling.
        vList.setMaximumRowCount(Math.min(vCount,16));
        vName = createLabel(18,1,vBounds.width-kHeight-2,16,vConnector.getName(),null);
        vName.setForeground(Color.black);
        vName.setHorizontalAlignment(JLabel.LEFT);
        vName.setFont(CompositePanel.kSmallFont);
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
    public void performCommand(JComponent pSource) {
        // Pushes the newly selected index into the connector before the superclass handles the
        // command.
        if (pSource==vList) {
            FunctionConnectorIn vConnector = (FunctionConnectorIn)getConnectorIn();
            vConnector.setFunctionIndex(vList.getSelectedIndex());
        }
        super.performCommand(pSource);
    }
}
