/*
 * Tests the value generators: list modes, segment functions and their interpolation, random
 * ranges, a repeated random pattern, spans shared by several segments, and copies of an
 * oscillator. Most cases go through values(), which prepares a generator for the span 0 to 10 and
 * samples it at times 0, 1, 2 and so on.
 */
package hpkc.common;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class GeneratorTest {

    /**
     * Init must come before generateValue; the sample times are the array indices, all inside the
     * span 0 to 10.
     */
    private static double[] values(Generator pGenerator, int pCount) throws InitErrorException {
        pGenerator.initForGeneration(0, 10);
        double iValues[] = new double[pCount];
        for (int i = 0; i < pCount; i++)
            iValues[i] = pGenerator.generateValue(i);
        return iValues;
    }

    @Test
    void listModes() throws Exception {
        // Cycle restarts at the first value; swing runs back without repeating the ends, so three
        // values give 1 2 3 2 1 2.
        assertArrayEquals(new double[] { 1, 2, 3, 1, 2 },
                values(new ListGenerator(ListGenerator.kCycle, "1 2 3"), 5));
        assertArrayEquals(new double[] { 1, 2, 3, 2, 1, 2 },
                values(new ListGenerator(ListGenerator.kSwing, "1 2 3"), 6));
        // Heap hands out each value once per round of three in any order, so each block of three
        // holds 1, 2 and 3.
        double iHeap[] = values(new ListGenerator(ListGenerator.kHeap, "1 2 3"), 6);
        for (int i = 0; i < 6; i += 3)
            assertEquals(Set.of(1.0, 2.0, 3.0), Set.of(iHeap[i], iHeap[i + 1], iHeap[i + 2]));
        // Random only ever picks values from the list.
        for (double v : values(new ListGenerator(ListGenerator.kRandom, "4 5"), 20))
            assertTrue(v == 4 || v == 5);
        // A non-number or a blank list fails at init, not when the generator is built.
        assertThrows(InitErrorException.class, () -> new ListGenerator(0, "1 x").initForGeneration(0, 1));
        assertThrows(InitErrorException.class, () -> new ListGenerator(0, " ").initForGeneration(0, 1));
    }

    @Test
    void segmentFunctions() throws Exception {
        // Time-value pairs: the first value holds before time 2, the segment is linear between 2
        // and 4 (at 3 it gives 15), and the last value holds after 4.
        SegmentFunction iPairs = new SegmentFunction(SegmentFunction.kTimeValue, "2 10 4 20", 0, 1);
        iPairs.initForGeneration(0, 100);
        assertEquals(10, iPairs.generateValue(0));
        assertEquals(15, iPairs.generateValue(3));
        assertEquals(20, iPairs.generateValue(50));
        // values only: spread over the span given at init
        SegmentGenerator iSpread = new SegmentGenerator(new SegmentFunction(1, "60 72 60", 0, 1));
        // Mode 1 spreads 60 72 60 over 10 to 30, so the points fall at 10, 20 and 30; time 15 is
        // half way from 60 to 72, giving 66.
        iSpread.initForGeneration(10, 30);
        assertEquals(66, iSpread.generateValue(15));
        assertEquals(72, iSpread.generateValue(20));
        assertEquals(60, iSpread.getMinValue());
        assertEquals(72, iSpread.getMaxValue());
        // the exponent bends a segment, step interpolation holds
        SegmentFunction iBent = new SegmentFunction(0, "0 0 10 100", 0, 2);
        // Exponent 2 bends the segment from 0 to 100 over 0 to 10: at 5 the fraction 0.5 squared
        // gives 25; with step interpolation, time 9 still holds the starting 0.
        iBent.initForGeneration(0, 10);
        assertEquals(25, iBent.generateValue(5), 1e-9);
        iBent.setInterpolation(SegmentHelper.kStep);
        assertEquals(0, iBent.generateValue(9));
        // null data only fails when the function is prepared
        SegmentFunction iNone = new SegmentFunction(0, null, 0, 1);
        assertThrows(InitErrorException.class, () -> iNone.initForGeneration(0, 1));
        // Mode 0 reads the data as time-value pairs, as the bent case shows, so three numbers fail
        // at init.
        assertThrows(InitErrorException.class,
                () -> new SegmentFunction(0, "1 2 3", 0, 1).initForGeneration(0, 1));
    }

    @Test
    void twoPointsAtOneTimeMakeAStep() {
        // Two points at 0.5 make a vertical edge: the later point wins from 0.5 on, and past the
        // last point its value holds.
        SegmentHelper iSquare = new SegmentHelper();
        iSquare.addPoint(0, 1);
        iSquare.addPoint(0.5, 1);
        iSquare.addPoint(0.5, 0);
        iSquare.addPoint(1, 0);
        assertEquals(1, iSquare.generateValue(0.49, 0, 0));
        assertEquals(0, iSquare.generateValue(0.5, 0, 0));
        assertEquals(0, iSquare.generateValue(2, 0, 0));
    }

    @Test
    void randomGeneratorsStayInTheirRange() throws Exception {
        // Both bounds are allowed, and a range of zero width returns its one value.
        for (double v : values(new RangeGenerator(2, 3), 50))
            assertTrue(v >= 2 && v <= 3);
        assertArrayEquals(new double[] { 0.1, 0.1 }, values(new RangeGenerator(0.1, 0.1), 2));
        for (double v : values(new UniProbabilityGenerator(), 50))
            assertTrue(v >= 0 && v < 1);
        for (double v : values(new FractalGenerator(), 50))
            assertTrue(v >= 0 && v < 1);
        // weibull and the positive half of cauchy redraw what falls outside (0, 1]
        ProbabilityGenerator iWeibull = new ProbabilityGenerator();
        iWeibull.setDistribution(10);
        for (double v : values(iWeibull, 200))
            assertTrue(v > 0 && v <= 1, "weibull " + v);
        // pcauchrand is called directly, 200 times, and each result must fall in (0, 1].
        for (int i = 0; i < 200; i++) {
            double v = CSoundMath.pcauchrand(318.3);
            assertTrue(v > 0 && v <= 1, "positive cauchy " + v);
        }
        // A fractal generator with no dice cannot be prepared.
        FractalGenerator iNoDice = new FractalGenerator();
        iNoDice.setNumberOfDice(0);
        assertThrows(InitErrorException.class, () -> iNoDice.initForGeneration(0, 1));
    }

    @Test
    void aRandomPatternIsRepeatedThenRedrawn() throws Exception {
        // Nine values in patterns of 3, each played twice: every 6-value block is one pattern
        // repeated, and across 100 blocks at least two patterns must differ.
        RandomPatternGenerator iGenerator = new RandomPatternGenerator();
        iGenerator.setData("1 2 3 4 5 6 7 8 9");
        iGenerator.setLength(3);
        iGenerator.setRepeats(2);
        double iValues[] = values(iGenerator, 600);
        Set<String> iPatterns = new HashSet<>();
        for (int i = 0; i < 600; i += 6) {
            for (int j = 0; j < 3; j++)
                assertEquals(iValues[i + j], iValues[i + 3 + j]);
            iPatterns.add(iValues[i] + " " + iValues[i + 1] + " " + iValues[i + 2]);
        }
        assertTrue(iPatterns.size() > 1);
    }

    @Test
    void multiSerialSegmentsShareTheSpan() throws Exception {
        MultiSerialSegmentGenerator iGenerator = new MultiSerialSegmentGenerator();
        ((SegmentFunction) iGenerator.getSegments().elementAt(3)).setData("10 20");
        // Segment 3, given 10 20, is switched on beside segment 0; the two split 0 to 10, so 2.5
        // is half way through segment 0 (0.5) and 7.5 half way through segment 3 (15).
        iGenerator.setState(3, true);
        iGenerator.initForGeneration(0, 10);
        assertEquals(0.5, iGenerator.generateValue(2.5), 1e-9);
        assertEquals(15, iGenerator.generateValue(7.5), 1e-9);
        // enumSegments lists every segment, whether on or off.
        Vector iSegments = new Vector(), iDescriptions = new Vector();
        iGenerator.enumSegments(iSegments, iDescriptions);
        assertEquals(MultiSerialSegmentGenerator.kNumberOfSegments, iSegments.size());
        // With both segments off none is active, so the generator is invalid and init fails.
        iGenerator.setState(0, false);
        iGenerator.setState(3, false);
        assertFalse(iGenerator.isValid());
        assertThrows(InitErrorException.class, () -> iGenerator.initForGeneration(0, 10));
    }

    @Test
    void aCopiedOscillatorOwnsItsLevels() {
        // The copy must hold its own levels array: changing the copy leaves the original's level
        // at 0.1.
        OscillatorGenerator iOriginal = new OscillatorGenerator();
        iOriginal.setValuesAt(1, 0.1);
        OscillatorGenerator iCopy = (OscillatorGenerator) iOriginal.copyFromGenerator();
        iCopy.setValuesAt(1, 0.9);
        assertEquals(0.1, iOriginal.getValues()[1]);
        assertEquals(0.9, iCopy.getValues()[1]);
    }
}
