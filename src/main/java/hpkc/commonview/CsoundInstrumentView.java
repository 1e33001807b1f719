/*
 * Shows the orchestra text of a Csound instrument in a scrolling text area and copies the whole
 * text back into the instrument after every insert, removal or attribute change. A refresh fills
 * the area while locked, so that filling it is not taken for an edit.
 */
package hpkc.commonview;

import hpkc.common.CSoundComposer;
import hpkc.csoundsynthe.CsoundInstrument;

import java.awt.Color;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The view of a CsoundInstrument: its orchestra text, written between instr and endin, in a text
 * area. Each edit is written into the instrument.
 */
public class CsoundInstrumentView extends InstrumentView
implements DocumentListener {

    private JTextArea vOrchestraText;

    public void createContent(final CompositionView d) {
        super.createContent(d);
        Rectangle r = getBounds();
        JLabel lab = createLabel(10, 40, r.width - 20, 20, "Orchestra text, written between instr and endin", null);
        lab.setForeground(Color.black);
        vOrchestraText = new JTextArea();
        // The area is not made by createTextField, so this class listens itself and
        // orchestraTextChanged checks the lock on its own.
        vOrchestraText.getDocument().addDocumentListener(this);
        JScrollPane sp = new JScrollPane(vOrchestraText);
        // Fills the view below the label with a 10 pixel margin: in a 740 pixel high view the pane
        // is 665 high.
        sp.setBounds(10, 65, r.width - 20, r.height - 75);
        add(sp);
    }

    public void changedUpdate(final DocumentEvent e) {
        orchestraTextChanged();
    }

    public void insertUpdate(final DocumentEvent e) {
        orchestraTextChanged();
    }

    private void orchestraTextChanged() {
        if (!isLocked())
            ((CsoundInstrument) getInstrument()).setOrchestraText(vOrchestraText.getText());
    }

    public void refreshContent(final CSoundComposer composer, final int index) {
        super.refreshContent(composer, index);
        lock();
        vOrchestraText.setText(((CsoundInstrument) getInstrument()).getOrchestraText());
        // Shows the start of the text rather than where setText left the caret.
        vOrchestraText.setCaretPosition(0);
        unLock();
    }

    public void removeUpdate(final DocumentEvent e) {
        orchestraTextChanged();
    }
}
