/*
 * Builds a VRML PROTO and a matching instance for a group of repeated elements whose transparency,
 * diffuse color, scale and texture scale can each be pushed to one element at a time.
 * generateProtos writes the proto once per name: its interface, a vrmlscript Script with one
 * eventOut per element, and ROUTEs from those outputs to per-element Material, Transform and
 * TextureTransform nodes. generate writes the DEF instance that fills the interface fields. Both
 * methods read the parameters registered in handleCreateNew and test the same flags for the
 * optional blocks, so the instance's fields line up with the proto's declarations. calcul is a
 * standalone helper that returns 2D points on parametric curves.
 */
package hpkc.vrml;

import hpkc.common.CSoundMath;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;

public class MultiGeometry extends VrmlGeometryObject {
  /**
   * Parameter keys. handleCreateNew registers parameters under these keys, and generate,
   * generateProtos and handleGenerateTextureTransform look them up by the same strings, so
   * renaming one changes every lookup.
   */
  public static final transient String kNumberOfElements = "number of elements";
  public static final transient String kTexture = "texture";
  public static final transient String kIndividualTransparency = "individual transparency";
  public static final transient String kIndividualDiffuseColor = "individual diffuse color";
  public static final transient String kIndividualScale = "individual scale";
  public static final transient String kIndividualTextureScale = "individual texture transform scale";
  public static final transient String kRotationEvolution = "elements rotation";

  /**
   * The value is fixed so that objects serialized with this class stay readable as long as the UID
   * does not change.
   */
  static final long serialVersionUID = -6517354184514308170L;

  public MultiGeometry() { }

  public MultiGeometry(int indexParam) { super(indexParam); }

  /**
   * Writes a point on curve number type into point[0] and point[1], with time parameter temps.
   * facteur1 scales x and facteur2 scales y. For example, type 2 with temps 0, facteur1 2 and
   * facteur2 3 gives (2, 0), and type 1 with temps 0 gives (0, 0). A type outside 0..10 matches no
   * case, so the point keeps its incoming values and is only rounded. The caller supplies an array
   * of length at least 2.
   */
  public static void calcul(int type, double[] point, double temps, double facteur1, double facteur2) {
    switch(type) {
    case 0 :
      // Type 0 is a fixed point at (facteur1, facteur2) and ignores temps.
      point[0] = facteur1;
      point[1] = facteur2;
      break;
    case 1 :
// r = t
      point[0] = facteur1 * temps * Math.cos(temps);
      point[1] = facteur2 * temps * Math.sin(temps);
      break;
    case 2 :
// r = 1
      point[0] = facteur1 * Math.cos(temps);
      point[1] = facteur2 * Math.sin(temps);
      break;
    case 3 :
// x = r * (r * cos(t))^3, y = r * (r * sin(t))^3
      point[0] = facteur1 * Math.pow((facteur1 * Math.cos(temps)), 3);
      point[1] = facteur2 * Math.pow((facteur2 * Math.sin(temps)), 3);
      break;
    case 4 :
// r = 1.0 + cos(t)
      point[0] = facteur1 * Math.cos(temps) * (1.0 + Math.cos(temps));
      point[1] = facteur2 * Math.sin(temps) * (1.0 + Math.cos(temps));
      break;
    case 5 :
// r = tan(t) * sin(t)
      point[0] = facteur1 * Math.cos(temps) * Math.tan(temps) * Math.sin(temps);
      // Math.tan grows without bound as temps approaches an odd multiple of pi/2, so the points
      // get very large near those angles. The same holds for type 10.
      point[1] = facteur2 * Math.sin(temps) * Math.tan(temps) * Math.sin(temps);
      break;
    case 6 :
// r = 4 * cos(t / 3)^3
      point[0] = facteur1 * Math.cos(temps) * 4 * Math.pow(Math.cos(temps / 3), 3);
      point[1] = facteur2 * Math.sin(temps) * 4 * Math.pow(Math.cos(temps / 3), 3);
      break;
    case 7 :
// r = 4 * cos(t) * sin(t)^2
      point[0] = facteur1 * 4 * Math.cos(temps) * Math.cos(temps) * Math.pow(Math.sin(temps), 2);
      point[1] = facteur2 * 4 * Math.sin(temps) * Math.cos(temps) * Math.pow(Math.sin(temps), 2);
      break;
    case 8 :
// r = 1.0 + 2.0 * sin(t/2.0)
      point[0] = facteur1 * Math.cos(temps) * (1.0 + 2.0 * Math.sin(temps / 2.0));
      point[1] = facteur2 * Math.sin(temps) * (1.0 + 2.0 * Math.sin(temps / 2.0));
      break;
    case 9 :
// (x(t),y(t)) = r(cos(t)+tsin(t),sin(t)-tcos(t))
      point[0] = facteur1 * (Math.cos(temps) + temps * Math.sin(temps));
      point[1] = facteur2 * (Math.sin(temps) - temps * Math.cos(temps));
      break;
    case 10 :
// x = r * cos(2 * t), y = r * cos(2 * t) * tan(t)
      point[0] = facteur1 * Math.cos(2.0 * temps);
      point[1] = facteur2 * Math.cos(2.0 * temps) * Math.tan(temps);
      break;
    }
    // Both coordinates go through CSoundMath.roundAsDouble whichever branch ran, including when no
    // case matched.
    point[0] = CSoundMath.roundAsDouble(point[0]);
    point[1] = CSoundMath.roundAsDouble(point[1]);
  }

  /**
   * Writes one instance of the proto named getProtoName() plus getIndex(), under the DEF name
   * getOnName() plus getIndex()+1. A field is written only if generateProtos declares it under the
   * same condition, so any new optional block needs the same test in both methods.
   */
  public void generate(PrintWriter os, boolean external, Scene scene) throws IOException {
    os.println("DEF " + getOnName() + (getIndex() + 1) + " " + getProtoName() + getIndex() + " {");
    ISFFloat itransparency = (ISFFloat)getVrmlParam(kIndividualTransparency);
    ISFColor idiffuseColor = (ISFColor)getVrmlParam(kIndividualDiffuseColor);
    // The limits start as the parameter's own structure range. For MIDI-driven parameters they are
    // replaced by the note range of the referenced scene layer when the follow type is 1, and by
    // its velocity range otherwise. The same pattern repeats for each individual parameter below.
    double min = itransparency.getStructureParameterMinimum();
    double max = itransparency.getStructureParameterMaximum();
    if (itransparency.getType() == Interpolator.kMidi) {
      VrmlMidiCtrl vmc = itransparency.getMidiCtrl();
      VrmlMidiLayer vml = scene.getMidiLayerAt(vmc.getPerformance(), vmc.getLayer());
      if (vmc.getIndividualFollowType() == 1) {
        min = vml.getNoteLow();
        max = vml.getNoteHigh();
      } else {
        min = vml.getVelLow();
        max = vml.getVelHigh();
      }
    }
    // These limits fill itransparencyfMin and itransparencyfMax. Inside the proto script they set
    // how an incoming value maps onto an element index.
    os.println("    itransparencyfMin " + min);
    os.println("    itransparencyfMax " + max);
    os.println("    itransparencyDefault " + itransparency);
    // The diffuse block is written only when the color is in use, which matches the optional
    // interface fields in generateProtos. min and max are reassigned here before they are printed,
    // so the transparency values cannot leak into it.
    if (idiffuseColor.isUseIt()) {
      min = idiffuseColor.getStructureParameterMinimum();
      max = idiffuseColor.getStructureParameterMaximum();
      if (idiffuseColor.getType() == Interpolator.kMidi) {
        VrmlMidiCtrl vmc = idiffuseColor.getMidiCtrl();
        VrmlMidiLayer vml = scene.getMidiLayerAt(vmc.getPerformance(), vmc.getLayer());
        if (vmc.getIndividualFollowType() == 1) {
          min = vml.getNoteLow();
          max = vml.getNoteHigh();
        } else {
          min = vml.getVelLow();
          max = vml.getVelHigh();
        }
      }
      os.println("    idiffusecolorfMin " + min);
      os.println("    idiffusecolorfMax " + max);
      os.println("    idiffusecolorDefault" + idiffuseColor);
    }
    SFTextureTransform texture = (SFTextureTransform)getVrmlParam(kTexture);
    if (texture.getState()) {
      if (!external) os.println("    textureUrl \"file:///" + texture.getTextureFile(false) + "\" ");
      else os.println("    textureUrl \"" + texture.getTextureFile(true) + "\" ");
      // Texture scale is written only when both the texture and its individual scale are enabled.
      // generateProtos declares the texturescale fields under the same nested condition.
      ISFTextureTransform itextureScale = (ISFTextureTransform)getVrmlParam(kIndividualTextureScale);
      if (itextureScale.getState()) {
        min = itextureScale.getStructureParameterMinimum();
        max = itextureScale.getStructureParameterMaximum();
        if (itextureScale.getType() == Interpolator.kMidi) {
          VrmlMidiCtrl vmc = itextureScale.getMidiCtrl();
          VrmlMidiLayer vml = scene.getMidiLayerAt(vmc.getPerformance(), vmc.getLayer());
          if (vmc.getIndividualFollowType() == 1) {
            min = vml.getNoteLow();
            max = vml.getNoteHigh();
          } else {
            min = vml.getVelLow();
            max = vml.getVelHigh();
          }
        }
        os.println("    itexturescalefMin " + min);
        os.println("    itexturescalefMax " + max);
        os.println("    itexturescaleDefault " + itextureScale);
      }
    }
    // Individual scale has no use flag, so its limits and default are always written, just as the
    // proto always declares them.
    ISFVec3f iscale = (ISFVec3f)getVrmlParam(kIndividualScale);
    min = iscale.getStructureParameterMinimum();
    max = iscale.getStructureParameterMaximum();
    if (iscale.getType() == Interpolator.kMidi) {
      VrmlMidiCtrl vmc = iscale.getMidiCtrl();
      VrmlMidiLayer vml = scene.getMidiLayerAt(vmc.getPerformance(), vmc.getLayer());
      if (vmc.getIndividualFollowType() == 1) {
        min = vml.getNoteLow();
        max = vml.getNoteHigh();
      } else {
        min = vml.getVelLow();
        max = vml.getVelHigh();
      }
    }
    os.println("    iscalefMin " + min);
    os.println("    iscalefMax " + max);
    os.println("    iscaleDefault" + iscale);

    // rotation element
    ISFRotation rotationElement = (ISFRotation)getVrmlParam(kRotationEvolution);
    // Each component of the rotation is written separately, in the x y z angle order that the
    // SFRotation exposedField rotationElement expects.
    os.println("    rotationElement " + rotationElement.x + " " + rotationElement.y + " " + rotationElement.z + " " +
               rotationElement.angle);

    ISFColor emissiveColor = (ISFColor)getVrmlParam("emissiveColor");
    // Emissive and specular colors are written only when in use. Shininess and ambient intensity
    // are always written, which matches the exposedField declarations in generateProtos.
    if (emissiveColor.isUseIt()) os.println("  emissiveColor " + emissiveColor);
    ISFColor specularColor = (ISFColor)getVrmlParam("specularColor");
    if (specularColor.isUseIt()) os.println("  specularColor" + specularColor);
    ISFFloat shininess = (ISFFloat)getVrmlParam("shininess");
    ISFFloat ambiant = (ISFFloat)getVrmlParam("ambientIntensity");
    os.println("  shininess" + shininess);
    os.println("  ambientIntensity" + ambiant);
    os.println("} ");
  }

  /**
   * Empty in this class. generateProtos calls it inside the Group children after the Script node,
   * so whatever it writes becomes part of the proto body next to the script.
   */
  public void generateTransforms(PrintWriter os) throws IOException { }

  /**
   * Empty in this class. generateProtos calls it after the ROUTE statements and before the proto's
   * closing brace.
   */
  public void generateEvolutions(PrintWriter os) throws IOException { }

  /**
   * Writes the proto definition after the superclass's protos. generes records proto names already
   * written, so a second object with the same proto name and index adds nothing to the stream.
   */
  public void generateProtos(PrintWriter os, boolean external, Hashtable generes) throws IOException {
    super.generateProtos(os, external, generes);
    String s = getProtoName() + "" + getIndex();
    if (generes.get(s) == null) {
      // The name is stored before anything is written, which marks this proto as generated for the
      // rest of this generes table.
      generes.put(s, s);
      SFInt32 number_of_elements = (SFInt32)getVrmlParam(kNumberOfElements);
      ISFColor idiffused = (ISFColor)getVrmlParam(kIndividualDiffuseColor);
      SFTextureTransform texture = (SFTextureTransform)getVrmlParam(kTexture);
      ISFTextureTransform itextureScale = (ISFTextureTransform)getVrmlParam(kIndividualTextureScale);
      ISFVec3f iscale = (ISFVec3f)getVrmlParam(kIndividualScale);
      os.println("PROTO " + s + " [");
      os.println("  eventIn \t\tSFTime    startTime");
      // The transparency Min and Max defaults of 0 and 127 cover the MIDI data range. generate
      // overrides them with the structure or MIDI layer limits on the instance.
      os.println("  field \t\tSFFloat   itransparencyDefault 0");
      os.println("  eventIn \t\tSFFloat   itransparency");
      os.println("  eventIn \t\tSFFloat   itransparencyf");
      os.println("  field\t\tSFFloat   itransparencyfMin 0");
      os.println("  field\t\tSFFloat   itransparencyfMax 127");
      if (idiffused.isUseIt()) {
        os.println("  field \t\tSFColor   idiffusecolorDefault 0 0 1");
        os.println("  eventIn \t\tSFColor   idiffusecolor");
        os.println("  eventIn \t\tSFFloat   idiffusecolorf");
        os.println("  field\t\tSFFloat   idiffusecolorfMin 0");
        os.println("  field\t\tSFFloat   idiffusecolorfMax 127");
      }
      if (texture.getState()) {
        os.println("  field\t\tMFString textureUrl \"void.jpg\" ");
        if (itextureScale.getState()) {
          os.println("  field\t\tSFVec3f  itexturescaleDefault 1 1 1");
          os.println("  eventIn \t\tSFVec3f   itexturescale");
          os.println("  eventIn \t\tSFFloat   itexturescalef");
          os.println("  field\t\tSFFloat   itexturescalefMin 0");
          os.println("  field\t\tSFFloat   itexturescalefMax 127");
        }
      }
      os.println("  field \t\tSFVec3f   iscaleDefault 0 0 1");
      os.println("  eventIn \t\tSFVec3f   iscale");
      os.println("  eventIn \t\tSFFloat   iscalef");
      os.println("  field\t\tSFFloat   iscalefMin 0");
      os.println("  field\t\tSFFloat   iscalefMax 127");
      os.println("  exposedField\t\tSFRotation rotationElement 1 1 1 0");
      ISFColor emmissiveColor = (ISFColor)getVrmlParam("emissiveColor");
      if (emmissiveColor.isUseIt()) os.println("  exposedField\t\tSFColor emissiveColor " + emmissiveColor);
      ISFColor specularColor = (ISFColor)getVrmlParam("specularColor");
      if (specularColor.isUseIt()) os.println("  exposedField     SFColor specularColor" + specularColor);
      ISFFloat shininess = (ISFFloat)getVrmlParam("shininess");
      ISFFloat ambiant = (ISFFloat)getVrmlParam("ambientIntensity");
      os.println("  exposedField     SFFloat shininess" + shininess);
      os.println("  exposedField     SFFloat ambientIntensity" + ambiant);
      os.println("]");
      os.println("{");
      os.println("Group {");
      os.println("  children [");
      os.println("DEF " + getProtoName() + "Script Script {");
      // The Script gets one output per element and per enabled channel. With the default 16
      // elements and every option enabled, that is 64 eventOuts.
      for (int i = 0; i < number_of_elements.val; i++) {
        os.println("  eventOut\t  SFFloat\t  newTransparency" + i);
        if (idiffused.isUseIt()) os.println("  eventOut\t  SFColor\t  newDiffusecolor" + i);
        os.println("  eventOut\t  SFVec3f\t  newScale" + i);
        if (texture.getState() && itextureScale.getState()) os.println("  eventOut\t  SFVec2f\t  newTextureScale" + i);
      }
      // Each script field is tied to a proto interface field through IS. The itIndex, idcIndex,
      // iscaleIndex and itexturescaleIndex fields hold the element that the next value event will
      // target.
      os.println("  field\t  SFFloat\t  itDefault IS itransparencyDefault");
      os.println("  field\t  SFFloat\t  itMin IS itransparencyfMin");
      os.println("  field\t  SFFloat\t  itMax IS itransparencyfMax");
      os.println("  eventIn\t  SFFloat\t  it IS itransparency");
      os.println("  eventIn\t  SFFloat\t  itf IS itransparencyf");
      os.println("  field\t  SFInt32\t  itIndex 0");
      if (idiffused.isUseIt()) {
        os.println("  field\t  SFColor\t  idcDefault IS idiffusecolorDefault");
        os.println("  field\t  SFFloat\t  idcMin IS idiffusecolorfMin");
        os.println("  field\t  SFFloat\t  idcMax IS idiffusecolorfMax");
        os.println("  eventIn\t  SFColor\t  idc IS idiffusecolor");
        os.println("  eventIn\t  SFFloat\t  idcf IS idiffusecolorf");
        os.println("  field\t  SFInt32\t  idcIndex 0");
      }
      os.println("  field\t  SFVec3f\t  iscaleDefault IS iscaleDefault");
      os.println("  field\t  SFFloat\t  iscaleMin IS iscalefMin");
      os.println("  field\t  SFFloat\t  iscaleMax IS iscalefMax");
      os.println("  eventIn\t  SFVec3f\t  iscale IS iscale");
      os.println("  eventIn\t  SFFloat\t  iscalef IS iscalef");
      os.println("  field\t  SFInt32\t  iscaleIndex 0");
      if (texture.getState() && itextureScale.getState()) {
        os.println("  field\t  SFVec3f\t  itexturescaleDefault IS itexturescaleDefault");
        os.println("  field\t  SFFloat\t  itexturescaleMin IS itexturescalefMin");
        os.println("  field\t  SFFloat\t  itexturescaleMax IS itexturescalefMax");
        os.println("  eventIn\t  SFVec3f\t  itexturescale IS itexturescale");
        os.println("  eventIn\t  SFFloat\t  itexturescalef IS itexturescalef");
        os.println("  field\t  SFInt32\t  itexturescaleIndex 0");
      }
      // These fields hold the per-channel factors that initialize computes. A factor stays 0 when
      // its channel is disabled.
      os.println("  field\t  SFFloat\t  tempt 0");
      os.println("  field\t  SFFloat\t  tempdc 0");
      os.println("  field\t  SFFloat\t  temps 0");
      os.println("  field\t  SFFloat\t  tempts 0");
      os.println("  eventIn \t  SFTime      startTime IS startTime");
      os.println("  eventOut\t  SFTime\t  begin");
      os.println("  url \"vrmlscript:");
      os.println("    function initialize() {");
      // The factor (n-1)/(max-min) maps the range from max to min onto element indices 0..n-1.
      // With 16 elements, min 0 and max 127, the factor is 15/127, about 0.118, so a value of 127
      // maps to index 15. If max equals min, this denominator is zero.
      os.println("      tempt = (" + number_of_elements.val + "-1)/(itMax-itMin);");
      if (idiffused.isUseIt()) os.println("      tempdc = (" + number_of_elements.val + "-1)/(idcMax-idcMin);");
      os.println("      temps = (" + number_of_elements.val + "-1)/(iscaleMax-iscaleMin);");
      if (texture.getState() && itextureScale.getState()) os.println("      tempts = (" + number_of_elements.val +
          "-1)/(itexturescaleMax-itexturescaleMin);");
      // On load, every element starts at the default value of each enabled channel.
      for (int i = 0; i < number_of_elements.val; i++) {
        os.println("      newTransparency" + i + " = itDefault;");
        if (idiffused.isUseIt()) os.println("      newDiffusecolor" + i + " = idcDefault;");
        os.println("      newScale" + i + " = iscaleDefault;");
        if (texture.getState() && itextureScale.getState()) {
          os.println("      newTextureScale" + i + "[0] = itexturescaleDefault[0];");
          os.println("      newTextureScale" + i + "[1] = itexturescaleDefault[1];");
        }
      }
      os.println("    }");
      os.println("    function startTime(time) {");
      os.println("      begin = time;");
      os.println("    }");

      // Each channel has two events. The f event only picks the target element from a number. The
      // plain event then resets every element to the default and gives val to the chosen one. The
      // f event therefore has to arrive first for its index to take effect.
      os.println("    function itf(val) {");
      os.println("      itIndex = tempt * ( val-itMin);");
      os.println("    }");
      os.println("    function it(val) {");
      for (int i = 0; i < number_of_elements.val; i++) {
        os.println("      newTransparency" + i + " = itDefault;");
      }
      // The first element whose index equals the stored index gets val, and the function returns.
      // If the index matches no number in 0..n-1, every element keeps the default.
      for (int i = 0; i < number_of_elements.val; i++) {
        os.println("      if ( itIndex == " + i + " ) {");
        os.println("          newTransparency" + i + " = val;");
        os.println("          return;");
        os.println("      }");
      }
      os.println("    }");
      if (idiffused.isUseIt()) {
        os.println("    function idcf(val) {");
        os.println("      idcIndex = tempdc * ( val-idcMin);");
        os.println("    }");
        os.println("    function idc(val) {");
        for (int i = 0; i < number_of_elements.val; i++) {
          os.println("      newDiffusecolor" + i + " = idcDefault;");
        }
        for (int i = 0; i < number_of_elements.val; i++) {
          os.println("      if ( idcIndex == " + i + " ) {");
          os.println("          newDiffusecolor" + i + " = val;");
          os.println("          return;");
          os.println("      }");
        }
        os.println("    }");
      }
      os.println("    function iscalef(val) {");
      os.println("      iscaleIndex = temps * ( val-iscaleMin);");
      os.println("    }");
      os.println("    function iscale(val) {");
      for (int i = 0; i < number_of_elements.val; i++) {
        os.println("      newScale" + i + " = iscaleDefault;");
      }
      for (int i = 0; i < number_of_elements.val; i++) {
        os.println("      if ( iscaleIndex == " + i + " ) {");
        os.println("          newScale" + i + " = val;");
        os.println("          return;");
        os.println("      }");
      }
      os.println("    }");
      // The texture-scale script code reads only the first two components of the SFVec3f value,
      // because the target newTextureScale outputs are SFVec2f.
      if (texture.getState() && itextureScale.getState()) {
        os.println("    function itexturescalef(val) {");
        os.println("      itexturescaleIndex = tempts * ( val-itexturescaleMin);");
        os.println("    }");
        os.println("    function itexturescale(val) {");
        for (int i = 0; i < number_of_elements.val; i++) {
          os.println("      newTextureScale" + i + "[0] = itexturescaleDefault[0];");
          os.println("      newTextureScale" + i + "[1] = itexturescaleDefault[1];");
        }
        for (int i = 0; i < number_of_elements.val; i++) {
          os.println("      if ( itexturescaleIndex == " + i + " ) {");
          os.println("          newTextureScale" + i + "[0] = val[0];");
          os.println("          newTextureScale" + i + "[1] = val[1];");
          os.println("          return;");
          os.println("      }");
        }
        os.println("    }");
      }
      os.println("  \" ");
      os.println("}");
      // generateTransforms runs inside the Group's children list, before it is closed with "]" and
      // "}". Anything it emits is therefore a child node of the proto body.
      generateTransforms(os);
      os.println("  ]");
      os.println("}"); // fin group

      // The ROUTE targets must be DEF'd in the proto body under getIndividualName() plus Material,
      // Transform or TextureTransform and the element index. handleGenerateTextureTransform writes
      // the TextureTransform ones.
      for (int i = 0; i < number_of_elements.val; i++) {
        os.println("ROUTE " + getProtoName() + "Script.newTransparency" + i + " TO " + getIndividualName() + "Material" + i + ".transparency");
        if (idiffused.isUseIt()) os.println("ROUTE " + getProtoName() + "Script.newDiffusecolor" + i + " TO " + getIndividualName() + "Material" + i + ".diffuseColor");
        os.println("ROUTE " + getProtoName() + "Script.newScale" + i + " TO " + getIndividualName() + "Transform" + i + ".scale");
        if (texture.getState() && itextureScale.getState()) os.println("ROUTE " + getProtoName() + "Script.newTextureScale" + i + " TO " + getIndividualName() + "TextureTransform" + i + ".scale");
      }
      generateEvolutions(os);
      os.println("}"); // fin
    }
  }

  /**
   * These three names return null in this class. Every generated name concatenates them, so a null
   * appears in the output as the text null.
   */
  public String getOnName() { return null; }

  public String getProtoName() { return null; }

  public String getIndividualName() { return null; }

  /**
   * Parameters are stored under the k* keys and string keys used by generate and generateProtos.
   * Those methods cast each lookup to the type created here, so a type change has to be matched
   * there. shininess and ambientIntensity are exposed fields of the getOnName() instance too: these
   * objects write no HpkcMaterial node.
   */
  public void handleCreateNew() {
    // The superclass registers its parameters first, and then this class adds its own.
    super.handleCreateNew();
    // Each new object starts with 16 elements, and that count sets how many script outputs, routes
    // and script branches generateProtos writes.
    addVrmlParam(new SFInt32(kNumberOfElements, 16));
    addVrmlParam(new ISFFloat(kIndividualTransparency, "IIndividualTransparency", getOnName(), "itransparency", true, 0.0));
    addVrmlParam(new ISFColor(kIndividualDiffuseColor, "IIndividualDiffuseColor", getOnName(), "idiffusecolor", true, 0.0, 0.0, 1.0));
    addVrmlParam(new ISFColor("emissiveColor", "IEmissiveColor", getOnName(), "emissiveColor", 0.0, 0.0, 0.0));
    addVrmlParam(new ISFColor("specularColor", "ISpecularColor", getOnName(), "specularColor", 0.0, 0.0, 0.0));
    addVrmlParam(new ISFFloat("shininess", "IShininess", getOnName(), "shininess", 0.2));
    addVrmlParam(new ISFFloat("ambientIntensity", "IAmbientIntensity", getOnName(), "ambientIntensity", 0.2));
    // The texture parameter points by default to pad1.jpg in the configured images directory.
    addVrmlParam(new SFTextureTransform(kTexture, true, false, VrmlParams.getImagesDirectory() + "pad1.jpg"));
    addVrmlParam(new ISFTextureTransform(kIndividualTextureScale, "IIndividualTextureTransformScale", getOnName(), "itexturescale", true, 1.0, 1.0));
    addVrmlParam(new ISFVec3f(kIndividualScale, "IIndividualScale", getOnName(), "iscale", true, 1.0, 1.0, 1.0));
  }

  /**
   * Writes the element's TextureTransform node, named so that the texture-scale ROUTE from
   * generateProtos can reach it by the same index. The node is written only when the individual
   * texture scale is in use, and its initial scale is the parameter's X and Y values.
   */
  public void handleGenerateTextureTransform(PrintWriter os, int index) throws IOException {
    ISFTextureTransform texture = (ISFTextureTransform)getVrmlParam(kIndividualTextureScale);
    if (texture.isUseIt()) {
      os.println("          textureTransform DEF " + getIndividualName() + "TextureTransform" + index + " TextureTransform {");
      os.println("            scale " + texture.getX() + " " + texture.getY() );
      os.println("          }");
    }
  }
}
