/*
 * Plots one StructureParameter of a Structure against the onset times of the generated events.
 * refreshContent runs the structure's event generation and finds the parameter among the plain
 * parameters or the polyphonic pitches. It then copies times and values into its own arrays, or
 * records an error text. paintComponent scales those arrays into the area inside a 40-pixel
 * margin, as dots or joined lines. invalidateDisplay only clears fValid, so stale values are drawn
 * in light gray until the next refreshContent.
 */
package hpkc.commonview;

import hpkc.common.CSoundMath;
import hpkc.common.InitErrorException;
import hpkc.common.Structure;
import hpkc.common.StructureParameter;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

// Draws the values a StructureParameter gives to the events of its
// structure, one point per event at the event's time. The values are
// generated again only by refreshContent; an edit of the parameter makes
// the drawn values stale (grayed) until then.
//
public class ParameterGraphPanel extends JPanel {
    private double[] fTimes;
    private double[] fValues;
    private String fError;
    private boolean fValid = false;
    private int fMode = kPoints;

    public final static int kPoints = 0;
    public final static int kLines = 1;
    private final static int kMargin = 40;

    public ParameterGraphPanel() {
        setLayout(null);
        setBackground(Color.white);
        setBorder(BorderFactory.createLineBorder(Color.gray));
    }

    public void changeMode(int mode) {
        fMode = mode;
        repaint();
    }

    public void invalidateDisplay() {
        fValid = false;
    }

    // Generates the events of the structure and keeps the values of this
    // parameter: time (the onsets), duration, pitch, amplitude, parameters 1
    // to 16 or one of the polyphonic pitches.
    public void refreshContent(Structure structure, StructureParameter param) {
        // Cleared first so that a failure in generateEvents leaves no values from an earlier call
        // behind.
        fTimes = null;
        fValues = null;
        fError = null;
        try {
            structure.generateEvents();
            int index = -1;
            double[] voice = null;
            // When param is a polyphonic pitch, voice is taken from gPolyPitches and index is not
            // used for the values.
            for (int i = 0; i < Structure.kNumberOfParameters; i++) {
                if (structure.getParameterAt(i) == param)
                    index = i;
            }
            for (int j = 0; j < Structure.kNumberOfPolyphonicPitches; j++) {
                if (structure.getPolyphonicPitchAt(j).getStructureParameter() == param) {
                    voice = structure.gPolyPitches[j];
                    // an inactive voice is not generated
                    if (voice == null)
                        fError = "This polyphonic pitch is not active, it gives no values";
                }
            }
            // gLength is the number of generated events; with 0 the arrays are empty and
            // paintComponent writes "no event".
            int n = structure.gLength;
            if (fError == null) {
                fTimes = new double[n];
                fValues = new double[n];
                for (int k = 0; k < n; k++) {
                    fTimes[k] = structure.gTimes[k];
                    fValues[k] = (voice != null) ? voice[k] : structure.getGeneratedValue(index, k);
                }
            }
        } catch (InitErrorException e) {
            fError = "The parameters cannot be generated: " + e.getMessage();
        }
        // Set whether or not an error text was kept, so freshly copied values are drawn in blue.
        fValid = true;
        repaint();
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        // w and h are the plot area inside kMargin on each side; a 480 by 280 panel gives 400 by
        // 200.
        int w = getWidth() - 2 * kMargin;
        int h = getHeight() - 2 * kMargin;
        g.setFont(CompositePanel.kSmallFont);
        // The checks go from error, to values not yet generated, to no event; each draws one line
        // of text and stops.
        if (fError != null) {
            g.setColor(Color.red);
            g.drawString(fError, 10, 20);
            return;
        }
        if (fValues == null) {
            g.setColor(Color.gray);
            g.drawString("press refresh to draw the values", 10, 20);
            return;
        }
        if (fValues.length == 0) {
            g.setColor(Color.gray);
            g.drawString("no event", 10, 20);
            return;
        }
        double tMin = fTimes[0], tMax = fTimes[0];
        double vMin = fValues[0], vMax = fValues[0];
        for (int k = 1; k < fValues.length; k++) {
            tMin = Math.min(tMin, fTimes[k]);
            tMax = Math.max(tMax, fTimes[k]);
            vMin = Math.min(vMin, fValues[k]);
            vMax = Math.max(vMax, fValues[k]);
        }
        // A single time or a constant value is drawn in the middle.
        double tSpan = tMax - tMin;
        double vSpan = vMax - vMin;

        g.setColor(Color.lightGray);
        g.drawRect(kMargin, kMargin, w, h);
        g.setColor(Color.black);
        g.drawString(CSoundMath.roundAsString(vMax), 2, kMargin + 4);
        g.drawString(CSoundMath.roundAsString(vMin), 2, kMargin + h + 4);
        g.drawString(CSoundMath.roundAsString(tMin), kMargin, kMargin + h + 15);
        g.drawString(CSoundMath.roundAsString(tMax), kMargin + w - 30, kMargin + h + 15);
        g.drawString(fValues.length + " events", kMargin, kMargin - 10);

        g.setColor(fValid ? Color.blue : Color.lightGray);
        int px = 0, py = 0;
        for (int k = 0; k < fValues.length; k++) {
            // Example with w 400, tMin 0 and tSpan 8: an event at time 2 goes to x 40 + 100 = 140.
            // y is flipped, so vMax lands on the top edge at kMargin.
            int x = kMargin + (tSpan == 0 ? w / 2 : (int) ((fTimes[k] - tMin) / tSpan * w));
            int y = kMargin + h - (vSpan == 0 ? h / 2 : (int) ((fValues[k] - vMin) / vSpan * h));
            // In kLines mode the first point only seeds px and py; each later point is joined to
            // the one before it in array order.
            if (fMode == kLines && k > 0)
                g.drawLine(px, py, x, y);
            else
                g.fillRect(x - 1, y - 1, 3, 3);
            px = x;
            py = y;
        }
    }
}
