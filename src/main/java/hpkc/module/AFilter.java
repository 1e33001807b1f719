package hpkc.module;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * A filter of an HPKInstrument. It reads asig and the modulators kmodul1 to kmodul3 and rewrites
 * asig.
 */
public class AFilter extends SynModule {

    static final long serialVersionUID = -7150398262212435806L;

    public void generate(PrintWriter out) throws IOException {
    }
}
