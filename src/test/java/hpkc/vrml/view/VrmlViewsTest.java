/*
 * JUnit tests drive the VRML parameter and transform editors through their Swing components,
 * simulating typing, clicks and combo selections, then check the model objects or the written
 * world file. Components are located by a recursive type search over the container tree, so each
 * index used below depends on the order in which the views add their components. The nested class
 * builds a fresh composer and transform page before each of its tests.
 */
package hpkc.vrml.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hpkc.common.CSoundComposer;
import hpkc.commonview.CompositionView;
import hpkc.vrml.MultiBoxes;
import hpkc.vrml.SFFloat;
import hpkc.vrml.SFPoint;
import hpkc.vrml.VrmlObject;
import hpkc.vrml.VrmlParams;
import hpkc.vrml.VrmlTransform;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VrmlViewsTest {

    /** Every component of type c below root, in the order they were added. */
    static <T> List<T> find(Container root, Class<T> c) {
        List<T> found = new ArrayList<>();
        // Depth-first: a matching container is added before its own matches, and a container is
        // searched whether or not it matches.
        for (Component k : root.getComponents()) {
            if (c.isInstance(k))
                found.add(c.cast(k));
            if (k instanceof Container)
                found.addAll(find((Container) k, c));
        }
        return found;
    }

    @Test
    void rowsWriteTypedValuesIntoTheirParams() {
        VrmlParams params = new VrmlParams();
        SFPoint point = new SFPoint("viewpoint", 0, 0, 20);
        SFFloat radius = new SFFloat("radius", 10);
        params.addVrmlParam(point);
        params.addVrmlParam(radius);
        VrmlParamsView view = new VrmlParamsView();
        view.setBounds(0, 0, 773, 100);
        view.refreshContent(params, null, null);
        // The scroll pane sizes its view from the preferred size: two 20-pixel rows.
        assertEquals(40, view.getPreferredSize().height);

        List<JTextField> fields = find(view, JTextField.class); // x, y, z, radius
        // setText alone updates the params, with no action event, since the assertions read the
        // model right after.
        fields.get(0).setText("3.5");
        fields.get(2).setText("abc");
        fields.get(3).setText("2");
        assertEquals(3.5, point.x);
        assertEquals(20.0, point.z, "text that is not a number keeps the last value");
        assertEquals(2.0, radius.val);
    }

    @Test
    void aValueSetOnTheScenesTemplatePageReachesTheWorld(@TempDir Path dir) throws Exception {
        CSoundComposer composer = new CSoundComposer();
        // The world file is written beside this base name, so the later read of scene.wrl finds it
        // in the temporary directory.
        composer.setWavFileName(dir.resolve("scene").toString());
        CompositionView view = new CompositionView(composer);
        view.switchToVrmlTransformView(0);
        SceneView scene = find(view, SceneView.class).get(0);
        find(scene, JToggleButton.class).get(1).doClick(); // the template page
        find(find(scene, BackgroundColorView.class).get(0), JCheckBox.class).get(0).doClick(); // mono
        // The score is prepared before generateWrl, in the order this test runs the generation
        // steps.
        composer.getScore().initForGeneration();
        composer.getScene().generateWrl(composer);
        // With mono on, all four sky colours are expected to be black.
        assertTrue(Files.readString(dir.resolve("scene.wrl")).contains("skyColor  [ 0.0 0.0 0.0, 0.0 0.0 0.0, 0.0 0.0 0.0, 0.0 0.0 0.0 ]"));
    }

    @Nested
    class TransformPageOfANewDocument {
        VrmlTransform transform;
        TransformPage page;

        @BeforeEach
        void openTransform2() {
            CSoundComposer composer = new CSoundComposer();
            // The vector is untyped, so the second transform of a new document is cast.
            transform = (VrmlTransform) composer.getScene().getVrmlTransforms().elementAt(1);
            page = new TransformPage();
            page.setBounds(5, 45, 790, 555);
            page.createContent();
            page.refreshContent(composer, transform);
        }

        @Test
        void switchingAnObjectsClassKeepsItsSlotStateAndIndex() {
            // Row 3 is read so that it matches elementAt(3) on the transform below.
            VrmlObjectInfo row = find(page, VrmlObjectInfo.class).get(3);
            find(row, JCheckBox.class).get(0).doClick();
            JTextField name = find(row, JTextField.class).get(0);
            name.setText("left");
            JComboBox choice = find(row, JComboBox.class).get(0);
            // Items are matched by their text rather than position; with no match nothing is
            // selected and the instanceof check fails.
            for (int i = 0; i < choice.getItemCount(); i++)
                if (String.valueOf(choice.getItemAt(i)).equals("Multi boxes"))
                    choice.setSelectedIndex(i);

            // The object is read again from the transform because switching class puts a new
            // object into the same slot.
            VrmlObject o = (VrmlObject) transform.getVrmlObjects().elementAt(3);
            assertTrue(o instanceof MultiBoxes);
            assertTrue(o.getState());
            // The index is 16 plus the slot 3, that is 19, as the old object held.
            assertEquals(16 + 3, o.getIndex());
            assertFalse(o.getVrmlParams().isEmpty(), "the new object gets its params");
            assertEquals(o.getName(), name.getText(), "the name field shows the new object's name");
        }

        @Test
        void theActiveRowSwitchesTheTransformOn() {
            // The transform starts off, so the click below is what turns it on.
            assertFalse(transform.getState());
            SFBooleanView active = find(page, SFBooleanView.class).get(0);
            find(active, JCheckBox.class).get(0).doClick();
            assertTrue(transform.getState());
        }
    }
}
