package hpkc.module;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;

/**
 * A named parameter of a module. toString gives the CSound text of its current value. The layout
 * numbers are not kept.
 */
public class SynParam implements Serializable {

    private String fName;

    static final long serialVersionUID = -4215590093128790346L;

    public SynParam(String pName, int[] pLayout) {
        fName = pName;
    }

    public String getName() {
        return fName;
    }

    /**
     * Writes the tables of this parameter from pTable on and returns the next free number. The
     * base has no table.
     */
    public int handleGenerateFunction(PrintWriter pw, int pTable) throws IOException {
        return pTable;
    }
}
