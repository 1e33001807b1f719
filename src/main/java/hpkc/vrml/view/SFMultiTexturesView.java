package hpkc.vrml.view;

import hpkc.common.CSoundComposer;
import hpkc.vrml.SFMultiTextures;
import hpkc.vrml.VrmlParam;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

/**
 * Editor for an SFMultiTextures: a choice of the texture slot, the image file of that slot (typed
 * or chosen with "..."), and the timer cycle of the animation.
 */
public class SFMultiTexturesView extends VrmlParamView {
    private JComboBox vTexture;
    private JTextField vFile;
    private JButton vChoose;
    private JTextField vCycle;

    /**
     * The slot count comes from p, so the list is built once here.
     */
    public void createContent(VrmlParam p) {
        super.createContent(p);
        SFMultiTextures m = (SFMultiTextures) p;
        vTexture = createComboBox(kLabelWidth + 10, 2, 90, 16);
        vTexture.setFont(kSmallFont);
        for (int i = 1; i <= m.getNumberOfTextures(); i++)
            vTexture.addItem("Texture " + i);
        vTexture.setMaximumRowCount(m.getNumberOfTextures());
        vFile = createTextField(kLabelWidth + 105, 2, 300, 16, "Texture image file", null);
        vFile.setFont(kSmallFont);
        vChoose = createTextButton(kLabelWidth + 410, 2, 25, 16, "...");
        vCycle = createTextField4(kLabelWidth + 445, 2, 40, 16, "Timer cycle of the textures", 40, " cycle", kSmallFont);
    }

    public void refreshContent(VrmlParam p, VrmlParamsView parent, CSoundComposer composer) {
        super.refreshContent(p, parent, composer);
        lock();
        SFMultiTextures m = (SFMultiTextures) p;
        vFile.setText(m.getTextureFileAt(vTexture.getSelectedIndex(), false));
        vCycle.setText(String.valueOf(m.getTimerCycle()));
        unLock();
    }

    public void performCommand(JComponent o) {
        SFMultiTextures m = (SFMultiTextures) getVrmlParam();
        if (o == vTexture) {
            lock();
            vFile.setText(m.getTextureFileAt(vTexture.getSelectedIndex(), false));
            unLock();
        } else if (o == vChoose)
            chooseFile(vFile);
        else
            super.performCommand(o);
    }

    /**
     * A cycle that does not parse leaves the last value in place.
     */
    public void textChanged(JTextField t, DocumentEvent e) {
        SFMultiTextures m = (SFMultiTextures) getVrmlParam();
        if (t == vFile)
            m.setTextureFileAt(vTexture.getSelectedIndex(), vFile.getText());
        else if (t == vCycle) {
            try {
                m.setTimerCycle(checkDoubleValue(vCycle));
            } catch (NumberFormatException ex) {
            }
        } else
            super.textChanged(t, e);
    }
}
