/*
 * Binds a MaskModifier to a panel of widgets. createContent builds an on/off box, an exponent
 * field and two ParamView rows for the bounds, and refreshContent loads a mask into them.
 * performCommand and textChanged write user edits back into that mask, then ask the parent
 * StructureParameterView to invalidate its graph. refreshContent must run before any edit is
 * handled, because fMask stays null until then.
 */
package hpkc.commonview;

import hpkc.common.MaskModifier;

import java.awt.Rectangle;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

// Edits the mask of a StructureParameter: on/off, the map exponent and the
// lower and upper bounds, each a Param.
//
public class MaskContentView extends CompositePanel {
    private StructureParameterView vParent;
    private MaskModifier fMask;
    private JCheckBox vActive;
    private JTextField vExponent;
    private ParamView vLower;
    private ParamView vUpper;

    public MaskContentView() {
    }

    public void createContent(StructureParameterView sView) {
        vParent = sView;
        Rectangle r = getBounds();
        vActive = createOnOff(0, 0, 80, 20, "mask");
        vActive.setToolTipText("Map the generated values between the lower and upper bounds");
        vExponent = createTextField2(90, 0, 50, 20, "Map exponent, 0 is linear", 100, " exponent");
        // The bound rows span the panel width less 5, so the panel must be sized before
        // createContent. The rows sit at y 22 and 44, under the 20-high header.
        vLower = createParamView(sView, 0, 22, r.width - 5, 20, "L", "lower bound");
        vUpper = createParamView(sView, 0, 44, r.width - 5, 20, "U", "upper bound");
    }

    public void performCommand(JComponent c) {
        if (c == vActive) {
            fMask.setActive(vActive.isSelected());
            vParent.invalidateGraph();
        }
    }

    public void refreshContent(MaskModifier mask) {
        lock();
        fMask = mask;
        vActive.setSelected(mask.isActive());
        vExponent.setText(String.valueOf(mask.getExponent()));
        vLower.refreshContent(mask.getLower());
        vUpper.refreshContent(mask.getUpper());
        unLock();
    }

    public void textChanged(JTextField src, DocumentEvent e) {
        if (src == vExponent) {
            try {
                fMask.setExponent(checkDoubleValue(vExponent));
                vParent.invalidateGraph();
            } catch (NumberFormatException f) {
            }
        }
    }
}
