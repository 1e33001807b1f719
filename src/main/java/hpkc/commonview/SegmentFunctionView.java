package hpkc.commonview;

import hpkc.common.SegmentFunction;

import java.awt.Rectangle;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

// One row that edits a SegmentFunction: the layout of its data
// ("time value" pairs or values spread over the structure), curves or
// steps between the points, the data itself and the exponent of the curves.
//
public class SegmentFunctionView extends CompositePanel {
    private SegmentFunction fFunction;
    private JComboBox vType;
    private JComboBox vInterpolation;
    private JTextField vData;
    private JTextField vExponent;

    // indexed by SegmentFunction.kTimeValue, kValues and SegmentHelper.kCurve, kStep
    public final static String kTypes[] = {"time value", "values"};
    public final static String kInterpolations[] = {"curve", "step"};

    public SegmentFunctionView() {
    }

    // Must be sized before, the data field takes the width left by the
    // other widgets.
    public void createContent() {
        Rectangle r = getBounds();
        vType = createComboBox(0, 0, 80, 20);
        vType.setFont(kSmallFont);
        for (int i = 0; i < kTypes.length; i++)
            vType.addItem(kTypes[i]);
        vType.setToolTipText("time value pairs, or values spread evenly over the structure");
        vInterpolation = createComboBox(82, 0, 60, 20);
        vInterpolation.setFont(kSmallFont);
        for (int i = 0; i < kInterpolations.length; i++)
            vInterpolation.addItem(kInterpolations[i]);
        vInterpolation.setToolTipText("Between two points: a curve, or the first value until the next point");
        vData = createTextField(144, 0, r.width - 144 - 47, 20, "Breakpoints", null);
        vData.setFont(kSmallFont);
        vExponent = createTextField(r.width - 45, 0, 45, 20, "Exponent", null);
        vExponent.setFont(kSmallFont);
    }

    public void performCommand(JComponent c) {
        if (c == vType)
            fFunction.setType(vType.getSelectedIndex());
        else if (c == vInterpolation)
            fFunction.setInterpolation(vInterpolation.getSelectedIndex());
    }

    public void refreshContent(SegmentFunction function) {
        lock();
        fFunction = function;
        vType.setSelectedIndex(function.getType());
        vInterpolation.setSelectedIndex(function.getInterpolation());
        vData.setText(function.getData());
        vExponent.setText(String.valueOf(function.getExponent()));
        unLock();
    }

    public void textChanged(JTextField src, DocumentEvent e) {
        if (src == vData) {
            fFunction.setData(vData.getText().trim());
        } else if (src == vExponent) {
            try {
                fFunction.setExponent(checkDoubleValue(vExponent));
            } catch (NumberFormatException f) {
            }
        }
    }
}
