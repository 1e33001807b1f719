/*
 * Gives each element of the curve-placed row an IndexedFaceSet quadrilateral built from four
 * editable points, with texture coordinates that map an image onto its corners.
 */
package hpkc.vrml;

import java.io.IOException;
import java.io.PrintWriter;

public class MultiPolygons extends MultiCurveGeometry {
	static final long serialVersionUID = -6517354184514308170L;

	private static final transient String kPoint1 = "Point 1";
	private static final transient String kPoint2 = "Point 2";
	private static final transient String kPoint3 = "Point 3";
	private static final transient String kPoint4 = "Point 4";

public MultiPolygons() {
	super();
}

public MultiPolygons(int index) {
	super(index);
}

public void generateIndividualGeometry(PrintWriter out) throws IOException {
	SFPoint p1 = (SFPoint) getVrmlParam(kPoint1);
	SFPoint p2 = (SFPoint) getVrmlParam(kPoint2);
	SFPoint p3 = (SFPoint) getVrmlParam(kPoint3);
	SFPoint p4 = (SFPoint) getVrmlParam(kPoint4);

	out.println("          geometry\tIndexedFaceSet {");
	out.println("            coord Coordinate {");
	// Points are listed in order p1 to p4, so indices 0 to 3 in coordIndex refer to them.
	out.println("              point\t[ " + p1 + ", " + p2 + ", " + p3 + ", " + p4 + " ]");
	out.println("            }");
	// The second face, 2,1,0,3, is the first face wound the other way, so the quad shows from both
	// sides; VRML treats commas as whitespace, so "3 -1" still separates.
	out.println("            coordIndex\t[ 0,1,2,3, -1, 2,1,0,3 -1  ]");
	out.println("            normal\tNULL");
	out.println("            creaseAngle\t0.5");

	//text coords
	out.println("            texCoord TextureCoordinate {");
	// With no texCoordIndex, coordIndex also indexes these, mapping p1 to p4 onto the image
	// corners (0,0), (1,0), (1,1) and (0,1).
	out.println("              point [ 0 0, 1 0, 1 1, 0 1 ]");
	out.println("            } ");

	//end of text coords

	out.println("          } ");
}

public String getDescription() {
	return "Multi polygons";
}

public String getIndividualName() {
	return "MultiPolygon";
}

public java.lang.String getOnName() {
	return "HpkcMultiPolygons";
}

public String getProtoName() {
	return "MultiPolygons";
}

public void handleCreateNew() {
	super.handleCreateNew();
	// The defaults form a flat diamond in the z=0 plane, 10 wide and 4 tall.
	addVrmlParam(new SFPoint(kPoint1, -5.0, 0.0, 0.0));
	addVrmlParam(new SFPoint(kPoint2, 0.0, -2.0, 0.0));
	addVrmlParam(new SFPoint(kPoint3, 5.0, 0.0, 0.0));
	addVrmlParam(new SFPoint(kPoint4, 0.0, 2.0, 0.0));
}
}
