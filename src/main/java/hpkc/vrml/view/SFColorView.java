package hpkc.vrml.view;

import hpkc.common.CSoundComposer;
import hpkc.common.CSoundMath;
import hpkc.vrml.SFColor;
import hpkc.vrml.VrmlParam;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;

/**
 * Editor for an SFColor: a button showing the colour, which opens a colour chooser.
 */
public class SFColorView extends VrmlParamView {
    private JButton vColor;

    public void createContent(VrmlParam p) {
        super.createContent(p);
        vColor = createTextButton(kLabelWidth + 10, 2, 50, 16, null);
    }

    public void refreshContent(VrmlParam p, VrmlParamsView parent, CSoundComposer composer) {
        super.refreshContent(p, parent, composer);
        lock();
        SFColor c = (SFColor) p;
        // The float Color constructor needs each channel in 0..1.
        vColor.setBackground(new Color((float) c.red, (float) c.green, (float) c.blue));
        unLock();
    }

    /**
     * A cancelled dialog returns null and leaves the colour as it was.
     */
    public void performCommand(JComponent o) {
        if (o == vColor) {
            SFColor color = (SFColor) getVrmlParam();
            Color c = JColorChooser.showDialog(this, "Edit " + color.getName(), vColor.getBackground());
            if (c != null) {
                color.red = CSoundMath.roundAsDouble(c.getRed() / 255.0);
                color.green = CSoundMath.roundAsDouble(c.getGreen() / 255.0);
                color.blue = CSoundMath.roundAsDouble(c.getBlue() / 255.0);
                vColor.setBackground(c);
            }
        } else
            super.performCommand(o);
    }
}
