/*
 * Shows a VrmlParamStringChoice as a combo box whose item positions are the param's indices.
 * createContent fills the list from enumChoiceNames once; refreshContent only selects getIndex(),
 * and picking an item writes its position back with setIndex.
 */
package hpkc.vrml.view;

import hpkc.common.CSoundComposer;
import hpkc.vrml.VrmlParam;
import hpkc.vrml.VrmlParamStringChoice;

import java.util.Enumeration;

import javax.swing.JComboBox;
import javax.swing.JComponent;

/**
 * Editor for a VrmlParamStringChoice: a combo of its choice names, getListWidth() pixels wide
 * (100 when not set). The list is built once here, as in SFIntChoiceView.
 */
public class VrmlParamStringChoiceView extends VrmlParamView {
    private JComboBox vChoices;

    public void createContent(VrmlParam p) {
        super.createContent(p);
        VrmlParamStringChoice s = (VrmlParamStringChoice) p;
        // For example, a list width of 0 or less gives a 100-pixel combo, and 150 gives 150.
        int w = s.getListWidth() > 0 ? s.getListWidth() : 100;
        vChoices = createComboBox(kLabelWidth + 10, 2, w, 16);
        vChoices.setFont(kSmallFont);
        for (Enumeration e = s.enumChoiceNames(); e.hasMoreElements();)
            vChoices.addItem(e.nextElement());
        // The open list shows at most 16 rows: 5 names show 5 rows, 40 names show 16 and scroll.
        vChoices.setMaximumRowCount(Math.min(vChoices.getItemCount(), 16));
    }

    public void performCommand(JComponent o) {
        if (o == vChoices)
            ((VrmlParamStringChoice) getVrmlParam()).setIndex(vChoices.getSelectedIndex());
        else
            super.performCommand(o);
    }

    public void refreshContent(VrmlParam p, VrmlParamsView parent, CSoundComposer composer) {
        super.refreshContent(p, parent, composer);
        lock();
        // The index must lie within the list built in createContent, or setSelectedIndex throws.
        vChoices.setSelectedIndex(((VrmlParamStringChoice) p).getIndex());
        unLock();
    }
}
