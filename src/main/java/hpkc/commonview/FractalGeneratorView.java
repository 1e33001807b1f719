/*
 * Edits the number of dice of a fractal generator in one field with its label to the right; a
 * refresh fills it while locked and each valid edit is written back.
 */
package hpkc.commonview;

import hpkc.common.FractalGenerator;
import hpkc.common.Generator;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

// This panel displays the number of dice of a FractalGenerator
//
public class FractalGeneratorView extends GeneratorContentView {
    private JTextField vDice;

    public void createContent(StructureParameterView sView) {
        super.createContent(sView);
        vDice = createTextField2(0, 5, 80, 20, "1 to 30; more dice give smoother values", 150, " number of dice");
    }

    public void refreshContent(Generator g) {
        super.refreshContent(g);
        lock();
        vDice.setText(String.valueOf(((FractalGenerator) g).getNumberOfDice()));
        unLock();
    }

    public void textChanged(JTextField src, DocumentEvent e) {
        if (src == vDice) {
            try {
                ((FractalGenerator) fGenerator).setNumberOfDice(checkIntValueWithRange(vDice, 1, 30));
                valueChanged();
            } catch (NumberFormatException f) {
            }
        }
    }
}
