package hpkc.midifile;

/**
 * The MIDI controller types offered for sounds and interpolators. Entry 0 is never shown; entry 1
 * means "the controller number typed in"; the others give their controller number.
 */
public class MidiTool {

    public static final int[] kCtrls = {-1, 0, 1, 2, 4, 5, 7, 8, 10, 11, 64};

    public static final String[] kCtrlNames = {"none", "controller #", "modulation", "breath",
            "foot", "portamento time", "volume", "balance", "pan", "expression", "sustain"};
}
