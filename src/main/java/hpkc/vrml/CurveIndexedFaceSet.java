/*
 * Builds a two-sided VRML IndexedFaceSet between two sampled 3D curves: a center curve and a
 * border curve, each given as three user curves for x, y and z. generate samples all six curves
 * with the same resolution and angle range and writes the Shape and Appearance wrapper. It then
 * hands the six arrays to one of four layout methods, chosen by the "type" parameter. Each layout
 * writes the point list, closes the Coordinate node and writes coordIndex, and generate then
 * writes the closing fields. generate expects the parameters that handleCreateNew registers under
 * these keys.
 */
package hpkc.vrml;

import hpkc.common.CSoundMath;

import java.io.IOException;
import java.io.PrintWriter;

public class CurveIndexedFaceSet extends VrmlPrimitiveGeometry {
	/**
	 * Parameter keys used both by handleCreateNew to register parameters and by generate to look
	 * them up, so both sides must use the same constant.
	 */
	public static final transient String kCurveCenterX =	"x curve center";
	public static final transient String kCurveCenterY =	"y curve center";
	public static final transient String kCurveCenterZ =	"z curve center";
	public static final transient String kCurveBorderX =	"x curve border";
	public static final transient String kCurveBorderY =	"y curve border";
	public static final transient String kCurveBorderZ =	"z curve border";
	public static final transient String kStartAngle =		"start angle";
	public static final transient String kEndAngle =		"end angle";
	public static final transient String kStepResolution =	"step resolution";
	public static final transient String kGenType =			"type";
	
	static final long serialVersionUID = -6517354184514308170L;

	public CurveIndexedFaceSet () {
		super();
	}
	public CurveIndexedFaceSet (int position) {
		super(position);
	}

	public void generate (PrintWriter out, boolean internetPublication, Scene scene) throws IOException {
		// All six curves are sampled with the same resolution and angle range, so index i refers
		// to the same sample position in every array; each layout method pairs px[i] with qx[i] on
		// that basis.
		SFInt32		resolution = (SFInt32) getVrmlParam(kStepResolution);
		SFFloat 	startAngle =	(SFFloat) getVrmlParam(kStartAngle);
		SFFloat		endAngle =	(SFFloat) getVrmlParam(kEndAngle);
		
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
		out.println("      appearance  Appearance {");
		generateAppearance(out, internetPublication);
		out.println("      }");
		out.println("      geometry IndexedFaceSet {");
		out.println("        coord Coordinate {");
		out.println("          point [ ");
		// The choice index follows the addChoice order in handleCreateNew: 0 plain, 1 triangle, 2
		// disjoinct triangle, 3 center triangle. Reordering the choices changes which layout a
		// stored index selects.
		VrmlParamStringChoice vpsc = (VrmlParamStringChoice) getVrmlParam(kGenType);
		switch (vpsc.getIndex())
		{
			case 0:
				generatePlain(out, resolution.val, px, py, pz, qx, qy, qz);
				break;
			case 1:
				generateTriangle(out, resolution.val, px, py, pz, qx, qy, qz);
				break;
			case 2:
				generateDisjoinctTriangle(out, resolution.val, px, py, pz, qx, qy, qz);
				break;
			case 3:
				generateCenterTriangle(out, resolution.val, px, py, pz, qx, qy, qz);
				break;
		}

		// Written after the layout method has closed Coordinate and coordIndex. With normal NULL
		// the browser computes normals itself, and creaseAngle 0.5 radians decides where they are
		// smoothed.
		out.println("        normal	NULL");
		out.println("        creaseAngle	0.5");
		out.println("      }");
		out.println("    }");

	}

	/**
	 * Writes the border samples as points 0..resolution-1, then resolution-1 midpoints of
	 * neighboring center samples as points resolution..2*resolution-2, and joins each midpoint to
	 * the two border samples at the same positions. With resolution 16 that gives 31 points and 15
	 * triangles per side.
	 */
	public void generateCenterTriangle(PrintWriter out, int resolution,
							   double px[], double py[], double pz[],
							   double qx[], double qy[], double qz[]) throws IOException
	{
		double	x=0, y=0, z=0;
		int i;
		// Допоміжні точки
		for (i=0; i<resolution; i++)
		{
			x = CSoundMath.roundAsDouble(qx[i]);
			y = CSoundMath.roundAsDouble(qy[i]);
			z = CSoundMath.roundAsDouble(qz[i]);
			out.println("            " + x + " " + y + " " + z + ", ");
		}

		// Основний контур: середини відрізків між сусідніми точками
		for (i=0; i<resolution-1; i++)
		{
			// Midpoint of center samples i and i+1, equal to their average: px[i]=2 and px[i+1]=4
			// give 4 + (-2)/2 = 3.
			x = CSoundMath.roundAsDouble(px[i+1] + (px[i] - px[i+1])/2);
			y = CSoundMath.roundAsDouble(py[i+1] + (py[i] - py[i+1])/2);
			z = CSoundMath.roundAsDouble(pz[i+1] + (pz[i] - pz[i+1])/2);
			// The last midpoint comes at i = resolution-2, so it is the one written without a
			// trailing comma.
			if (i != resolution-2)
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
		for (i=0; i<resolution-1; i++)
		{
			// Triangle of midpoint i (point i+resolution) with border samples i and i+1. The
			// highest index used is 2*resolution-2, the last midpoint written.
			out.print((i+resolution) + "," + i + "," + (i+1) + ",-1, ");
		}
		for (i=0; i<resolution-1; i++)
		{
			// Same triangles with the two border indices swapped, so each face is also emitted
			// with the opposite winding.
			out.print((i+resolution) + "," + (i+1) + "," + i + ",-1, ");
		}
		out.println("          ]");
	}

	/**
	 * Uses the same point layout as generateTriangle, but border indices step by two. A face uses
	 * border samples k and k+1 with k = 2*i, and only while k+1 < resolution. With resolution 16
	 * that gives 8 faces per side, on border pairs (0,1) through (14,15) and center points 16
	 * through 23.
	 */
	public void generateDisjoinctTriangle(PrintWriter out, int resolution,
							   double px[], double py[], double pz[],
							   double qx[], double qy[], double qz[]) throws IOException
	{
		double	x=0, y=0, z=0;
		int i;
		// Допоміжні точки
		for (i=0; i<resolution; i++)
		{
			x = CSoundMath.roundAsDouble(qx[i]);
			y = CSoundMath.roundAsDouble(qy[i]);
			z = CSoundMath.roundAsDouble(qz[i]);
			out.println("            " + x + " " + y + " " + z + ", ");
		}

		// Основний контур
		for (i=0; i<resolution; i++)
		{
			x = CSoundMath.roundAsDouble(px[i]);
			y = CSoundMath.roundAsDouble(py[i]);
			z = CSoundMath.roundAsDouble(pz[i]);
			if (i != resolution-1)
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
		// Кожен другий відрізок: k зростає на 2
		int k=0;
		// i still counts up to resolution-2 and picks the center point, while k runs at twice its
		// pace; once k+1 reaches resolution, the remaining iterations write nothing. With
		// resolution 5, k takes 0, 2, 4, 6, so only faces on pairs (0,1) and (2,3) are written and
		// border sample 4 goes unused.
		for (i=0; i<resolution-1; i++)
		{
			if ((k+1) < resolution)
			{
				out.print((i+resolution) + "," + (k) + "," + (k+1) + ",-1, ");
			}
			k+=2;
		}
		// k is reset so the reversed faces cover the same border pairs with the opposite winding.
		k=0;
		for (i=0; i<resolution-1; i++)
		{
			if ((k+1) < resolution)
			{
				out.print((i+resolution) + "," + (k+1) + "," + (k) + ",-1, ");
			}
			k+=2;
		}
		out.println("          ]");
	}

	/**
	 * Writes one closed polygon that runs along the border curve and back along the center curve,
	 * plus the same polygon with the reverse orientation.
	 */
	public void generatePlain(PrintWriter out, int resolution,
							   double px[], double py[], double pz[],
							   double qx[], double qy[], double qz[]) throws IOException
	{
		double	x=0, y=0, z=0;
		int i;
		// Внутрі точки
		for (i=0; i<resolution; i++)
		{
			x = CSoundMath.roundAsDouble(qx[i]);
			y = CSoundMath.roundAsDouble(qy[i]);
			z = CSoundMath.roundAsDouble(qz[i]);
			out.println("            " + x + " " + y + " " + z + ", ");
		}

		// Зовнішні точки
		for (i=resolution-1; i!=-1; i--)
		{
			// Center samples are written in reverse: center sample resolution-1 becomes point
			// resolution and center sample 0 becomes point 2*resolution-1. Walking the points in
			// index order therefore goes out along the border and returns along the center.
			x = CSoundMath.roundAsDouble(px[i]);
			y = CSoundMath.roundAsDouble(py[i]);
			z = CSoundMath.roundAsDouble(pz[i]);
			// Sample 0 is written last in this loop, so it is the one without a trailing comma.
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
		// The first face lists points 0 through 2*resolution-1 in order (0..31 for resolution 16)
		// and is closed by -1.
		for (i=0; i<resolution*2; i++)
		{
			out.print(i+ "" + ",");
		}
		out.print(" -1,");
		// The second face lists the same ring from 2*resolution-1 down to 0. VRML reads commas as
		// whitespace, so the separators around -1 do not change the parsed indices.
		for (i=resolution*2-1; i!=-1; i--)
		{
			out.print("," +  i);
		}
		out.print(",-1");
		out.println("          ]");
	}

	/**
	 * Writes the border samples as points 0..resolution-1 and the center samples as points
	 * resolution..2*resolution-1. It then writes triangles (center i, border i, border i+1) for i
	 * up to resolution-2, once in each winding. With resolution 16 the faces reference center
	 * points 16..30, and point 31 is written but unused.
	 */
	public void generateTriangle(PrintWriter out, int resolution,
							   double px[], double py[], double pz[],
							   double qx[], double qy[], double qz[]) throws IOException
	{
		double	x=0, y=0, z=0;
		int i;
		// Допоміжні точки
		for (i=0; i<resolution; i++)
		{
			x = CSoundMath.roundAsDouble(qx[i]);
			y = CSoundMath.roundAsDouble(qy[i]);
			z = CSoundMath.roundAsDouble(qz[i]);
			out.println("            " + x + " " + y + " " + z + ", ");
		}

		// Основний контур
		for (i=0; i<resolution; i++)
		{
			x = CSoundMath.roundAsDouble(px[i]);
			y = CSoundMath.roundAsDouble(py[i]);
			z = CSoundMath.roundAsDouble(pz[i]);
			if (i != resolution-1)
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
		for (i=0; i<resolution-1; i++)
		{
			out.print((i+resolution) + "," + i + "," + (i+1) + ",-1, ");
		}
		for (i=0; i<resolution-1; i++)
		{
			out.print((i+resolution) + "," + (i+1) + "," + i + ",-1, ");
		}
		out.println("          ]");
	}
					   
	public String getDescription () {
		return "Bi curves IndexedFaceSet";
	}

	/**
	 * Adds this geometry's parameters after those of the superclass. The four "type" choices are
	 * added in the order that the switch in generate maps to indices 0..3. Resolution defaults to
	 * 16 samples over an angle range from 0 to 9.
	 */
	public void handleCreateNew () {
		super.handleCreateNew();
		
		VrmlParamStringChoice vps = new VrmlParamStringChoice(kGenType);
		vps.addChoice	("plain");
		vps.addChoice	("triangle");
		vps.addChoice	("disjoinct triangle");
		vps.addChoice	("center triangle");
		vps.setListWidth(200);
		addVrmlParam(vps);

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
