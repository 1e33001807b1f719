package hpkc.vrml;

/**
 * MIDI control of a vector (a translation, scale or texture transform): the fixed value plus the
 * deltas at the top of the input range (default 1 each). The target field of the converter holds
 * the deltas.
 */
public class VrmlMidiSFVect3f extends VrmlMidiCtrl {
    static final long serialVersionUID = 3301540618870329126L;

    private double fTxDelta = 1.0;
    private double fTyDelta = 1.0;
    private double fTzDelta = 1.0;

    public VrmlMidiSFVect3f() {
        super();
    }

    public String getProtoName() {
        return "HpkcMidiVec3f";
    }

    protected String getTarget() {
        return fTxDelta + " " + fTyDelta + " " + fTzDelta;
    }

    public double getTxDelta() {
        return fTxDelta;
    }

    public double getTyDelta() {
        return fTyDelta;
    }

    public double getTzDelta() {
        return fTzDelta;
    }

    protected String getValueExpression() {
        return "new SFVec3f(base[0] + target[0] * f, base[1] + target[1] * f, base[2] + target[2] * f)";
    }

    protected String getValueType() {
        return "SFVec3f";
    }

    protected String getZeroValue() {
        return "0 0 0";
    }

    public void setTxDelta(double v) {
        fTxDelta = v;
    }

    public void setTyDelta(double v) {
        fTyDelta = v;
    }

    public void setTzDelta(double v) {
        fTzDelta = v;
    }
}
