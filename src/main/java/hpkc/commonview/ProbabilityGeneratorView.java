/*
 * Edits a ProbabilityGenerator held by the GeneratorContentView base. The combo box lists
 * ProbabilityGenerator.kDescriptions in order, so its selected index is the distribution number
 * passed to setDistribution. The two coefficient fields are written back as doubles. Every
 * accepted edit calls valueChanged of the base.
 */
package hpkc.commonview;

import hpkc.common.Generator;
import hpkc.common.ProbabilityGenerator;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

// This panel displays the distribution and its coefficients of a
// ProbabilityGenerator
//
public class ProbabilityGeneratorView extends GeneratorContentView {
    private JComboBox vDistribution;
    private JTextField vCoef1;
    private JTextField vCoef2;

    public void createContent(StructureParameterView sView) {
        super.createContent(sView);
        vDistribution = createComboBox(0, 5, 120, 20);
        for (int i = 0; i < ProbabilityGenerator.kDescriptions.length; i++)
            vDistribution.addItem(ProbabilityGenerator.kDescriptions[i]);
        // The drop-down shows every distribution at once, without scrolling.
        vDistribution.setMaximumRowCount(ProbabilityGenerator.kDescriptions.length);
        vCoef1 = createTextField2(0, 27, 80, 20, "Range (exp), bandwidth (gaussian, cauchy), alpha (beta), scale (weibull)", 250, " coefficient 1");
        vCoef2 = createTextField2(0, 49, 80, 20, "Beta (beta), shape (weibull)", 250, " coefficient 2");
    }

    public void performCommand(JComponent c) {
        if (c == vDistribution) {
            ((ProbabilityGenerator) fGenerator).setDistribution(vDistribution.getSelectedIndex());
            valueChanged();
        }
    }

    public void refreshContent(Generator g) {
        super.refreshContent(g);
        lock();
        ProbabilityGenerator probability = (ProbabilityGenerator) g;
        // The generator's distribution must be a valid index into kDescriptions, because
        // setSelectedIndex takes it as a list position.
        vDistribution.setSelectedIndex(probability.getDistribution());
        vCoef1.setText(String.valueOf(probability.getCoef1()));
        vCoef2.setText(String.valueOf(probability.getCoef2()));
        unLock();
    }

    public void textChanged(JTextField src, DocumentEvent e) {
        // The cast assumes fGenerator holds a ProbabilityGenerator. A text that does not parse
        // skips both the setter and valueChanged, while an event from any other field still calls
        // valueChanged.
        ProbabilityGenerator probability = (ProbabilityGenerator) fGenerator;
        try {
            if (src == vCoef1)
                probability.setCoef1(checkDoubleValue(vCoef1));
            else if (src == vCoef2)
                probability.setCoef2(checkDoubleValue(vCoef2));
            valueChanged();
        } catch (NumberFormatException f) {
        }
    }
}
