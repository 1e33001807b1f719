/*
 * Edits the points of a camera tour one at a time. The combo box picks a point, refreshPoint
 * copies that point's flag and eight numbers into the row, and each edit writes straight back into
 * the point object. getPoint reads the selected index on every call, so an edit always goes to the
 * point currently shown.
 */
package hpkc.vrml.view;

import hpkc.common.CSoundComposer;
import hpkc.vrml.SFCamera;
import hpkc.vrml.SFCameraPoint;
import hpkc.vrml.VrmlParam;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

/**
 * Editor for an SFCamera: a choice of the point of the tour, then that point's on/off box,
 * position (x y z), orientation (axis ox oy oz and angle a) and the seconds the move takes.
 */
public class SFCameraView extends VrmlParamView {
    private JComboBox vPoint;
    private JCheckBox vActif;
    /**
     * x, y, z, ox, oy, oz, a, cycle, 55 pixels apart.
     */
    private JTextField[] vValues = new JTextField[8];

    /**
     * Labels for the fields in the same order as vValues; "s" marks the seconds held in
     * timerCycle.
     */
    private static final String[] kNames = {"x", "y", "z", "ox", "oy", "oz", "a", "s"};

    public void createContent(VrmlParam p) {
        super.createContent(p);
        vPoint = createComboBox(kLabelWidth + 10, 2, 65, 16);
        vPoint.setFont(kSmallFont);
        for (int i = 1; i <= SFCamera.kNumberOfPoints; i++)
            vPoint.addItem("Point " + i);
        // Lets the whole list of points show without scrolling.
        vPoint.setMaximumRowCount(SFCamera.kNumberOfPoints);
        vActif = createOnOff(kLabelWidth + 80, 2);
        for (int i = 0; i < 8; i++)
            vValues[i] = createTextField4(kLabelWidth + 105 + i * 55, 2, 35, 16, null, 20, " " + kNames[i], kSmallFont);
        vValues[7].setToolTipText("Seconds the move to this point takes");
    }

    public void refreshContent(VrmlParam p, VrmlParamsView parent, CSoundComposer composer) {
        super.refreshContent(p, parent, composer);
        // Shows whichever point the combo box currently selects.
        refreshPoint();
    }

    private SFCameraPoint getPoint() {
        return ((SFCamera) getVrmlParam()).getPointAt(vPoint.getSelectedIndex());
    }

    private void refreshPoint() {
        lock();
        SFCameraPoint c = getPoint();
        vActif.setSelected(c.actif);
        // This order matches kNames and the switch in textChanged, so an index i means the same
        // value in all three places.
        double[] v = {c.px, c.py, c.pz, c.ox, c.oy, c.oz, c.angle, c.timerCycle};
        for (int i = 0; i < 8; i++)
            vValues[i].setText(String.valueOf(v[i]));
        unLock();
    }

    public void performCommand(JComponent o) {
        // Choosing another point only reloads the row and writes nothing.
        if (o == vPoint)
            refreshPoint();
        else if (o == vActif)
            getPoint().actif = vActif.isSelected();
        else
            super.performCommand(o);
    }

    /**
     * Text that is not a number leaves the last value in place.
     */
    public void textChanged(JTextField t, DocumentEvent e) {
        for (int i = 0; i < 8; i++)
            if (t == vValues[i]) {
                try {
                    double v = checkDoubleValue(t);
                    SFCameraPoint c = getPoint();
                    switch (i) {
                        case 0: c.px = v; break;
                        case 1: c.py = v; break;
                        case 2: c.pz = v; break;
                        case 3: c.ox = v; break;
                        case 4: c.oy = v; break;
                        case 5: c.oz = v; break;
                        case 6: c.angle = v; break;
                        case 7: c.timerCycle = v; break;
                    }
                } catch (NumberFormatException ex) {
                }
                // A matching field ends the search, so the superclass only receives text from its
                // own fields.
                return;
            }
        super.textChanged(t, e);
    }
}
