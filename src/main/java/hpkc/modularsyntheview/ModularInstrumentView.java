package hpkc.modularsyntheview;

import hpkc.common.CSoundComposer;
import hpkc.commonview.CompositionView;
import hpkc.commonview.InstrumentView;
import hpkc.modularsynthe.ModularInstrument;
import hpkc.modularsynthe.ModularModule;
import hpkc.moduleview.ModuleClassListener;
import hpkc.moduleview.ModuleClassPanel;

import java.util.Enumeration;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;

// This panel displays a modular instrument: the header of InstrumentView,
// a tool chooser, a chooser of the module to add and the patch.
//
// Instances of this class are managed by the CompositionView class.
//

public class ModularInstrumentView extends InstrumentView implements ModuleClassListener {

    public static final ImageIcon kJackF = new ImageIcon("images/jackf.jpg");
    public static final ImageIcon kJackFi = new ImageIcon("images/jackfi.jpg");

    // In the order of the tool types of ModulesPanelView
    private static final String[] kToolNames = { "no tool", "move module", "connect", "disconnect",
            "delete module" };

    private JComboBox vTools;
    private ModuleClassPanel vModuleClass;
    private ModulesPanelView vModulesPanel;

    public ModularInstrumentView() {
    }

    public void createContent(final CompositionView d) {
        super.createContent(d);
        vTools = createComboBox(360, 2, 110, 20);
        vTools.setFont(kSmallFont);
        vTools.setToolTipText("Tool");
        lock();
        for (int i = 0; i < kToolNames.length; i++)
            vTools.addItem(kToolNames[i]);
        unLock();

        vModuleClass = new ModuleClassPanel("Modular Modules", this, true);
        vModuleClass.setBounds(480, 2, 250, 20);
        add(vModuleClass);
        vModuleClass.createContent();

        vModulesPanel = new ModulesPanelView();
        vModulesPanel.setBounds(4, 28, 1016, 701);
        add(vModulesPanel);
        vModulesPanel.createContent(this);
    }

    /**
     * The chosen module is added to the right of the modules in place.
     */
    public void newModuleInstance(Object pInstance) {
        ModularModule m = (ModularModule) pInstance;
        ModularInstrument mi = (ModularInstrument) getInstrument();
        int x = 10;
        Enumeration e = mi.getModules().elements();
        while (e.hasMoreElements()) {
            ModularModule mm = (ModularModule) e.nextElement();
            x = Math.max(x, mm.getXView() + mm.getWidthView() + 20);
        }
        x = Math.min(x, vModulesPanel.getWidth() - m.getWidthView());
        // addModule sets the id, which the connectors copy
        mi.addModule(m);
        m.handleRegisterConnectors();
        m.setXView(x);
        m.setYView(10);
        vModulesPanel.addModuleView(m);
        vModulesPanel.invalidate();
        vModulesPanel.validate();
        vModulesPanel.repaint();
        vModuleClass.refreshContent(null);
    }

    public void performCommand(final JComponent c) {
        super.performCommand(c);
        if (c == vTools)
            vModulesPanel.setToolType(vTools.getSelectedIndex());
    }

    public void refreshContent(final CSoundComposer composer, final int index) {
        super.refreshContent(composer, index);
        ModularInstrument mi = (ModularInstrument) getInstrument();
        vModulesPanel.setBounds(4, 28, mi.getModulesPanelwidth(), mi.getModulesPanelHeight());
        vModulesPanel.refreshContent(mi);
        vModuleClass.refreshContent(null);
        setToolType(0);
    }

    /**
     * Shows the tool in the chooser and gives it to the patch.
     */
    public void setToolType(int pToolType) {
        lock();
        vTools.setSelectedIndex(pToolType);
        unLock();
        vModulesPanel.setToolType(pToolType);
    }
}
