package hpkc.vrml.view;

import hpkc.common.CSoundComposer;
import hpkc.common.Structure;
import hpkc.commonview.CompositePanel;
import hpkc.vrml.InterpolatorParam;

import java.awt.Color;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

/**
 * One component of a "follow structure" interpolator: whether it follows the structure, which
 * structure parameter it reads, the range of that parameter ("p min", "p max") and the range of
 * values it gives ("min", "max").
 */
public class InterpolatorParamView extends CompositePanel {
    private InterpolatorParam fParam;
    private JCheckBox vFollow;
    private JComboBox vParameter;
    private JTextField vMinP;
    private JTextField vMaxP;
    private JTextField vMin;
    private JTextField vMax;

    /**
     * The parameter list follows the order of Structure.getParameterAt: time, duration, pitch,
     * amplitude, then parameters 1 to 16.
     */
    public void createContent(InterpolatorView owner, String identifier) {
        setOpaque(false);
        JLabel v = createLabel(5, 1, 28, 16, identifier, null);
        v.setFont(kSmallFont);
        v.setForeground(Color.black);
        if (!isIndex()) {
            vFollow = createOnOff(35, 1, 110, 16, "follow structure");
            vFollow.setFont(kSmallFont);
        }
        vParameter = createComboBox(150, 1, 110, 16);
        vParameter.setFont(kSmallFont);
        vParameter.addItem("time");
        vParameter.addItem("duration");
        vParameter.addItem("pitch");
        vParameter.addItem("amplitude");
        for (int i = 4; i < Structure.kNumberOfParameters; i++)
            vParameter.addItem("parameter " + (i - 3));
        vParameter.setMaximumRowCount(Structure.kNumberOfParameters);
        vMinP = createTextField4(265, 1, 45, 16, "value of the structure parameter giving min", 40, "p min", kSmallFont);
        vMaxP = createTextField4(355, 1, 45, 16, "value of the structure parameter giving max", 40, "p max", kSmallFont);
        if (!isIndex()) {
            vMin = createTextField4(445, 1, 45, 16, null, 40, "min", kSmallFont);
            vMax = createTextField4(535, 1, 45, 16, null, 40, "max", kSmallFont);
        }
    }

    /**
     * True for the element index row, which always follows the structure and whose values are
     * element numbers: it has no follow box and no min/max of its own.
     */
    protected boolean isIndex() {
        return false;
    }

    public void refreshContent(InterpolatorParam p, CSoundComposer composer, Structure structure) {
        fParam = p;
        lock();
        if (vFollow != null)
            vFollow.setSelected(p.getFollowStructure());
        vParameter.setSelectedIndex(p.getParameterIndex());
        vMinP.setText(String.valueOf(p.getMinValP()));
        vMaxP.setText(String.valueOf(p.getMaxValP()));
        if (vMin != null) {
            vMin.setText(String.valueOf(p.getMinVal()));
            vMax.setText(String.valueOf(p.getMaxVal()));
        }
        unLock();
    }

    public void performCommand(JComponent o) {
        if (o == vFollow)
            fParam.setFollowStructure(vFollow.isSelected());
        else if (o == vParameter)
            fParam.setParameterIndex(vParameter.getSelectedIndex());
        else
            super.performCommand(o);
    }

    /**
     * Text that is not a number leaves the last value in place.
     */
    public void textChanged(JTextField f, DocumentEvent e) {
        try {
            if (f == vMinP)
                fParam.setMinValP(checkDoubleValue(vMinP));
            else if (f == vMaxP)
                fParam.setMaxValP(checkDoubleValue(vMaxP));
            else if (f == vMin)
                fParam.setMinVal(checkDoubleValue(vMin));
            else if (f == vMax)
                fParam.setMaxVal(checkDoubleValue(vMax));
            else
                super.textChanged(f, e);
        } catch (NumberFormatException ex) {
        }
    }
}
