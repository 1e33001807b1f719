/*
 * Drives the views of the three composers through their private Swing widgets, reached by
 * reflection, and checks that each edit lands in the composer's model. open asks the composer for
 * its view, sizes it, builds its widgets with createContent and then fills them with
 * refreshContent. That way the widgets exist and are linked before a test touches them.
 */
package hpkc.composer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import hpkc.common.Structure;

import java.lang.reflect.Field;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class ComposerViewsTest {

    // the widgets are private: the tests use them as the user does, through their events
    private static Object widget(Object pView, String pName) throws Exception {
        // getDeclaredField sees only fields declared by the view's own class, not inherited ones.
        Field f = pView.getClass().getDeclaredField(pName);
        f.setAccessible(true);
        return f.get(pView);
    }

    private static ComposerView open(Composer pComposer) {
        ComposerView view = pComposer.createView();
        view.setBounds(0, 0, 930, 350);
        view.createContent();
        view.refreshContent(new Structure(0), pComposer);
        return view;
    }

    @Test
    void theCloudFieldsWriteIntoTheirCloud() throws Exception {
        ComposerCloud composer = new ComposerCloud();
        CloudView pitch = (CloudView) widget(open(composer), "vPitch");
        ((JTextField) widget(pitch, "vMaxValue")).setText("24");
        ((JTextField) widget(pitch, "vPeekPosition")).setText("x");
        // The numeric 24 is taken, while the non-numeric x is ignored and leaves the peak position
        // at 50.
        assertEquals(24, composer.getPitchCloud().getMaxValue());
        assertEquals(50, composer.getPitchCloud().getPeekPosition());
    }

    @Test
    void theSequencerStepsTakeOnlyNotesOfTwoOctaves() throws Exception {
        ComposerAnalogSequencer composer = new ComposerAnalogSequencer();
        ComposerView view = open(composer);
        JTextField note = ((JTextField[]) widget(view, "vNotes"))[3];
        note.setText("23");
        note.setText("24");
        // 23 is accepted and 24 refused, so a step note stays within 0 to 23.
        assertEquals(23, composer.getStepAt(3).getNote());
        ((JCheckBox[]) widget(view, "vStates"))[3].doClick();
        ((JComboBox[]) widget(view, "vDurations"))[3].setSelectedIndex(5);
        // The state click and the duration choice reach step 3 only through the widgets' own
        // events.
        assertFalse(composer.getStepAt(3).getState());
        assertEquals(5, composer.getStepAt(3).getDuration());
    }

    @Test
    void aChordSlotIsEmptiedByChoosingNone() throws Exception {
        ComposerChordMorphing composer = new ComposerChordMorphing();
        ComposerView view = open(composer);
        JComboBox start = ((JComboBox[]) widget(view, "vStartNotes"))[1];
        start.setSelectedIndex(8);
        ((JTextField[]) widget(view, "vStartOctaves"))[1].setText("4");
        // Entry 0 of the note list stands for no note, so entry 8 is note 7; at octave 4 that
        // gives 4 * 12 + 7 = 55. Going back to entry 0 empties the slot, which then reads as -1.
        assertEquals(55.0, composer.getChordStart().getNoteAt(1).getCsoundNote());
        start.setSelectedIndex(0);
        assertEquals(-1.0, composer.getChordStart().getNoteAt(1).getCsoundNote());
    }
}
