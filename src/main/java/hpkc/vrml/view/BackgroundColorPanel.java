package hpkc.vrml.view;

import hpkc.common.CSoundMath;
import hpkc.commonview.CompositePanel;
import hpkc.vrml.SFColor;
import hpkc.vrml.SFMultiColors;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;

/**
 * The four colours of a ground or sky gradient, one colour button each, 60 pixels apart.
 */
public class BackgroundColorPanel extends CompositePanel {
    private SFMultiColors fColors;
    private JButton[] vColors = new JButton[4];

    public void createContent() {
        setOpaque(false);
        for (int i = 0; i < 4; i++)
            vColors[i] = createTextButton(i * 60, 0, 55, 16, null);
    }

    public void refreshContent(SFMultiColors colors) {
        fColors = colors;
        lock();
        for (int i = 0; i < 4; i++) {
            SFColor c = colors.getColorAt(i);
            // The float Color constructor needs each channel in 0..1.
            vColors[i].setBackground(new Color((float) c.red, (float) c.green, (float) c.blue));
        }
        unLock();
    }

    /**
     * A cancelled dialog returns null and leaves the colour as it was.
     */
    public void performCommand(JComponent o) {
        for (int i = 0; i < 4; i++)
            if (o == vColors[i]) {
                Color c = JColorChooser.showDialog(this, "Edit Color", vColors[i].getBackground());
                if (c != null) {
                    fColors.setColor(i, CSoundMath.roundAsDouble(c.getRed() / 255.0),
                        CSoundMath.roundAsDouble(c.getGreen() / 255.0), CSoundMath.roundAsDouble(c.getBlue() / 255.0));
                    vColors[i].setBackground(c);
                }
                return;
            }
        super.performCommand(o);
    }
}
