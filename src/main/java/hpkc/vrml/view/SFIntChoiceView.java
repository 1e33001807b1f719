/*
 * Lets the user pick one of a parameter's numbered choices from a combo box. createContent needs
 * the SFIntChoice to know how many entries to build, refreshContent selects the stored index, and
 * performCommand writes the user's selection back.
 */
package hpkc.vrml.view;

import hpkc.common.CSoundComposer;
import hpkc.commonview.CompositePanel;
import hpkc.vrml.SFIntChoice;
import hpkc.vrml.VrmlParam;

import javax.swing.JComboBox;
import javax.swing.JComponent;

public class SFIntChoiceView extends VrmlParamView {
    private JComboBox vChoices;

    public void createContent(VrmlParam p) {
        super.createContent(p);
        int x = kLabelWidth + 10;

        SFIntChoice s = (SFIntChoice) p;

        vChoices = createComboBox(x, 2, 100, 16);
        vChoices.setFont(CompositePanel.kSmallFont);
        // Labels count from 1 while indexes count from 0. With itemNumber 3, items 0–2 read
        // "Texture 1" to "Texture 3", and an itemNumber of 0 leaves the box empty.
        for(int i = 1, n = s.itemNumber; i<= n; i++)
            vChoices.addItem("Texture " + i);
        // Setting the row count to the item count lets every entry show without scrolling.
        vChoices.setMaximumRowCount(s.itemNumber);
    }

    public void performCommand(JComponent command) {
        if(command==vChoices){
            ((SFIntChoice) getVrmlParam()).index = vChoices.getSelectedIndex();
            return;
        }
        super.performCommand(command);
    }

    public void refreshContent(VrmlParam param, VrmlParamsView parent, CSoundComposer compo) {
        super.refreshContent(param, parent, compo);
        lock();

        SFIntChoice s = (SFIntChoice) getVrmlParam();
        // JComboBox throws if index is below -1 or not below the number of items built from
        // itemNumber.
        vChoices.setSelectedIndex(s.index);

        unLock();
    }
}
