/*
 * Edits a list generator: a combo box picks the order mode and a text field holds its numbers as
 * one string. Unlike the number views, the text is stored after trimming on every edit without
 * being parsed.
 */
package hpkc.commonview;

import hpkc.common.Generator;
import hpkc.common.ListGenerator;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

// This panel displays the mode and the numbers of a ListGenerator
//
public class ListGeneratorView extends GeneratorContentView {
    private JComboBox vMode;
    private JTextField vData;

    public void createContent(StructureParameterView sView) {
        super.createContent(sView);
        vMode = createComboBox(0, 5, 100, 20);
        // Items follow kDescriptions, so a selected index is the mode number itself.
        for (int i = 0; i < ListGenerator.kDescriptions.length; i++)
            vMode.addItem(ListGenerator.kDescriptions[i]);
        vMode.setToolTipText("Order in which the numbers are given");
        vData = createTextField(0, 27, 390, 20, "Numbers separated by blanks", null);
    }

    public void performCommand(JComponent c) {
        if (c == vMode) {
            ((ListGenerator) fGenerator).setMode(vMode.getSelectedIndex());
            valueChanged();
        }
    }

    public void refreshContent(Generator g) {
        super.refreshContent(g);
        lock();
        ListGenerator list = (ListGenerator) g;
        // Set while locked, and the combo's listener ignores a locked panel, so this selection is
        // not taken as a new mode.
        vMode.setSelectedIndex(list.getMode());
        vData.setText(list.getData());
        unLock();
    }

    public void textChanged(JTextField src, DocumentEvent e) {
        if (src == vData) {
            ((ListGenerator) fGenerator).setData(vData.getText().trim());
            valueChanged();
        }
    }
}
