/*
 * Edits one Param in a single row. refreshContent shows either the value field or the segment
 * function view in the same place, depending on whether the param is constant. The constant box
 * flips that mode in the model and redraws the row through refreshContent. Edits call the parent's
 * invalidateGraph. createContent must come first and refreshContent before any edit, since fParam
 * is null until set.
 */
package hpkc.commonview;

import hpkc.common.Param;

import java.awt.Rectangle;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

// One row that edits a Param: either a constant value or a segment
// function, switched by the "constant" box.
//
public class ParamView extends CompositePanel {
    private StructureParameterView vParent;
    private Param fParam;
    private JCheckBox vConstant;
    private JTextField vValue;
    private SegmentFunctionView vFunction;

    public ParamView() {
    }

    // Must be sized before; the segment function row takes the rest of the width.
    public void createContent(StructureParameterView sView, String label, String tooltip) {
        vParent = sView;
        Rectangle r = getBounds();
        JLabel l = createLabel(0, 0, 20, 20, label, tooltip);
        l.setFont(kSmallFont);
        vConstant = createOnOff(22, 2);
        vConstant.setToolTipText("constant value");
        vValue = createTextField(45, 0, 60, 20, tooltip, null);
        vFunction = new SegmentFunctionView();
        // The function view starts at x 45, like the value field, so the two overlap and only one
        // is made visible at a time.
        vFunction.setBounds(45, 0, r.width - 45, 20);
        add(vFunction);
        vFunction.createContent();
    }

    public void performCommand(JComponent c) {
        if (c == vConstant) {
            fParam.setConstant(vConstant.isSelected());
            // Refreshing after the switch shows the widget for the new mode and, for a segment
            // function, loads the Param's bpf into it.
            refreshContent(fParam);
            vParent.invalidateGraph();
        }
    }

    public void refreshContent(Param p) {
        lock();
        fParam = p;
        boolean constant = p.isConstant();
        vConstant.setSelected(constant);
        vValue.setVisible(constant);
        vFunction.setVisible(!constant);
        if (constant)
            vValue.setText(String.valueOf(p.getValue()));
        else
            vFunction.refreshContent(p.getBpf());
        unLock();
    }

    public void textChanged(JTextField src, DocumentEvent e) {
        if (src == vValue) {
            try {
                fParam.setValue(checkDoubleValue(vValue));
                vParent.invalidateGraph();
            } catch (NumberFormatException f) {
            }
        }
    }
}
