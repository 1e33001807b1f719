/*
 * Shows a global effect as a reorderable column of effect-slot rows, a description line, and the
 * parameter pane for the effect in the selected slot. It also saves and loads the whole global
 * effect as a serialized file. It extends the instrument header but routes the inherited save and
 * load buttons to its own global-effect versions. refreshContent builds the slot rows on its first
 * call only. On every call it lays the rows out, pairs each row with the effect holder at the same
 * position and shows the first slot's effect. Parameter panes are cached by effect class and only
 * one is visible at a time.
 */
package hpkc.commonview;

import hpkc.common.CSoundComposer;
import hpkc.common.Effect;
import hpkc.common.EffectHolder;
import hpkc.common.GlobalEffect;
import hpkc.moduleview.ModuleView;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

// This panel displays the effects of a global effect and the parameters
// of the selected effect.
//
// Instances of this class are managed by the CompositionView class.
//

public class GlobalEffectView extends InstrumentView {

    /**
     * Keyed by effect class name, so two slots holding the same effect class share one pane, which
     * is refilled with whichever effect is shown.
     */
    private Hashtable fEffectParametersViews = new Hashtable();
    private ModuleView vCurrent;
    /**
     * Created on the first refreshContent with one row per effect holder and never resized
     * afterwards. Its element order is the on-screen order, from top to bottom.
     */
    private Vector fEffectHolderViews; // Vector of EffectHolderView;

    private JLabel vEffectDescription;
    private Effect vCurrentEffect;
    private static final int kY = 50;
    private static final int kDY = 100;

    /**
     * Constructor for GlobalEffectView
     */
    public GlobalEffectView() {
    }

    public void createContent(final CompositionView d) {
        super.createContent(d);
    }

    /**
     * A new pane goes just below the description row at y 320 and fills the rest of this view,
     * sized from this view's bounds at creation. For example, a 700 by 600 view gives a 680 by 270
     * pane. A cached pane keeps that size.
     */
    public ModuleView getEffectParametersView(final Effect e) {

        String className = e.getClass().getName();
        ModuleView v = null;
        v = (ModuleView) fEffectParametersViews.get(className);
        if (v == null) {
            v = new ModuleView();
            Rectangle r = getBounds();
            v.setBounds(10, 320, r.width - 20, r.height - 330);
            fEffectParametersViews.put(className, v);
            add(v);
        }
        return v;
    }

    public GlobalEffect getGlobalEffect() {
        return (GlobalEffect) getInstrument();
    }

    public boolean hasEditableDescription() {
        return false;
    }

    /**
     * The dialog opens in the instruments folder given by getDirectory and filters for the hpkceff
     * extension.
     */
    public void loadGlobalEffect() {
        JFileChooser fileDialog = null;
        File f = new File(".");
        fileDialog = new JFileChooser(getDirectory());
        fileDialog.setFileFilter(new GlobalEffectFileFilter("hpkceff"));
        fileDialog.setDialogTitle("Load this Global Effect");
        int rf = fileDialog.showOpenDialog(this);
        if (rf == JFileChooser.APPROVE_OPTION) {
            File f2 = fileDialog.getSelectedFile();
            String file_name = f2.getPath();
            FileInputStream in = null;
            try {
                in = new FileInputStream(file_name);
                try {
                    ObjectInputStream s = new ObjectInputStream(in);
                    try {
                        // The loaded effect takes the index of the effect it replaces, so it lands
                        // in the same orchestra slot.
                        GlobalEffect geff = (GlobalEffect) s.readObject();
                        int index = getGlobalEffect().getIndex();
                        int bus = getGlobalEffect().getBus();
                        geff.setIndex(index);
                        // need to keep the bus for reference:
                        geff.setBus(bus);
                        fComposer.getOrchestra().changeGlobalEffect(getGlobalEffect(), geff);
                        // Global effects take the last slots of the instrument list, so their slot
                        // is instrument count minus global-effect count plus bus. With 10
                        // instruments of which 2 are global effects, bus 1 gives 10 - 2 + 1 = 9.
                        int index_effect = fComposer.getOrchestra().getNumberOfInstruments()
                                           - fComposer.getOrchestra().getNumberOfGlobalEffects() + bus;
                        refreshContent(fComposer, index_effect);
                        validate();
                        invalidate();
                        repaint();
                    }
                    catch (ClassNotFoundException | ClassCastException cnf_exe) {
                        System.out.println(cnf_exe);
                        JOptionPane.showMessageDialog(this, cnf_exe.toString(), "Can't load " + file_name, JOptionPane.ERROR_MESSAGE);
                    }
                } finally {
                    // The file stream is closed even when reading or casting fails.
                    in.close();
                }
            } catch (IOException exe) {
                System.out.println(exe);
                JOptionPane.showMessageDialog(this, exe.toString(), "Can't load " + file_name, JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Moves one row down; the last row stays where it is. The layout is redone, and every row's
     * up/down state is refreshed, because which rows sit at the ends may change. Only the row
     * order in fEffectHolderViews changes here.
     */
    public void moveEffectViewDown(final EffectHolderView v) {
        int i = fEffectHolderViews.indexOf(v);
        if (i != (fEffectHolderViews.size() - 1)) {
            fEffectHolderViews.removeElement(v);
            fEffectHolderViews.insertElementAt(v, i + 1);
        }
        orderEffectViews();
        Enumeration enum_ehv = fEffectHolderViews.elements();
        while (enum_ehv.hasMoreElements()) {
            EffectHolderView ehv = (EffectHolderView) enum_ehv.nextElement();
            ehv.refreshUpDown();
        }
    }

    /**
     * Mirror of moveEffectViewDown; the first row stays where it is.
     */
    public void moveEffectViewUp(final EffectHolderView v) {
        int i = fEffectHolderViews.indexOf(v);
        if (i != 0) {
            fEffectHolderViews.removeElement(v);
            fEffectHolderViews.insertElementAt(v, i - 1);
        }
        orderEffectViews();
        Enumeration enum_ehv = fEffectHolderViews.elements();
        while (enum_ehv.hasMoreElements()) {
            EffectHolderView ehv = (EffectHolderView) enum_ehv.nextElement();
            ehv.refreshUpDown();
        }
    }

    /**
     * Stacks the rows at x 170 from y 30 in steps of 45 pixels (40 tall plus a 5 pixel gap); for
     * example, the third row lands at y 120.
     */
    public void orderEffectViews() {
        int y = 30;
        Rectangle r = getBounds();
        Enumeration enum_ehv = fEffectHolderViews.elements();
        while (enum_ehv.hasMoreElements()) {
            EffectHolderView ehv = (EffectHolderView) enum_ehv.nextElement();
            ehv.setBounds(170, y, 520, 40);
            y += 45;
        }
        invalidate();
        validate();
        repaint();
    }

    /**
     * Save and load are handled here before delegating, so the global-effect dialogs and file
     * extension are used instead of the instrument ones. All other controls go to InstrumentView.
     */
    public void performCommand(final JComponent c) {

        if (c == vSave) {
            saveGlobalEffect();
            return;
        }

        if (c == vLoad) {
            loadGlobalEffect();
            return;
        }
        super.performCommand(c);
        return;
    }

    public void refreshContent(final CSoundComposer composer, final int index) {
        super.refreshContent(composer, index);
        lock();

        // The slot at this index is expected to hold a GlobalEffect; anything else fails this
        // cast.
        GlobalEffect ins = (GlobalEffect) composer.getOrchestra().getInstrumentAt(index);

        // Rows are built only once and reused on later refreshes. The pairing loop below therefore
        // expects later global effects to have no more holders than the first one did.
        if (fEffectHolderViews == null) {
            fEffectHolderViews = new Vector();
            Enumeration enum_ins_e = ins.enumEffectHolders();
            while (enum_ins_e.hasMoreElements()) {
                EffectHolder e = (EffectHolder) enum_ins_e.nextElement();
                EffectHolderView ehw = new EffectHolderView();
                if (ehw != null) {
                    // These are placeholder bounds; orderEffectViews sets the real position just
                    // after.
                    ehw.setBounds(0, 0, 520, 40);
                    ehw.createContent(this);
                    add(ehw);
                    fEffectHolderViews.addElement(ehw);
                }
            }
        }

        orderEffectViews();
        Enumeration enum_ins_e = ins.enumEffectHolders();
        Enumeration enum_ehv = fEffectHolderViews.elements();
        // Pairs holder i with row i, in the order of both enumerations.
        while (enum_ins_e.hasMoreElements()) {
            EffectHolder e = (EffectHolder) enum_ins_e.nextElement();
            EffectHolderView ehw = (EffectHolderView) enum_ehv.nextElement();
            ehw.refreshContent(e, ins);
        }

        // load the first effect by default; the description line is made even when the first
        // slot is empty, since an effect may be chosen in any slot later

        if (vEffectDescription == null) {
            // The description label and its background image are built only on the first refresh.
            vEffectDescription = new JLabel();
            vEffectDescription.setBounds(15, 300, 300, 20);
            vEffectDescription.setForeground(Color.black);
            vEffectDescription.setHorizontalAlignment(JLabel.LEFT);
            add(vEffectDescription);
            Rectangle r = getBounds();
            JLabel lab = new JLabel();
            lab.setBounds(10, 300, r.width - 20, 20);
            lab.setIcon(new ImageIcon("images/fondm12.jpg"));
            // The image label is added after the text label, so Swing paints it underneath the
            // text.
            add(lab);

        }
        // Needs at least one effect holder. Also needs vEffectDescription, which is created just
        // above.
        switchToEffectParamater(ins.getEffectHolderAt(0));
        unLock();
    }

    /**
     * The extension is appended only when the name does not already end with it: "reverb" becomes
     * "reverb.hpkceff".
     */
    public void saveGlobalEffect() {
        JFileChooser fileDialog = null;
        File f = new File(".");
        fileDialog = new JFileChooser(getDirectory());
        fileDialog.setFileFilter(new GlobalEffectFileFilter("hpkceff"));
        fileDialog.setDialogTitle("Save this Global Effect");
        int rf = fileDialog.showSaveDialog(this);

        if (rf == JFileChooser.APPROVE_OPTION) {
            File f2 = fileDialog.getSelectedFile();

            String file_name = f2.getPath();
            if (!file_name.endsWith("hpkceff"))
                file_name = file_name + ".hpkceff";

            FileOutputStream ut = null;

            try {
                ut = new FileOutputStream(file_name);
                try {
                    ObjectOutputStream s = new ObjectOutputStream(ut);


                    s.writeObject(getGlobalEffect());

                    s.flush();
                } finally {
                    ut.close();
                }
            } catch (IOException exe) {
                System.out.println(exe);
                JOptionPane.showMessageDialog(this, exe.toString(), "Can't save " + file_name, JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * The previous pane is hidden first, so an empty slot leaves no pane visible. The slot number
     * in the text is 1-based: the holder at position 0 shows as "1 - ...".
     */
    public void switchToEffectParamater(final EffectHolder ih) {
        vCurrentEffect = ih.getEffect();

        if (vCurrent != null)
            vCurrent.setVisible(false);
        // An empty slot shows no parameters.
        if (vCurrentEffect == null) {
            vEffectDescription.setText((getGlobalEffect().getPosition(ih) + 1) + " - empty");
            return;
        }

        vCurrent = getEffectParametersView(vCurrentEffect);
        vCurrent.refreshContent(vCurrentEffect);
        vCurrent.setVisible(true);
        vEffectDescription.setText((getGlobalEffect().getPosition(ih) + 1) + " - " + vCurrentEffect.getDescription());
        invalidate();
        validate();
        repaint();
    }
}
