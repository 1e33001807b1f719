/*
 * Shows an SFPoint's x, y and z in three fields and writes each edit back into the matching
 * coordinate. refreshContent copies the three values in as decimal text; textChanged sets only the
 * coordinate whose field changed and hands any other field to the superclass.
 */
package hpkc.vrml.view;

import hpkc.common.CSoundComposer;
import hpkc.vrml.SFPoint;
import hpkc.vrml.VrmlParam;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

/**
 * Editor for an SFPoint: x, y and z fields placed as in ISFVec3fView.
 */
public class SFPointView extends VrmlParamView {
    private JTextField vX;
    private JTextField vY;
    private JTextField vZ;

    public void createContent(VrmlParam p) {
        super.createContent(p);
        // The fields sit 70 pixels apart from kLabelWidth + 10, so x, y and z start at +10, +80
        // and +150, each 50 pixels wide.
        vX = createTextField4(kLabelWidth + 10, 2, 50, 16, null, 10, "x", kSmallFont);
        vY = createTextField4(kLabelWidth + 80, 2, 50, 16, null, 10, "y", kSmallFont);
        vZ = createTextField4(kLabelWidth + 150, 2, 50, 16, null, 10, "z", kSmallFont);
    }

    public void refreshContent(VrmlParam p, VrmlParamsView parent, CSoundComposer composer) {
        super.refreshContent(p, parent, composer);
        lock();
        SFPoint s = (SFPoint) p;
        vX.setText(String.valueOf(s.x));
        vY.setText(String.valueOf(s.y));
        vZ.setText(String.valueOf(s.z));
        unLock();
    }

    /**
     * Text that is not a number leaves the last value in place.
     */
    public void textChanged(JTextField t, DocumentEvent e) {
        SFPoint s = (SFPoint) getVrmlParam();
        // One try covers all three branches, so a failed parse in checkDoubleValue only keeps the
        // coordinate being typed; the other two are untouched.
        try {
            if (t == vX)
                s.x = checkDoubleValue(vX);
            else if (t == vY)
                s.y = checkDoubleValue(vY);
            else if (t == vZ)
                s.z = checkDoubleValue(vZ);
            else
                super.textChanged(t, e);
        } catch (NumberFormatException ex) {
        }
    }
}
