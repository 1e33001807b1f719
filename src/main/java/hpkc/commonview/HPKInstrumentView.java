/*
 * Extends the instrument page with a filter row, a panel of the chosen filter's parameters and one
 * send field per bus. Picking a class in the chooser comes back through newModuleInstance, the
 * none button clears the filter, and both redraw through refreshFilter. A refresh loads the filter
 * and all sends while locked, and each send edit is written to its bus.
 */
package hpkc.commonview;

import hpkc.common.CSoundComposer;
import hpkc.module.AFilter;
import hpkc.moduleview.ModuleClassListener;
import hpkc.moduleview.ModuleClassPanel;
import hpkc.moduleview.ModuleView;
import hpkc.synthe.HPKInstrument;

import java.awt.Color;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

/**
 * The view of an HPKInstrument: its filter slot, chosen from the "Filters" catalogue, with the
 * filter's parameters below it, and its send level to each global effect (0 = no send).
 */
public class HPKInstrumentView extends InstrumentView
implements ModuleClassListener {

    /**
     * One send field per bus of the instrument, so a field's index is its bus index.
     */
    private static final int kNumberOfSends = HPKInstrument.kNumberOfBuses;

    private ModuleClassPanel vFilterChoice;
    private JButton vNoFilter;
    private ModuleView vFilterView;
    private JTextField[] vSends = new JTextField[kNumberOfSends];

    public void createContent(final CompositionView d) {
        super.createContent(d);
        Rectangle r = getBounds();

        JLabel lab = createLabel(10, 40, kLabelWidth, 20, "Filter", null);
        lab.setForeground(Color.black);
        vFilterChoice = new ModuleClassPanel("Filters", this, true);
        vFilterChoice.setBounds(kLabelWidth + 20, 40, 250, 20);
        add(vFilterChoice);
        vFilterChoice.createContent();
        // The chooser starts 20 pixels right of the label column and this button 10 pixels after
        // the chooser's 250 pixel width, at x 430.
        vNoFilter = createTextButton(kLabelWidth + 280, 40, 80, 20, "none");
        vNoFilter.setToolTipText("No filter");

        vFilterView = new ModuleView();
        vFilterView.setBounds(10, 70, r.width - 20, 300);
        add(vFilterView);

        lab = createLabel(10, 390, 300, 20, "Send levels to the global effects", null);
        lab.setForeground(Color.black);
        for (int b = 0; b < kNumberOfSends; b++) {
            lab = createLabel(10, 415 + 25 * b, kLabelWidth, 20, "Global effect " + (b + 1), null);
            lab.setForeground(Color.black);
            // Rows are 25 pixels apart: bus 2, shown as Global effect 3, sits at y 465.
            vSends[b] = createTextField(kLabelWidth + 20, 415 + 25 * b, 60, 20, "Send level to global effect " + (b + 1), null);
        }
    }

    public HPKInstrument getHPKInstrument() {
        return (HPKInstrument) getInstrument();
    }

    /**
     * A new filter gets its default parameters and replaces the current one.
     */
    public void newModuleInstance(final Object obj) {
        AFilter f = (AFilter) obj;
        f.handleCreateNew();
        getHPKInstrument().setFilter(f);
        refreshFilter();
    }

    public void performCommand(final JComponent c) {
        if (c == vNoFilter) {
            getHPKInstrument().setFilter(null);
            refreshFilter();
            return;
        }
        // Every other source goes to the instrument page's own commands.
        super.performCommand(c);
    }

    public void refreshContent(final CSoundComposer composer, final int index) {
        super.refreshContent(composer, index);
        lock();
        refreshFilter();
        for (int b = 0; b < kNumberOfSends; b++)
            vSends[b].setText(String.valueOf(getHPKInstrument().getSend(b)));
        unLock();
    }

    private void refreshFilter() {
        AFilter f = getHPKInstrument().getFilter();
        vFilterChoice.refreshContent(f);
        if (f != null)
            vFilterView.refreshContent(f);
        // The parameter panel is hidden while the instrument has no filter, and is refreshed only
        // when there is one to show.
        vFilterView.setVisible(f != null);
    }

    /**
     * Text that does not parse leaves the send at its last level.
     */
    public void textChanged(final JTextField source, final DocumentEvent e) {
        // The base page gets the event first; then the first matching send field stores its value
        // and the scan stops.
        super.textChanged(source, e);
        for (int b = 0; b < kNumberOfSends; b++)
            if (source == vSends[b]) {
                try {
                    getHPKInstrument().setSend(b, checkDoubleValue(source));
                } catch (NumberFormatException ex) {
                }
                return;
            }
    }
}
