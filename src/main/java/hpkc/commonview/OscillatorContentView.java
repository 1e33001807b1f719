/*
 * Edits the settings of one oscillator generator: frequency, phase, an exponent for the power
 * shapes, and sixteen step values for the values shape. refreshContent binds a generator to
 * fGenerator and fills every field from it. Edits that come back through stateChanged and
 * textChanged write directly into that bound generator. So createContent must run before
 * refreshContent, and refreshContent must run before any edit arrives. The sixteen sliders are
 * built on first use and then kept for later generators.
 */
package hpkc.commonview;

import hpkc.common.OscillatorGenerator;
import hpkc.common.Param;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;

public class OscillatorContentView extends CompositePanel {
    /**
     * Set only by refreshContent; showSliders and both edit callbacks read it, so it must be
     * non-null before they run.
     */
    protected OscillatorGenerator fGenerator;
    private ParamView vFreq;
    private JTextField vPhase;
    private JLabel vExponentLabel;
    private JTextField vExponent;
    /**
     * Stays null until a values-type generator is first shown; after that the same sixteen sliders
     * are reused and only hidden or shown.
     */
    private JSlider vValues[];

    public OscillatorContentView() {
    }

    public void createContent(StructureParameterView sView) {
        vFreq = createParamView(sView, 0, 0, 450, 20, "F", "Frequence");
        vPhase = createTextField(0, 20, 72, 20, "Phase", "P");
        vExponentLabel = createLabel(80, 20, 20, 20, "E", "Exponent");
        vExponent = createTextField(102, 20, 50, 20, "Exponent", null);
    }

    /**
     * The slider range 0..100 stands for generator values 0.0..1.0: refreshContent multiplies by
     * 100 and stateChanged divides by 100. The transparent 20x100 panel at (x, y) is what this
     * view lays out, and the Change listener carries both this view and the slider.
     */
    public JSlider createValuesSlider(int x, int y) {
        JPanel panel = new JPanel();
        panel.setOpaque(false);
        panel.setBounds(x, y, 20, 100);
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setBackground(kBkgColor);
        final JSlider slider = new JSlider(JSlider.VERTICAL);
        slider.setOpaque(false);
        slider.setBounds(x, y, 20, 100);
        slider.setMinimum(0);
        slider.setMaximum(100);
        slider.putClientProperty("JSlider.isFilled", Boolean.TRUE);
        slider.setBackground(kBkgColor);
        panel.add(slider);
        slider.addChangeListener(new Change(this, slider));
        add(panel);
        return slider;
    }

    public void refreshContent(OscillatorGenerator generator) {
        lock();
        fGenerator = generator;
        Param param = generator.getFrequence();
        vFreq.refreshContent(param);
        vPhase.setText(String.valueOf(generator.getPhase()));
        // A type not listed in either group leaves the exponent field's visibility as the previous
        // generator left it.
        switch (generator.getType()) {
            case OscillatorGenerator.kSin:
            case OscillatorGenerator.kCos:
            case OscillatorGenerator.kSawup:
            case OscillatorGenerator.kSawdown:
            case OscillatorGenerator.kSquare:
            case OscillatorGenerator.kTriangle:
            case OscillatorGenerator.kValues:
                vExponentLabel.setVisible(false);
                vExponent.setVisible(false);
                break;

            case OscillatorGenerator.kPowup:
            case OscillatorGenerator.kPowdown:
                vExponent.setText(String.valueOf(generator.getExponent()));
                vExponentLabel.setVisible(true);
                vExponent.setVisible(true);
                break;
        }
        // type 8 is edited through the 16 value sliders
        if (generator.getType() == OscillatorGenerator.kValues) {
            // Slider i sits at x = i * 22 and y = 60, so slider 3 is at x 66 and the last one is
            // at x 330.
            if (vValues == null) {
                vValues = new JSlider[16];
                for (int i = 0; i < 16; i++) {
                    vValues[i] = createValuesSlider(i * 22, 60);
                }
            }
            // The int cast truncates, so 0.37 becomes 37 and 0.999 becomes 99.
            for (int i = 0; i < 16; i++)
                vValues[i].setValue((int) (generator.getValues()[i] * 100));
        }
        // This runs for every type, so the sliders are hidden again when a non-values generator
        // replaces a values one.
        showSliders();
        unLock();
    }

    public void showSliders() {
        boolean isVisible = false;
        if (fGenerator.getType() == OscillatorGenerator.kValues)
            isVisible = true;
        if (vValues != null) {
            for (int i = 0; i < 16; i++)
                vValues[i].setVisible(isVisible);
        }
        invalidate();
        validate();
        repaint();
    }

    /**
     * The source is matched by identity. For example, slider 5 at position 37 stores 0.37 as value
     * 5.
     */
    public void stateChanged(JComponent src, ChangeEvent e) {
        for (int i = 0; i < 16; i++) {
            if (src == vValues[i]) {
                fGenerator.setValuesAt(i, vValues[i].getValue() / 100.0);
                break;
            }
        }
    }

    /**
     * Phase is stored only when it parses and lies in 0..1 inclusive, so 1.5 or half-typed text
     * leaves the generator unchanged. Exponent accepts any value that parses. In both cases a
     * NumberFormatException is swallowed, so no value is written.
     */
    public void textChanged(JTextField src, DocumentEvent e) {
        if (src == vPhase) {
            try {
                double phase = checkDoubleValue(vPhase);
                if (phase >= 0 && phase <= 1) {
                    fGenerator.setPhase(phase);
                }
            } catch (NumberFormatException f) {
            }
        } else if (src == vExponent) {
            try {
                fGenerator.setExponent(checkDoubleValue(vExponent));
            } catch (NumberFormatException f) {
            }
        }
    }
}
