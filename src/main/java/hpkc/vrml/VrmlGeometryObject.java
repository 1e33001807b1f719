/*
 * Adds the full set of Transform fields to a VRML object. handleCreateNew first lets VrmlObject
 * register the translation, then registers rotation, scale, scaleOrientation and center under the
 * constant names. generateTransformation later fetches the same five params by those names and
 * writes one Transform field line for each. handleCreateNew must therefore run before
 * generateTransformation.
 */
package hpkc.vrml;

import java.io.IOException;
import java.io.PrintWriter;

public class VrmlGeometryObject extends VrmlObject {
    static final long serialVersionUID = -612669390810126894L;

    /**
     * Parameter name keys; the first four are registered by handleCreateNew and read back by
     * generateTransformation.
     */
    public static final transient String kRotation = "rotation";
    public static final transient String kScale = "scale";
    public static final transient String kCenter = "center";
    public static final transient String kScaleOrientation = "scaleOrientation";
    public static final transient String kTransparency = "transparency";
    public static final transient String kDiffuseColor = "diffuseColor";
    public static final transient String kEmissiveColor = "emissiveColor";
    public static final transient String kSpecularColor = "specularColor";
    public static final transient String kShininess = "shininess";
    public static final transient String kAmbientIntensity = "ambientIntensity";
    public static final transient String kTextureTransformCenter = "texture transform center";
    public static final transient String kTextureTransformTranslation = "texture transform translation";
    public static final transient String kTextureTransformScale = "texture transform scale";
    public static final transient String kTextureTransformRotation = "texture transform rotation";

    public VrmlGeometryObject() { super(); }
    public VrmlGeometryObject(int i) { super(i); }
    public void generateTransformation(PrintWriter stream) throws IOException {
        ISFVec3f pVect3f;
        ISFRotation pRotation;

        // Each lookup is cast to the type handleCreateNew stored under that name, so a param of
        // another type under one of these names throws ClassCastException.
        pVect3f = (ISFVec3f)getVrmlParam(kTranslation);
        stream.println("  translation " + pVect3f.x + " " + pVect3f.y + " " + pVect3f.z);
        pRotation = (ISFRotation)getVrmlParam(kRotation);
        // Rotation lines give the axis first and the angle last, in VRML field order.
        stream.println("  rotation " + pRotation.x + " " + pRotation.y + " " + pRotation.z + " " + pRotation.angle);
        pVect3f = (ISFVec3f)getVrmlParam(kScale);
        stream.println("  scale " + pVect3f.x + " " + pVect3f.y + " " + pVect3f.z);
        pRotation = (ISFRotation)getVrmlParam(kScaleOrientation);
        stream.println("  scaleOrientation " + pRotation.x + " " + pRotation.y + " " + pRotation.z + " " + pRotation.angle);
        pVect3f = (ISFVec3f)getVrmlParam(kCenter);
        stream.println("  center " + pVect3f.x + " " + pVect3f.y + " " + pVect3f.z);
    }
    public void handleCreateNew() {
        super.handleCreateNew();
        // The defaults give an identity transform: rotation and scaleOrientation of angle 0 about
        // axis 1 1 1, a unit scale and a center at the origin.
        addVrmlParam(new ISFRotation(kRotation, "IRotation", "HpkcObj", kRotation, 1., 1., 1., 0.));
        addVrmlParam(new ISFVec3f(kScale, "IScale", "HpkcObj", kScale, 1., 1., 1.));
        addVrmlParam(new ISFRotation(kScaleOrientation, "IScaleOrientation", "HpkcObj", kScaleOrientation, 1., 1., 1., 0.));
        addVrmlParam(new ISFVec3f(kCenter, "ICenter", "HpkcObj", kCenter, 0., 0., 0.));
    }
}
