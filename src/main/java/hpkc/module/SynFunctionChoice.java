package hpkc.module;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

/**
 * A choice of function tables. The chosen table is written with the score functions and toString
 * gives its number, so the functions must be written before the orchestra.
 */
public class SynFunctionChoice extends SynChoice {

    /**
     * The GEN data of each choice, without the table number.
     */
    private Vector fFunctions;

    private transient int gTable;

    static final long serialVersionUID = -5339786121290453813L;

    public SynFunctionChoice(String pName, int pIndex, int pLabelWidth, int pChoiceWidth,
            int pFlag) {
        super(pName, pIndex, pLabelWidth, pChoiceWidth, pFlag);
        fFunctions = new Vector();
    }

    public void addChoice(String pLabel, String pFunction) {
        addChoice(pLabel);
        fFunctions.addElement(pFunction);
    }

    public int handleGenerateFunction(PrintWriter pw, int pTable) throws IOException {
        gTable = pTable;
        pw.println("f" + pTable + " " + fFunctions.elementAt(getIndex()));
        return pTable + 1;
    }

    public String toString() {
        return String.valueOf(gTable);
    }
}
