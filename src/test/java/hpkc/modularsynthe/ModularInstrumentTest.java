/*
 * Tests the modular instrument from wiring to sound. create builds a new instrument with the given
 * modules and shows them in a ModulesPanelView set to the connect tool. connect clicks an output
 * and then an input on their module views, as a user would. The tests then check which lines
 * ModularInstrument.generate writes and in what order, match the score's table numbers to the ones
 * the orchestra reads, and render the whole document with Csound. The helpers share fInstrument
 * and fPanel, so each test calls create before using any of them.
 */
package hpkc.modularsynthe;

import static org.junit.jupiter.api.Assertions.*;

import hpkc.common.CSoundComposer;
import hpkc.common.Orchestra;
import hpkc.modularsyntheview.ModularModuleView;
import hpkc.modularsyntheview.ModulesPanelView;

import java.awt.Component;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.stream.Collectors;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModularInstrumentTest {

    private ModularInstrument fInstrument;
    private ModulesPanelView fPanel;

    // A new modular instrument shown in a patch panel, plus the given modules
    private void create(ModularModule... pModules) {
        fInstrument = new ModularInstrument(0);
        // The score pitch, score amplitude and numbered score parameter modules that score and
        // getModule(3) look up are not among the test's modules, so they come with the new
        // instrument.
        fInstrument.handleCreateNew();
        for (ModularModule m : pModules) {
            fInstrument.addModule(m);
            // Each module registers its connectors once it belongs to the instrument.
            m.handleRegisterConnectors();
        }
        fPanel = new ModulesPanelView();
        fPanel.setBounds(0, 0, 1016, 701);
        // refreshContent gives every module a view, which viewOf later finds among the panel's
        // components. Tool type 2 is the tool whose clicks connect relies on.
        fPanel.createContent(null);
        fPanel.refreshContent(fInstrument);
        fPanel.setToolType(2);
    }

    private ModularModuleView viewOf(Connector pConnector) {
        // Every component is cast to ModularModuleView, so the panel must hold nothing else. A
        // connector whose module has no view gives null, and connect then fails with a
        // NullPointerException.
        for (Component c : fPanel.getComponents()) {
            ModularModuleView v = (ModularModuleView) c;
            if (v.getModularModule().getId() == pConnector.getModularModuleId())
                return v;
        }
        return null;
    }

    // The clicks of the connect tool: the output, then the input
    private void connect(ConnectorOut pOut, ConnectorIn pIn) {
        // The order matters: the output is picked first, and the click on the input then makes the
        // connection.
        viewOf(pOut).mouseClickOnConnectorOut(pOut);
        viewOf(pIn).mouseClickOnConnector(pIn);
    }

    private ConnectorOut score(Class<?> pClass) {
        // Returns the first output connector of the first module of that class, or null when there
        // is none.
        for (Object m : fInstrument.getModules())
            if (pClass.isInstance(m))
                return (ConnectorOut) ((ModularModule) m).getConnectorOutSet().firstElement();
        return null;
    }

    // The patch: the null audio source into the scanned synthesis's audio input, the score's
    // pitch and amplitude into its pitch and amplitude, its output into the audio output
    private void wire(AudioNullScannedSynthesis pNull, ScannedSynthesis pScanned, AudioOutput pOutput) {
        connect(pNull.getConnectorOut(AudioNullScannedSynthesis.kOut1), pScanned.getConnectorIn(ScannedSynthesis.kScanuAin));
        connect(score(ScorePitch.class), pScanned.getConnectorIn(ModularModule.kScorePitch));
        connect(score(ScoreAmplitude.class), pScanned.getConnectorIn(ScannedSynthesis.kAmp));
        connect(pScanned.getConnectorOut(ScannedSynthesis.kOut), pOutput.getConnectorIn(AudioOutput.kIn));
    }

    private List<String> orchestra() throws Exception {
        StringWriter text = new StringWriter();
        // Each call writes the instrument afresh, so after more wiring the tests simply call it
        // again.
        fInstrument.generate(new PrintWriter(text, true), false, new Orchestra());
        return text.toString().lines().collect(Collectors.toList());
    }

    private int indexOf(List<String> pLines, String pStart) {
        // Returns the first line that starts with the prefix, or -1 when no line does.
        for (int i = 0; i < pLines.size(); i++)
            if (pLines.get(i).startsWith(pStart))
                return i;
        return -1;
    }

    @Test
    void generationFollowsTheWiringAndSkipsWhatIsNotWired() throws Exception {
        // listed against the signal flow: output, scanned synthesis, null source
        AudioOutput output = new AudioOutput();
        ScannedSynthesis scanned = new ScannedSynthesis();
        AudioNullScannedSynthesis zero = new AudioNullScannedSynthesis();
        ScannedSynthesis unwired = new ScannedSynthesis();
        ScoreParameterConverter converter = new ScoreParameterConverter();
        // The modules go in against the signal flow, so any correct order of lines must come from
        // the wiring, not from the module list.
        create(output, scanned, zero, unwired, converter);
        wire(zero, scanned, output);

        List<String> lines = orchestra();
        // A connector's toString is the variable name it gets in the orchestra, so the expected
        // lines are built from it.
        String a = zero.getConnectorOut(AudioNullScannedSynthesis.kOut1).toString();
        String s = scanned.getConnectorOut(ScannedSynthesis.kOut).toString();
        assertEquals("instr 1", lines.get(0));
        // The pitch line turns p4 into hertz: p4 = 60 gives 60 / 12 + 3 = 8, and cpsoct(8) is
        // middle C, about 261.6 Hz. The amplitude line reads p5 as decibels through ampdb.
        int pitch = indexOf(lines, score(ScorePitch.class) + " = cpsoct(p4/12+3)");
        int amp = indexOf(lines, score(ScoreAmplitude.class) + " = ampdb(p5)");
        int zeroLine = indexOf(lines, a + " = 0");
        int scanu = indexOf(lines, "scanu ");
        int scans = indexOf(lines, s + " scans " + score(ScoreAmplitude.class) + ", " + score(ScorePitch.class) + " + 0.0, ");
        int out = indexOf(lines, "out " + s);
        // pitch must be 0 or more and each later index must be larger, so a missing line, found at
        // -1, breaks the chain.
        assertTrue(pitch >= 0 && amp >= 0 && pitch < zeroLine && zeroLine < scanu && scanu < scans && scans < out, lines.toString());
        // The audio input argument of scanu is the null source's variable.
        assertTrue(lines.get(scanu).endsWith(", " + a + ", 0, 500"));
        // the unwired scanned synthesis, converter, score parameters and null outputs write nothing
        assertEquals(1, lines.stream().filter(l -> l.startsWith("scanu ")).count());
        // The eight lines are instr 1, the pitch, amplitude and null assignments, scanu, scans,
        // out and endin.
        assertEquals(8, lines.size(), lines.toString());

        // a score parameter through the converter is scaled from 0..127 to min..max
        ScoreParameterConnectorIn in = (ScoreParameterConnectorIn) converter.getConnectorIn(ScoreParameterConverter.kIn);
        // With min 0.1 and max 0.9 the converter writes 0.1 + 0.8 * x / 127, so x = 0 gives 0.1,
        // 63.5 gives 0.5 and 127 gives 0.9.
        in.setMin(0.1);
        in.setMax(0.9);
        // handleCreateNew gives score parameter n the module id n
        ConnectorOut p3 = fInstrument.getModule(3).getConnectorOut("parameter 3");
        // Score parameter 3 feeds the converter, and the converter feeds the kx input of the
        // scanned synthesis.
        connect(p3, in);
        connect(converter.getConnectorOut(ScoreParameterConverter.kOut), scanned.getConnectorIn(ScannedSynthesis.kScanuKx));
        lines = orchestra();
        String c = converter.getConnectorOut(ScoreParameterConverter.kOut).toString();
        // Score parameter 3 is read from p8. That line must come before the converter line that
        // uses it, and the converter line before scanu.
        int p8 = indexOf(lines, p3 + " = p8");
        int conv = indexOf(lines, c + " = (0.1 + 0.8 * " + p3 + " / 127)");
        assertTrue(p8 >= 0 && p8 < conv && conv < indexOf(lines, "scanu "), lines.toString());
        assertTrue(indexOf(lines, "scanu ") > 0 && lines.get(indexOf(lines, "scanu ")).contains(", " + c + ", 0.0, "));
        assertEquals(" scanned synthesis hammer position along the string", fInstrument.getControllerDescription(2));
    }

    @Test
    void aChainWithAModuleThatCannotBeGeneratedWritesNothing() {
        ScannedSynthesis one = new ScannedSynthesis();
        ScannedSynthesis two = new ScannedSynthesis();
        AudioOutput output = new AudioOutput();
        create(one, two, output);
        ConnectorIn ownInput = one.getConnectorIn(ScannedSynthesis.kScanuAin);
        // An input refuses an output of its own module.
        assertFalse(ownInput.accept(one.getConnectorOut(ScannedSynthesis.kOut)));
        // one has no audio input, so neither two nor the output it feeds may be written
        connect(one.getConnectorOut(ScannedSynthesis.kOut), two.getConnectorIn(ScannedSynthesis.kScanuAin));
        connect(two.getConnectorOut(ScannedSynthesis.kOut), output.getConnectorIn(AudioOutput.kIn));
        List<String> empty = Arrays.asList("instr 1", "endin");
        // assertTimeoutPreemptively stops generation after 10 s, so a traversal that never ends
        // fails instead of hanging the run. Only instr 1 and endin may be written.
        assertEquals(empty, assertTimeoutPreemptively(Duration.ofSeconds(10), () -> orchestra()));
        // a cycle is left out instead of looping for ever
        connect(two.getConnectorOut(ScannedSynthesis.kOut), ownInput);
        assertEquals(empty, assertTimeoutPreemptively(Duration.ofSeconds(10), () -> orchestra()));
    }

    @Test
    void aConnectionReplacesTheOldOneOnBothEnds() {
        AudioNullScannedSynthesis zero = new AudioNullScannedSynthesis();
        ScannedSynthesis scanned = new ScannedSynthesis();
        AudioOutput output = new AudioOutput();
        create(zero, scanned, output);
        ConnectorOut out1 = zero.getConnectorOut(AudioNullScannedSynthesis.kOut1);
        ConnectorOut out2 = zero.getConnectorOut(AudioNullScannedSynthesis.kOut2);
        ConnectorIn audio = scanned.getConnectorIn(ScannedSynthesis.kScanuAin);
        ConnectorIn in = output.getConnectorIn(AudioOutput.kIn);

        connect(out1, audio);
        // A connection is recorded on both of its ends.
        assertSame(audio, out1.getConnectorIn());
        assertSame(out1, audio.getConnectorOut());
        // isConnectedTo follows the signal: the source reports the target but not the other way
        // round, and a module is not connected to itself.
        assertTrue(zero.isConnectedTo(scanned));
        assertFalse(scanned.isConnectedTo(zero));
        assertFalse(zero.isConnectedTo(zero));
        // another output on the same input frees the first output
        connect(out2, audio);
        assertNull(out1.getConnectorIn());
        assertSame(out2, audio.getConnectorOut());
        // the same output on another input frees the first input
        connect(out2, in);
        assertNull(audio.getConnectorOut());
        assertSame(out2, in.getConnectorOut());
        assertSame(in, out2.getConnectorIn());
        // a pitch output is refused by an audio input: nothing changes
        connect(score(ScorePitch.class), in);
        assertSame(out2, in.getConnectorOut());
        assertNull(score(ScorePitch.class).getConnectorIn());
    }

    @Test
    void tableNumbersOfTheScoreAreTheOnesTheOrchestraReads() throws Exception {
        AudioNullScannedSynthesis zero = new AudioNullScannedSynthesis();
        ScannedSynthesis scanned = new ScannedSynthesis();
        AudioOutput output = new AudioOutput();
        create(zero, scanned, output);
        wire(zero, scanned, output);
        // The stiffness input offers a list of named entries, and its function index chooses the
        // table it writes.
        FunctionConnectorIn stiffness = (FunctionConnectorIn) scanned.getConnectorIn(ScannedSynthesis.kScanuIfnstif);
        // each stiffness entry reads the matrix it is named after
        int n = 0;
        // n follows the enumeration, so setFunctionIndex(n) picks the entry whose name is checked
        // next. The name is followed by a dash inside the quoted table argument.
        for (Enumeration e = stiffness.enumChoiceNames(); e.hasMoreElements(); n++) {
            stiffness.setFunctionIndex(n);
            StringWriter table = new StringWriter();
            stiffness.handleGenerateFunction(new PrintWriter(table, true), 1);
            assertTrue(table.toString().contains("\"" + e.nextElement() + "-"), table.toString());
        }
        // Entry 6 is the torus entry asserted at the end.
        stiffness.setFunctionIndex(6);

        StringWriter score = new StringWriter();
        // Numbering starts at 30 and seven tables are written, f30 to f36, so 37 comes back as the
        // next free number.
        assertEquals(37, fInstrument.handleGenerateFunctions(new PrintWriter(score, true), 30));
        List<String> functions = score.toString().lines().collect(Collectors.toList());
        List<String> lines = orchestra();
        // substring(6) drops "scanu " before the arguments are split on ", ".
        String[] scanu = lines.get(indexOf(lines, "scanu ")).substring(6).split(", ");
        String[] scans = lines.get(indexOf(lines, scanned.getConnectorOut(ScannedSynthesis.kOut) + " scans")).split(", ");
        // init, ifnvel, ifnmass, ifnstif, ifncentr, ifndamp, then the trajectory of scans
        String[] read = { scanu[0], scanu[2], scanu[3], scanu[4], scanu[5], scanu[6], scans[2] };
        // The first seven function lines come in the order the orchestra reads the tables, so line
        // i must define table read[i].
        for (int i = 0; i < read.length; i++)
            assertTrue(functions.get(i).startsWith("f" + read[i] + " "), functions.get(i) + " / " + read[i]);
        assertEquals("f33 0 0 -23 \"torus-128,8\"", functions.get(3));
    }

    @Test
    void theWiredInstrumentRendersWithCsound(@TempDir Path pDir) throws Exception {
        AudioNullScannedSynthesis zero = new AudioNullScannedSynthesis();
        ScannedSynthesis scanned = new ScannedSynthesis();
        AudioOutput output = new AudioOutput();
        create(zero, scanned, output);
        wire(zero, scanned, output);
        CSoundComposer document = new CSoundComposer();
        // The tested instrument replaces the document's instrument. The structure lasts 2 s, and
        // the output files take the temporary base name.
        document.getOrchestra().changeInstrument(fInstrument);
        document.getScore().getStructure(0).setEndTime(2);
        document.setWavFileName(pDir.resolve("modular").toString());

        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // Csound's report goes to System.out, so it is captured in log. The finally block restores
        // the console even when generate throws.
        System.setOut(new PrintStream(log, true));
        try {
            document.generate();
        } finally {
            System.setOut(console);
        }
        String csound = log.toString();
        // The run must end with Csound's own count of zero errors and must print no ERROR.
        assertTrue(csound.lines().anyMatch(l -> l.startsWith("0 errors in performance")), csound);
        assertFalse(csound.contains("ERROR"), csound);

        AudioInputStream wav = AudioSystem.getAudioInputStream(new File(pDir.toFile(), "modular.wav"));
        byte[] samples = wav.readAllBytes();
        int peak = 0;
        // The samples are read as 16-bit little-endian signed values. The low byte is masked to
        // 0..255 and the high byte keeps its sign, so the bytes 0x10 and 0xFF give -240, which
        // counts as 240.
        for (int i = 0; i + 1 < samples.length; i += 2)
            peak = Math.max(peak, Math.abs((short) ((samples[i] & 0xff) | (samples[i + 1] << 8))));
        // A peak above 1000 shows that the patch made sound rather than silence.
        assertTrue(peak > 1000, "peak " + peak);
    }
}
