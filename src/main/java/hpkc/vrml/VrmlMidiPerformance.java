package hpkc.vrml;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A MIDI performance: Scene.kMidiLayerNumber layers, played while the MIDI program is this
 * performance's program.
 */
public class VrmlMidiPerformance implements Serializable {
    static final long serialVersionUID = -8185718553963092386L;

    private int fProgram;
    private Vector fMidiLayers;

    /**
     * @param number from 1, the first number of the layer node names
     * @param program the MIDI program (from 1) that selects it
     */
    public VrmlMidiPerformance(int number, int program) {
        super();
        fProgram = program;
        fMidiLayers = new Vector();
        for (int i = 1; i <= Scene.kMidiLayerNumber; i++)
            fMidiLayers.addElement(new VrmlMidiLayer(number, i));
    }

    /**
     * Writes every layer, used or not, since any interpolator or sound may route from any layer.
     */
    public void generate(PrintWriter out, int midiIn, int midiOut) throws IOException {
        Enumeration e = fMidiLayers.elements();
        while (e.hasMoreElements())
            ((VrmlMidiLayer) e.nextElement()).generate(out, midiIn, midiOut, fProgram);
    }

    /**
     * @param layer from 0
     */
    public VrmlMidiLayer getMidiLayerAt(int layer) {
        return (VrmlMidiLayer) fMidiLayers.elementAt(layer);
    }
}
