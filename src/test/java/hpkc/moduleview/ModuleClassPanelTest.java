/*
 * Tests ModuleClassPanel on the Effects catalogue. Each selection in its combo box must pass a
 * newly made instance of the chosen class to the listener, while refreshContent only moves the
 * selection. The listener appends to fInstances, so the list's size counts the notifications.
 */
package hpkc.moduleview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import hpkc.effect.Multitap;

import java.util.Vector;

import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;

class ModuleClassPanelTest {

    /**
     * JUnit makes a new test object for each test, so each test starts with an empty list.
     */
    private Vector fInstances = new Vector();

    private JComboBox createChooser(ModuleClassPanel pPanel) {
        pPanel.setBounds(0, 0, 250, 20);
        pPanel.createContent();
        // After createContent, the combo box is the panel's first component.
        return (JComboBox) pPanel.getComponent(0);
    }

    @Test
    void choosingAnEntryHandsANewInstanceOfItsClassToTheListener() {
        ModuleClassPanel panel = new ModuleClassPanel("Effects", fInstances::addElement, true);
        JComboBox box = createChooser(panel);
        // catalogue order: hpkc.effect.DcBlocking, hpkc.effect.Multitap
        assertEquals("Multitap delay", box.getItemAt(1));

        box.setSelectedIndex(1);
        box.setSelectedIndex(0);
        box.setSelectedIndex(1);
        // Three changes of selection make three instances, even when the same entry is chosen
        // again.
        assertEquals(3, fInstances.size());
        assertEquals(Multitap.class, fInstances.elementAt(0).getClass());
        assertEquals("hpkc.effect.DcBlocking", fInstances.elementAt(1).getClass().getName());
        // Choosing Multitap twice builds two separate objects.
        assertNotSame(fInstances.elementAt(0), fInstances.elementAt(2));
    }

    @Test
    void refreshContentSelectsTheCurrentClassWithoutTellingTheListener() {
        ModuleClassPanel panel = new ModuleClassPanel("Effects", fInstances::addElement, true);
        JComboBox box = createChooser(panel);

        panel.refreshContent(new Multitap());
        // Given a Multitap, the box moves to its entry; given null, it shows no selection. Neither
        // call reaches the listener.
        assertEquals(1, box.getSelectedIndex());
        panel.refreshContent(null);
        assertEquals(-1, box.getSelectedIndex());
        assertEquals(0, fInstances.size());
    }
}
