/*
 * Edits a VrmlParamFile's file name in a text field with a "..." chooser. refreshContent fills the
 * field from getFileName; a typed path or one picked through chooseFile reaches setFileName
 * through textChanged, and other commands and edits go to the superclass.
 */
package hpkc.vrml.view;

import hpkc.common.CSoundComposer;
import hpkc.vrml.VrmlParamFile;
import hpkc.vrml.VrmlParam;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

/**
 * Editor for a VrmlParamFile (and so an SFSoundFilename): the path of a file, typed or chosen with the "..." button.
 */
public class VrmlParamFileView extends VrmlParamView {
    private JTextField vFile;
    private JButton vChoose;

    public void createContent(VrmlParam p) {
        super.createContent(p);
        vFile = createTextField(kLabelWidth + 10, 2, 400, 16, "File", null);
        vFile.setFont(kSmallFont);
        // The 400-pixel field starts at kLabelWidth + 10, and the button sits 5 pixels to its
        // right.
        vChoose = createTextButton(kLabelWidth + 415, 2, 25, 16, "...");
    }

    public void refreshContent(VrmlParam p, VrmlParamsView parent, CSoundComposer composer) {
        super.refreshContent(p, parent, composer);
        lock();
        vFile.setText(((VrmlParamFile) p).getFileName());
        unLock();
    }

    public void performCommand(JComponent o) {
        if (o == vChoose)
            chooseFile(vFile);
        else
            super.performCommand(o);
    }

    public void textChanged(JTextField t, DocumentEvent e) {
        // The text is passed on unchecked, so an empty field sends an empty name.
        if (t == vFile)
            ((VrmlParamFile) getVrmlParam()).setFileName(vFile.getText());
        else
            super.textChanged(t, e);
    }
}
