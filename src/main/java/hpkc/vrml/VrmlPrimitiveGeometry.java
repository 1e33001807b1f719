/*
 * Writes the VRML Appearance content of a primitive shape: a texture with its TextureTransform,
 * then a Material. It also writes a Script that forwards texture transform events to that
 * TextureTransform. handleCreateNew registers the material, texture and texture transform params,
 * and generateAppearance and generateRoutes later look them up by those same names and cast them
 * to the same types. So handleCreateNew must have run before either generator is called. Node
 * names carry getIndex() + 1, so index 0 gives HpkcMaterial1 and hpkcTextureTranform1.
 */
package hpkc.vrml;

import java.io.IOException;
import java.io.PrintWriter;

public class VrmlPrimitiveGeometry extends VrmlGeometryObject
{
  static final long serialVersionUID = 5426854331667259293L;
  public final static transient String kTexture = "texture";

  public VrmlPrimitiveGeometry()
  {
    super();
  }
  /**
   * @param index int
   */
  public VrmlPrimitiveGeometry(int index)
  {
    super(index);
  }
  /**
   * write texture and material information
   */
  public void generateAppearance(PrintWriter out, boolean bpkfiles) throws IOException
  {
    // read the fields
    ISFColor diffuseColorParam = (ISFColor) getVrmlParam("diffuseColor");
    ISFColor emissiveColorParam = (ISFColor) getVrmlParam("emissiveColor");
    ISFColor specularColorParam = (ISFColor) getVrmlParam("specularColor");
    ISFFloat shininessParam = (ISFFloat) getVrmlParam("shininess");
    ISFFloat ambientIntensityParam = (ISFFloat) getVrmlParam("ambientIntensity");
    ISFFloat transparencyParam = (ISFFloat) getVrmlParam("transparency");
    SFTextureTransform textureParam = (SFTextureTransform) getVrmlParam(kTexture);
    ISFTextureTransform translationParam = (ISFTextureTransform) getVrmlParam("texture transform translation");
    ISFTextureTransform scaleParam = (ISFTextureTransform) getVrmlParam("texture transform scale");
    ISFTextureTransform centerParam = (ISFTextureTransform) getVrmlParam("texture transform center");
    ISFFloat rotationParam = (ISFFloat) getVrmlParam("texture transform rotation");

    // generateAppearance does no null check here, so the texture param registered in
    // handleCreateNew must be present. The transform block is written only while the texture is
    // switched on.
    if (textureParam.getState())
    {
      if (!bpkfiles)
      {
        out.println("        texture ImageTexture { url \"file:///" + textureParam.getTextureFile(false) + "\" }");
      }
      else
      {
        out.println("        texture ImageTexture { url \"" + textureParam.getTextureFile(true) + "\" }");
      }
      // The DEF name must match, character for character, the USE in the Script that
      // generateRoutes writes, or the script's img field cannot resolve the node.
      out.println("        textureTransform DEF hpkcTextureTranform" + (getIndex() + 1) + " TextureTransform {");
      out.println("          center " + centerParam.getX() + " " + centerParam.getY());
      out.println("          scale " + scaleParam.getX() + " " + scaleParam.getY());
      out.println("          translation " + translationParam.getX() + " " + translationParam.getY());
      // rotationParam supplies its value text through string concatenation, unlike the center,
      // scale and translation lines, which take getX and getY.
      out.println("          rotation " + rotationParam);
      out.println("        }");
    }
    out.println("        material DEF HpkcMaterial" +(getIndex() + 1) + " Material {");
    // Each color line is written only when its param's isUseIt is set. The value text comes from
    // the param's string form.
    if (diffuseColorParam.isUseIt())
    {
      out.println("          diffuseColor" + diffuseColorParam);
    }
    if (emissiveColorParam.isUseIt())
    {
      out.println("          emissiveColor" + emissiveColorParam);
    }
    if (specularColorParam.isUseIt())
    {
      out.println("          specularColor" + specularColorParam);
    }
    // write out the other non collapsed parameters
    out.println("          shininess" + shininessParam);
    out.println("          ambientIntensity" + ambientIntensityParam);
    out.println("          transparency" + transparencyParam);
    out.println("        }");
  }
  /**
   * write our internal collapsed route for texture transformation
   */
  public void generateRoutes(PrintWriter out) throws IOException
  {
    SFTextureTransform textureParam = (SFTextureTransform) getVrmlParam(kTexture);
    // Unlike generateAppearance, this checks for a missing texture param. The script is skipped
    // when the texture is off.
    if (textureParam != null && textureParam.getState())
    {
      ISFTextureTransform translationParam = (ISFTextureTransform) getVrmlParam("texture transform translation");
      ISFTextureTransform scaleParam = (ISFTextureTransform) getVrmlParam("texture transform scale");
      ISFTextureTransform centerParam = (ISFTextureTransform) getVrmlParam("texture transform center");
      ISFFloat rotationParam = (ISFFloat) getVrmlParam("texture transform rotation");
      // The script is written only if at least one of the four transform params reports getState
      // true.
      if (scaleParam.getState() || translationParam.getState() || centerParam.getState() || rotationParam.getState())
      {
        // write the script
        out.println("DEF ScriptTextureTransform" +(getIndex() + 1) + " Script {");
        out.println("  eventIn  SFVec3f center");
        out.println("  eventIn  SFVec3f move");
        out.println("  eventIn  SFVec3f scale");
        out.println("  eventIn  SFFloat rotation");
        out.println("  field    SFVec2f coords 0 0");
        out.println("  field    SFVec2f scales 0 0");
        out.println("  field    SFVec2f centers 0 0");
        out.println("  field    SFNode  img USE hpkcTextureTranform" + (getIndex() + 1));
        out.println("  url \"vrmlscript:");
        // Each vector handler copies only components 0 and 1 of the incoming SFVec3f into an
        // SFVec2f field and then sets it on the TextureTransform. The third component is dropped.
        out.println("    function move(v) {");
        out.println("      coords[0] = v[0];");
        out.println("      coords[1] = v[1];");
        out.println("      img.set_translation = coords;");
        out.println("    }");
        out.println("    function scale(v) {");
        out.println("      scales[0] = v[0];");
        out.println("      scales[1] = v[1];");
        out.println("      img.set_scale = scales;");
        out.println("    }");
        out.println("    function center(v) {");
        out.println("      centers[0] = v[0];");
        out.println("      centers[1] = v[1];");
        out.println("      img.set_center = centers;");
        out.println("    }");
        out.println("    function rotation(v) {");
        out.println("      img.set_rotation = v;");
        out.println("    }");
        out.println("  \"");
        out.println("}");
      }
    }
    // The superclass routes are written in every case, after any script.
    super.generateRoutes(out);
  }
  /**
   * specific handling for the new vrml geometry
   */
  public void handleCreateNew()
  {
    super.handleCreateNew();

    // Material params target HpkcMaterial with the VRML field of the same name. diffuseColor
    // defaults to pure blue, 0 0 1.
    addVrmlParam(new ISFFloat("transparency", "ITransparency", "HpkcMaterial", "transparency", 0.0));
    
    addVrmlParam(new ISFColor("diffuseColor", "IDiffuseColor", "HpkcMaterial", "diffuseColor", 0.0, 0.0, 1.0));
    addVrmlParam(new ISFColor("emissiveColor", "IEmissiveColor", "HpkcMaterial", "emissiveColor", 0.0, 0.0, 0.0));
    addVrmlParam(new ISFColor("specularColor", "ISpecularColor", "HpkcMaterial", "specularColor", 0.0, 0.0, 0.0));
    addVrmlParam(new ISFFloat("shininess", "IShininess", "HpkcMaterial", "shininess", 0.2));
    addVrmlParam(new ISFFloat("ambientIntensity", "IAmbientIntensity", "HpkcMaterial", "ambientIntensity", 0.2));
    // The default texture path comes from VrmlParams.getImagesDirectory, which joins user.dir, the
    // file separator and "imagesvrml". With user.dir /app on a '/' system, the path is
    // /app/imagesvrml/pad1.jpg.
    addVrmlParam(new SFTextureTransform(kTexture, true, false, VrmlParams.getImagesDirectory() + "pad1.jpg"));
    addVrmlParam(new ISFTextureTransform("texture transform center", "ITextureTransformCenter", "ScriptTextureTransform", "center", 0.0, 0.0));
    // Scale defaults to 1 1, the identity scale. Center, translation and rotation default to zero,
    // so a fresh texture is untransformed.
    addVrmlParam(new ISFTextureTransform("texture transform scale", "ITextureTransformScale", "ScriptTextureTransform", "scale", 1.0, 1.0));
    addVrmlParam(new ISFTextureTransform("texture transform translation", "ITextureTransformTranslation", "ScriptTextureTransform", "move", 0.0, 0.0));
    addVrmlParam(new ISFFloat("texture transform rotation", "ITextureTransformRotation", "ScriptTextureTransform", "rotation", 0.0));
  }
}
