/*
 * Drives instrument and global effect views through their Swing widgets and checks the Csound text
 * the orchestra then writes. Widgets are found by walking the component tree and matching on type,
 * button text or tooltip, so these texts are part of what the tests depend on. Save and load open
 * modal file dialogs. A daemon thread therefore waits for each dialog and fills it in on the event
 * thread, while the test thread stays blocked in doClick. A second watcher reads the title of the
 * message dialog that reports a failed save or load, then closes it.
 */
package hpkc.commonview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hpkc.common.CSoundComposer;
import hpkc.common.Instrument;
import hpkc.common.Orchestra;
import hpkc.moduleview.ModuleView;
import hpkc.synthe.HPKInstrument;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

class InstrumentAndEffectViewsTest {

    private CSoundComposer fComposer = new CSoundComposer();
    private CompositionView fCompositionView = new CompositionView(fComposer);

    // every component under pContainer of the given type, in the order of the tree
    private static Vector all(Container pContainer, Class pType) {
        Vector found = new Vector();
        for (Component c : pContainer.getComponents()) {
            if (pType.isInstance(c))
                found.addElement(c);
            if (c instanceof Container)
                found.addAll(all((Container) c, pType));
        }
        return found;
    }

    /**
     * Returns the first button in tree order whose text is pText, and fails the test when there is
     * none.
     */
    private static AbstractButton button(Container pContainer, String pText) {
        for (Object o : all(pContainer, AbstractButton.class))
            if (pText.equals(((AbstractButton) o).getText()))
                return (AbstractButton) o;
        throw new AssertionError("no button " + pText);
    }

    private static JComponent withTip(Container pContainer, Class pType, String pTip) {
        for (Object o : all(pContainer, pType))
            if (pTip.equals(((JComponent) o).getToolTipText()))
                return (JComponent) o;
        throw new AssertionError("nothing with tip " + pTip);
    }

    private String orchestra() throws IOException {
        StringWriter sw = new StringWriter();
        fComposer.getOrchestra().generate(new PrintWriter(sw), fComposer.getScore(), false);
        return sw.toString();
    }

    /**
     * Only the score events, so the assertions can see which instruments get started.
     */
    private String scoreEvents() throws IOException {
        StringWriter sw = new StringWriter();
        fComposer.getOrchestra().generateScoreEvents(new PrintWriter(sw), fComposer.getScore());
        return sw.toString();
    }

    /**
     * The function tables and then the instrument body, written with the same arguments every
     * time. Two instruments that are alike should therefore give equal strings.
     */
    private String text(Instrument pInstrument) throws IOException {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        pInstrument.handleGenerateFunctions(pw, 10);
        pInstrument.generate(pw, false, fComposer.getOrchestra());
        pw.flush();
        return sw.toString();
    }

    // From another thread, since a dialog blocks the one that opened it: pAction gets the next
    // showing window that holds a pType, or null when none opens within 10 s.
    private static void onNextWindowWith(Class pType, Consumer<Window> pAction) {
        // Checks all windows up to 200 times with 50 ms sleeps between rounds. The first showing
        // window that holds a pType goes to pAction. An interrupt ends the wait early, and the
        // action then gets null.
        Thread t = new Thread(() -> {
            for (int i = 0; i < 200; i++) {
                for (Window w : Window.getWindows()) {
                    if (w.isShowing() && !all(w, pType).isEmpty()) {
                        pAction.accept(w);
                        return;
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    break;
                }
            }
            pAction.accept(null);
        });
        // A daemon thread, so a watcher still waiting does not keep the JVM running after the
        // tests end.
        t.setDaemon(true);
        t.start();
    }

    // The next file dialog that opens gets pFile and is approved.
    private static void approveNextFileDialog(File pFile) {
        onNextWindowWith(JFileChooser.class, w -> {
            if (w == null)
                return;
            JFileChooser c = (JFileChooser) all(w, JFileChooser.class).firstElement();
            // The chooser is changed on the event thread, as Swing requires. approveSelection
            // closes the dialog, which lets the blocked doClick return.
            SwingUtilities.invokeLater(() -> {
                c.setSelectedFile(pFile);
                c.approveSelection();
            });
        });
    }

    // The title of the next message dialog, which is then closed; null when none opens
    private static CompletableFuture<String> nextMessage() {
        CompletableFuture<String> title = new CompletableFuture<>();
        onNextWindowWith(JOptionPane.class, w -> {
            // Completes with null when no dialog appeared, so the test's equality check fails
            // instead of hanging. The dialog is disposed only after its title has been read.
            title.complete(w == null ? null : ((Dialog) w).getTitle());
            if (w != null)
                SwingUtilities.invokeLater(w::dispose);
        });
        return title;
    }

    private HPKInstrumentView openInstrument(int pPosition) {
        HPKInstrumentView view = new HPKInstrumentView();
        // Builds the view by hand, outside the composition view: bounds first, then content, then
        // refreshContent for pPosition.
        view.setBounds(0, 0, CompositionView.kWidth, CompositionView.kHeight);
        view.createContent(fCompositionView);
        view.refreshContent(fComposer, pPosition);
        return view;
    }

    @Test
    void effectSlotsChosenAndMovedInTheViewSetTheChainOfTheOrchestra() throws IOException {
        GlobalEffectView view = new GlobalEffectView();
        view.setBounds(0, 0, CompositionView.kWidth, CompositionView.kHeight);
        view.createContent(fCompositionView);
        // Position 8 holds a global effect in the orchestra that CSoundComposer starts with.
        view.refreshContent(fComposer, 8);
        Vector rows = all(view, EffectHolderView.class);
        EffectHolderView first = (EffectHolderView) rows.elementAt(0);
        EffectHolderView second = (EffectHolderView) rows.elementAt(1);
        ((JComboBox) withTip(first, JComboBox.class, "Effects")).setSelectedItem("dc blocking");
        ((JComboBox) withTip(second, JComboBox.class, "Effects")).setSelectedItem("Multitap delay");
        String orc = orchestra();
        assertTrue(orc.indexOf("dcblock") < orc.indexOf("multitap"), orc);

        // down swaps the first row with the one below, both in the effect chain and on screen. The
        // row now on top has its up button disabled.
        button(first, "down").doClick();
        orc = orchestra();
        assertTrue(orc.indexOf("multitap") < orc.indexOf("dcblock"), orc);
        assertTrue(second.getY() < first.getY());
        assertFalse(button(second, "up").isEnabled());

        // an emptied slot writes nothing
        button(first, "none").doClick();
        assertFalse(orchestra().contains("dcblock"));
    }

    @Test
    void aSendSetInTheInstrumentViewPlaysItsGlobalEffect() throws IOException {
        HPKInstrumentView view = openInstrument(0);
        // No score event for i11 exists before the send is set. Setting the field's text is the
        // only step, and it should make i11 start at time 0.
        assertFalse(scoreEvents().contains("i11 "));

        ((JTextField) withTip(view, JTextField.class, "Send level to global effect 3")).setText("0.5");
        assertTrue(scoreEvents().contains("i11 0 "), scoreEvents());
    }

    @Test
    void theTextOfACsoundOrcInstrumentIsRendered(@TempDir Path pDir) throws Exception {
        // Choosing Csound orc in the type combo replaces the page's view with a
        // CsoundInstrumentView, which is then found by a tree search.
        fCompositionView.switchToInstrumentView(0);
        HPKInstrumentView first = (HPKInstrumentView) all(fCompositionView, HPKInstrumentView.class).firstElement();
        ((JComboBox) StructureViewTest.widget(first, "vList")).setSelectedItem("Csound orc");
        CsoundInstrumentView view = (CsoundInstrumentView) all(fCompositionView, CsoundInstrumentView.class).firstElement();
        ((JTextArea) all(view, JTextArea.class).firstElement()).setText("asig oscili ampdb(p5), 440\nout asig * 0.5");
        fComposer.getScore().getStructure(0).setEndTime(1);
        String base = pDir.resolve("orc").toString();
        // The base name for output: the .orc and .wav files are written next to it.
        fComposer.setWavFileName(base);
        // throws when csound reports an error
        fComposer.generate();
        assertTrue(Files.readString(Path.of(base + ".orc")).contains("instr 1\nasig oscili ampdb(p5), 440\nout asig * 0.5\n"));
        // A sound file longer than the header alone is expected, showing that rendering produced
        // audio.
        assertTrue(new File(base + ".wav").length() > 44100);
    }

    @Test
    @Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
    void anInstrumentSavedAndLoadedThroughItsViewGeneratesTheSameText(@TempDir Path pDir) throws IOException {
        HPKInstrumentView view = openInstrument(0);
        ((JComboBox) withTip(view, JComboBox.class, "Filters")).setSelectedItem("Waveshaping");
        Container filterView = (Container) all(view, ModuleView.class).firstElement();
        ((JComboBox) all(filterView, JComboBox.class).firstElement()).setSelectedIndex(3);
        ((JTextField) withTip(view, JTextField.class, "Send level to global effect 2")).setText("0.25");
        Orchestra orc = fComposer.getOrchestra();
        String saved = text(orc.getInstrumentAt(0));
        assertTrue(saved.contains("tablei"), saved);

        File file = pDir.resolve("voice.hpkins").toFile();
        // The watcher must start before doClick, because doClick blocks until the dialog closes.
        approveNextFileDialog(file);
        view.vSave.doClick();
        assertTrue(file.length() > 0);

        // A fresh instrument with the same index replaces the edited one, and the view is
        // refreshed to show it. Its text must differ first, or the final equality would prove
        // nothing.
        HPKInstrument fresh = new HPKInstrument(0);
        fresh.handleCreateNew();
        orc.changeInstrument(fresh);
        view.refreshContent(fComposer, 0);
        assertNotEquals(saved, text(fresh));

        approveNextFileDialog(file);
        view.vLoad.doClick();
        // Loading puts a new instrument object into the slot rather than filling in the current
        // one.
        assertNotSame(fresh, orc.getInstrumentAt(0));
        assertEquals(saved, text(orc.getInstrumentAt(0)));
    }

    @Test
    @Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
    void aFailedSaveOrLoadIsShown(@TempDir Path pDir) throws Exception {
        // The path lies inside a directory that does not exist, so writing the file fails.
        File nowhere = pDir.resolve("no-such-dir").resolve("voice.hpkins").toFile();
        approveNextFileDialog(nowhere);
        CompletableFuture<String> message = nextMessage();
        openInstrument(0).vSave.doClick();
        // The message dialog's title names the file that could not be saved.
        assertEquals("Can't save " + nowhere, message.get());

        GlobalEffectView view = new GlobalEffectView();
        view.setBounds(0, 0, CompositionView.kWidth, CompositionView.kHeight);
        view.createContent(fCompositionView);
        view.refreshContent(fComposer, 8);
        nowhere = pDir.resolve("no-such-dir").resolve("echo.hpkceff").toFile();
        approveNextFileDialog(nowhere);
        message = nextMessage();
        view.vSave.doClick();
        assertEquals("Can't save " + nowhere, message.get());

        // a file that holds no effect leaves the effect as it was
        File broken = pDir.resolve("broken.hpkceff").toFile();
        // A file whose text is not an effect. Loading it must report Can't load and keep the same
        // object at position 8.
        Files.writeString(broken.toPath(), "not an effect");
        Instrument effect = fComposer.getOrchestra().getInstrumentAt(8);
        approveNextFileDialog(broken);
        message = nextMessage();
        view.vLoad.doClick();
        assertEquals("Can't load " + broken, message.get());
        assertSame(effect, fComposer.getOrchestra().getInstrumentAt(8));
    }
}
