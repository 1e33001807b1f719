package hpkc.commonview;

import hpkc.common.Effect;
import hpkc.common.EffectHolder;
import hpkc.common.GlobalEffect;
import hpkc.moduleview.ModuleClassListener;
import hpkc.moduleview.ModuleClassPanel;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * One row of a global effect view for one slot of the effect chain. It holds the slot number, a
 * chooser of the "Effects" catalogue, an edit button, up and down buttons and a button that
 * empties the slot.
 */
public class EffectHolderView extends CompositePanel
implements ModuleClassListener {

    private GlobalEffectView vParent;
    private EffectHolder fEffectHolder;
    private GlobalEffect fGlobalEffect;
    private JLabel vPosition;
    private ModuleClassPanel vEffectChoice;
    private JButton vEdit;
    private JButton vUp;
    private JButton vDown;
    private JButton vEmpty;

    public void createContent(final GlobalEffectView parent) {
        vParent = parent;
        vPosition = createLabel(0, 10, 60, 20, "", null);
        vPosition.setForeground(Color.black);
        vEffectChoice = new ModuleClassPanel("Effects", this, true);
        vEffectChoice.setBounds(65, 10, 200, 20);
        add(vEffectChoice);
        vEffectChoice.createContent();
        vEdit = createTextButton(270, 10, 60, 20, "edit");
        vEdit.setToolTipText("Edit the effect parameters");
        vUp = createTextButton(335, 10, 55, 20, "up");
        vUp.setToolTipText("Move the effect up in the chain");
        vDown = createTextButton(395, 10, 55, 20, "down");
        vDown.setToolTipText("Move the effect down in the chain");
        vEmpty = createTextButton(455, 10, 60, 20, "none");
        vEmpty.setToolTipText("Empty this slot");
    }

    /**
     * A new effect gets its default parameters and is shown at once.
     */
    public void newModuleInstance(final Object obj) {
        Effect e = (Effect) obj;
        e.handleCreateNew();
        fEffectHolder.setEffect(e);
        vEdit.setEnabled(true);
        vParent.switchToEffectParamater(fEffectHolder);
    }

    /**
     * Up and down move the holder in the global effect first, so the generated chain follows the
     * rows.
     */
    public void performCommand(final JComponent c) {
        if (c == vEdit) {
            if (fEffectHolder.getEffect() != null)
                vParent.switchToEffectParamater(fEffectHolder);
            return;
        }
        if (c == vUp) {
            fGlobalEffect.moveEffectHolderUp(fEffectHolder);
            vParent.moveEffectViewUp(this);
            return;
        }
        if (c == vDown) {
            fGlobalEffect.moveEffectHolderDown(fEffectHolder);
            vParent.moveEffectViewDown(this);
            return;
        }
        if (c == vEmpty) {
            fEffectHolder.setEffect(null);
            vEffectChoice.refreshContent(null);
            vEdit.setEnabled(false);
            vParent.switchToEffectParamater(fEffectHolder);
            return;
        }
    }

    public void refreshContent(final EffectHolder holder, final GlobalEffect globalEffect) {
        lock();
        fEffectHolder = holder;
        fGlobalEffect = globalEffect;
        vEffectChoice.refreshContent(holder.getEffect());
        vEdit.setEnabled(holder.getEffect() != null);
        refreshUpDown();
        unLock();
    }

    /**
     * The position is zero based in the global effect and shown one based.
     */
    public void refreshUpDown() {
        int pos = fGlobalEffect.getPosition(fEffectHolder);
        vPosition.setText("Effect " + (pos + 1));
        vUp.setEnabled(pos > 0);
        vDown.setEnabled(pos < fGlobalEffect.getNumberOfEffectHolders() - 1);
    }
}
