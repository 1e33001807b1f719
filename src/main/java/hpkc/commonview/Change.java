package hpkc.commonview;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Passes the changes of a widget (a slider) to stateChanged of its panel, unless the panel is
 * locked.
 */
public class Change implements ChangeListener {
    private CompositePanel fPanel;
    private JComponent fSource;

    public Change(CompositePanel pPanel, JComponent pSource) {
        fPanel = pPanel;
        fSource = pSource;
    }

    public void stateChanged(ChangeEvent e) {
        if (!fPanel.isLocked())
            fPanel.stateChanged(fSource, e);
    }
}
