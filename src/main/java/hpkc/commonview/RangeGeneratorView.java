/*
 * Edits the two bounds of a RangeGenerator as doubles. refreshContent reloads them from the
 * generator, and each edit is written back before valueChanged of the GeneratorContentView base is
 * called.
 */
package hpkc.commonview;

import hpkc.common.Generator;
import hpkc.common.RangeGenerator;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

// This panel displays the bounds of a RangeGenerator
//
public class RangeGeneratorView extends GeneratorContentView {
    private JTextField vMin;
    private JTextField vMax;

    public void createContent(StructureParameterView sView) {
        super.createContent(sView);
        vMin = createTextField2(0, 5, 80, 20, "Smallest value", 100, " min");
        vMax = createTextField2(0, 27, 80, 20, "Largest value", 100, " max");
    }

    public void refreshContent(Generator g) {
        super.refreshContent(g);
        lock();
        RangeGenerator range = (RangeGenerator) g;
        vMin.setText(String.valueOf(range.getMin()));
        vMax.setText(String.valueOf(range.getMax()));
        unLock();
    }

    public void textChanged(JTextField src, DocumentEvent e) {
        RangeGenerator range = (RangeGenerator) fGenerator;
        // Each bound is set on its own, as typed. A text that does not parse skips both the setter
        // and valueChanged.
        try {
            if (src == vMin)
                range.setMin(checkDoubleValue(vMin));
            else if (src == vMax)
                range.setMax(checkDoubleValue(vMax));
            valueChanged();
        } catch (NumberFormatException f) {
        }
    }
}
