/*
 * Holds a list of labels and the chosen index, and gives that index, not the label, as its CSound
 * text.
 */
package hpkc.module;

import java.util.Vector;

/**
 * One label chosen in a list. The index is zero-based.
 */
public class SynChoice extends SynParam {

    private Vector fChoices;

    private int fIndex;

    static final long serialVersionUID = 8857020466124385190L;

    public SynChoice(String pName, int pIndex, int pLabelWidth, int pChoiceWidth, int pFlag) {
        // The label width, choice width and flag reach SynParam as one int array.
        super(pName, new int[] {pLabelWidth, pChoiceWidth, pFlag});
        fChoices = new Vector();
        // Labels are added afterwards with addChoice, so the list is still empty when the index is
        // set.
        fIndex = pIndex;
    }

    public void addChoice(String pLabel) {
        fChoices.addElement(pLabel);
    }

    public String getChoiceAt(int pIndex) {
        // Vector.elementAt throws ArrayIndexOutOfBoundsException for an index outside 0 to size
        // minus 1.
        return (String) fChoices.elementAt(pIndex);
    }

    public int getIndex() {
        return fIndex;
    }

    public int getNumberOfChoices() {
        return fChoices.size();
    }

    public void setIndex(int pIndex) {
        fIndex = pIndex;
    }

    public String toString() {
        // Choosing the third label writes 2.
        return String.valueOf(fIndex);
    }
}
