/*
 * Holds a list of choice names and the index of the selected one. Names are appended with
 * addChoice and read back through enumChoiceNames or getNameAt. toString returns the selected
 * name.
 */
package hpkc.vrml;

import hpkc.vrml.view.VrmlParamStringChoiceView;
import hpkc.vrml.view.VrmlParamView;

import java.util.Enumeration;
import java.util.Vector;

public class VrmlParamStringChoice extends VrmlParam {
    static final long serialVersionUID = 2542544656010767783L;

    private Vector fChoiceNames = new Vector();
    private int index;
    /**
     * Only stored and returned.
     */
    private int listWidth;

    public VrmlParamStringChoice() {
        super();
    }
    public VrmlParamStringChoice(String name) {
        super(name);
    }
    public void addChoice(String name) {
        getChoiceNames().addElement(name);
    }
    public VrmlParamView createView() {
        return new VrmlParamStringChoiceView();
    }
    public Enumeration enumChoiceNames() {
        return getChoiceNames().elements();
    }
    /**
     * Re-creates the list if the field is null, so callers never get null.
     */
    private Vector getChoiceNames() {
        if (fChoiceNames == null)
            fChoiceNames = new Vector();
        return fChoiceNames;
    }
    public int getIndex() {return index;}
    public int getListWidth() { return listWidth;}
    public String getNameAt(int i) {
        return (String) getChoiceNames().elementAt(i);
    }
    public void setIndex(int iVal) { index = iVal;}
    public void setListWidth(int iVal) { listWidth = iVal;}
    /**
     * Returns the name at the selected index. Any index outside the list, including every index on
     * an empty list, makes Vector.elementAt throw ArrayIndexOutOfBoundsException.
     */
    public String toString() {
        return (String) getChoiceNames().elementAt(getIndex());
    }
}
