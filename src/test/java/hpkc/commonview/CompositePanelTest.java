/*
 * Tests how CompositePanel passes widget events to its three hooks (performCommand, textChanged
 * and stateChanged) and how lock and unLock gate them. RecordingPanel stores one string per hook
 * call, so each test compares which calls arrived and in what order. A new panel starts locked.
 * Events that arrive while it is locked are dropped rather than queued, so after unLock only later
 * events appear.
 */
package hpkc.commonview;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;

import org.junit.jupiter.api.Test;

class CompositePanelTest {

    // Records every hook call it receives
    static class RecordingPanel extends CompositePanel {
        /**
         * A raw Vector of strings, one per hook call in arrival order. Its toString gives the
         * bracketed lists the tests compare.
         */
        Vector fCalls = new Vector();

        public void performCommand(JComponent pSource) {
            fCalls.addElement("command");
        }

        public void textChanged(JTextField pSource, DocumentEvent pEvent) {
            fCalls.addElement("text " + pSource.getText());
        }

        public void stateChanged(JComponent pSource, ChangeEvent pEvent) {
            fCalls.addElement("state");
        }
    }

    @Test
    void aNewPanelIgnoresEventsUntilItsFirstUnLock() {
        RecordingPanel panel = new RecordingPanel();
        JButton button = panel.createTextButton(0, 0, 50, 20, "ok");
        JComboBox box = panel.createComboBox(0, 20, 50, 20);
        JTextField field = panel.createTextField(0, 40, 50, 20, null, null);
        JSlider slider = new JSlider();
        // The slider is wired by hand through Change, which reports to the panel's stateChanged.
        slider.addChangeListener(new Change(panel, slider));

        // filling an empty combo selects its first entry; a new panel must not see it
        box.addItem("a");
        box.addItem("b");
        button.doClick();
        field.setText("1");
        slider.setValue(10);
        // The combo fill, click, text edit and slider move all came before the first unLock, so
        // none of them is recorded.
        assertEquals(0, panel.fCalls.size());

        panel.unLock();
        button.doClick();
        slider.setValue(20);
        assertEquals("[command, state]", panel.fCalls.toString());
    }

    @Test
    void aComboCommandsOnANewSelectionOnly() {
        RecordingPanel panel = new RecordingPanel();
        JComboBox box = panel.createComboBox(0, 0, 50, 20);
        box.addItem("a");
        box.addItem("b");
        panel.unLock();

        box.setSelectedIndex(1);
        // Selecting the index that is already selected is expected to send no second command.
        box.setSelectedIndex(1);
        assertEquals(1, panel.fCalls.size());
    }

    @Test
    void setTextUnderLockDoesNotReachTextChangedButEachEditDoes() {
        RecordingPanel panel = new RecordingPanel();
        JTextField field = panel.createTextField(0, 0, 50, 20, "value", null);
        panel.unLock();

        panel.lock();
        // The document events raised under the lock are dropped, and unLock does not replay them.
        field.setText("12");
        panel.unLock();
        assertEquals(0, panel.fCalls.size());

        // setText replaces the text: one removal, then one insertion
        field.setText("3");
        // Each document event reaches textChanged with the field's text at that moment: empty
        // after the removal, then 3.
        assertEquals("[text , text 3]", panel.fCalls.toString());
    }
}
