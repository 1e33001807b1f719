package hpkc.vrml.view;

import hpkc.common.CSoundComposer;
import hpkc.vrml.SFBoolean;
import hpkc.vrml.VrmlParam;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

/**
 * Editor for an SFBoolean: one on/off box right of the label, e.g. the "active" flag that switches
 * a transform on.
 */
public class SFBooleanView extends VrmlParamView {
    private JCheckBox vState;

    public void createContent(VrmlParam p) {
        super.createContent(p);
        vState = createOnOff(kLabelWidth + 10, 2);
    }

    public void refreshContent(VrmlParam p, VrmlParamsView parent, CSoundComposer composer) {
        super.refreshContent(p, parent, composer);
        lock();
        vState.setSelected(((SFBoolean) p).getState());
        unLock();
    }

    public void performCommand(JComponent o) {
        if (o == vState)
            ((SFBoolean) getVrmlParam()).setState(vState.isSelected());
        else
            super.performCommand(o);
    }
}
