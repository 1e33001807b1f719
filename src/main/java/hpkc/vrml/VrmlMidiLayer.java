package hpkc.vrml;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;

/**
 * One keyboard split of a MIDI performance: the notes and velocities it answers to. Its node is
 * HPKVRML_LAYER_<performance>_<layer> (both one-based); MIDI events reach it packed as status |
 * data1 << 8 | data2 << 16 through midiEvent.
 */
public class VrmlMidiLayer implements Serializable {
    static final long serialVersionUID = 5163326733405717431L;

    private int fPerformanceNumber;
    private int fLayerNumber;
    private int fNoteLow = 0;
    private int fNoteHigh = 127;
    private int fVelLow = 0;
    private int fVelHigh = 127;

    /**
     * @param performanceNumber from 1
     * @param layerNumber from 1
     */
    public VrmlMidiLayer(int performanceNumber, int layerNumber) {
        super();
        fPerformanceNumber = performanceNumber;
        fLayerNumber = layerNumber;
    }

    /**
     * Writes the layer node. program is the MIDI program (from 1) that makes its performance the
     * one that plays.
     */
    public void generate(PrintWriter out, int midiIn, int midiOut, int program) throws IOException {
        out.println("DEF HPKVRML_LAYER_" + fPerformanceNumber + "_" + fLayerNumber + " HpkVrmlMidiLayer {");
        out.println("  midiIn " + midiIn);
        out.println("  midiOut " + midiOut);
        out.println("  program " + program);
        out.println("  noteLow " + fNoteLow);
        out.println("  noteHigh " + fNoteHigh);
        out.println("  velLow " + fVelLow);
        out.println("  velHigh " + fVelHigh);
        out.println("}");
    }

    /**
     * Declares the layer node, written once before the performances. A program change selects the
     * performance (program 1 plays at load). A note on inside the window sends note and vel, a note
     * off inside the note range sends vel 0, a controller sends the packed event on ctrl. midiIn
     * and midiOut are kept for the MIDI browser.
     */
    public static void generateProto(PrintWriter out) throws IOException {
        out.println("PROTO HpkVrmlMidiLayer [");
        out.println("  field    SFInt32 midiIn 0");
        out.println("  field    SFInt32 midiOut 0");
        out.println("  field    SFInt32 program 1");
        out.println("  field    SFInt32 noteLow 0");
        out.println("  field    SFInt32 noteHigh 127");
        out.println("  field    SFInt32 velLow 0");
        out.println("  field    SFInt32 velHigh 127");
        out.println("  eventIn  SFInt32 midiEvent");
        out.println("  eventOut SFFloat vel");
        out.println("  eventOut SFFloat note");
        out.println("  eventOut SFInt32 ctrl");
        out.println("]");
        out.println("{");
        out.println("Script {");
        out.println("  field    SFInt32 midiIn IS midiIn");
        out.println("  field    SFInt32 midiOut IS midiOut");
        out.println("  field    SFInt32 program IS program");
        out.println("  field    SFInt32 noteLow IS noteLow");
        out.println("  field    SFInt32 noteHigh IS noteHigh");
        out.println("  field    SFInt32 velLow IS velLow");
        out.println("  field    SFInt32 velHigh IS velHigh");
        out.println("  field    SFInt32 currentProgram 1");
        out.println("  eventIn  SFInt32 midiEvent IS midiEvent");
        out.println("  eventOut SFFloat vel IS vel");
        out.println("  eventOut SFFloat note IS note");
        out.println("  eventOut SFInt32 ctrl IS ctrl");
        out.println("  url \"vrmlscript:");
        out.println("    function midiEvent(evt, time) {");
        out.println("      status = evt & 0xF0;");
        out.println("      d1 = (evt>>8) & 0xFF;");
        out.println("      d2 = (evt>>16) & 0xFF;");
        out.println("      if ( status == 0xC0 ) {");
        out.println("        currentProgram = d1 + 1;");
        out.println("        return;");
        out.println("      }");
        out.println("      if ( currentProgram != program ) return;");
        out.println("      if ( status == 0x90 && d2 > 0 ) {");
        out.println("        if ( d1 >= noteLow && d1 <= noteHigh && d2 >= velLow && d2 <= velHigh ) {");
        out.println("          note = d1;");
        out.println("          vel = d2;");
        out.println("        }");
        out.println("      }");
        out.println("      else if ( status == 0x80 || status == 0x90 ) {");
        out.println("        if ( d1 >= noteLow && d1 <= noteHigh ) vel = 0;");
        out.println("      }");
        out.println("      else if ( status == 0xB0 ) ctrl = evt;");
        out.println("    }");
        out.println("  \"");
        out.println("}");
        out.println("}");
    }

    public int getNoteHigh() {
        return fNoteHigh;
    }

    public int getNoteLow() {
        return fNoteLow;
    }

    public int getVelHigh() {
        return fVelHigh;
    }

    public int getVelLow() {
        return fVelLow;
    }

    public void setNoteHigh(int v) {
        fNoteHigh = v;
    }

    public void setNoteLow(int v) {
        fNoteLow = v;
    }

    public void setVelHigh(int v) {
        fVelHigh = v;
    }

    public void setVelLow(int v) {
        fVelLow = v;
    }
}
