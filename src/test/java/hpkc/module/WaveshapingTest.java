/*
 * Checks that a Waveshaping filter's chosen waveform table has the same number in the score
 * functions as in the orchestra's tablei line. The filter, set to choice 2, goes onto the first
 * instrument. The functions are then generated, the table's line is found by its ending and its
 * number taken, and the orchestra text must read that same number.
 */
package hpkc.module;

import static org.junit.jupiter.api.Assertions.*;

import hpkc.common.CSoundComposer;
import hpkc.common.Orchestra;
import hpkc.synthe.HPKInstrument;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.jupiter.api.Test;

class WaveshapingTest {

    @Test
    void theChosenTableHasTheSameNumberInTheScoreAndTheOrchestra() throws Exception {
        CSoundComposer iDoc = new CSoundComposer();
        Orchestra iOrchestra = iDoc.getOrchestra();
        Waveshaping iFilter = new Waveshaping();
        iFilter.handleCreateNew();
        ((SynChoice) iFilter.getSynParam(Waveshaping.kWaveform)).setIndex(2);
        ((HPKInstrument) iOrchestra.getInstrumentAt(0)).setFilter(iFilter);

        StringWriter iFunctions = new StringWriter();
        iOrchestra.generateFunctions(new PrintWriter(iFunctions, true), iDoc.getScore());
        // choice 2 is the + 1/2 wave rectifier
        String iLine = iFunctions.toString().lines()
                .filter(l -> l.endsWith(" 0 1025 7 0 512 0 512 1")).findFirst().get();
        // The table number sits between the leading f and the first space.
        String iTable = iLine.substring(1, iLine.indexOf(' '));

        StringWriter iText = new StringWriter();
        iOrchestra.generate(new PrintWriter(iText, true), iDoc.getScore(), false);
        // asig * 512 + 512 maps a signal of -1..1 onto the table's 1025 points, indices 0..1024:
        // -1 gives 0, 0 gives 512 and 1 gives 1024.
        assertTrue(iText.toString().contains("asigw tablei asig * 512 + 512, " + iTable + "\n"),
                iText.toString());
    }
}
