/*
 * Builds and drives the on-screen panel for one synth module. createContent stacks fixed-height
 * rows in this order: visible data parameters, then output connectors, then input connectors. It
 * also records each connector's screen point in the model. Connection-tool clicks from the
 * connector rows come back here and are resolved using the tool type and pending output connector
 * held by the parent ModulesPanelView, which is also told when an input loses its link. Mouse
 * releases on the panel itself move or delete the module. createContent must run before the other
 * methods, since it sets the parent, the module and the three row lists.
 */
package hpkc.modularsyntheview;

import hpkc.commonview.CompositePanel;
import hpkc.modularsynthe.Connector;
import hpkc.modularsynthe.ConnectorIn;
import hpkc.modularsynthe.ConnectorOut;
import hpkc.modularsynthe.DataParameter;
import hpkc.modularsynthe.ModularModule;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.event.MouseInputListener;

public class ModularModuleView extends CompositePanel
                               implements MouseInputListener {
    /**
     * Parent panel that supplies the current tool type and the pending output connector for the
     * add-connection tool. It is null until createContent runs.
     */
    private ModulesPanelView    fParent;
    private ModularModule       module;
    private String              title;
    private Vector              vDataParameterViews; // ParameterView
    /**
     * Input rows in layout order; connectorRemoved searches this list.
     */
    private Vector              vConnectorInViews;   // ConnectorInView
    private Vector              vConnectorOutViews;  // ConnectorOutView
    private boolean             init=false;

    public ModularModuleView() {
        super();
    }
    /**
     * Matches by object identity and does not stop at the first hit, so every row built for
     * exactly this connector is refreshed.
     */
    public void connectorRemoved(Connector pConnector) {
        Enumeration vEnum = vConnectorInViews.elements();
        while (vEnum.hasMoreElements() ) {
            ConnectorInView vConnectorInView = (ConnectorInView)vEnum.nextElement();
            if (vConnectorInView.getConnector()==pConnector)
                vConnectorInView.connectionRemoved();
        }
    }
    public void createContent(ModulesPanelView pParent, ModularModule pModule) 
        {
        module=pModule;
        fParent=pParent;
        setBackground(Color.lightGray);
        // vBounds is only used for the title label's width, so the panel's bounds should be set
        // before this call.
        Rectangle vBounds = getBounds();
        int vY = 0;
        vDataParameterViews = new Vector();
        vConnectorInViews = new Vector();
        vConnectorOutViews = new Vector();
        // Rows start at the module's own offset, and each added row advances vY by
        // ConnectorView.kLineHeight. For example, an offset of 14 and a line height of 18 put the
        // third row at y=50.
        vY = module.getFirstYViewForConnectors();
        // DataParameterView enum
        Enumeration vEnum = module.getDataParameters().elements();
        while (vEnum.hasMoreElements() ) {
            DataParameter vParam = (DataParameter)vEnum.nextElement();
            // Hidden parameters, and parameters whose createView returns null, get no row and do
            // not advance vY.
            if (vParam.isHiddenField()==false) {
                DataParameterView vView = vParam.createView();
                if (vView!=null) {
                    // Bounds are set before createContent because each row view reads getBounds
                    // there to size its widgets.
                    vView.setBounds(0,vY,module.getWidthView(),ConnectorView.kLineHeight);
                    add(vView);
                    vView.createContent(this,vParam);
                    vDataParameterViews.addElement(vView);
                    vY += ConnectorView.kLineHeight;
                }
            }
        }
        // ConnectorOutView enum
        Enumeration vConnectorOutEnum = module.getConnectorOutSet().elements();
        while (vConnectorOutEnum.hasMoreElements()) {
            ConnectorOut vConn = (ConnectorOut)vConnectorOutEnum.nextElement();
            // The point is stored before createView, so it is set even for connectors that get no
            // row. Outputs sit on the module's right edge, vertically centred on their row. A
            // module at (100,40), 120 wide, with vY=30 and a line height of 16, gives (220,78).
            vConn.setX(pModule.getXView()+pModule.getWidthView());
            vConn.setY(pModule.getYView()+vY+ConnectorView.kLineHeight/2);
            ConnectorOutView vConnectorView = vConn.createView();
            if (vConnectorView != null) {
                vConnectorView.setBounds(0,vY,module.getWidthView(),ConnectorView.kLineHeight);
                add(vConnectorView);
                vConnectorView.createContent(this,vConn);
                vConnectorOutViews.addElement(vConnectorView);
                vY+=ConnectorView.kLineHeight;
            }
        }
        // ConnectorInView enum
        Enumeration vConnectorInEnum = module.getConnectorInSet().elements();
        while (vConnectorInEnum.hasMoreElements()) {
            ConnectorIn vConn = (ConnectorIn)vConnectorInEnum.nextElement();
            // Inputs sit on the module's left edge, centred on their row the same way as outputs.
            vConn.setX(pModule.getXView());
            vConn.setY(pModule.getYView()+vY+ConnectorView.kLineHeight/2);
            ConnectorInView vConnectorView = vConn.createView();
            if (vConnectorView != null) {
                vConnectorView.setBounds(0,vY,module.getWidthView(),ConnectorView.kLineHeight);
                add(vConnectorView);
                vConnectorView.createContent(this,vConn);
                vConnectorInViews.addElement(vConnectorView);
                vY+=ConnectorView.kLineHeight;
            }
        }
        // Module name
        if (pModule.hasTitle()) {
            // Added after all rows, at y=2, spanning the panel width minus 2 pixels on each side.
            JLabel vLabel = createLabel(2,2,vBounds.width-4,12,pModule.getName(),null);
            vLabel.setHorizontalAlignment(JLabel.LEFT);
            vLabel.setForeground(Color.black);
            add(vLabel);
        }
        addMouseListener(this);
        addMouseMotionListener(this);
        lock();
        unLock();
    }
    public ModularModule getModularModule() {
        return module;
    }
    public ModulesPanelView getModulesPanelView() {
        return fParent;
    }
    public String getTitle() {
        // Replaces a null title with an empty string, so callers never get null.
        if (title==null) title=new String();
        return title;
    }
    public void mouseClicked(MouseEvent pE) {
    }
    /**
     * Tool type 2 completes a link only if an output connector was clicked first and this input
     * accepts it. The pending output is cleared after this second click whether or not the link
     * was made. Tool type 3 unlinks the input from its output. Other tool types do nothing here.
     */
    public void mouseClickOnConnector(ConnectorIn pConnectorIn) {
        switch (fParent.getToolType()) {
            case 2: // add connection tool
                Connector vConnector=fParent.getFirstConnectorForConnection();
                if (vConnector==null) { // no connector out selected yet
                    fParent.setFirstConnectorForConnection(null);
                }
                else {
                    if (vConnector instanceof ConnectorOut) { // second click, after a connector out
                        ConnectorOut vConnectorOut = (ConnectorOut)vConnector;
                        if (pConnectorIn.accept(vConnectorOut)) {
                            // complete connection
                            ConnectorIn vPrevConnectorIn=vConnectorOut.getConnectorIn();
                            // The input this output fed before is unlinked, and its row is
                            // notified through the parent so it can update. Together with the next
                            // step, this keeps each output linked to at most one input and each
                            // input to at most one output.
                            if (vPrevConnectorIn!=null) {
                                vPrevConnectorIn.setConnectorOut(null);
                                getModulesPanelView().connectorRemoved(vPrevConnectorIn); // advertize prev connector that it's free
                            }
                            // The output that fed this input before only has its back link
                            // cleared; no view notification is sent for it.
                            ConnectorOut vPrevConnectorOut=pConnectorIn.getConnectorOut();
                            if (vPrevConnectorOut!=null) {
                                vPrevConnectorOut.setConnectorIn(null);
                            }
                            pConnectorIn.setConnectorOut(vConnectorOut);
                            vConnectorOut.setConnectorIn(pConnectorIn);
                            // Invalidate, validate and repaint make the parent lay out and redraw,
                            // so the new link shows.
                            fParent.invalidate();
                            fParent.validate();
                            fParent.repaint();
                        }
                    }
                    fParent.setFirstConnectorForConnection(null);
                }
                break;
            case 3: // remove connection tool
                ConnectorOut vPrevConnectorOut=pConnectorIn.getConnectorOut();
                if (vPrevConnectorOut!=null) {
                    pConnectorIn.setConnectorOut(null);
                    vPrevConnectorOut.setConnectorIn(null);
                    fParent.invalidate();
                    fParent.validate();
                    fParent.repaint();
                }
                break;
        }
    }
    /**
     * Tool 2 stores the output as the first end of a pending link, which mouseClickOnConnector
     * completes. Tool 3 unlinks the output from its input and notifies that input's row. Any other
     * tool hands the output to switchToAddConnection.
     */
    public void mouseClickOnConnectorOut(ConnectorOut pConnectorOut) {
        switch (fParent.getToolType()) {
            case 2: // add connection tool
                fParent.setFirstConnectorForConnection(pConnectorOut);
                break;
            case 3: // remove connection tool
                ConnectorIn vConnectorIn=pConnectorOut.getConnectorIn();
                if (vConnectorIn!=null) {
                    pConnectorOut.setConnectorIn(null);
                    vConnectorIn.setConnectorOut(null);
                    getModulesPanelView().connectorRemoved(vConnectorIn); // advertize prev connector that it's free
                    fParent.invalidate();
                    fParent.validate();
                    fParent.repaint();
                }
                break;
            default:
                fParent.switchToAddConnection(pConnectorOut);
                break;
        }
    }
    public void mouseDragged(MouseEvent pE) {
    }
    public void mouseEntered(MouseEvent pE) {
    }
    public void mouseExited(MouseEvent pE) {
    }
    public void mouseMoved(MouseEvent pE) {
    }
    public void mousePressed(MouseEvent pE) {
    }
    /**
     * Tool 1 registers this panel with the parent for moving, and tool 4 asks the parent to delete
     * it. Other tools ignore the release.
     */
    public void mouseReleased(MouseEvent pE) {
        if (fParent.getToolType()==1) { // move module tool
            fParent.registerModuleViewToMove(this);
        }
        else if (fParent.getToolType()==4) { // remove module tool
            fParent.deleteModule(this);
        }
    }
    public void setTitle(String pName) {
        title=pName;
    }
}
