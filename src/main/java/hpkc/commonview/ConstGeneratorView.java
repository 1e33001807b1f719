/*
 * Edits the single number of a constant generator in one text field, filled from the generator on
 * refresh and written back on each edit that parses.
 */
package hpkc.commonview;

import hpkc.common.ConstGenerator;
import hpkc.common.Generator;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

// This panel displays the value of a ConstGenerator
//
public class ConstGeneratorView extends GeneratorContentView {
    private JTextField vValue;

    public void createContent(StructureParameterView sView) {
        super.createContent(sView);
        vValue = createTextField2(0, 5, 80, 20, "The value of every event", 100, " value");
    }

    public void refreshContent(Generator g) {
        super.refreshContent(g);
        // Locked so that the setText below does not come back through textChanged and rewrite the
        // generator.
        lock();
        vValue.setText(String.valueOf(((ConstGenerator) g).getValue()));
        unLock();
    }

    public void textChanged(JTextField src, DocumentEvent e) {
        if (src == vValue) {
            // Text that does not parse, such as a lone minus while typing, leaves the last value
            // in place.
            try {
                ((ConstGenerator) fGenerator).setValue(checkDoubleValue(vValue));
                valueChanged();
            } catch (NumberFormatException f) {
            }
        }
    }
}
