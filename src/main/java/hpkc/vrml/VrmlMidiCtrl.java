package hpkc.vrml;

import hpkc.midifile.MidiTool;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;

/**
 * MIDI control of one interpolator (type Interpolator.kMidi) or of the volume of a sound. The
 * performance and layer (both zero-based) name the layer node HPKVRML_LAYER_<p+1>_<l+1> whose
 * velocity, note or controller drives the value.
 * <P>
 * For an interpolator, generate writes a converter node in place of the interpolator, under the
 * interpolator's DEF name: its input range (the layer's velocity or note window, or 0..127 for a
 * controller) is mapped from the interpolator's fixed value (base) to a target. This class gives a
 * float that reaches 1 at the top of the range; the subclasses set the target of their type.
 */
public class VrmlMidiCtrl implements Serializable {
    static final long serialVersionUID = -4478391629127766105L;

    private int fPerformance;
    private int fLayer;
    /**
     * 0 velocity, 1 note, 2 controller.
     */
    private int fMidiMsgType;
    /**
     * 0 uses fCtrlValue as the controller number, k > 0 uses MidiTool.kCtrls[k + 1].
     */
    private int fMidiCtrlType;
    private int fCtrlValue;
    /**
     * On: a note off (velocity 0) brings the value back to the base.
     */
    private boolean fTrigger;
    /**
     * For individual interpolators, what picks the element: 0 velocity, 1 note, 2 controller.
     */
    private int fIndividualFollowType;
    private int fIndividualCtrlType;
    private int fIndividualCtrlValue;

    public VrmlMidiCtrl() {
        super();
    }

    /**
     * Writes the converter node of the interpolator, and for an individual interpolator whose
     * element follows a controller, the HpkcMidiCrtl node that Interpolator.generateRoute routes
     * through.
     */
    public void generate(PrintWriter out, int dex, Interpolator interp, Scene scene) throws IOException {
        VrmlMidiLayer layer = scene.getMidiLayerAt(getPerformance(), getLayer());
        int inMin = 0;
        int inMax = 127;
        if (getMidiMsgType() == 0) {
            inMin = layer.getVelLow();
            inMax = layer.getVelHigh();
        } else if (getMidiMsgType() == 1) {
            inMin = layer.getNoteLow();
            inMax = layer.getNoteHigh();
        }
        out.println("DEF " + interp.getDEFName() + (dex + 1) + " " + getProtoName() + " {");
        out.println("  ctrlType " + getControllerNumber());
        out.println("  trigger " + (getTrigger() ? "TRUE" : "FALSE"));
        out.println("  inMin " + inMin);
        out.println("  inMax " + inMax);
        // The default key values start with a space.
        out.println("  base" + interp.getDefaultKeyValue());
        out.println("  target " + getTarget());
        out.println("}");
        if (interp.isIndividual() && (getIndividualFollowType() == 2)) {
            out.println("DEF HpkcMidiCrtl" + interp.getDEFName() + (dex + 1) + " Script {");
            out.println("  eventIn  SFInt32 midictrlconv");
            out.println("  eventOut SFFloat midictrlconvout");
            out.println("  field    SFInt32 ctrlType " + getIndividualControllerNumber());
            out.println("  url \"vrmlscript:");
            out.println("    function midictrlconv(evt, time) {");
            out.println("      if ( ((evt>>8) & 0xFF) == ctrlType ) midictrlconvout = (evt>>16) & 0xFF;");
            out.println("    }");
            out.println("  \"");
            out.println("}");
        }
    }

    /**
     * Declares the converter: set_value takes a raw velocity or note, set_ctrl a packed controller
     * event (status | number << 8 | value << 16). The input is mapped from inMin..inMax to 0..1,
     * then from base to target.
     */
    public void generateProto(PrintWriter out) throws IOException {
        String type = getValueType();
        out.println("PROTO " + getProtoName() + " [");
        out.println("  eventIn  SFFloat set_value");
        out.println("  eventIn  SFInt32 set_ctrl");
        out.println("  field    SFInt32 ctrlType 0");
        out.println("  field    SFBool  trigger FALSE");
        out.println("  field    SFFloat inMin 0");
        out.println("  field    SFFloat inMax 127");
        out.println("  field    " + type + " base " + getZeroValue());
        out.println("  field    " + type + " target " + getZeroValue());
        out.println("  eventOut " + type + " value_changed");
        out.println("]");
        out.println("{");
        out.println("Script {");
        out.println("  eventIn  SFFloat set_value IS set_value");
        out.println("  eventIn  SFInt32 set_ctrl IS set_ctrl");
        out.println("  field    SFInt32 ctrlType IS ctrlType");
        out.println("  field    SFBool  trigger IS trigger");
        out.println("  field    SFFloat inMin IS inMin");
        out.println("  field    SFFloat inMax IS inMax");
        out.println("  field    " + type + " base IS base");
        out.println("  field    " + type + " target IS target");
        out.println("  eventOut " + type + " value_changed IS value_changed");
        out.println("  url \"vrmlscript:");
        out.println("    function apply(v) {");
        out.println("      f = 1;");
        out.println("      if ( inMax > inMin ) f = (v - inMin) / (inMax - inMin);");
        out.println("      if ( f < 0 ) f = 0;");
        out.println("      if ( f > 1 ) f = 1;");
        out.println("      value_changed = " + getValueExpression() + ";");
        out.println("    }");
        out.println("    function set_value(v, time) {");
        out.println("      if ( v == 0 ) {");
        out.println("        if ( trigger ) value_changed = base;");
        out.println("        return;");
        out.println("      }");
        out.println("      apply(v);");
        out.println("    }");
        out.println("    function set_ctrl(evt, time) {");
        out.println("      if ( ((evt>>8) & 0xFF) == ctrlType ) apply((evt>>16) & 0xFF);");
        out.println("    }");
        out.println("  \"");
        out.println("}");
        out.println("}");
    }

    /**
     * Layer output to the converter, then the converter to the interpolator's target field. The
     * converter has the interpolator's DEF name, since in MIDI mode no interpolator is written.
     */
    public void generateRoute(PrintWriter out, int dex, Interpolator interp) throws IOException {
        String converter = interp.getDEFName() + (dex + 1);
        String layer = "HPKVRML_LAYER_" + (getPerformance() + 1) + "_" + (getLayer() + 1);
        switch (getMidiMsgType()) {
            case 0:
                out.println("ROUTE " + layer + ".vel TO " + converter + ".set_value");
                break;
            case 1:
                out.println("ROUTE " + layer + ".note TO " + converter + ".set_value");
                break;
            default:
                out.println("ROUTE " + layer + ".ctrl TO " + converter + ".set_ctrl");
        }
        out.println("ROUTE " + converter + ".value_changed TO " + interp.getOnObject() + (dex + 1) + "." + interp.getOnWhat());
    }

    /**
     * The controller number, by the rule of the sound volume control: type 0 takes the typed
     * value, another type the number of MidiTool.kCtrls at type + 1.
     */
    private int getControllerNumber() {
        if (getMidiCtrlType() == 0)
            return getCtrlValue();
        return MidiTool.kCtrls[getMidiCtrlType() + 1];
    }

    public int getCtrlValue() {
        return fCtrlValue;
    }

    private int getIndividualControllerNumber() {
        if (getIndividualCtrlType() == 0)
            return getIndividualCtrlValue();
        return MidiTool.kCtrls[getIndividualCtrlType() + 1];
    }

    public int getIndividualCtrlType() {
        return fIndividualCtrlType;
    }

    public int getIndividualCtrlValue() {
        return fIndividualCtrlValue;
    }

    public int getIndividualFollowType() {
        return fIndividualFollowType;
    }

    public int getLayer() {
        return fLayer;
    }

    public int getMidiCtrlType() {
        return fMidiCtrlType;
    }

    public int getMidiMsgType() {
        return fMidiMsgType;
    }

    public int getPerformance() {
        return fPerformance;
    }

    /**
     * The name of the converter PROTO, written once per file whatever the number of users.
     */
    public String getProtoName() {
        return "HpkcMidiFloat";
    }

    /**
     * The value at the top of the input range.
     */
    protected String getTarget() {
        return "1";
    }

    public boolean getTrigger() {
        return fTrigger;
    }

    /**
     * The script expression of the output from base, target and the fraction f.
     */
    protected String getValueExpression() {
        return "base + (target - base) * f";
    }

    protected String getValueType() {
        return "SFFloat";
    }

    protected String getZeroValue() {
        return "0";
    }

    public void setCtrlValue(int v) {
        fCtrlValue = v;
    }

    public void setIndividualCtrlType(int v) {
        fIndividualCtrlType = v;
    }

    public void setIndividualCtrlValue(int v) {
        fIndividualCtrlValue = v;
    }

    public void setIndividualFollowType(int v) {
        fIndividualFollowType = v;
    }

    public void setLayer(int v) {
        fLayer = v;
    }

    public void setMidiCtrlType(int v) {
        fMidiCtrlType = v;
    }

    public void setMidiMsgType(int v) {
        fMidiMsgType = v;
    }

    public void setPerformance(int v) {
        fPerformance = v;
    }

    public void setTrigger(boolean b) {
        fTrigger = b;
    }
}
