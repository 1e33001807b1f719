/*
 * Holds the named parameters of one scene object and writes the object to a VRML stream.
 * doGenerate writes a Transform named after the index and fills its fields through the
 * generateTransformation hook. It then adds Sound nodes for structures placed on this object and
 * calls the generate hook for subclass content. The other methods walk the same parameter list,
 * act only on Interpolator entries and skip the rest by catching ClassCastException.
 * generateInterpolators, generateProtos, generateRoutes and interpolatorsAreUsingGlobalTimer also
 * require an entry to be in use and enabled.
 */
package hpkc.vrml;

import hpkc.common.CSoundComposer;
import hpkc.common.Score;
import hpkc.db.ItemDescription;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;

public class VrmlObject extends VrmlParams implements ItemDescription {
    /**
     * Object number. It appears 1-based in the DEF name, is matched against sound placement in
     * doGenerate and is passed to each Interpolator when writing nodes and routes.
     */
    private int fIndex;
    /**
     * Enabled flag, false until setState is called.
     */
    private boolean fState = false;
    static final long serialVersionUID = -612669390810126894L;

    public static final transient String kTranslation = "translation";

    public VrmlObject() {
        super();
    }
    public VrmlObject(int i) {
        super();
        fIndex = i;
    }
    /**
     * True as soon as one Interpolator param reports the MIDI performance. Unlike the generate
     * methods, it does not check isUseIt or getState.
     */
    public boolean controlledByMIDIPerformance(int midiPerformanceNumber) {
        boolean result = false;
        Enumeration enum1 = enumVrmlParams();
        while (enum1.hasMoreElements()) {
            try {
                // Params that are not Interpolators throw here and are skipped by the empty catch.
                Interpolator pInterpolator = (Interpolator) enum1.nextElement();
                if (pInterpolator.controlledByMIDIPerformance(midiPerformanceNumber)) {
                    result = true;
                    break;
                }
            }
            catch (ClassCastException e) {
            }
        }
        return result;
    }

    /**
     * The DEF name is 1-based: index 0 becomes HpkcObj1. The sound loop is also 1-based and passes
     * iSound - 1 to the scene. A Sound is written only when followTransformObject is 2, the
     * sound's transform and object positions name this object (index = transform * 16 + position,
     * as VrmlTransform numbers its objects) and the sound's structure is active. For example, a
     * composer named "song" with iSound 3 gives the url "song3" plus the wave extension.
     */
    public void doGenerate(CSoundComposer composer, PrintWriter output) throws IOException {
        int iSound;
        VrmlSoundParamMulti pSoundParam;
        output.println("DEF HpkcObj" + (getIndex() + 1) + " Transform {");
        generateTransformation(output);
        output.println("  children [");
        // Structure sounds are attached to objects only when the scene does not use one unique
        // sound.
        if (!composer.getScene().getUniqueSound()) {
            Score score = composer.getScore();
            int numberOfStructure = score.getNumberOfStructure();
            String typeExt = composer.getSettings().getWaveTypeExtension();
            for (iSound = 1; iSound <= numberOfStructure; iSound++) {
                // Each structure's sound setting is fetched by its 0-based position, with the
                // structure count passed along.
                pSoundParam = composer.getScene().getMultipleSoundParamAt(iSound - 1, numberOfStructure);
                if ((pSoundParam.followTransformObject == VrmlSoundParamMulti.kFollowObject)
                        && (pSoundParam.transformIndex * 16 + pSoundParam.objectIndex == getIndex())) {
                    if (score.getStructure(iSound - 1).isActive()) {
                        output.println("Sound {");
                        output.println("  source DEF Structures_Sound" + iSound + " AudioClip {");
                        output.println("    url \"" + composer.getName() + iSound + typeExt + "\"");
                        output.println("    loop TRUE");
                        output.println("    startTime 0 ");
                        output.println("    stopTime 1 ");
                        output.println("  }");
                        // The location and the four range fields are copied unchanged from the
                        // sound setting.
                        output.println("  location " + pSoundParam.x + " " + pSoundParam.y + " " + pSoundParam.z);
                        output.println("  minFront " + pSoundParam.minFront);
                        output.println("  maxFront " + pSoundParam.maxFront);
                        output.println("  minBack " + pSoundParam.minBack);
                        output.println("  maxBack " + pSoundParam.maxBack);
                        output.println("}");
                    }
                }
            }
        }
        // Called inside the children list after the sounds, so subclass nodes become siblings of
        // the Sound nodes before the list is closed.
        generate(output, composer.getScene().isInternetPublication(), composer.getScene());

        output.println("  ]");
        output.println("}");
    }
    /**
     * Hook for subclass content inside the children list; it does nothing here.
     */
    public void generate(PrintWriter stream, boolean internetPublication, Scene scene) throws IOException {
    }
    /**
     * Only Interpolators that are both in use and enabled are written. Texture transforms, and
     * whatever else goes to ScriptTextureTransform, are also dropped unless hasAnimatedTextures is
     * true.
     */
    public void generateInterpolators(PrintWriter stream, Score score, Scene scene) throws IOException {
        Interpolator pInterpolator;
        // Computed once before the loop, because the same answer gates every texture-bound
        // Interpolator.
        boolean hasAnimatedTextures = hasAnimatedTextures();
        VrmlParam paramObj;
        for (Enumeration e = enumVrmlParams(); e.hasMoreElements();) {
            paramObj = (VrmlParam) e.nextElement();
            try {
                pInterpolator = (Interpolator) paramObj;
                if (pInterpolator.isUseIt() && pInterpolator.getState()) {
                    // texture transforms, and the rotation sent to the same ScriptTextureTransform,
                    // are only generated when a texture is animated
                    if (pInterpolator instanceof ISFTextureTransform
                            || Interpolator.kOnTextureTransform.equals(pInterpolator.getOnObject())) {
                        if (hasAnimatedTextures)
                            pInterpolator.generate(stream, score, fIndex, scene);
                    }
                    else
                        pInterpolator.generate(stream, score, fIndex, scene);
                }
            }
            catch (ClassCastException ime) {
            }
        }
    }
    /**
     * Writes the prototype of each Interpolator that is in use and enabled, passing along the
     * shared prototypes table. Unlike generateInterpolators, it applies no texture filter.
     */
    public void generateProtos(PrintWriter stream, boolean internetPublication, Hashtable prototypes) throws IOException {
        Interpolator pInterpolator;
        for (Enumeration e = enumVrmlParams(); e.hasMoreElements();) {
            try {
                pInterpolator = (Interpolator) e.nextElement();
                if (pInterpolator.isUseIt() && pInterpolator.getState())
                    pInterpolator.generateProto(stream, prototypes);
            }
            catch (ClassCastException ime) {
            }
        }
    }
    /**
     * Applies the same filter as generateInterpolators. A route is therefore written for exactly
     * the Interpolators whose nodes were written there, as long as hasAnimatedTextures gives the
     * same answer both times.
     */
    public void generateRoutes(PrintWriter stream) throws IOException {
        Interpolator pInterpolator;
        boolean hasAnimatedTextures = hasAnimatedTextures();
        VrmlParam paramObj;
        for (Enumeration e = enumVrmlParams(); e.hasMoreElements();) {
            paramObj = (VrmlParam) e.nextElement();
            try {
                pInterpolator = (Interpolator) paramObj;
                if (pInterpolator.isUseIt() && pInterpolator.getState()) {
                    if (pInterpolator instanceof ISFTextureTransform
                            || Interpolator.kOnTextureTransform.equals(pInterpolator.getOnObject())) {
                        if (hasAnimatedTextures)
                            pInterpolator.generateRoute(stream, fIndex);
                    }
                    else
                        pInterpolator.generateRoute(stream, fIndex);
                }
            }
            catch (ClassCastException ime) {
            }
        }
    }
    /**
     * Hook that writes Transform fields in doGenerate; it is empty here, so a plain VrmlObject
     * writes a Transform with no fields.
     */
    public void generateTransformation(PrintWriter stream) throws IOException {
    }
    public String getDescription() { return "no description"; }
    public int getIndex() { return fIndex;}
    public boolean getState() { return fState;}
    /**
     * Returns the param registered by handleCreateNew.
     */
    public ISFVec3f getTranslation() {
        return (ISFVec3f)getVrmlParam(kTranslation);
    }
    /**
     * Registers the translation param at the origin; VrmlGeometryObject calls this first and then
     * adds its own params.
     */
    public void handleCreateNew() {
        addVrmlParam(new ISFVec3f(kTranslation, "ITranslation", "HpkcObj", kTranslation, 0., 0., 0.));
    }

    /**
     * True if any SFTextureTransform param is enabled; only getState is checked.
     */
    public boolean hasAnimatedTextures() {
        boolean result = false;
        for (Enumeration e = enumVrmlParams(); e.hasMoreElements();) {
            try {
                SFTextureTransform sfobj = (SFTextureTransform)e.nextElement();
                if (sfobj.getState()) {
                    result = true;
                    break;
                }
            }
            catch (ClassCastException cce) { }
        }
        return result;
    }
    /**
     * True if one Interpolator that is in use and enabled reports using the global timer with this
     * index.
     */
    public boolean interpolatorsAreUsingGlobalTimer(int index) {
        boolean result;
        VrmlParam param;
        Interpolator pInterpolator;

        result = false;
        for (Enumeration e = enumVrmlParams(); e.hasMoreElements();) {
            param = (VrmlParam)e.nextElement();
            try {
                pInterpolator = (Interpolator) param;
                if (pInterpolator.isUseIt() && pInterpolator.getState() &&
                    pInterpolator.interpolatorsAreUsingGlobalTimer(index)) {
                    result = true;
                    break;
                }
            }
            catch (ClassCastException cce) { }
        }
        return result;
    }
    /**
     * True once one Interpolator reports a link to the structure at index; use and state flags are
     * not checked.
     */
    public boolean linkToStructure(int index) {
        boolean result = false;
        Enumeration enum1 = enumVrmlParams();
        while (enum1.hasMoreElements()) {
            try {
                Interpolator pInterpolator = (Interpolator) enum1.nextElement();
                if (pInterpolator.linkToStructure(index)) {
                    result = true;
                    break;
                }
            }
            catch (ClassCastException e) {
            }
        }
        return result;
    }
    /**
     * A new index changes the DEF name and the sound matching at the next doGenerate.
     */
    public void setIndex(int i) { fIndex = i;}
    public void setState(boolean b) {fState = b;}
}
