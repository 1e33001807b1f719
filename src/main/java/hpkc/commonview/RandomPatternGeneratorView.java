/*
 * Edits a RandomPatternGenerator through three fields. The numbers text is stored trimmed, as
 * typed, while the pattern length and the repeats are read as whole numbers. Each accepted edit
 * ends in valueChanged of the GeneratorContentView base.
 */
package hpkc.commonview;

import hpkc.common.Generator;
import hpkc.common.RandomPatternGenerator;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

// This panel displays the numbers, the pattern length and the repeats of a
// RandomPatternGenerator
//
public class RandomPatternGeneratorView extends GeneratorContentView {
    private JTextField vData;
    private JTextField vLength;
    private JTextField vRepeats;

    public void createContent(StructureParameterView sView) {
        super.createContent(sView);
        vData = createTextField(0, 5, 390, 20, "Numbers the patterns are drawn from, separated by blanks", null);
        vLength = createTextField2(0, 27, 80, 20, "Numbers in a pattern", 150, " pattern length");
        vRepeats = createTextField2(0, 49, 80, 20, "Times a pattern is played before the next is drawn", 150, " repeats");
    }

    public void refreshContent(Generator g) {
        super.refreshContent(g);
        lock();
        RandomPatternGenerator pattern = (RandomPatternGenerator) g;
        vData.setText(pattern.getData());
        vLength.setText(String.valueOf(pattern.getLength()));
        vRepeats.setText(String.valueOf(pattern.getRepeats()));
        unLock();
    }

    public void textChanged(JTextField src, DocumentEvent e) {
        RandomPatternGenerator pattern = (RandomPatternGenerator) fGenerator;
        try {
            // The data text is not parsed here, so any text reaches setData and is always followed
            // by valueChanged.
            if (src == vData)
                pattern.setData(vData.getText().trim());
            else if (src == vLength)
                pattern.setLength(checkIntValueWithRange(vLength, 1, Integer.MAX_VALUE));
            else if (src == vRepeats)
                pattern.setRepeats(checkIntValueWithRange(vRepeats, 1, Integer.MAX_VALUE));
            valueChanged();
        } catch (NumberFormatException f) {
        }
    }
}
