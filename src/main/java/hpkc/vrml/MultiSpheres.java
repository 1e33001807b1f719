/*
 * Supplies a Sphere of one shared radius as each element's geometry in the curve-placed row built
 * by MultiCurveGeometry.
 */
package hpkc.vrml;

import java.io.IOException;
import java.io.PrintWriter;

public class MultiSpheres extends MultiCurveGeometry {
	static final long serialVersionUID = -6517354184514308170L;

	public static final transient String kRadius = "radius";

public MultiSpheres() {
	super();
}

public MultiSpheres(int index) {
	super(index);
}

/**
 * This one-argument form is the one handleGenerateTransforms calls for each element.
 */
public void generateIndividualGeometry(PrintWriter out) throws IOException {
	SFFloat r = (SFFloat) getVrmlParam(kRadius);

	out.println("          geometry\tSphere {");
	out.println("            radius " + r);
	out.println("          }");
}

/**
 * Writes the same Sphere node; the index and coordinates do not change the output.
 */
public void generateIndividualGeometry(PrintWriter out, int i, double x, double y, double z) throws IOException {
	SFFloat r = (SFFloat) getVrmlParam(kRadius);
	out.println("          geometry\tSphere {");
	out.println("            radius " + r);
	out.println("          }");
}

public String getDescription() {
	return "Multi spheres";
}

public String getIndividualName() {
	return "MultiSphere";
}

public java.lang.String getOnName() {
	return "HpkcMultiSpheres";
}

public String getProtoName() {
	return "MultiSpheres";
}

public void handleCreateNew() {
	super.handleCreateNew();

	// The radius defaults to 1.0 and is added after the inherited parameters.
	addVrmlParam(new SFFloat(kRadius, 1.0));
}
}
