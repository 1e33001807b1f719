package hpkc.csoundsynthe;

import hpkc.common.Instrument;
import hpkc.common.Orchestra;
import hpkc.commonview.CsoundInstrumentView;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * An instrument whose body is CSound orchestra text written by the user. The text is written as
 * it is between instr and endin, so it writes its own out or outs.
 */
public class CsoundInstrument extends Instrument {

    private String fOrchestraText;

    static final long serialVersionUID = 7221504861938247160L;

    public CsoundInstrument(int pIndex) {
        super(pIndex);
        fOrchestraText = "asig oscili ampdb(p5), cpsoct(p4/12+3)\nout asig";
    }

    public Object createInstrumentView() {
        return new CsoundInstrumentView();
    }

    public String getFileExtension() {
        return "hpkorc";
    }

    public String getOrchestraText() {
        return fOrchestraText;
    }

    public void handleGenerate(PrintWriter pw, boolean pStereo, Orchestra pOrchestra)
            throws IOException {
        pw.println(fOrchestraText);
    }

    public void setOrchestraText(String pText) {
        fOrchestraText = pText;
    }
}
