package hpkc.vrml;

/**
 * MIDI control of a float: from the fixed value up to valueForMaximum (default 1).
 */
public class VrmlMidiFloat extends VrmlMidiCtrl {
    static final long serialVersionUID = 6623189441452787170L;

    private double fValueForMaximum = 1.0;

    public VrmlMidiFloat() {
        super();
    }

    protected String getTarget() {
        return String.valueOf(fValueForMaximum);
    }

    public double getValueForMaximum() {
        return fValueForMaximum;
    }

    public void setValueForMaximum(double v) {
        fValueForMaximum = v;
    }
}
