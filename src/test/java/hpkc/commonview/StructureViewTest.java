/*
 * Tests the structure page: choosing a composer, the parameter pool, the generator content views
 * and the parameter graph. The widgets are private, so widget() reads fields by name through
 * reflection, and the tests then fire ordinary Swing events on them. Renaming one of those fields
 * therefore breaks these tests. Each page is opened by switching a new CompositionView on the
 * shared composer to the structure.
 */
package hpkc.commonview;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hpkc.common.CSoundComposer;
import hpkc.common.ConstGenerator;
import hpkc.common.ListGenerator;
import hpkc.common.RangeGenerator;
import hpkc.common.Structure;
import hpkc.common.StructureParameter;
import hpkc.composer.ComposerAnalogSequenceView;
import hpkc.composer.ComposerAnalogSequencer;
import hpkc.composer.ComposerCloud;

import java.awt.Component;
import java.lang.reflect.Field;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class StructureViewTest {

    // the widgets are private: the tests use them as the user does, through their events
    static Object widget(Object pView, String pName) throws Exception {
        for (Class c = pView.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(pName);
                f.setAccessible(true);
                return f.get(pView);
            } catch (NoSuchFieldException e) {
            }
        }
        throw new NoSuchFieldException(pName);
    }

    private CSoundComposer fDoc = new CSoundComposer();

    /**
     * Returns the one visible child after the switch, cast to StructureView, or null when nothing
     * is visible.
     */
    private StructureView open(int pStructure) {
        CompositionView view = new CompositionView(fDoc);
        view.switchToStructureView(pStructure);
        for (Component c : view.getComponents())
            if (c.isVisible())
                return (StructureView) c;
        return null;
    }

    /**
     * Matches the exact class only, not subclasses.
     */
    private Component shownChild(StructureView pView, Class pClass) {
        for (Component c : pView.getComponents())
            if (c.isVisible() && c.getClass() == pClass)
                return c;
        return null;
    }

    @Test
    void theComposerChosenIsTheStructuresAndItsViewIsShown() throws Exception {
        StructureView view = open(0);
        ((AbstractButton) widget(view, "vComposerPage")).doClick();
        JComboBox choice = (JComboBox) widget(view, "vComposerChoice");
        // Structure 0 starts on the composer at index 0. Index 2 is expected to install a
        // ComposerAnalogSequencer and show that composer's view.
        assertEquals(0, choice.getSelectedIndex());
        choice.setSelectedIndex(2);
        assertTrue(fDoc.getScore().getStructure(0).getComposer() instanceof ComposerAnalogSequencer);
        assertNotNull(shownChild(view, ComposerAnalogSequenceView.class));
        // another structure shows its own composer
        view.refreshContent(fDoc, 1);
        // The same combo is refreshed in place and shows index 0 for structure 1, whose composer
        // is a ComposerCloud.
        assertEquals(0, choice.getSelectedIndex());
        assertTrue(fDoc.getScore().getStructure(1).getComposer() instanceof ComposerCloud);
    }

    @Test
    void thePoolKeepsCopiesIndependentOfTheParameters() throws Exception {
        Structure structure = fDoc.getScore().getStructure(0);
        structure.getPitchParameter().setGenerator(new ConstGenerator(60));
        StructureView view = open(0);
        JComboBox parameter = (JComboBox) widget(view, "vParameter");
        // Index 2 is the pitch parameter, the one whose generator was set to 60 above.
        parameter.setSelectedIndex(2);
        StructureParameterView paramView = (StructureParameterView) widget(view, "vParamView");
        ((AbstractButton) widget(paramView, "vAddToPool")).doClick();
        ((ConstGenerator) structure.getPitchParameter().getGenerator()).setValue(72);

        // put back into the amplitude
        parameter.setSelectedIndex(3);
        ((AbstractButton) widget(paramView, "vGetFromPool")).doClick();
        // Get from pool hides the parameter view while the pool list is used. Pool get with an
        // entry selected shows the view again.
        assertTrue(!paramView.isVisible());
        ((JList) widget(view, "vPoolList")).setSelectedIndex(0);
        ((AbstractButton) widget(view, "vPoolGet")).doClick();
        assertTrue(paramView.isVisible());

        // The pool entry and the amplitude copy made from it both hold 60, and changing the
        // amplitude leaves the entry alone. Getting an entry does not remove it, so the pool still
        // holds one.
        ConstGenerator pooled = (ConstGenerator) ((StructureParameter) fDoc.getPool().elementAt(0)).getGenerator();
        ConstGenerator amplitude = (ConstGenerator) structure.getAmplitudeParameter().getGenerator();
        assertEquals(60, pooled.getValue());
        assertEquals(60, amplitude.getValue());
        amplitude.setValue(1);
        assertEquals(60, pooled.getValue());
        assertEquals(1, fDoc.getPool().size());
    }

    @Test
    void aContentViewWritesTypedValuesIntoItsGenerator() throws Exception {
        StructureView view = open(0);
        ((JComboBox) widget(view, "vParameter")).setSelectedIndex(2);
        StructureParameterView paramView = (StructureParameterView) widget(view, "vParamView");
        GeneratorView generatorView = (GeneratorView) widget(paramView, "vGenerator");
        JComboBox type = (JComboBox) widget(generatorView, "vType");
        // a taller content shown before must not leave the generator view over the mask view
        type.setSelectedIndex(8);
        // Index 3 is the range generator, as the cast below shows. Showing the taller index 8
        // content first checks that the layout is redone on each change.
        type.setSelectedIndex(3);
        assertTrue(generatorView.getBounds().getMaxY() <= ((Component) widget(paramView, "vMaskView")).getY());

        RangeGenerator range = (RangeGenerator) fDoc.getScore().getStructure(0).getPitchParameter().getGenerator();
        JTextField min = (JTextField) widget(widget(generatorView, "vCurrent"), "vMin");
        // Each text change is parsed and written to the generator at once. Text that is not a
        // number, such as -, leaves the last good value in place.
        min.setText("2.5");
        assertEquals(2.5, range.getMin());
        min.setText("-");
        assertEquals(2.5, range.getMin());
    }

    @Test
    void theGraphShowsTheValuesOfTheStructuresEvents() throws Exception {
        Structure structure = fDoc.getScore().getStructure(0);
        structure.getTimeParameter().setGenerator(new ConstGenerator(1));
        structure.getPitchParameter().setGenerator(new ListGenerator(0, "60 62"));
        structure.setStartTime(0);
        structure.setEndTime(4);
        ParameterGraphPanel graph = new ParameterGraphPanel();
        // refreshContent generates the structure's events and keeps their times and the chosen
        // parameter's values. Gaps of 1 from start 0 to end 4 give 4 events, and mode 0 repeats 60
        // 62.
        graph.refreshContent(structure, structure.getPitchParameter());
        assertArrayEquals(new double[] {0, 1, 2, 3}, (double[]) widget(graph, "fTimes"));
        assertArrayEquals(new double[] {60, 62, 60, 62}, (double[]) widget(graph, "fValues"));
        // an inactive polyphonic pitch has no values
        graph.refreshContent(structure, structure.getPolyphonicPitchAt(0).getStructureParameter());
        // A parameter that yields no values leaves fValues null and sets fError instead.
        assertNull(widget(graph, "fValues"));
        assertNotNull(widget(graph, "fError"));
    }
}
