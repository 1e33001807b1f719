package hpkc.vrml.view;

import hpkc.common.CSoundComposer;
import hpkc.commonview.CompositePanel;
import hpkc.vrml.VrmlParam;
import hpkc.vrml.VrmlParams;

import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Vector;

/**
 * One row per param of a VrmlParams, stacked from the top. It is the view of a scroll pane, so
 * flow() gives it the preferred size the viewport goes by.
 */
public class VrmlParamsView extends CompositePanel {
    private Vector vViews = new Vector();
    /**
     * Row width, taken from the bounds the owner sets before the first refresh.
     */
    private int fWidth;

    /**
     * The rows are kept when the new params have the same classes in the same order, as for
     * objects of one class sharing a view; otherwise they are built again. The owner is not used.
     */
    public void refreshContent(VrmlParams params, CSoundComposer composer, CompositePanel owner) {
        if (fWidth == 0)
            fWidth = getWidth();
        Vector someParams = params.getVrmlParams();
        boolean same = someParams.size() == vViews.size();
        for (int i = 0; same && i < someParams.size(); i++) {
            VrmlParamView v = (VrmlParamView) vViews.elementAt(i);
            same = v.getVrmlParam().getClass() == someParams.elementAt(i).getClass();
        }
        if (!same) {
            removeAll();
            vViews.removeAllElements();
            int y = 0;
            for (Enumeration e = params.enumVrmlParams(); e.hasMoreElements();) {
                VrmlParam p = (VrmlParam) e.nextElement();
                VrmlParamView v = p.createView();
                v.setBounds(0, y, fWidth, v.getViewHeight());
                v.createContent(p);
                add(v);
                vViews.addElement(v);
                y += v.getViewHeight();
            }
        }
        for (int i = 0; i < vViews.size(); i++)
            ((VrmlParamView) vViews.elementAt(i)).refreshContent((VrmlParam) someParams.elementAt(i), this, composer);
        flow();
    }

    /**
     * Lays the rows out again with their current heights, e.g. after an interpolator row was
     * expanded. For example, rows of 20, 102 and 20 pixels sit at 0, 20 and 122. The preferred
     * width is left at 0, so the viewport gives this view its own width and scrolls vertically
     * only.
     */
    public void flow() {
        int y = 0;
        for (Enumeration e = vViews.elements(); e.hasMoreElements();) {
            VrmlParamView v = (VrmlParamView) e.nextElement();
            v.setBounds(0, y, fWidth, v.getViewHeight());
            y += v.getViewHeight();
        }
        setPreferredSize(new Dimension(0, y));
        revalidate();
        repaint();
    }

    public int getViewHeight() {
        int h = 0;
        for (Enumeration e = vViews.elements(); e.hasMoreElements();)
            h += ((VrmlParamView) e.nextElement()).getViewHeight();
        return h;
    }
}
