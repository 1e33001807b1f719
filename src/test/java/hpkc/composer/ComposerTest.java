/*
 * Exercises the three composers against a Structure. The factory picks a composer by its list
 * index. Each other test lets a composer update the structure and then calls generateEvents, and
 * checks the arrays that call fills: gTimes, gPitches, gAmplitudes, gDurations and gPolyPitches.
 * The update has to come before generateEvents, which uses what the composer set up. The last test
 * reads the installed amplitude generator and pitch mask directly instead.
 */
package hpkc.composer;

import static org.junit.jupiter.api.Assertions.*;

import hpkc.common.MaskModifier;
import hpkc.common.SegmentFunction;
import hpkc.common.SegmentGenerator;
import hpkc.common.Structure;

import org.junit.jupiter.api.Test;

class ComposerTest {

    @Test
    void theThreeComposersCanBeChosen() throws Exception {
        // Indices 0 to 2 give composers that report the same list index. Index 3 is past the list
        // and gives null, and a bare Composer throws UnknownComposer when asked its index.
        for (int i = 0; i < 3; i++)
            assertEquals(i, Composer.create(i).getListIndex());
        assertNull(Composer.create(3));
        assertThrows(UnknownComposer.class, () -> new Composer().getListIndex());
    }

    @Test
    void theStepSequencerKeepsItsListsAligned() throws Exception {
        Structure iStructure = new Structure(0);
        iStructure.setEndTime(1);
        ComposerAnalogSequencer iSequencer = new ComposerAnalogSequencer();
        // Steps 0, 2 and 3 are on. The asserted pitches 36, 38 and 39 are 36 plus the step index,
        // and only step 2 has its amplitude lowered from 70.
        for (int i = 0; i < ComposerAnalogSequencer.kStepsNumber; i++)
            iSequencer.getStepAt(i).setState(i == 0 || i == 2 || i == 3);
        iSequencer.getStepAt(2).setAmplitude(60);
        iSequencer.update(iStructure);
        iStructure.generateEvents();
        // a sixteenth at 120 bpm is 0.125 s; the gaps are 2, 1 and a closing 1 of them
        assertArrayEquals(new double[] { 0, 0.25, 0.375, 0.5, 0.75, 0.875 }, iStructure.gTimes, 1e-9);
        // The pattern lasts 0.5 s, so an end time of 1 plays it twice, giving six events.
        assertArrayEquals(new double[] { 36, 38, 39, 36, 38, 39 }, iStructure.gPitches);
        assertArrayEquals(new double[] { 70, 60, 70, 70, 60, 70 }, iStructure.gAmplitudes);
        // Each event lasts one sixteenth, 0.125 s at 120 bpm.
        assertEquals(0.125, iStructure.gDurations[0], 1e-9);
    }

    @Test
    void chordMorphingMovesEveryVoice() throws Exception {
        Structure iStructure = new Structure(0);
        iStructure.setEndTime(10);
        ComposerChordMorphing iMorphing = new ComposerChordMorphing();
        // Voice 0 goes from note 0 to the same note at octave 6, while voice 1 goes from note 7 to
        // note 4. The first voice is read from gPitches and the second from gPolyPitches[0].
        iMorphing.getChordStart().getNoteAt(0).setNote(0);
        iMorphing.getChordEnd().getNoteAt(0).setNote(0);
        iMorphing.getChordEnd().getNoteAt(0).setOctave(6);
        iMorphing.getChordStart().getNoteAt(1).setNote(7);
        iMorphing.getChordEnd().getNoteAt(1).setNote(4);
        iStructure.setComposer(iMorphing);
        iStructure.getComposer().update(iStructure);
        iStructure.generateEvents();
        assertEquals(66, iStructure.gPitches[5], 1e-9);
        assertTrue(iStructure.getPolyphonicPitchAt(0).isActive());
        assertEquals(65.5, iStructure.gPolyPitches[0][5], 1e-9);
        // Only two chord voices are set, so the next polyphonic slot gets no pitch array.
        assertNull(iStructure.gPolyPitches[1]);
    }

    @Test
    void pitchCloudsWidenToTheirPeak() throws Exception {
        Structure iStructure = new Structure(0);
        iStructure.setEndTime(10);
        // A new Structure already holds a cloud composer, the one the next test casts to
        // ComposerCloud.
        iStructure.getComposer().update(iStructure);
        iStructure.generateEvents();
        // events every 0.1 s; the first cloud lasts 5 s and peaks at 2.5 s
        for (int k = 0; k < iStructure.gLength; k++) {
            double iTime = iStructure.gTimes[k];
            // The allowed spread shrinks linearly from 12 at the peak to 0 at 0 s and at 5 s. At
            // 1.0 s it is 12 * (1 - 1.5 / 2.5) = 4.8. After the first cloud it is 0, so pitches
            // must sit at 60.
            double iWidth = 12 * (iTime < 5 ? 1 - Math.abs(iTime - 2.5) / 2.5 : 0);
            assertTrue(Math.abs(iStructure.gPitches[k] - 60) <= iWidth + 1e-9, "event " + k);
        }
        // Event 25 falls at 2.5 s, the peak, where the amplitude reaches 70.
        assertEquals(70, iStructure.gAmplitudes[25], 1e-9);
    }

    @Test
    void evolvingPitchCloudsStayUnderTheAmplitudeCloudsAndWidenBothWays() throws Exception {
        Structure iStructure = new Structure(0);
        iStructure.setEndTime(40);
        ComposerCloud iClouds = (ComposerCloud) iStructure.getComposer();
        // The asserted starts show the gap between clouds growing by 2 s each time: 10, 12, then
        // 14. Each cloud's pitch mask opens 5 further up and down, giving 72, 77, 82 and 87 above
        // and 48, 43, 38 and 33 below at the peaks.
        iClouds.setNextTimeDelta(2);
        iClouds.getPitchCloud().setMaxValueDelta(5);
        iClouds.update(iStructure);
        SegmentFunction iAmplitude = ((SegmentGenerator) iStructure.getAmplitudeParameter().getGenerator()).getFunction();
        // Both functions are initialised over the 0 to 40 s span before generateValue is called on
        // them.
        iAmplitude.initForGeneration(0, 40);
        MaskModifier iMask = iStructure.getPitchParameter().getMask();
        iMask.initForGeneration(0, 40);
        // clouds start at 0, 10, 22 and 36 and peak 2.5 s later
        double iStarts[] = { 0, 10, 22, 36 };
        for (int n = 0; n < 4; n++) {
            double iPeak = iStarts[n] + 2.5;
            assertEquals(70, iAmplitude.generateValue(iPeak), 1e-9);
            assertEquals(72 + 5 * n, iMask.getUpper().generateValue(iPeak), 1e-9);
            assertEquals(48 - 5 * n, iMask.getLower().generateValue(iPeak), 1e-9);
        }
    }
}
