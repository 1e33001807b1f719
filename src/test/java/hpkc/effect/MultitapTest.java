/*
 * Checks the taps number choice of a Multitap effect. Its eight entries, labelled 1 to 8, must
 * make generate write a multitap line whose argument count grows with the number of taps.
 * handleCreateNew must run first so that getSynParam can find the parameter.
 */
package hpkc.effect;

import static org.junit.jupiter.api.Assertions.*;

import hpkc.module.SynChoice;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.jupiter.api.Test;

class MultitapTest {

    @Test
    void choiceIndexNGivesNPlusOneTaps() throws Exception {
        Multitap iMultitap = new Multitap();
        iMultitap.handleCreateNew();
        SynChoice iChoice = (SynChoice) iMultitap.getSynParam("taps number");
        assertEquals(8, iChoice.getNumberOfChoices());
        for (int n = 0; n < iChoice.getNumberOfChoices(); n++) {
            iChoice.setIndex(n);
            StringWriter iText = new StringWriter();
            iMultitap.generate(new PrintWriter(iText, true), 0, false);
            String iLine = iText.toString().lines().filter(l -> l.contains("multitap"))
                    .findFirst().get();
            // the input, then a time and a gain per tap
            String[] iArguments = iLine.split(", ");
            // Entry n gives n + 1 taps; for n = 2 that is the input plus three time and gain
            // pairs, 7 arguments.
            assertEquals(1 + 2 * (n + 1), iArguments.length, iLine);
            assertEquals(String.valueOf(n + 1), iChoice.getChoiceAt(n));
        }
    }
}
