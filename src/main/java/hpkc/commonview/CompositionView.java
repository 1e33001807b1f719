package hpkc.commonview;

import hpkc.common.CSoundComposer;
import hpkc.common.GlobalEffect;
import hpkc.common.Instrument;
import hpkc.vrml.view.SceneView;

import java.awt.Dimension;
import java.util.Hashtable;

import javax.swing.JPanel;

/**
 * Holds the pages of a document (overview, instruments, global effects, structures, VRML scene)
 * and shows one at a time. Each page is made once, sized to this view before its createContent,
 * and refreshed with the current document each time it is shown.
 */
public class CompositionView extends JPanel {
    public static final int kWidth = 1024;
    public static final int kHeight = 740;

    private CSoundComposer fComposer;
    private NavigationView vCurrent;
    private SynopticView vSynopticView;
    private StructureView vStructureView;
    private SceneView vSceneView;
    // InstrumentView per instrument class name
    private Hashtable fInstrumentViews = new Hashtable();
    // GlobalEffectView per orchestra position: a GlobalEffectView builds its effect rows only once
    private Hashtable fEffectViews = new Hashtable();

    public CompositionView(CSoundComposer pComposer) {
        super();
        setLayout(null);
        setBounds(0, 0, kWidth, kHeight);
        setPreferredSize(new Dimension(kWidth, kHeight));
        fComposer = pComposer;
    }

    public CSoundComposer getComposer() {
        return fComposer;
    }

    /**
     * Replaces the document and returns to the overview.
     */
    public void setComposer(CSoundComposer pComposer) {
        fComposer = pComposer;
        switchToSynopticView();
    }

    public void switchToSynopticView() {
        if (vSynopticView == null) {
            vSynopticView = new SynopticView();
            addView(vSynopticView);
        }
        vSynopticView.refreshContent(getComposer());
        showView(vSynopticView);
    }

    /**
     * The view comes from the instrument's createInstrumentView(), one per instrument class, or is
     * a plain InstrumentView when it gives none. Global effects go to switchToEffectView.
     */
    public void switchToInstrumentView(int pPosition) {
        Instrument ins = getComposer().getOrchestra().getInstrumentAt(pPosition);
        if (ins instanceof GlobalEffect) {
            switchToEffectView(pPosition);
            return;
        }
        String className = ins.getClass().getName();
        InstrumentView view = (InstrumentView) fInstrumentViews.get(className);
        if (view == null) {
            view = (InstrumentView) ins.createInstrumentView();
            if (view == null)
                view = new InstrumentView();
            addView(view);
            fInstrumentViews.put(className, view);
        }
        view.refreshContent(getComposer(), pPosition);
        showView(view);
    }

    public void switchToEffectView(int pPosition) {
        Integer key = Integer.valueOf(pPosition);
        GlobalEffectView view = (GlobalEffectView) fEffectViews.get(key);
        if (view == null) {
            view = new GlobalEffectView();
            addView(view);
            fEffectViews.put(key, view);
        }
        view.refreshContent(getComposer(), pPosition);
        showView(view);
    }

    public void switchToStructureView(int pIndex) {
        if (vStructureView == null) {
            vStructureView = new StructureView();
            addView(vStructureView);
        }
        vStructureView.refreshContent(getComposer(), pIndex);
        showView(vStructureView);
    }

    /**
     * The scene view is refreshed first: that sets its scene and returns it to its settings page.
     */
    public void switchToVrmlTransformView(int pIndex) {
        getSceneView().refreshContent(getComposer());
        vSceneView.showTransformView(pIndex);
        showView(vSceneView);
    }

    public void switchToKeyboardView() {
        getSceneView().refreshContent(getComposer());
        vSceneView.showKeyboardView();
        showView(vSceneView);
    }

    private SceneView getSceneView() {
        if (vSceneView == null) {
            vSceneView = new SceneView();
            addView(vSceneView);
        }
        return vSceneView;
    }

    private void addView(NavigationView pView) {
        pView.setBounds(0, 0, getWidth(), getHeight());
        pView.setVisible(false);
        add(pView);
        pView.createContent(this);
    }

    private void showView(NavigationView pView) {
        if (vCurrent != null && vCurrent != pView)
            vCurrent.setVisible(false);
        vCurrent = pView;
        vCurrent.setVisible(true);
        invalidate();
        validate();
        repaint();
    }
}
