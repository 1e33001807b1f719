/*
 * Tests the steps that turn a parameter's generator output into event values: the mask, the
 * quantizer and the randomizer. It also tests how Structure lays out events from time gaps and how
 * a locked parameter replays its values. The values helper calls initForGeneration once. Then, for
 * each event k, it calls moveToNewTime before generateValue and passes k as both time and index.
 */
package hpkc.common;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class StructureParameterTest {

    /**
     * Returns pCount values, where event k is generated at time k after initForGeneration(0, 10).
     */
    private static double[] values(StructureParameter pParam, int pCount) throws InitErrorException {
        pParam.initForGeneration(0, 10);
        double iValues[] = new double[pCount];
        for (int k = 0; k < pCount; k++) {
            pParam.moveToNewTime(k);
            iValues[k] = pParam.generateValue(k, k);
        }
        return iValues;
    }

    @Test
    void theMaskPutsValuesInItsBand() throws Exception {
        StructureParameter iParam = new StructureParameter();
        iParam.setGenerator(new UniProbabilityGenerator());
        SegmentFunction iRising = new SegmentFunction(SegmentFunction.kTimeValue, "0 10 10 20", 0, 1);
        // kTimeValue reads the text as time/value pairs, so the lower bound rises from 10 at time
        // 0 to 20 at time 10. The upper bound stays at 30, so event k is expected between 10 + k
        // and 30.
        iParam.setMask(new MaskModifier(new Param(iRising), new Param(30), 0));
        double iValues[] = values(iParam, 10);
        for (int k = 0; k < 10; k++)
            assertTrue(iValues[k] >= 10 + k && iValues[k] <= 30, "event " + k);
        // a generator that takes no mask ignores it
        iParam.setGenerator(new ConstGenerator(5));
        assertEquals(5, values(iParam, 1)[0]);
        // an inactive mask is the new parameter's
        assertFalse(new StructureParameter().getMask().isActive());
    }

    @Test
    void quantizerThenRandomizer() throws Exception {
        StructureParameter iParam = new StructureParameter();
        iParam.setGenerator(new RangeGenerator(0, 10));
        iParam.setQuantize(true);
        // With a grid of 2 and an offset of 0.5, each range value should land on 0.5 plus a
        // multiple of 2, so its remainder mod 2 has magnitude 0.5.
        iParam.setQuantizeGrid(2);
        iParam.setQuantizeOffset(0.5);
        for (double v : values(iParam, 30))
            assertEquals(0.5, Math.abs(v % 2), 1e-9);
        iParam.setGenerator(new ConstGenerator(1.0));
        iParam.setQuantizeStrength(0.5);
        // Strength 0.5 moves a value halfway to its grid point. The constant 1.0 is nearest to
        // 0.5, so the expected value is 1.0 - 0.5 * 0.5 = 0.75.
        assertEquals(0.75, values(iParam, 1)[0], 1e-9);

        iParam.setQuantize(false);
        iParam.getRandomizer().setActive(true);
        // With quantizing off, an amount of 0.5 around the constant 1.0 should keep values within
        // 0.5 to 1.5. The values should also differ from event to event.
        iParam.getRandomizer().setAmount(0.5);
        double iValues[] = values(iParam, 30);
        for (double v : iValues)
            assertTrue(v >= 0.5 && v <= 1.5);
        assertNotEquals(iValues[0], iValues[1]);
    }

    @Test
    void eventsFollowTheTimeGapsFromTheStart() throws Exception {
        Structure iStructure = new Structure(0);
        iStructure.setStartTime(1);
        iStructure.setEndTime(4);
        iStructure.getTimeParameter().setGenerator(new ListGenerator(ListGenerator.kCycle, "0.5 1"));
        iStructure.getPitchParameter().setGenerator(new ListGenerator(ListGenerator.kCycle, "60 62 64"));
        // Times start at the start time 1 and add the cycled gaps in turn: 1, then 1.5, 2.5 and 3.
        // The next time, 4, reaches the end time and is not kept, so 4 events remain.
        iStructure.generateEvents();
        assertEquals(4, iStructure.gLength);
        assertArrayEquals(new double[] { 1, 1.5, 2.5, 3 }, iStructure.gTimes);
        assertArrayEquals(new double[] { 60, 62, 64, 60 }, iStructure.gPitches);
        // Expected to return 62, the pitch of the second event.
        assertEquals(62, iStructure.getGeneratedValue(2, 1));
        assertEquals(4, iStructure.getMaxEndTime());
        // a gap that is not positive ends the events
        iStructure.getTimeParameter().setGenerator(new ListGenerator(ListGenerator.kCycle, "1 0"));
        iStructure.generateEvents();
        // Starting from 1, the gaps 1 and then 0 give events at 1 and 2. The zero gap then stops
        // generation.
        assertEquals(2, iStructure.gLength);
    }

    @Test
    void aLockedParameterReplaysItsValues() throws Exception {
        Structure iStructure = new Structure(0);
        iStructure.setEndTime(5);
        iStructure.getTimeParameter().setGenerator(new RangeGenerator(0.2, 1));
        StructureParameter iPitch = iStructure.getPitchParameter();
        iPitch.setGenerator(new RangeGenerator(40, 80));
        iStructure.generateEvents();
        double iTimes[] = iStructure.gTimes.clone();
        double iPitches[] = iStructure.gPitches.clone();
        // lockIt runs after setLocked(true) and is given the structure. The next generateEvents is
        // then expected to reuse the stored times and pitches.
        iStructure.getTimeParameter().setLocked(true);
        iStructure.getTimeParameter().lockIt(iStructure);
        iPitch.setLocked(true);
        iPitch.lockIt(iStructure);

        StructureParameter iPooled = new StructureParameter();
        // The copy's generator is changed so that the assertion below can show the copy did not
        // share the original's generator: the original keeps min 40.
        iPooled.copyFromStructureParameter(iPitch);
        ((RangeGenerator) iPooled.getGenerator()).setMin(0);

        iStructure.generateEvents();
        assertArrayEquals(iTimes, iStructure.gTimes, 1e-9);
        assertArrayEquals(iPitches, iStructure.gPitches);
        assertEquals(40, ((RangeGenerator) iPitch.getGenerator()).getMin());
        iPitch.setLocked(false);
        iStructure.generateEvents();
        // Once unlocked, the range generator draws fresh values, so the pitches are expected to
        // differ.
        assertFalse(java.util.Arrays.equals(iPitches, iStructure.gPitches));
    }
}
