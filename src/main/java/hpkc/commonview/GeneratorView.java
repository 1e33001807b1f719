/*
 * Lets the user pick the kind of generator for a structure parameter from a combo box, and shows
 * an editing pane for the chosen generator. The entries in kDescriptions are matched by position
 * to the classes built in changeGenerator and tested in convertGeneratorToIndex, so the three must
 * stay in the same order. A selection creates a fresh generator, stores it in the parent's
 * StructureParameter, re-runs refreshContent and notifies the parent. refreshContent reads the
 * generator back from the parameter, selects the matching entry and swaps in a content pane that
 * is built once per generator class and then reused.
 */
package hpkc.commonview;

import hpkc.common.ConstGenerator;
import hpkc.common.FractalGenerator;
import hpkc.common.Generator;
import hpkc.common.ListGenerator;
import hpkc.common.MultiSerialSegmentGenerator;
import hpkc.common.OscillatorGenerator;
import hpkc.common.ProbabilityGenerator;
import hpkc.common.RandomPatternGenerator;
import hpkc.common.RangeGenerator;
import hpkc.common.SegmentGenerator;
import hpkc.common.StructureParameter;
import hpkc.common.UniProbabilityGenerator;

import java.awt.Rectangle;
import java.util.Hashtable;

import javax.swing.JComboBox;
import javax.swing.JComponent;

public class GeneratorView extends GenModBaseView {
    protected Generator fGenerator;
    /**
     * Cache of content panes keyed by the generator's fully qualified class name. Each pane is
     * created and added to this view only on first use; after that it is only hidden or shown.
     */
    private Hashtable fGeneratorContentViews = new Hashtable();
    /**
     * Position i here is case i in changeGenerator and the value convertGeneratorToIndex returns
     * for that class; for example, "probability" at 4 creates a UniProbabilityGenerator.
     */
    public final static String kDescriptions[] = {"constant", "list", "segment", "range", "probability", "oscillator", "fractal", "random patterns", "multi serial segments"};
    public final static int kN = kDescriptions.length;

    /**
     * The pane now visible; it stays null until a refresh finds a pane.
     */
    private GeneratorContentView vCurrent;
    private JComboBox vType;

    /**
     * For an index outside 0..8 no generator is created, so the current fGenerator is written back
     * to the parameter and refreshed unchanged.
     */
    public void changeGenerator(final int index) {
        switch (index) {
        case 0:
            fGenerator = new ConstGenerator();
            break;
        case 1:
            fGenerator = new ListGenerator();
            break;
        case 2:
            fGenerator = new SegmentGenerator();
            break;
        case 3:
            fGenerator = new RangeGenerator();
            break;
        case 4:
            fGenerator = new UniProbabilityGenerator();
            break;
        case 5:
            fGenerator = new OscillatorGenerator();
            break;
        case 6:
            fGenerator = new FractalGenerator();
            break;
        case 7:
            fGenerator = new RandomPatternGenerator();
            break;
        case 8:
            fGenerator = new MultiSerialSegmentGenerator();
            break;
        default:
            break;
        }
        // The generator must be stored in the parameter before refreshContent, because
        // refreshContent reads it back from there rather than from fGenerator.
        StructureParameter param = vParent.getStructureParameter();
        param.setGenerator(fGenerator);
        refreshContent(param);
        vParent.generatorHasChanged();
    }

    public int convertGeneratorToIndex() {
        int selectedIndex = 0;

        // The tests run in order and the first match wins. A generator that matches none of them,
        // null included, falls back to 0, "constant".
        if (fGenerator instanceof ConstGenerator)
            selectedIndex = 0;
        else
        if (fGenerator instanceof ListGenerator)
            selectedIndex = 1;
        else
        if (fGenerator instanceof SegmentGenerator)
            selectedIndex = 2;
        else
        if (fGenerator instanceof RangeGenerator)
            selectedIndex = 3;
        else
        if (fGenerator instanceof ProbabilityGenerator)
            selectedIndex = 4;
        else
        if (fGenerator instanceof OscillatorGenerator)
            selectedIndex = 5;
        else
        if (fGenerator instanceof FractalGenerator)
            selectedIndex = 6;
        else
        if (fGenerator instanceof RandomPatternGenerator)
            selectedIndex = 7;
        else
        if (fGenerator instanceof MultiSerialSegmentGenerator)
            selectedIndex = 8;

        return selectedIndex;
    }

    public void createContent(StructureParameterView parent) {
        super.createContent(parent);

        // The combo is created empty and filled here. A maximum row count of kN shows all nine
        // entries without scrolling.
        vType = createComboBox(0, 0, 200, 20);
        for (int i = 0; i < kN; i++) {
            vType.addItem(kDescriptions[i]);
        }
        vType.setMaximumRowCount(kN);
    }

    public GeneratorContentView getGeneratorContentView() {
        // Needs a non-null fGenerator. If the generator's createContentView returns null, nothing
        // is cached and null is returned, so the lookup is tried again on the next call.
        GeneratorContentView g = (GeneratorContentView) fGeneratorContentViews.get(fGenerator.getClass().getName());
        if (g == null) {
            g = fGenerator.createContentView();
            if (g == null)
                return null;
            // Bounds are set before createContent because a pane may size its children from its
            // own bounds, as MultiSerialSegmentGeneratorView does with getBounds().
            g.setBounds(10, 20, 400, g.getHeight());
            add(g);
            g.createContent(vParent);
            fGeneratorContentViews.put(fGenerator.getClass().getName(), g);
        }
        // sized on every call: a taller content shown before would hide the mask and quantizer views
        Rectangle r = getBounds();
        // Adds 20 pixels for the combo row above the pane. The default pane gives 310 + 20 = 330;
        // the multi serial pane gives 400 + 20 = 420.
        setBounds(r.x, r.y, r.width, g.getHeight() + 20);
        return g;
    }

    public void performCommand(final JComponent c) {
        if (c == vType) {
            changeGenerator(vType.getSelectedIndex());
            return;
        }
    }

    public void refreshContent(final StructureParameter param) {
        super.refreshContent(param);
        lock();
        fGenerator = param.getGenerator();
        int i = convertGeneratorToIndex();

        vType.setSelectedIndex(i);

        GeneratorContentView g = getGeneratorContentView();
        if (g != null) {
            g.refreshContent(fGenerator);
            // The previous pane is hidden only when it differs from the new one. Panes of other
            // generator types stay added to this view but hidden.
            if (vCurrent != null && vCurrent != g)
                vCurrent.setVisible(false);
            vCurrent = g;
            vCurrent.setVisible(true);
            vCurrent.invalidate();
            vCurrent.validate();
            vCurrent.repaint();
        }
        unLock();
    }

}
