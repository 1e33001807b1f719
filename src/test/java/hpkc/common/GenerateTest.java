/*
 * Tests generation of a whole document and of its score: the files CSoundComposer.generate writes,
 * its failure on a score with no time, the fields of the score lines, and how a forced length cuts
 * the events.
 */
package hpkc.common;

import static org.junit.jupiter.api.Assertions.*;

import hpkc.vrml.Scene;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GenerateTest {

    /**
     * Runs a full generate into a temporary folder, with the first structure ending at 3 seconds
     * and world generation on.
     */
    @Test
    void newDocumentRendersWithCsoundAndWritesTheWorld(@TempDir Path pDir) throws Exception {
        CSoundComposer iDoc = new CSoundComposer();
        iDoc.getScore().getStructure(0).setEndTime(3);
        Scene iScene = iDoc.getScene();
        iScene.setGeneration(true);
        // With a unique sound turned off, a WAV for each active structure is written beside the
        // whole one.
        iScene.setUniqueSound(false);
        String iBase = pDir.resolve("song").toString();
        iDoc.setWavFileName(iBase);
        assertEquals("song", iDoc.getName());

        iDoc.generate();

        // the whole score, then the only active structure alone
        for (String iName : new String[] { "song.wav", "song1.wav" }) {
            File iWav = pDir.resolve(iName).toFile();
            // A length check only; the samples are not read.
            assertTrue(iWav.length() > 44100, iName + " holds no sound");
        }
        // No second per-structure file, since only the first structure is active.
        assertFalse(new File(iBase + "2.wav").exists());
        List<String> iNotes = Files.readAllLines(Path.of(iBase + ".sco")).stream()
                .filter(l -> l.startsWith("i1 ")).collect(Collectors.toList());
        // Each note lasts 1 second here, so a structure ending at 3 gives three i1 lines.
        assertEquals(3, iNotes.size());
        assertTrue(Files.readString(Path.of(iBase + ".orc")).contains("instr 1"));
        assertTrue(new File(iBase + ".wrl").length() > 0);
        assertTrue(new File(iBase + ".html").length() > 0);
    }

    /**
     * With its only structure inactive the score has no time, so generate throws TimeNullException
     * before any .sco is written.
     */
    @Test
    void anEmptyScoreHasNoTime(@TempDir Path pDir) {
        CSoundComposer iDoc = new CSoundComposer();
        iDoc.getScore().getStructure(0).setActive(false);
        iDoc.setWavFileName(pDir.resolve("empty").toString());
        assertThrows(TimeNullException.class, iDoc::generate);
        assertFalse(pDir.resolve("empty.sco").toFile().exists());
    }

    @Test
    void scoreLinesFollowTheInstrumentNumberAndPFields() throws Exception {
        CSoundComposer iDoc = new CSoundComposer();
        Score iScore = iDoc.getScore();
        Structure iStructure = iScore.getStructure(0);
        // Instrument 2 comes out as i3 in the first field, one above the structure's value.
        iStructure.setInstrument(2);
        iStructure.setEndTime(2);
        // Index 4 + 15 is parameter 16; the tiny constant checks that it is written without an
        // exponent.
        iStructure.getParameterAt(4 + 15).setGenerator(new ConstGenerator(0.0005));
        PolyphonicPitch iPoly = iStructure.getPolyphonicPitchAt(1);
        iPoly.setActive(true);
        iPoly.getStructureParameter().setGenerator(new ConstGenerator(67));
        // The score must be prepared before okToGenerate and generate are used.
        iScore.initForGeneration();
        assertTrue(iScore.okToGenerate(2));
        assertFalse(iScore.okToGenerate(0));

        StringWriter iText = new StringWriter();
        iScore.generate(new PrintWriter(iText, true), iDoc.getOrchestra());
        List<String[]> iLines = iText.toString().lines().filter(l -> l.startsWith("i"))
                .map(l -> l.split(" ")).collect(Collectors.toList());
        // Four lines over the 2-second structure: notes at 0 and 1, with the polyphonic line at
        // pitch 67 right after the first.
        assertEquals(4, iLines.size());
        String[] iFirst = iLines.get(0);
        assertEquals(21, iFirst.length);
        assertArrayEquals(new String[] { "i3", "0.0", "1.0", "60.0", "70.0" },
                java.util.Arrays.copyOf(iFirst, 5));
        // p21 = parameter 16, written without an exponent
        assertEquals("0.00050", iFirst[20]);
        String[] iPolyLine = iLines.get(1);
        assertEquals("67.0", iPolyLine[3]);
        assertEquals("1.0", iLines.get(2)[1]);

        // a structure rendered alone hides the others
        iScore.getStructure(1).setActive(true);
        // Soloing structure 1 makes okToGenerate false for 2, though structure 0 is still active.
        iScore.setSoloStructure(1);
        assertFalse(iScore.okToGenerate(2));
        assertTrue(iScore.okToGenerate(1));
    }

    @Test
    void aForcedLengthCutsTheEventsAndIsTheScoreEnd() throws Exception {
        // A default score with a forced length of 2.5: the first structure still gets a gLength of
        // 3, yet getMaxEndTime gives 2.5 while the length is used and 3.0 once it is not.
        Score iScore = new Score();
        iScore.setUseLength(true);
        iScore.setLength(2.5);
        iScore.initForGeneration();
        assertEquals(3, iScore.getStructure(0).gLength);
        assertEquals(2.5, iScore.getMaxEndTime());
        iScore.setUseLength(false);
        assertEquals(3.0, iScore.getMaxEndTime());
    }
}
