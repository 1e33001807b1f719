/*
 * Edits a VrmlParamText in a 400-pixel field: refreshContent copies the text in, and textChanged
 * writes the whole field back on each edit, leaving other fields to the superclass.
 */
package hpkc.vrml.view;

import hpkc.common.CSoundComposer;
import hpkc.vrml.VrmlParam;
import hpkc.vrml.VrmlParamText;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

/**
 * Editor for a VrmlParamText, in a wider field; every edit is written into the param as it is.
 */
public class VrmlParamTextView extends VrmlParamView {
    private JTextField vText;

    public void createContent(VrmlParam p) {
        super.createContent(p);
        vText = createTextField(kLabelWidth + 10, 2, 400, 16, null, null);
        vText.setFont(kSmallFont);
    }

    public void refreshContent(VrmlParam p, VrmlParamsView parent, CSoundComposer composer) {
        super.refreshContent(p, parent, composer);
        lock();
        vText.setText(((VrmlParamText) p).getText());
        unLock();
    }

    public void textChanged(JTextField t, DocumentEvent e) {
        // Nothing is parsed or trimmed, so spaces and an empty field are stored as typed.
        if (t == vText)
            ((VrmlParamText) getVrmlParam()).setText(vText.getText());
        else
            super.textChanged(t, e);
    }
}
