package hpkc.synthe;

import hpkc.common.CSoundMath;
import hpkc.common.Instrument;
import hpkc.common.Orchestra;
import hpkc.commonview.HPKInstrumentView;
import hpkc.module.AFilter;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * A sine voice with one filter slot and a send level to each global effect bus. p4 is the pitch
 * in semitones (60 = middle C), p5 the amplitude in dB.
 */
public class HPKInstrument extends Instrument {

    public static final int kNumberOfBuses = 8;

    /**
     * Null when the voice has no filter.
     */
    private AFilter fFilter;

    /**
     * One level per bus, 0 = no send.
     */
    private double[] fSends;

    /**
     * The sine table, numbered when the functions are written.
     */
    private transient int gSineTable;

    static final long serialVersionUID = -3390172546820114783L;

    public HPKInstrument(int pIndex) {
        super(pIndex);
        fSends = new double[kNumberOfBuses];
    }

    public Object createInstrumentView() {
        return new HPKInstrumentView();
    }

    public String getFileExtension() {
        return "hpkins";
    }

    public AFilter getFilter() {
        return fFilter;
    }

    public double getSend(int pBus) {
        return fSends[pBus];
    }

    /**
     * The sine runs at unit amplitude through the filter, so a shaping table sees the whole
     * -1 to 1 range; the envelope and amplitude come after. kmodul1 and kmodul2 are 1 Hz and 5 Hz
     * sines between 0 and 1, kmodul3 falls from 1 to 0 over the note.
     */
    public void handleGenerate(PrintWriter pw, boolean pStereo, Orchestra pOrchestra)
            throws IOException {
        pw.println("icps = cpsoct(p4/12+3)");
        pw.println("iamp = ampdb(p5)");
        pw.println("kenv linseg 0, .01, 1, p3-.02, 1, .01, 0");
        pw.println("kmodul1 oscili .5, 1, " + gSineTable);
        pw.println("kmodul1 = kmodul1 + .5");
        pw.println("kmodul2 oscili .5, 5, " + gSineTable);
        pw.println("kmodul2 = kmodul2 + .5");
        pw.println("kmodul3 line 1, p3, 0");
        pw.println("asig oscili 1, icps, " + gSineTable);
        if (fFilter != null)
            fFilter.generate(pw);
        pw.println("asig = asig * iamp * kenv");
        if (pStereo)
            pw.println("outs asig, asig");
        else
            pw.println("out asig");
        for (int b = 0; b < kNumberOfBuses; b++) {
            if (useGlobalEffect(b)) {
                pw.println("zawm asig * " + CSoundMath.roundAsString(fSends[b]) + ", " + (2 * b));
                if (pStereo)
                    pw.println("zawm asig * " + CSoundMath.roundAsString(fSends[b]) + ", " + (2 * b + 1));
            }
        }
    }

    /**
     * The sine table first, then the filter's tables.
     */
    public int handleGenerateFunctions(PrintWriter pw, int pFirstTable) throws IOException {
        gSineTable = pFirstTable;
        pw.println("f" + gSineTable + " 0 8192 10 1");
        if (fFilter == null)
            return pFirstTable + 1;
        return fFilter.handleGenerateFunctions(pw, pFirstTable + 1);
    }

    public void setFilter(AFilter pFilter) {
        fFilter = pFilter;
    }

    public void setSend(int pBus, double pLevel) {
        fSends[pBus] = pLevel;
    }

    public boolean useGlobalEffect(int pBus) {
        return fSends[pBus] > 0;
    }
}
