package hpkc.modularsyntheview;

import hpkc.commonview.CompositePanel;
import hpkc.modularsynthe.Connector;
import hpkc.modularsynthe.ConnectorIn;
import hpkc.modularsynthe.ConnectorOut;
import hpkc.modularsynthe.ModularInstrument;
import hpkc.modularsynthe.ModularModule;
import hpkc.modularsynthe.ScoreModule;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The patch: one ModularModuleView per module, with the wires drawn between the jacks. The tool
 * type is 0 none, 1 move module, 2 add connection, 3 remove connection, 4 remove module.
 */
public class ModulesPanelView extends CompositePanel implements MouseListener {
    private ModularInstrumentView fParent;
    private ModularInstrument fInstrument;
    private int fToolType;
    private Connector fFirstConnector;
    private ModularModuleView fModuleViewToMove;

    public void addModuleView(ModularModule pModule) {
        // createView sets the bounds, which the module view needs before its createContent
        ModularModuleView v = pModule.createView();
        add(v);
        v.createContent(this, pModule);
    }

    /**
     * Tells every module view that pConnector lost its link.
     */
    public void connectorRemoved(Connector pConnector) {
        Component[] views = getComponents();
        for (int i = 0; i < views.length; i++) {
            if (views[i] instanceof ModularModuleView)
                ((ModularModuleView) views[i]).connectorRemoved(pConnector);
        }
    }

    public void createContent(ModularInstrumentView pParent) {
        fParent = pParent;
        setBackground(Color.white);
        addMouseListener(this);
        lock();
        unLock();
    }

    /**
     * Score modules are the fixed sources and stay. The inputs this module fed are told they are
     * free.
     */
    public void deleteModule(ModularModuleView pView) {
        ModularModule m = pView.getModularModule();
        if (m instanceof ScoreModule)
            return;
        Vector freed = new Vector();
        Enumeration e = m.getConnectorOutSet().elements();
        while (e.hasMoreElements()) {
            ConnectorIn in = ((ConnectorOut) e.nextElement()).getConnectorIn();
            if (in != null)
                freed.addElement(in);
        }
        fInstrument.removeModule(m);
        remove(pView);
        e = freed.elements();
        while (e.hasMoreElements())
            connectorRemoved((Connector) e.nextElement());
        fModuleViewToMove = null;
        invalidate();
        validate();
        repaint();
    }

    public Connector getFirstConnectorForConnection() {
        return fFirstConnector;
    }

    public int getToolType() {
        return fToolType;
    }

    public void mouseClicked(MouseEvent pE) {
    }

    public void mouseEntered(MouseEvent pE) {
    }

    public void mouseExited(MouseEvent pE) {
    }

    public void mousePressed(MouseEvent pE) {
    }

    /**
     * With tool 1, a release on an empty spot moves the module registered before to that spot.
     */
    public void mouseReleased(MouseEvent pE) {
        if (fToolType == 1 && fModuleViewToMove != null) {
            ModularModule m = fModuleViewToMove.getModularModule();
            m.setXView(pE.getX());
            m.setYView(pE.getY());
            m.updateConnectorsPosition();
            fModuleViewToMove.setLocation(pE.getX(), pE.getY());
            fModuleViewToMove = null;
            repaint();
        }
    }

    /**
     * A wire from each linked output to its input.
     */
    public void paintComponent(Graphics pG) {
        super.paintComponent(pG);
        if (fInstrument == null)
            return;
        pG.setColor(Color.black);
        Enumeration e = fInstrument.getModules().elements();
        while (e.hasMoreElements()) {
            Enumeration outs = ((ModularModule) e.nextElement()).getConnectorOutSet().elements();
            while (outs.hasMoreElements()) {
                ConnectorOut out = (ConnectorOut) outs.nextElement();
                ConnectorIn in = out.getConnectorIn();
                if (in != null)
                    pG.drawLine(out.getX(), out.getY(), in.getX(), in.getY());
            }
        }
    }

    public void refreshContent(ModularInstrument pInstrument) {
        fInstrument = pInstrument;
        removeAll();
        fFirstConnector = null;
        fModuleViewToMove = null;
        Enumeration e = pInstrument.getModules().elements();
        while (e.hasMoreElements())
            addModuleView((ModularModule) e.nextElement());
        invalidate();
        validate();
        repaint();
    }

    public void registerModuleViewToMove(ModularModuleView pView) {
        fModuleViewToMove = pView;
    }

    public void setFirstConnectorForConnection(Connector pConnector) {
        fFirstConnector = pConnector;
    }

    /**
     * A new tool forgets the pending output and the module to move.
     */
    public void setToolType(int pToolType) {
        fToolType = pToolType;
        fFirstConnector = null;
        fModuleViewToMove = null;
    }

    /**
     * Selects the add connection tool, starting from pOut.
     */
    public void switchToAddConnection(ConnectorOut pOut) {
        fParent.setToolType(2);
        fFirstConnector = pOut;
    }
}
