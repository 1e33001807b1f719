/*
 * Binds a Randomizer to an on/off box and an amount field. refreshContent loads it, and
 * performCommand and textChanged write edits into it and then call invalidateGraph on the parent
 * StructureParameterView. refreshContent must be called before any edit, because fRandomizer is
 * null until then.
 */
package hpkc.commonview;

import hpkc.common.Randomizer;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

// Edits the randomizer of a StructureParameter: on/off and the amount of
// random deviation added to each value.
//
public class RandomizerView extends CompositePanel {
    private StructureParameterView vParent;
    private Randomizer fRandomizer;
    private JCheckBox vActive;
    private JTextField vAmount;

    public RandomizerView() {
    }

    public void createContent(StructureParameterView sView) {
        vParent = sView;
        vActive = createOnOff(0, 0, 100, 20, "randomize");
        vActive.setToolTipText("Add a random deviation to each value");
        vAmount = createTextField2(0, 22, 60, 20, "Largest deviation, up or down", 200, " amount");
    }

    public void performCommand(JComponent c) {
        if (c == vActive) {
            fRandomizer.setActive(vActive.isSelected());
            vParent.invalidateGraph();
        }
    }

    public void refreshContent(Randomizer randomizer) {
        lock();
        fRandomizer = randomizer;
        vActive.setSelected(randomizer.isActive());
        vAmount.setText(String.valueOf(randomizer.getAmount()));
        unLock();
    }

    public void textChanged(JTextField src, DocumentEvent e) {
        if (src == vAmount) {
            try {
                // An amount that does not parse leaves the randomizer and the graph as they were;
                // the typed text stays in the field until the next refresh.
                fRandomizer.setAmount(checkDoubleValue(vAmount));
                vParent.invalidateGraph();
            } catch (NumberFormatException f) {
            }
        }
    }
}
