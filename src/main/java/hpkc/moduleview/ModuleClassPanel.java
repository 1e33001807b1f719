package hpkc.moduleview;

import hpkc.commonview.CompositePanel;
import hpkc.db.Db;
import hpkc.db.ItemDescription;
import hpkc.db.LoadException;

import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

/**
 * A chooser of the classes of one catalogue category (hpkc.db.Db). Each entry shows the
 * description of an instance of its class. When the user picks an entry, a new instance of that
 * class (no-arg constructor) goes to the listener, which initializes it.
 */
public class ModuleClassPanel extends CompositePanel {
    private String fCategory;
    private ModuleClassListener fListener;
    private Vector fClassNames = new Vector(); // class names, in the order of the entries
    private JComboBox vChoice;

    /**
     * The flag is not used and is not kept.
     */
    public ModuleClassPanel(String pCategory, ModuleClassListener pListener, boolean pFlag) {
        super();
        fCategory = pCategory;
        fListener = pListener;
    }

    public void createContent() {
        Rectangle r = getBounds();
        vChoice = createComboBox(0, 0, r.width, r.height);
        vChoice.setFont(kSmallFont);
        vChoice.setToolTipText(fCategory);
        lock();
        try {
            Enumeration e = Db.getDb().getCatalogue(fCategory).elements();
            while (e.hasMoreElements()) {
                String className = (String) e.nextElement();
                try {
                    ItemDescription item = (ItemDescription) Class.forName(className).getDeclaredConstructor().newInstance();
                    fClassNames.addElement(className);
                    vChoice.addItem(item.getDescription());
                } catch (Exception ex) {
                    System.out.println(className + ": " + ex);
                }
            }
        } catch (LoadException ex) {
            System.out.println(ex);
        }
        vChoice.setSelectedIndex(-1);
        unLock();
    }

    public void performCommand(JComponent pSource) {
        if (pSource != vChoice)
            return;
        int i = vChoice.getSelectedIndex();
        if (i < 0)
            return;
        try {
            Object instance = Class.forName((String) fClassNames.elementAt(i)).getDeclaredConstructor().newInstance();
            fListener.newModuleInstance(instance);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.toString(), "Can't proceed", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Selects the entry of the current object's class (none for null) without telling the listener.
     */
    public void refreshContent(Object pCurrent) {
        lock();
        int i = -1;
        if (pCurrent != null)
            i = fClassNames.indexOf(pCurrent.getClass().getName());
        vChoice.setSelectedIndex(i);
        unLock();
    }
}
