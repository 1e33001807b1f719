/*
 * Shows the scene's template params under a title line, in a scroll pane filling the rest of the
 * panel. createContent sizes everything from getBounds(), so the panel's bounds must be set before
 * it runs; refreshContent then sets the title and refills the params view from the template.
 */
package hpkc.vrml.view;

import hpkc.common.CSoundComposer;
import hpkc.commonview.CompositePanel;
import hpkc.vrml.Scene;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

/**
 * Page of the scene's template (background, fog, viewpoint, camera, ambient light): a title line
 * and the template's params in a scroll pane, as in VrmlObjectView.
 */
public class TemplatePage extends CompositePanel {
    private JLabel vTitle;
    private JScrollPane fScrollPane;
    private VrmlParamsView vParamsView;

    public void createContent(SceneView sceneView) {
        setOpaque(false);
        Rectangle r = getBounds();
        vTitle = new JLabel();
        vTitle.setBounds(10, 0, r.width - 10, 20);
        vTitle.setForeground(Color.black);
        add(vTitle);
        vParamsView = new VrmlParamsView();
        vParamsView.setOpaque(false);
        fScrollPane = new JScrollPane(vParamsView);
        fScrollPane.setOpaque(false);
        add(fScrollPane);
        Dimension v = fScrollPane.getVerticalScrollBar().getPreferredSize();
        Dimension h = fScrollPane.getHorizontalScrollBar().getPreferredSize();
        fScrollPane.setBounds(0, 20, r.width, r.height - 20);
        // The params view is one scroll bar narrower and shorter than the pane; for a 500 x 300
        // panel and 16-pixel bars it is 484 x 264, and that width becomes its row width at its
        // first refresh.
        vParamsView.setBounds(0, 0, r.width - v.width, r.height - 20 - h.height);
    }

    public void refreshContent(Scene scene, CSoundComposer composer) {
        vTitle.setText("Template - " + scene.getTemplate().getDescription());
        // The same params view serves every scene; it keeps its rows when the template's param
        // classes match those shown.
        vParamsView.refreshContent(scene.getTemplate(), composer, this);
    }
}
