package hpkc.common;

import static org.junit.jupiter.api.Assertions.*;

import hpkc.effect.DcBlocking;
import hpkc.effect.Multitap;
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

    private static String orchestra(Orchestra pOrchestra, Score pScore) throws IOException {
        StringWriter iText = new StringWriter();
        pOrchestra.generate(new PrintWriter(iText, true), pScore, false);
        return iText.toString();
    }

    private static String scoreEvents(Orchestra pOrchestra, Score pScore) throws IOException {
        StringWriter iText = new StringWriter();
        pOrchestra.generateScoreEvents(new PrintWriter(iText, true), pScore);
        return iText.toString();
    }

    @Test
    void effectsRunInTheOrderOfTheirMovedHolders() throws IOException {
        GlobalEffect iEffect = new GlobalEffect(8, 0);
        iEffect.getEffectHolderAt(0).setEffect(new DcBlocking());
        Multitap iMultitap = new Multitap();
        iMultitap.handleCreateNew();
        EffectHolder iSecond = iEffect.getEffectHolderAt(1);
        iSecond.setEffect(iMultitap);
        Orchestra iOrchestra = new Orchestra();
        iOrchestra.addInstrument(iEffect);

        String iText = orchestra(iOrchestra, new Score());
        assertTrue(iText.indexOf("dcblock") < iText.indexOf("multitap"));
        assertTrue(iText.contains("instr 9\nasig zar 0\n"));
        assertTrue(iText.contains("asig0 = asig\nout asig0\nendin"));

        iEffect.moveEffectHolderUp(iSecond);
        assertEquals(0, iEffect.getPosition(iSecond));
        iText = orchestra(iOrchestra, new Score());
        assertTrue(iText.indexOf("multitap") < iText.indexOf("dcblock"));

        iEffect.moveEffectHolderDown(iSecond);
        iText = orchestra(iOrchestra, new Score());
        assertTrue(iText.indexOf("dcblock") < iText.indexOf("multitap"));
    }

    @Test
    void aSendGivesTheGlobalEffectOfItsBusAScoreLine() throws Exception {
        CSoundComposer iDoc = new CSoundComposer();
        Orchestra iOrchestra = iDoc.getOrchestra();
        Score iScore = iDoc.getScore();
        iScore.getStructure(0).setEndTime(2);
        iScore.initForGeneration();
        assertFalse(scoreEvents(iOrchestra, iScore).contains("i11 "));

        ((HPKInstrument) iOrchestra.getInstrumentAt(0)).setSend(2, 0.5);
        String iEvents = scoreEvents(iOrchestra, iScore);
        assertTrue(iEvents.contains("i11 0 2.0\n"), iEvents);
        assertFalse(iEvents.contains("i10 "));
        assertTrue(orchestra(iOrchestra, iScore).contains("zawm asig * 0.5, 4"));
    }

    @Test
    void theTablesOfAGlobalEffectAreWrittenThoughNoStructurePlaysIt() throws IOException {
        CSoundComposer iDoc = new CSoundComposer();
        Orchestra iOrchestra = iDoc.getOrchestra();
        TableEffect iEffect = new TableEffect();
        iEffect.handleCreateNew();
        iOrchestra.getGlobalEffect(3).getEffectHolderAt(0).setEffect(iEffect);

        StringWriter iFunctions = new StringWriter();
        iOrchestra.generateFunctions(new PrintWriter(iFunctions, true), iDoc.getScore());
        // f10 is the sine of instrument 1, the only one played
        assertTrue(iFunctions.toString().contains("f11 0 1025 7 1 1024 -1"),
                iFunctions.toString());
        String iText = orchestra(iOrchestra, iDoc.getScore());
        assertTrue(iText.contains("instr 12\nasig zar 6\nasig tablei asig * 513 + 512, 11\n"));
    }
}
