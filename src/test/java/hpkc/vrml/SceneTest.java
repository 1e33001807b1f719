/*
 * Tests the VRML output of a CSoundComposer's scene. The helpers switch transforms on, put
 * catalogue objects in slots the way the object chooser does, and write the world with
 * generateWrl. The external tovrmlx3d tool then reads the world, and it must print no Warning
 * lines. Other tests check the key and value lists written for a float that follows a structure,
 * object settings found in the .wrl text, and the page sizes written into the HTML for each
 * presentation format.
 */
package hpkc.vrml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import hpkc.common.CSoundComposer;
import hpkc.common.ConstGenerator;
import hpkc.common.ListGenerator;
import hpkc.common.Score;
import hpkc.common.Structure;
import hpkc.db.Db;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SceneTest {

    static VrmlTransform switchOn(CSoundComposer doc, int transform) {
        // Turns on the kState parameter of the transform and returns the transform for further
        // setup.
        VrmlTransform t = (VrmlTransform) doc.getScene().getVrmlTransforms().elementAt(transform);
        ((SFBoolean) t.getVrmlParam(VrmlTransform.kState)).setState(true);
        return t;
    }

    /** Puts a new object of the class in the slot, the way the object chooser does. */
    static VrmlObject choose(VrmlTransform t, int slot, String className) throws Exception {
        // The new object takes the old one's index. handleCreateNew runs only after the state and
        // index are set, and the new object then replaces the old one in the same slot.
        VrmlObject old = (VrmlObject) t.getVrmlObjects().elementAt(slot);
        // The class needs an accessible constructor with no arguments.
        VrmlObject o = (VrmlObject) Class.forName(className).getDeclaredConstructor().newInstance();
        o.setState(true);
        o.setIndex(old.getIndex());
        o.handleCreateNew();
        t.getVrmlObjects().setElementAt(o, slot);
        return o;
    }

    /** The Warning lines tovrmlx3d prints for the world; the test is skipped without it. */
    static List<String> warnings(CSoundComposer doc) throws Exception {
        // The score is initialised before the world is written, and the world goes to the
        // document's base name plus .wrl.
        doc.getScore().initForGeneration();
        doc.getScene().generateWrl(doc);
        ProcessBuilder pb = new ProcessBuilder("tovrmlx3d", doc.getWavFileName() + ".wrl");
        // Input comes from /dev/null so the tool cannot wait for keyboard input, and output is
        // discarded so only standard error is read. Reading standard error fully before waitFor
        // keeps the process from blocking on a full pipe.
        pb.redirectInput(new File("/dev/null"));
        pb.redirectOutput(ProcessBuilder.Redirect.DISCARD);
        Process p;
        try {
            p = pb.start();
        } catch (IOException e) {
            // assumeTrue(false) throws, so the test counts as skipped; the return is never
            // reached.
            assumeTrue(false, "tovrmlx3d is not installed");
            return null;
        }
        String err = new String(p.getErrorStream().readAllBytes());
        p.waitFor();
        return err.lines().filter(l -> l.contains("Warning:")).collect(Collectors.toList());
    }

    @Test
    void defaultWorldWithTransformOneReadsWithoutWarnings(@TempDir Path dir) throws Exception {
        CSoundComposer doc = new CSoundComposer();
        doc.setWavFileName(dir.resolve("default").toString());
        VrmlTransform t = switchOn(doc, 0);
        // Every object of the first transform is switched on.
        for (Object o : t.getVrmlObjects())
            ((VrmlObject) o).setState(true);

        assertEquals(List.of(), warnings(doc));
        String world = Files.readString(dir.resolve("default.wrl"));
        assertTrue(world.contains("DEF HpkcObj16 Transform"));
        assertTrue(world.contains("geometry Cylinder"));
    }

    /**
     * One sound per structure (one sound attached to an object of transform 3, under MIDI volume
     * control), every catalogue object class in a slot of transform 2, a MIDI-driven translation and
     * a colour that follows the structure.
     */
    @Test
    void worldWithEveryObjectSoundsAndMidiReadsWithoutWarnings(@TempDir Path dir) throws Exception {
        CSoundComposer doc = new CSoundComposer();
        doc.setWavFileName(dir.resolve("full").toString());
        Scene scene = doc.getScene();
        // setUniqueSound(false) gives one sound per structure, and structure 1 is made active
        // beside structure 0.
        scene.setUniqueSound(false);
        doc.getScore().getStructure(1).setActive(true);

        VrmlTransform t = switchOn(doc, 1);
        // The catalogue lists 13 classes, one for each of the first 13 slots of transform index 1.
        Vector classes = Db.getDb().getCatalogue("Vrml Objects");
        assertEquals(13, classes.size());
        for (int i = 0; i < classes.size(); i++) {
            VrmlObject o = choose(t, i, (String) classes.elementAt(i));
            // MultiExternalGeometry reads its geometry from a file, so a Box node is written into
            // the temporary folder and that file is named.
            if (o instanceof MultiExternalGeometry) {
                Path geometry = dir.resolve("box.txt");
                Files.writeString(geometry, "geometry Box { size 0.5 0.5 0.5 }\n");
                ((VrmlParamFile) o.getVrmlParam(MultiExternalGeometry.kFilename)).setFileName(geometry.toString());
            }
        }
        ISFVec3f translation = (ISFVec3f) t.getVrmlParam(VrmlTransform.kTranslation);
        translation.setState(true);
        // The translation is driven by MIDI from performance 1, layer 2.
        translation.setType(Interpolator.kMidi);
        translation.getMidiCtrl().setPerformance(1);
        translation.getMidiCtrl().setLayer(2);
        ISFColor color = (ISFColor) ((VrmlObject) t.getVrmlObjects().elementAt(0)).getVrmlParam("diffuseColor");
        color.setState(true);
        color.getRed().setFollowStructure(true);

        // Object 5 of transform index 2 is switched on, because the sound set up below follows it
        // with its volume under MIDI control.
        VrmlTransform t3 = switchOn(doc, 2);
        ((VrmlObject) t3.getVrmlObjects().elementAt(5)).setState(true);
        VrmlSoundParamMulti sound = scene.getMultipleSoundParamAt(1, 8);
        sound.followTransformObject = VrmlSoundParamMulti.kFollowObject;
        sound.transformIndex = 2;
        sound.objectIndex = 5;
        sound.setControlVolume(true);

        assertEquals(List.of(), warnings(doc));
        String world = Files.readString(dir.resolve("full.wrl"));
        // Names in the world count transforms from 1, so transform index 1 appears as Transform2.
        assertTrue(world.contains("ROUTE HPKVRML_LAYER_2_3.vel TO ITranslationTransform2.set_value"));
        assertTrue(world.contains("DEF ITranslationTransform2 HpkcMidiVec3f"));
        assertTrue(world.contains("source DEF Structures_Sound2 AudioClip"));
    }

    @Test
    void followStructureKeysFollowTheEventTimes() throws Exception {
        CSoundComposer doc = new CSoundComposer();
        Score score = doc.getScore();
        Structure s = score.getStructure(0);
        // Onsets every 2 s up to an end time of 7 fall at 0, 2, 4 and 6. Divided by 7 and rounded
        // to four places, they are 0, 0.2857, 0.5714 and 0.8571.
        s.getTimeParameter().setGenerator(new ConstGenerator(2.0));
        s.setEndTime(7);
        score.initForGeneration();
        double end = score.getMaxEndTime();
        // The value follows the onset time itself, mapped from 0..end to 0..1, so the value of a
        // note equals its key.
        ISFFloat f = new ISFFloat("transparency", "ITransparency", "HpkcMaterial", "transparency", 0.5);
        f.getValue().setFollowStructure(true);
        f.getValue().setParameterIndex(0);
        // setMaxValP(end) makes the time end correspond to a value of 1.
        f.getValue().setMaxValP(end);

        StringWriter text = new StringWriter();
        f.generate(new PrintWriter(text, true), score, 0, doc.getScene());
        // After runs of whitespace are collapsed and the text is split at brackets, index 1 holds
        // the keys and index 3 the values, the contents of the first two bracketed lists.
        String[] lists = text.toString().replaceAll("\\s+", " ").split("\\[|\\]");
        List<Double> keys = numbers(lists[1]);
        List<Double> values = numbers(lists[3]);

        assertEquals(keys.size(), values.size());
        assertEquals(0.0, keys.get(0));
        assertEquals(1.0, keys.get(keys.size() - 1));
        List<Double> onsets = new ArrayList<>();
        for (int i = 0; i < s.gLength; i++) {
            // Rounding to four decimals lets the onset be found by exact match with lastIndexOf
            // among the written keys.
            double onset = Math.round(s.gTimes[i] / end * 10000) / 10000.0;
            onsets.add(onset);
            // the last key at an onset carries that note's value; the one before, the gap's
            assertEquals(onset, values.get(keys.lastIndexOf(onset)), 0.0001);
        }
        assertEquals(Arrays.asList(0.0, 0.2857, 0.5714, 0.8571), onsets);
        assertEquals(0.5, values.get(keys.indexOf(0.2857)));
        // Keys must never go back in time.
        for (int i = 1; i < keys.size(); i++)
            assertTrue(keys.get(i) >= keys.get(i - 1));

        // triggered, with a delay longer than the notes of 0.5: the keys stay in order
        s.getDurationParameter().setGenerator(new ListGenerator(ListGenerator.kCycle, "0.5 1.5"));
        score.initForGeneration();
        f.setTrigger(true);
        f.setFractionDelay(1.2);
        text = new StringWriter();
        f.generate(new PrintWriter(text, true), score, 0, doc.getScene());
        keys = numbers(text.toString().replaceAll("\\s+", " ").split("\\[|\\]")[1]);
        for (int i = 1; i < keys.size(); i++)
            assertTrue(keys.get(i) >= keys.get(i - 1), keys.toString());
    }

    /** Disjoint triangles of an odd resolution, a sound turned to the x axis and an x²+z² grid. */
    @Test
    void objectSettingsReachTheWorld(@TempDir Path dir) throws Exception {
        CSoundComposer doc = new CSoundComposer();
        doc.setWavFileName(dir.resolve("objects").toString());
        VrmlTransform t = switchOn(doc, 0);
        VrmlObject faces = choose(t, 0, "hpkc.vrml.CurveIndexedFaceSet");
        ((VrmlParamStringChoice) faces.getVrmlParam(CurveIndexedFaceSet.kGenType)).setIndex(2);
        ((SFInt32) faces.getVrmlParam(CurveIndexedFaceSet.kStepResolution)).val = 15;
        ISFVec3f direction = (ISFVec3f) choose(t, 1, "hpkc.vrml.VrmlSound").getVrmlParam(VrmlSound.kDirection);
        direction.x = 1;
        direction.z = 0;

        assertEquals(List.of(), warnings(doc));
        String world = Files.readString(dir.resolve("objects.wrl"));
        assertTrue(world.contains("direction 1.0 0.0 0.0"));
        // each face joins a centre point (15 and up) to two border samples (below 15)
        String indexes = world.substring(world.lastIndexOf("coordIndex"));
        // The last coordIndex list is cut at each -1 end marker. Blank pieces are skipped and a
        // trailing comma is removed, so that every remaining piece parses.
        for (String face : indexes.substring(indexes.indexOf('[') + 1, indexes.indexOf(']')).split("-1,")) {
            if (face.isBlank())
                continue;
            List<Double> points = numbers(face.replaceAll(",\\s*$", ""));
            // Exactly one point of each face is a centre point.
            assertEquals(1, points.stream().filter(p -> p >= 15).count(), face);
        }

        ProbabilityCurve grid = new ProbabilityCurve();
        grid.setCurveIndex(17);
        // At the same distance of 3, the x axis gives 0.09 and the z axis gives half of that,
        // 0.045.
        assertEquals(0.09, grid.calcul(3, 0), 1e-9);
        assertEquals(0.045, grid.calcul(0, 3), 1e-9);
    }

    static List<Double> numbers(String list) {
        // Each comma-separated piece is trimmed and parsed as a double. An empty piece would throw
        // NumberFormatException, which is why callers strip trailing commas and skip blank faces.
        return Arrays.stream(list.split(",")).map(String::trim).map(Double::valueOf).collect(Collectors.toList());
    }

    @Test
    void htmlSizeFollowsThePresentationFormat(@TempDir Path dir) throws Exception {
        CSoundComposer doc = new CSoundComposer();
        doc.setWavFileName(dir.resolve("page").toString());
        Scene scene = doc.getScene();

        // With no presentation format set, the viewer fills the page at 100% width and height.
        scene.generateHtml(doc);
        String page = Files.readString(dir.resolve("page.html"));
        assertTrue(page.contains("page.wrl\" WIDTH=100% HEIGHT=100%>"));

        scene.setPresentationFormat(Scene.k169small);
        // Each call writes page.html again, so every check reads the file afresh after the format
        // changes.
        scene.generateHtml(doc);
        assertTrue(Files.readString(dir.resolve("page.html")).contains("WIDTH=640 HEIGHT=360"));
        scene.setPresentationFormat(Scene.kFullScreen1024);
        scene.generateHtml(doc);
        assertTrue(Files.readString(dir.resolve("page.html")).contains("WIDTH=990 HEIGHT=730"));
    }
}
