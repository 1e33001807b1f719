/*
 * Shows one labelled SegmentFunctionView per segment function handed to refreshContent, or a
 * message when the list is empty. Rows are grown on demand and reused, and the label and view
 * vectors stay the same length. The first rows get the new segments and descriptions, and the rest
 * are hidden.
 */
package hpkc.commonview;

import hpkc.common.SegmentFunction;
import hpkc.common.Structure;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;

// Segments editor: lists every segment function of a StructureParameter
// (those of its generator and the non-constant mask bounds), each under
// its description.
//
public class MaskEditorView extends CompositePanel {
    private Vector vLabels = new Vector();
    private Vector vSegmentViews = new Vector();
    private JLabel vEmpty;

    public final static int kRowHeight = 40;

    public MaskEditorView() {
    }

    public void createContent(CompositionView cView) {
        vEmpty = createLabel(0, 0, 400, 20, "This generator has no segment to edit", null);
        vEmpty.setForeground(Color.black);
    }

    // Rows are made when first needed and kept; the ones not used are hidden.
    public void refreshContent(StructureParameterView sView, Vector segments, Vector descriptions,
                               Structure structure, int type) {
        lock();
        Rectangle r = getBounds();
        // Each row takes kRowHeight, 40 pixels: an 18-high description label above a 20-high
        // function view. With two rows already made, a third is placed at y 80, with its view at y
        // 98.
        while (vSegmentViews.size() < segments.size()) {
            int y = vSegmentViews.size() * kRowHeight;
            JLabel l = createLabel(0, y, r.width, 18, "", null);
            l.setFont(kSmallFont);
            l.setForeground(Color.black);
            vLabels.addElement(l);
            SegmentFunctionView v = new SegmentFunctionView();
            v.setBounds(0, y + 18, r.width, 20);
            add(v);
            v.createContent();
            vSegmentViews.addElement(v);
        }
        Enumeration enumSegments = segments.elements();
        Enumeration enumDescriptions = descriptions.elements();
        int i = 0;
        // The loop is driven by the segments, so descriptions must hold at least as many elements,
        // matched by position.
        while (enumSegments.hasMoreElements()) {
            ((JLabel) vLabels.elementAt(i)).setText((String) enumDescriptions.nextElement());
            ((JLabel) vLabels.elementAt(i)).setVisible(true);
            SegmentFunctionView v = (SegmentFunctionView) vSegmentViews.elementAt(i);
            v.refreshContent((SegmentFunction) enumSegments.nextElement());
            v.setVisible(true);
            i++;
        }
        // Example: after a refresh with four segments and then one with two, rows 2 and 3 stay in
        // the vectors but are hidden.
        for (; i < vSegmentViews.size(); i++) {
            ((JLabel) vLabels.elementAt(i)).setVisible(false);
            ((SegmentFunctionView) vSegmentViews.elementAt(i)).setVisible(false);
        }
        vEmpty.setVisible(segments.size() == 0);
        invalidate();
        validate();
        repaint();
        unLock();
    }
}
