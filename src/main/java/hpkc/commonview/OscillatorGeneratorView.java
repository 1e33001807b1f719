/*
 * Shows an oscillator generator as a type combo box above an OscillatorContentView. The combo
 * index is the oscillator type code, because items are added in kDescription order. Choosing a
 * different entry sets the new type on the generator and refreshes the child view.
 */
package hpkc.commonview;

import hpkc.common.Generator;
import hpkc.common.OscillatorGenerator;

import java.awt.Rectangle;

import javax.swing.JComboBox;
import javax.swing.JComponent;

public class OscillatorGeneratorView extends GeneratorContentView {
    private JComboBox vKind;
    private OscillatorContentView vCurrent;

    /**
     * The type is set before the refresh because the child view picks which fields to show from
     * the generator's type.
     */
    public void changeKind(int newKind) {
        OscillatorGenerator gene = (OscillatorGenerator) fGenerator;
        gene.setType(newKind);
        refreshOscillatorContentView();
    }

    public void createContent(StructureParameterView sView) {
        super.createContent(sView);

        vKind = createComboBox(0, 0, 100, 20);
        for (int i = 0; i < OscillatorGenerator.kDescription.length; i++) {
            vKind.addItem(OscillatorGenerator.kDescription[i]);
        }
        vKind.setMaximumRowCount(OscillatorGenerator.kDescription.length);
        // The child view's height is taken from this panel's bounds, so those bounds must be set
        // before createContent.
        Rectangle size = getBounds();
        vCurrent = new OscillatorContentView();
        vCurrent.setBounds(0, 20, 400, size.height - 20);
        add(vCurrent);
        vCurrent.createContent(sView);
    }

    public int getHeight() {
        return 310;
    }

    public void performCommand(JComponent src) {
        if (src == vKind) {
            OscillatorGenerator gene = (OscillatorGenerator) fGenerator;
            int kind1 = gene.getType();
            // The index is compared with the current type so that setting the selection in
            // refreshContent, which can also reach here, does not reset the type.
            int kind2 = vKind.getSelectedIndex();
            if (kind2 != kind1) {
                changeKind(kind2);
            }
            return;
        }
    }

    public void refreshContent(Generator generator) {
        super.refreshContent(generator);
        lock();
        OscillatorGenerator gene = (OscillatorGenerator) generator;
        vKind.setSelectedIndex(gene.getType());
        // This reads fGenerator rather than the argument.
        refreshOscillatorContentView();
        unLock();
    }

    public void refreshOscillatorContentView() {
        OscillatorGenerator generator = (OscillatorGenerator) fGenerator;
        vCurrent.refreshContent(generator);
    }


}
