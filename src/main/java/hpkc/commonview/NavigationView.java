package hpkc.commonview;

import hpkc.common.CSoundComposer;

import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Base of the pages shown by the CompositionView: a title at the top left and a button back to
 * the composition structure (the overview).
 */
public class NavigationView extends CompositePanel {
    protected CSoundComposer fComposer;
    protected CompositionView fCompositionView;
    private JLabel vTitle;
    private JButton vOverview;

    public NavigationView() {
        super();
    }

    public void createContent(CompositionView pView) {
        fCompositionView = pView;
        vTitle = createLabel(5, 2, 113, 20, "", null);
        vTitle.setFont(kSmallFont);
        // opaque, so that the title can be read on the overview's background image too
        vTitle.setOpaque(true);
        vTitle.setBackground(kBkgColor);

        Rectangle r = getBounds();
        vOverview = createImageButton(r.width - 200, 2, "images/overview", "Back to the composition structure");
    }

    public CSoundComposer getComposer() {
        return fComposer;
    }

    public void performCommand(JComponent pSource) {
        if (pSource == vOverview)
            fCompositionView.switchToSynopticView();
    }

    public void refreshContent(CSoundComposer pComposer) {
        fComposer = pComposer;
    }

    public void setTitle(String pTitle) {
        vTitle.setText(pTitle);
    }
}
