/*
 * Edits an SFTextureTransform's on/off state and its image path. refreshContent copies both from
 * the param; the check box and the "..." button arrive through performCommand, the path field
 * through textChanged, and anything else goes to the superclass.
 */
package hpkc.vrml.view;

import hpkc.common.CSoundComposer;
import hpkc.vrml.SFTextureTransform;
import hpkc.vrml.VrmlParam;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

/**
 * Editor for an SFTextureTransform: the on/off box of the texture and its image file, typed or
 * chosen with the "..." button.
 */
public class SFTextureTransformView extends VrmlParamView {
    private JCheckBox vState;
    private JTextField vFile;
    private JButton vChoose;

    public void createContent(VrmlParam p) {
        super.createContent(p);
        vState = createOnOff(kLabelWidth + 10, 2);
        vFile = createTextField(kLabelWidth + 35, 2, 400, 16, "Texture image file", null);
        vFile.setFont(kSmallFont);
        vChoose = createTextButton(kLabelWidth + 440, 2, 25, 16, "...");
    }

    public void refreshContent(VrmlParam p, VrmlParamsView parent, CSoundComposer composer) {
        super.refreshContent(p, parent, composer);
        lock();
        SFTextureTransform t = (SFTextureTransform) p;
        vState.setSelected(t.getState());
        vFile.setText(t.getTextureFile(false));
        unLock();
    }

    public void performCommand(JComponent o) {
        // The box writes its state at once; the "..." button only changes the field's text, and
        // that edit reaches setTextureFile through textChanged.
        if (o == vState)
            ((SFTextureTransform) getVrmlParam()).setState(vState.isSelected());
        else if (o == vChoose)
            chooseFile(vFile);
        else
            super.performCommand(o);
    }

    public void textChanged(JTextField t, DocumentEvent e) {
        // The whole field is written on each edit without any check, so a partly typed path is
        // stored too.
        if (t == vFile)
            ((SFTextureTransform) getVrmlParam()).setTextureFile(vFile.getText());
        else
            super.textChanged(t, e);
    }
}
