package hpkc.vrml;

/**
 * MIDI control of a colour: from the fixed colour to the target colour (default white).
 */
public class VrmlMidiColor extends VrmlMidiCtrl {
    static final long serialVersionUID = -2437793651129826713L;

    private SFColor fTargetColor = new SFColor("target", 1.0, 1.0, 1.0);

    public VrmlMidiColor() {
        super();
    }

    public String getProtoName() {
        return "HpkcMidiColor";
    }

    protected String getTarget() {
        return getTargetColor().toString();
    }

    /**
     * Never null; the view changes its red, green and blue.
     */
    public SFColor getTargetColor() {
        return fTargetColor;
    }

    protected String getValueExpression() {
        return "new SFColor(base[0] + (target[0] - base[0]) * f, base[1] + (target[1] - base[1]) * f, "
                + "base[2] + (target[2] - base[2]) * f)";
    }

    protected String getValueType() {
        return "SFColor";
    }

    protected String getZeroValue() {
        return "0 0 0";
    }
}
