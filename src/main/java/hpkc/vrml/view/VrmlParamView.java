package hpkc.vrml.view;

import hpkc.common.CSoundComposer;
import hpkc.commonview.CompositePanel;
import hpkc.vrml.VrmlParam;

import java.awt.Color;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * One row of a VrmlParamsView: the param's name in the label column on the left. Subclasses place
 * their widgets from kLabelWidth + 10 on. Used as is, it shows only the name.
 */
public class VrmlParamView extends CompositePanel {
    private VrmlParam fVrmlParam;
    private VrmlParamsView fVrmlParamsView;
    private JLabel vName;

    /**
     * The param is stored first, so getVrmlParam works in the subclasses' createContent.
     */
    public void createContent(VrmlParam p) {
        fVrmlParam = p;
        setOpaque(false);
        vName = createLabel(5, 2, kLabelWidth - 5, 16, p.getName(), null);
        vName.setFont(kSmallFont);
        vName.setForeground(Color.black);
        vName.setHorizontalAlignment(JLabel.LEFT);
    }

    /**
     * A view may be refilled with another param of the same class, so the name is set again.
     */
    public void refreshContent(VrmlParam p, VrmlParamsView parent, CSoundComposer composer) {
        fVrmlParam = p;
        fVrmlParamsView = parent;
        vName.setText(p.getName());
    }

    /**
     * The path chosen in a file dialog goes into the field, whose edit writes it into the param.
     */
    protected void chooseFile(JTextField vFile) {
        JFileChooser chooser = new JFileChooser(vFile.getText());
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
            vFile.setText(chooser.getSelectedFile().getPath());
    }

    public VrmlParam getVrmlParam() {
        return fVrmlParam;
    }

    public VrmlParamsView getVrmlParamsView() {
        return fVrmlParamsView;
    }

    /**
     * One 20-pixel row.
     */
    public int getViewHeight() {
        return 20;
    }
}
