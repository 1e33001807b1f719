package hpkc.vrml.view;

import hpkc.commonview.CompositePanel;
import hpkc.vrml.Scene;
import hpkc.vrml.VrmlMidiLayer;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

/**
 * The keyboard layers of the four MIDI performances ("Program 1..4"): each of the four layers is
 * a note range and a velocity range, one row of four fields.
 */
public class MidiLayersPage extends CompositePanel {
    private Scene fScene;
    /**
     * [performance][layer][note low, note high, velocity low, velocity high]
     */
    private JTextField[][][] vFields;

    private static final String[] kColumns = {"note low", "note high", "velocity low", "velocity high"};

    /**
     * Column titles at the top, then per program a title row and four layer rows, 20 pixels
     * apart: program 1 at y 25, its layers at 45 to 105, program 2 at 130, and so on.
     */
    public void createContent() {
        setOpaque(false);
        for (int k = 0; k < 4; k++)
            label(120 + k * 110, 5, 105, kColumns[k]);
        vFields = new JTextField[Scene.kMidiPerformanceNumber][Scene.kMidiLayerNumber][4];
        int y = 25;
        for (int p = 0; p < Scene.kMidiPerformanceNumber; p++) {
            label(10, y, 100, "Program " + (p + 1));
            y += 20;
            for (int l = 0; l < Scene.kMidiLayerNumber; l++) {
                label(30, y, 80, "Layer " + (l + 1));
                for (int k = 0; k < 4; k++)
                    vFields[p][l][k] = createTextField(120 + k * 110, y, 50, 18, kColumns[k], null);
                y += 20;
            }
            y += 5;
        }
    }

    private void label(int x, int y, int w, String text) {
        JLabel l = createLabel(x, y, w, 18, text, null);
        l.setForeground(Color.black);
        l.setHorizontalAlignment(JLabel.LEFT);
    }

    public void refreshContent(Scene scene) {
        lock();
        fScene = scene;
        for (int p = 0; p < Scene.kMidiPerformanceNumber; p++)
            for (int l = 0; l < Scene.kMidiLayerNumber; l++) {
                VrmlMidiLayer layer = scene.getMidiLayerAt(p, l);
                vFields[p][l][0].setText(String.valueOf(layer.getNoteLow()));
                vFields[p][l][1].setText(String.valueOf(layer.getNoteHigh()));
                vFields[p][l][2].setText(String.valueOf(layer.getVelLow()));
                vFields[p][l][3].setText(String.valueOf(layer.getVelHigh()));
            }
        unLock();
    }

    /**
     * Text that is not an integer leaves the last value in place.
     */
    public void textChanged(JTextField f, DocumentEvent e) {
        for (int p = 0; p < Scene.kMidiPerformanceNumber; p++)
            for (int l = 0; l < Scene.kMidiLayerNumber; l++)
                for (int k = 0; k < 4; k++)
                    if (f == vFields[p][l][k]) {
                        try {
                            int v = checkIntValue(f);
                            VrmlMidiLayer layer = fScene.getMidiLayerAt(p, l);
                            switch (k) {
                                case 0: layer.setNoteLow(v); break;
                                case 1: layer.setNoteHigh(v); break;
                                case 2: layer.setVelLow(v); break;
                                case 3: layer.setVelHigh(v); break;
                            }
                        } catch (NumberFormatException ex) {
                        }
                        return;
                    }
    }
}
