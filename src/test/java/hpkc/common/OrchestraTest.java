/*
 * Tests that an Orchestra writes the function tables of a global effect even when no structure
 * plays it, and that changing an instrument replaces the one with the same index. The text is
 * captured by generating into a StringWriter through an autoflush PrintWriter, so it is complete
 * when read back.
 */
package hpkc.common;

import static org.junit.jupiter.api.Assertions.*;

import hpkc.module.SynFunctionChoice;
import hpkc.synthe.HPKInstrument;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.jupiter.api.Test;

class OrchestraTest {

    // an effect that reads a table of its own
    static class TableEffect extends Effect {
        public void handleCreateNew() {
            SynFunctionChoice iChoice = new SynFunctionChoice("table", 1, 100, 200, 1);
            iChoice.addChoice("rising", "0 1025 7 -1 1024 1");
            iChoice.addChoice("falling", "0 1025 7 1 1024 -1");
            addSynParam(iChoice);
        }

        public void generate(PrintWriter pw, int pTrack, boolean pStereo) {
            pw.println("asig tablei asig * 513 + 512, " + getSynParam("table"));
        }
    }

    /**
     * Runs orchestra generation with the last flag false and returns all the text it wrote.
     */
    private static String orchestra(Orchestra pOrchestra, Score pScore) throws IOException {
        StringWriter iText = new StringWriter();
        pOrchestra.generate(new PrintWriter(iText, true), pScore, false);
        return iText.toString();
    }

    @Test
    void theTablesOfAGlobalEffectAreWrittenThoughNoStructurePlaysIt() throws IOException {
        CSoundComposer iDoc = new CSoundComposer();
        Orchestra iOrchestra = iDoc.getOrchestra();
        TableEffect iEffect = new TableEffect();
        iEffect.handleCreateNew();
        // Only the holder is set here, and no structure or send refers to the effect.
        iOrchestra.getGlobalEffect(3).getEffectHolderAt(0).setEffect(iEffect);

        StringWriter iFunctions = new StringWriter();
        iOrchestra.generateFunctions(new PrintWriter(iFunctions, true), iDoc.getScore());
        // f10 is the sine of instrument 1, the only one played
        assertTrue(iFunctions.toString().contains("f11 0 1025 7 1 1024 -1"),
                iFunctions.toString());
        String iText = orchestra(iOrchestra, iDoc.getScore());
        // The effect is expected inside instr 12, right after the line that sets asig from zar.
        // The lookup line should end with 11, the table number from getSynParam.
        assertTrue(iText.contains("instr 12\nasig zar 6\nasig tablei asig * 513 + 512, 11\n"));
    }

    @Test
    void aChangedInstrumentReplacesTheOneWithItsIndex() {
        Orchestra iOrchestra = new Orchestra();
        for (int i = 1; i <= 3; i++)
            iOrchestra.addInstrument(new HPKInstrument(i));
        HPKInstrument iNew = new HPKInstrument(1);
        // changeInstrument finds the slot from the index of the instrument it is given. Here index
        // 1 goes to position 0, and the other instruments stay where they were.
        iOrchestra.changeInstrument(iNew);
        assertSame(iNew, iOrchestra.getInstrumentAt(0));
        assertEquals(2, iOrchestra.getInstrumentAt(1).getIndex());
    }
}
