package hpkc.module;

import hpkc.db.ItemDescription;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Base of effects and filters: a list of named parameters that write CSound text.
 */
public class SynModule implements Serializable, ItemDescription {

    private Vector fSynParams;

    static final long serialVersionUID = 3304851916278645209L;

    public void addSynParam(SynParam pSynParam) {
        getSynParams().addElement(pSynParam);
    }

    public String getDescription() {
        return "no description";
    }

    /**
     * The first parameter registered under this name, or null
     */
    public SynParam getSynParam(String pName) {
        Enumeration iEnum = getSynParams().elements();
        while (iEnum.hasMoreElements()) {
            SynParam iParam = (SynParam) iEnum.nextElement();
            if (iParam.getName().equals(pName))
                return iParam;
        }
        return null;
    }

    public Vector getSynParams() {
        if (fSynParams == null)
            fSynParams = new Vector();
        return fSynParams;
    }

    /**
     * Called once on a new module, to create its parameters. The base has none.
     */
    public void handleCreateNew() {
    }

    /**
     * Each parameter takes table numbers from pTable on and returns the next free one.
     */
    public int handleGenerateFunctions(PrintWriter pw, int pTable) throws IOException {
        int t = pTable;
        Enumeration iEnum = getSynParams().elements();
        while (iEnum.hasMoreElements()) {
            SynParam iParam = (SynParam) iEnum.nextElement();
            t = iParam.handleGenerateFunction(pw, t);
        }
        return t;
    }
}
