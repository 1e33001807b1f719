/*
 * Writes a VRML IndexedLineSet of straight segments that join matching samples of two 3D curves, a
 * border curve and a center curve, each defined by three user curves for x, y and z. generate
 * samples all six curves at the same resolution and angle range. It adds an Appearance with an
 * emissive Material only when the emissiveColor parameter is in use, writes the border samples and
 * then the center samples as points, and joins sample i of each. handleCreateNew registers the
 * transform, material and curve parameters that generate looks up by key.
 */
package hpkc.vrml;

import hpkc.common.CSoundMath;

import java.io.IOException;
import java.io.PrintWriter;

public class CurveIndexedLineSet extends VrmlPrimitiveGeometry {
	public static final transient String kCurveCenterX =	"x curve center";
	public static final transient String kCurveCenterY =	"y curve center";
	public static final transient String kCurveCenterZ =	"z curve center";
	public static final transient String kCurveBorderX =	"x curve border";
	public static final transient String kCurveBorderY =	"y curve border";
	public static final transient String kCurveBorderZ =	"z curve border";
	public static final transient String kStartAngle =		"start angle";
	public static final transient String kEndAngle =		"end angle";
	public static final transient String kStepResolution =	"step resolution";
	
	static final long serialVersionUID = -6517354184514308170L;

	public CurveIndexedLineSet () {
		super();
	}
	public CurveIndexedLineSet (int position) {
		super(position);
	}

	public void generate (PrintWriter out, boolean internetPublication, Scene scene) throws IOException {
		SFInt32		resolution = (SFInt32) getVrmlParam(kStepResolution);
		SFFloat 	startAngle =	(SFFloat) getVrmlParam(kStartAngle);
		SFFloat		endAngle =	(SFFloat) getVrmlParam(kEndAngle);
		
		// Sampled as in the face set: the same index in each of the six arrays is the same sample
		// position, and the segment pairing below relies on this.
		VrmlParamUserCurve vpc_px = (VrmlParamUserCurve) getVrmlParam(kCurveCenterX);
		VrmlParamUserCurve vpc_py = (VrmlParamUserCurve) getVrmlParam(kCurveCenterY);
		VrmlParamUserCurve vpc_pz = (VrmlParamUserCurve) getVrmlParam(kCurveCenterZ);
		double[] px = vpc_px.getUserCurve().buildKeyValueForCurve(resolution.val, startAngle.val, endAngle.val);
		double[] py = vpc_py.getUserCurve().buildKeyValueForCurve(resolution.val, startAngle.val, endAngle.val);
		double[] pz = vpc_pz.getUserCurve().buildKeyValueForCurve(resolution.val, startAngle.val, endAngle.val);

		VrmlParamUserCurve vpc_qx = (VrmlParamUserCurve) getVrmlParam(kCurveBorderX);
		VrmlParamUserCurve vpc_qy = (VrmlParamUserCurve) getVrmlParam(kCurveBorderY);
		VrmlParamUserCurve vpc_qz = (VrmlParamUserCurve) getVrmlParam(kCurveBorderZ);
		double[] qx = vpc_qx.getUserCurve().buildKeyValueForCurve(resolution.val, startAngle.val, endAngle.val);
		double[] qy = vpc_qy.getUserCurve().buildKeyValueForCurve(resolution.val, startAngle.val, endAngle.val);
		double[] qz = vpc_qz.getUserCurve().buildKeyValueForCurve(resolution.val, startAngle.val, endAngle.val);
				
		
		out.println("    Shape {");
		// Looked up by the literal key registered in handleCreateNew. When the color is not marked
		// for use, no Appearance node is written.
		Interpolator material = (ISFColor) getVrmlParam("emissiveColor");
		if (material.isUseIt()) {
			out.println("      appearance  Appearance {");
			// The DEF name uses the 1-based object index, so index 0 gives HpkcMaterial1, with the
			// same prefix the material parameters are registered against.
			out.println("        material DEF HpkcMaterial" + (getIndex()+1) + " Material {");
			out.println("          emissiveColor"  + material);
			out.println("        }");
			out.println("      }");
		}
		out.println("      geometry IndexedLineSet {");
		out.println("        coord Coordinate {");
		out.println("          point [ ");
		double x=0, y=0, z=0;
		int i;
		// Допоміжні точки
		for (i=0; i<resolution.val; i++)
		{
			// Border samples become points 0..resolution-1, and the center samples that follow
			// become points resolution..2*resolution-1.
			x = CSoundMath.roundAsDouble(qx[i]);
			y = CSoundMath.roundAsDouble(qy[i]);
			z = CSoundMath.roundAsDouble(qz[i]);
			out.println("            " + x + " " + y + " " + z + ", ");
		}

		// Основний контур
		for (i=0; i<resolution.val; i++)
		{
			x = CSoundMath.roundAsDouble(px[i]);
			y = CSoundMath.roundAsDouble(py[i]);
			z = CSoundMath.roundAsDouble(pz[i]);
			if (i != 0)
			{
				out.println("            " + x + " " + y + " " + z + ", ");
			}
			else
			{
				out.println("            " + x + " " + y + " " + z);
			}
		}
		
		out.println("            ]");
		out.println("        }");
		out.println("        coordIndex	[");
		// Segment i joins border sample i (point i) to center sample i (point i+resolution): 0,16
		// through 15,31 for resolution 16. Only the last segment drops the trailing comma.
		for (i=0; i<resolution.val; i++)
		{
			if (i != resolution.val-1)
			{
				out.print(i + "" + "," + (i+resolution.val) + ",-1,");
			}
			else
			{
				out.print(i + "" + "," + (i+resolution.val) + ",-1");
			}
		}
		out.println("          ]");
		out.println("      }");
		out.println("    }");

	}
					   
	public String getDescription () {
		return "Bi curves IndexedLineSet";
	}

	/**
	 * This does not call the superclass; it registers the transform and material parameters
	 * itself. generate reads emissiveColor by its literal key, so that name must stay in step with
	 * the key used here.
	 */
	public void handleCreateNew () {
		addVrmlParam(new ISFVec3f("translation", "ITranslation", "HpkcObj", "translation", 0.0, 0.0, 0.0));
		addVrmlParam(new ISFRotation("rotation", "IRotation", "HpkcObj", "rotation", 1.0, 1.0, 1.0, 0.0));
		addVrmlParam(new ISFVec3f("scale", "IScale", "HpkcObj", "scale", 1.0, 1.0, 1.0));
		addVrmlParam(new ISFRotation("scaleOrientation", "IScaleOrientation", "HpkcObj", "scaleOrientation", 1.0, 1.0, 1.0, 0.0));
		addVrmlParam(new ISFVec3f("center", "ICenter", "HpkcObj", "center", 0.0, 0.0, 0.0));
	
		addVrmlParam(new ISFFloat("transparency", "ITransparency", "HpkcMaterial", "transparency", 0.0));
		addVrmlParam(new ISFColor("emissiveColor", "IEmissiveColor", "HpkcMaterial", "emissiveColor", 0.0, 0.0, 0.0));

		addVrmlParam(new SFInt32(kStepResolution, 16));
		addVrmlParam(new SFFloat(kStartAngle, 0.0));
		addVrmlParam(new SFFloat(kEndAngle, 9.0));

		addVrmlParam(new VrmlParamUserCurve(kCurveCenterX));
		addVrmlParam(new VrmlParamUserCurve(kCurveCenterY));
		addVrmlParam(new VrmlParamUserCurve(kCurveCenterZ));

		addVrmlParam(new VrmlParamUserCurve(kCurveBorderX));
		addVrmlParam(new VrmlParamUserCurve(kCurveBorderY));
		addVrmlParam(new VrmlParamUserCurve(kCurveBorderZ));
	}
}
