/*
 * Generates the VRML for an animated-texture object whose shape is a tube open at the front and
 * tapered towards the back. The pieces are a per-object ATBase PROTO holding one textured
 * Extrusion, an ATSwitch PROTO that places one ATBase instance per texture inside a Switch and
 * steps or sets the visible one, and a single instance line. handleCreateNew registers the
 * parameters under the k* keys, and every generator reads them back with getVrmlParam, so it must
 * run first. VRML needs a PROTO declared before use, so generateProtoATBase output must precede
 * generateProtoATSwitch output, which must precede what generate writes.
 */
package hpkc.vrml;

import java.io.IOException;
import java.io.PrintWriter;

public class AnimatedTexturesConeExtrusion extends AnimatedTextures {
	/**
	 * Parameter keys: the same strings register the parameters in handleCreateNew and look them up
	 * in the generators, so each must stay identical in both places.
	 */
	public static final transient String kEndCap = " end cap";
	public static final transient String kScaleExtrusionBackX = " scale spine back x";
	public static final transient String kScaleExtrusionBackY = " scale spine back y";
	public static final transient String kScaleExtrusionFrontX =
		" scale spine front x";
	public static final transient String kScaleExtrusionFrontY =
		" scale spine front y";
	static final long serialVersionUID = -6517354184514308170L;
	public AnimatedTexturesConeExtrusion() {
		super();
	}

	public AnimatedTexturesConeExtrusion(int index) {
		super(index);
	}
	/**
	 * Writes one instance of this object's ATSwitch proto, DEF'd as HpkcObjATSwitch(index+1); for
	 * index 0 the line reads "DEF HpkcObjATSwitch1 ATSwitch1 {". All other proto fields keep the
	 * values written into the ATSwitch interface by generateProtoATSwitch.
	 */
	public void generate(PrintWriter writer, boolean isRelative, Scene scene)
		throws IOException {

		ISFTextureTransform texTrans;
		ISFTextureTransform texScal;
		ISFTextureTransform texCen;
		ISFFloat texRot;

		texTrans = (ISFTextureTransform) getVrmlParam("texture transform translation");
		texScal = (ISFTextureTransform) getVrmlParam("texture transform scale");
		texCen = (ISFTextureTransform) getVrmlParam("texture transform center");
		texRot = (ISFFloat) getVrmlParam("texture transform rotation");

		writer.println(
			"  DEF HpkcObjATSwitch"
				+ (getIndex() + 1)
				+ " ATSwitch"
				+ (getIndex() + 1)
				+ " {");
		// The four scales are eventIns of the proto, so they get no value here: the extrusion
		// written by generateGeometry starts with them.
		writer.println("  }");
	}

	/**
	 * Writes the Extrusion used by every ATBase choice, DEF'd as ATBaseGeometry so the ROUTE at
	 * the end of generateProtoATBase can reach its set_scale. The spine runs 300 units along -Z,
	 * and scale takes one X Y pair per spine point, front first, then back. With the
	 * handleCreateNew defaults of 1.0 at the front and 0.1 at the back, the radius-150 section
	 * shrinks to radius 15 at the far end.
	 */
	public void generateGeometry(PrintWriter writer) throws IOException {
		ISFFloat frontX = (ISFFloat) getVrmlParam(kScaleExtrusionFrontX);
		ISFFloat frontY = (ISFFloat) getVrmlParam(kScaleExtrusionFrontY);
		ISFFloat backX = (ISFFloat) getVrmlParam(kScaleExtrusionBackX);
		ISFFloat backY = (ISFFloat) getVrmlParam(kScaleExtrusionBackY);
		SFBoolean sfEndCap = (SFBoolean) getVrmlParam(kEndCap);

		writer.println("     geometry DEF ATBaseGeometry Extrusion {");
		writer.println("        solid FALSE");
		writer.println("        creaseAngle      3");
		// Seventeen points on a circle of radius 150; the last repeats the first so the outline is
		// closed.
		writer.println(
			"        crossSection [ 0 150, 59 140, 108 108, 140 59, 150 0, 140 -59, 108 -108, 59 -140, 0 -150, -59 -140, -108 -108,");
		writer.println(
			"         -140 -59, -150 0, -140 59, -108 108, -59 140, 0 150 ]");
		// The front is never capped; only the back can be, controlled by the kEndCap boolean
		// written through string concatenation.
		writer.println("        beginCap FALSE");
		writer.println("        endCap " + sfEndCap);
		writer.println("        orientation [ 0 0 1 0 ]");
		writer.println(
			"        scale [ " + frontX + " " + frontY + ", " + backX + " " + backY + " ]");
		writer.println("        spine [ 0 0 0, 0 0 -300 ]");
		writer.println("      }");
	}

	/**
	 * Declares PROTO ATBase(index+1): one textured Shape whose texture transform, transparency and
	 * optional material fields are exposed so ATSwitch can drive each instance. It also writes a
	 * Script that turns the four scalar scale eventIns into the MFVec2f scale of the extrusion.
	 * The default values written here are overridden in every instance ATSwitch writes, because
	 * each instance binds these fields with IS.
	 */
	public void generateProtoATBase(PrintWriter writer) throws IOException {

		ISFFloat frontX = (ISFFloat) getVrmlParam(kScaleExtrusionFrontX);
		ISFFloat frontY = (ISFFloat) getVrmlParam(kScaleExtrusionFrontY);
		ISFFloat backX = (ISFFloat) getVrmlParam(kScaleExtrusionBackX);
		ISFFloat backY = (ISFFloat) getVrmlParam(kScaleExtrusionBackY);

		Interpolator diffuseColor = (ISFColor) getVrmlParam("diffuseColor");
		Interpolator emissiveColor = (ISFColor) getVrmlParam("emissiveColor");
		Interpolator specularColor = (ISFColor) getVrmlParam("specularColor");
		Interpolator shininess = (ISFFloat) getVrmlParam("shininess");
		Interpolator ambientIntensity = (ISFFloat) getVrmlParam("ambientIntensity");

		writer.println("PROTO ATBase" + (getIndex() + 1) + " [");
		writer.println("  exposedField MFString  textureUrl \"void.jpg\" ");
		writer.println("  exposedField SFVec2f   scaleTexture 1 1");
		writer.println("  exposedField SFVec2f   centerTexture 0 0");
		writer.println("  exposedField SFVec2f   translationTexture 0 0");
		writer.println("  exposedField SFFloat   rotationTexture 0");
		writer.println("  eventIn SFFloat   scaleExtrusionBackX");
		writer.println("  eventIn SFFloat   scaleExtrusionBackY");
		writer.println("  eventIn SFFloat   scaleExtrusionFrontX");
		writer.println("  eventIn SFFloat   scaleExtrusionFrontY");
		writer.println("  exposedField SFFloat   transparency 0");
		// A material field is declared only when its parameter is in use. generateProtoATSwitch
		// checks the same isUseIt flags before binding the field with IS, so an instance never
		// names a field this interface lacks.
		if (diffuseColor.isUseIt()) {
			writer.println("  exposedField SFColor   diffuseColor 1 1 1");
		}
		if (emissiveColor.isUseIt()) {
			writer.println("  exposedField SFColor   emissiveColor 0 0 0");
		}
		if (specularColor.isUseIt()) {
			writer.println("  exposedField SFColor   specularColor 0 0 0");
		}
		if (shininess.isUseIt()) {
			writer.println("  exposedField SFFloat   shininess 0.2");
		}
		if (ambientIntensity.isUseIt()) {
			writer.println("  exposedField SFFloat   ambientIntensity 0.2");
		}
		writer.println("]");
		writer.println("{");
		writer.println("Transform {");
		writer.println("  children [");
		writer.println("    Shape { ");
		writer.println("      appearance  Appearance {");
		writer.println(
			"        texture ImageTexture { url IS textureUrl }");
		writer.println(
			"        textureTransform TextureTransform {");
		writer.println("          center IS centerTexture");
		writer.println("          scale IS scaleTexture");
		writer.println("          translation IS translationTexture");
		writer.println("          rotation IS rotationTexture");
		writer.println("        }");
		writer.println("        material Material {");
		writer.println("          transparency IS transparency");
		// The fixed magenta only when the diffuse colour is not in use, so the field is written once.
		if (diffuseColor.isUseIt()) {
			writer.println("          diffuseColor IS diffuseColor");
		} else {
			writer.println(" \t\t   diffuseColor 1 0 1");
		}
		if (emissiveColor.isUseIt()) {
			writer.println("          emissiveColor IS emissiveColor");
		}
		if (specularColor.isUseIt()) {
			writer.println("          specularColor IS specularColor");
		}
		if (shininess.isUseIt()) {
			writer.println("          shininess IS shininess");
		}
		if (ambientIntensity.isUseIt()) {
			writer.println("          ambientIntensity IS ambientIntensity");
		}
		writer.println("        }");
		writer.println("      }");
		// The geometry goes inside the Shape after its appearance, and its DEF name ATBaseGeometry
		// is the target of the ROUTE written below.
		generateGeometry(writer);
		writer.println("    }");
		writer.println("  ]");
		writer.println("}");

		// scaleSpine holds two rows: 0 for the front spine point and 1 for the back, matching the
		// order of the scale list in generateGeometry. initialize seeds the rows from the
		// parameter values. Each eventIn handler then replaces one component, and the ROUTE below
		// sends the result to set_scale. For example, with the defaults, scaleExtrusionBackX 0.5
		// yields front 1 1 and back 0.5 0.1.
		writer.println("DEF ATBaseScript Script {");
		writer.println("  eventIn SFFloat   scaleExtrusionBackX IS scaleExtrusionBackX");
		writer.println("  eventIn SFFloat   scaleExtrusionBackY IS scaleExtrusionBackY");
		writer.println("  eventIn SFFloat   scaleExtrusionFrontX IS scaleExtrusionFrontX");
		writer.println("  eventIn SFFloat   scaleExtrusionFrontY IS scaleExtrusionFrontY");
		writer.println("  eventOut  MFVec2f   scaleSpine");
		writer.println("  url \"vrmlscript:");
		writer.println("    function initialize() {");
		writer.println("      scaleSpine = new MFVec2f();");
		writer.println("      scaleSpine[0][0] = " + frontX + ";");
		writer.println("      scaleSpine[0][1] = " + frontY + ";");
		writer.println("      scaleSpine[1][0] = " + backX + ";");
		writer.println("      scaleSpine[1][1] = " + backY + ";");
		writer.println("    }");
		writer.println("    function scaleExtrusionFrontX(val,time) {");
		writer.println("      scaleSpine[0][0] = val;");
		writer.println("    }");
		writer.println("    function scaleExtrusionFrontY(val,time) {");
		writer.println("      scaleSpine[0][1] = val;");
		writer.println("    }");
		writer.println("    function scaleExtrusionBackX(val,time) {");
		writer.println("      scaleSpine[1][0] = val;");
		writer.println("    }");
		writer.println("    function scaleExtrusionBackY(val,time) {");
		writer.println("      scaleSpine[1][1] = val;");
		writer.println("    }");
		writer.println("  \" ");
		writer.println("}");
		writer.println("ROUTE ATBaseScript.scaleSpine TO ATBaseGeometry.set_scale");
		writer.println("}");
	}
	/**
	 * Declares PROTO ATSwitch(index+1): a Switch with one ATBase instance per texture, plus a
	 * Script that picks the visible choice and forwards texture-transform changes. Unless the
	 * frame control's getState() is true, it also writes a looping TimeSensor that steps the
	 * choice. Unlike ATBase, this interface carries the real parameter values for transparency and
	 * the material fields, and passes them down with IS.
	 */
	public void generateProtoATSwitch(PrintWriter writer, boolean isRelative)
		throws IOException {

		ISFTextureTransform texTrans;
		ISFTextureTransform texScal;
		ISFTextureTransform texCen;
		ISFFloat texRot;

		Interpolator diffuseColor = (ISFColor) getVrmlParam("diffuseColor");
		Interpolator emissiveColor = (ISFColor) getVrmlParam("emissiveColor");
		Interpolator specularColor = (ISFColor) getVrmlParam("specularColor");
		Interpolator shininess = (ISFFloat) getVrmlParam("shininess");
		Interpolator ambientIntensity = (ISFFloat) getVrmlParam("ambientIntensity");
		ISFFloat transparency = (ISFFloat) getVrmlParam("transparency");

		String name = "ATSwitch" + (getIndex() + 1);

		writer.println("PROTO " + name + " [");
		writer.println("  eventIn SFVec3f   scaleTexture");
		writer.println("  eventIn SFVec3f   centerTexture");
		writer.println("  eventIn SFVec3f   translationTexture");
		writer.println("  eventIn SFFloat   rotationTexture");
		writer.println("  exposedField SFTime   startTime 0");
		writer.println("  eventIn      SFFloat  intConv");
		writer.println("  eventIn SFFloat   scaleExtrusionBackX");
		writer.println("  eventIn SFFloat   scaleExtrusionBackY");
		writer.println("  eventIn SFFloat   scaleExtrusionFrontX");
		writer.println("  eventIn SFFloat   scaleExtrusionFrontY");
		writer.println(
			"  exposedField SFFloat   transparency "
				+ transparency);
		if (diffuseColor.isUseIt()) {
			writer.println(
				"  exposedField SFColor   diffuseColor "
					+ diffuseColor);
		}
		if (emissiveColor.isUseIt()) {
			writer.println(
				"  exposedField SFColor   emissiveColor "
					+ emissiveColor);
		}
		if (specularColor.isUseIt()) {
			writer.println(
				"  exposedField SFColor   specularColor "
					+ specularColor);
		}
		if (shininess.isUseIt()) {
			writer.println(
				"  exposedField SFFloat   shininess " + shininess);
		}
		if (ambientIntensity.isUseIt()) {
			writer.println(
				"  exposedField SFFloat   ambientIntensity "
					+ ambientIntensity);

		}
		writer.println("]");
		writer.println("{");

		// The Switch gets lT.index + 1 choices, numbered 0 through lT.index; with lT.index 2 there
		// are three.
		SFMultiTextures mt =
			(SFMultiTextures) getVrmlParam(kMultiTextures);
		Interpolator whichChoice =
			(ISFAnimatedTextureFrame) getVrmlParam(
				kFrameControl);
		SFIntChoice lT =
			(SFIntChoice) getVrmlParam(kLastTexture);

		writer.println("Transform {");
		writer.println("children [");
		// Named so ATScript.out can be routed to set_whichChoice; choice 0 shows until the first
		// event arrives.
		writer.println("  DEF ProtoATSwitch Switch {");
		writer.println("    whichChoice\t0");
		writer.println("    choice [");
		// The DEF names ATBase0, ATBase1 and so on are zero-based, while the proto type
		// ATBase(index+1) is one-based. The ROUTE loop at the end targets the DEF names, so both
		// loops must cover the same range of i.
		for (int i = 0; i <= lT.index; i++) {
			if (!isRelative) {
				writer.println(
					"      DEF ATBase"
						+ i
						+ " ATBase"
						+ (getIndex() + 1)
						+ " { textureUrl \"file:///"
						+ mt.getTextureFileAt(i, false)
						+ "\"");
			} else {
				writer.println(
					"      DEF ATBase"
						+ i
						+ " ATBase"
						+ (getIndex() + 1)
						+ "  { textureUrl \""
						+ mt.getTextureFileAt(i, true)
						+ "\"");
			}
			writer.println("         transparency IS transparency");
			if (diffuseColor.isUseIt()) {
				writer.println("         diffuseColor IS diffuseColor");
			}
			if (emissiveColor.isUseIt()) {
				writer.println("         emissiveColor IS emissiveColor");
			}
			if (specularColor.isUseIt()) {
				writer.println("         specularColor IS specularColor");
			}
			if (shininess.isUseIt()) {
				writer.println("         shininess IS shininess");
			}
			if (ambientIntensity.isUseIt()) {
				writer.println(
					"         ambientIntensity IS ambientIntensity");

			}
			// Every choice forwards the four scale eventIns, so a scale event reaching ATSwitch
			// changes each texture's extrusion, not only the visible one.
			writer.println("        scaleExtrusionBackX IS scaleExtrusionBackX");
			writer.println("        scaleExtrusionBackY IS scaleExtrusionBackY");
			writer.println("        scaleExtrusionFrontX IS scaleExtrusionFrontX");
			writer.println("        scaleExtrusionFrontY IS scaleExtrusionFrontY");

			writer.println("      }");
		}
		writer.println("  ]");
		writer.println("}");
		writer.println("]");
		writer.println("}");
		// The timer is written only when the frame control's state is false. The ROUTE from
		// ATTimer further down carries the same guard, because a route naming an undeclared node
		// would make the file invalid.
		if (!whichChoice.getState()) {
			writer.println("DEF ATTimer TimeSensor {");
			writer.println(
				"  cycleInterval " + mt.getTimerCycle());
			writer.println("  startTime IS startTime");
			// Stopped at load. The touch route of generateRoutes sets a startTime later than
			// stopTime, which VRML then ignores, so the timer loops from the touch on.
			writer.println("  stopTime 1");
			writer.println("  loop TRUE");
			writer.println("}");
		}

		texTrans = (ISFTextureTransform) getVrmlParam("texture transform translation");
		texScal = (ISFTextureTransform) getVrmlParam("texture transform scale");
		texCen = (ISFTextureTransform) getVrmlParam("texture transform center");
		texRot = (ISFFloat) getVrmlParam("texture transform rotation");

		// ATScript turns timer ticks or intConv values into the Switch index. It also converts the
		// SFVec3f texture-transform eventIns into the SFVec2f values each ATBase expects, dropping
		// the third component. initialize seeds those outputs from the texture-transform
		// parameters.
		writer.println("DEF ATScript Script {");
		writer.println("  eventOut\t  SFInt32\t  out");
		writer.println("  eventIn\t  SFTime\t  cycleTime");
		writer.println("  eventIn\t  SFFloat\t  intConv IS intConv");
		writer.println("  field\t  SFInt32\t  count\t-1");
		writer.println("  field\t  SFInt32\t  inc 1");
		writer.println("  eventIn\t  SFVec3f\t  ttt IS translationTexture");
		writer.println("  eventOut\t  SFVec2f\t  transT");
		writer.println("  eventIn\t  SFVec3f\t  tts IS scaleTexture");
		writer.println("  eventOut\t  SFVec2f\t  scaleT");
		writer.println("  eventIn\t  SFVec3f\t  ttc IS centerTexture");
		writer.println("  eventOut\t  SFVec2f\t  centerT");
		writer.println("  eventIn\t  SFFloat\t  ttr IS rotationTexture");
		writer.println("  eventOut\t  SFFloat\t  rotationT");
		writer.println("  url \"vrmlscript:");
		writer.println("    function initialize() {");
		writer.println("      transT = new SFVec2f();");
		writer.println(
			"      transT[0] = " + texTrans.getX() + ";");
		writer.println(
			"      transT[1] = " + texTrans.getY() + ";");
		writer.println("      scaleT = new SFVec2f();");
		writer.println("      scaleT[0] = " + texScal.getX() + ";");
		writer.println("      scaleT[1] = " + texScal.getY() + ";");
		writer.println("      centerT = new SFVec2f();");
		writer.println("      centerT[0] = " + texCen.getX() + ";");
		writer.println("      centerT[1] = " + texCen.getY() + ";");
		writer.println("      rotationT = " + texRot + ";");
		writer.println("    }");
		// Steps back and forth over the choices: count starts at -1 and inc at 1. With lT.index 2,
		// successive ticks give 0, 1, 2 (inc becomes -1), 1, 0 (inc becomes 1), 1, 2 and so on.
		// The lT.index == 0 test compares two literals fixed at generation, so a single texture
		// always stays at 0.
		writer.println("    function cycleTime(time) {");
		writer.println("      if ( " + lT.index + " == 0 )");
		writer.println("        out=0;");
		writer.println("      else {");
		writer.println("      count=count+inc;");
		writer.println(
			"      if ( inc == 1 && count == "
				+ lT.index
				+ " )");
		writer.println("        inc = -1;");
		writer.println("      else");
		writer.println("        if ( inc == -1 && count == 0 )");
		writer.println("          inc = 1;");
		writer.println("      out=count;");
		writer.println("      }");
		writer.println("    }");
		// The received value goes straight to out without a range check, so an external frame
		// control picks the choice without the timer.
		writer.println("    function intConv(val) {");
		writer.println("      out=val;");
		writer.println("    }");
		writer.println("    function ttt(val,time) {");
		writer.println("      transT[0] = val[0];");
		writer.println("      transT[1] = val[1];");
		writer.println("    }");
		writer.println("    function ttc(val,time) {");
		writer.println("      centerT[0] = val[0];");
		writer.println("      centerT[1] = val[1];");
		writer.println("    }");
		writer.println("    function tts(val,time) {");
		writer.println("      scaleT[0] = val[0];");
		writer.println("      scaleT[1] = val[1];");
		writer.println("    }");
		writer.println("    function ttr(val,time) {");
		writer.println("      rotationT = val;");
		writer.println("    }");
		writer.println("  \" ");
		writer.println("}");
		if (!whichChoice.getState()) {
			writer.println("ROUTE ATTimer.cycleTime TO ATScript.cycleTime");
		}
		// The texture-transform outputs go to every choice, so switching textures keeps the same
		// transform.
		writer.println(
			"ROUTE ATScript.out TO ProtoATSwitch.set_whichChoice");
		for (int i = 0; i <= lT.index; i++) {
			writer.println(
				"ROUTE ATScript.transT TO ATBase"
					+ i
					+ ".translationTexture");
			writer.println(
				"ROUTE ATScript.centerT TO ATBase"
					+ i
					+ ".centerTexture");
			writer.println(
				"ROUTE ATScript.scaleT TO ATBase"
					+ i
					+ ".scaleTexture");
			writer.println(
				"ROUTE ATScript.rotationT TO ATBase"
					+ i
					+ ".rotationTexture");
		}
		writer.println("}");
	}
	public String getDescription() {
		return "Animated Textures - Cone extrusion";
	}
	/**
	 * Adds the four scale parameters to the inherited ones. Each is tied to kOnSwitch and to the
	 * ATSwitch eventIn of the same name, given as the fourth argument. The front starts at 1.0 and
	 * the back at 0.1, so a new object starts as a taper; the end-cap flag is added last and
	 * starts true. The generators cast these entries back by key, so the types created here must
	 * match those casts.
	 */
	public void handleCreateNew() {
		super.handleCreateNew();

		String protoATSwitch = kOnSwitch;

		addVrmlParam(
			new ISFFloat(
				kScaleExtrusionFrontX,
				"IScaleSpineFrontX",
				protoATSwitch,
				"scaleExtrusionFrontX",
				1.0));
		addVrmlParam(
			new ISFFloat(
				kScaleExtrusionFrontY,
				"IScaleSpineFrontY",
				protoATSwitch,
				"scaleExtrusionFrontY",
				1.0));
		addVrmlParam(
			new ISFFloat(
				kScaleExtrusionBackX,
				"IScaleSpineBackX",
				protoATSwitch,
				"scaleExtrusionBackX",
				0.1));
		addVrmlParam(
			new ISFFloat(
				kScaleExtrusionBackY,
				"IScaleSpineBackY",
				protoATSwitch,
				"scaleExtrusionBackY",
				0.1));
		addVrmlParam(new SFBoolean(kEndCap, true));
	}

}
