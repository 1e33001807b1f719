/*
 * Supplies a Cylinder as each element's geometry in the curve-placed row built by
 * MultiCurveGeometry, plus the names used in its DEF, proto and route strings.
 */
package hpkc.vrml;

import java.io.IOException;
import java.io.PrintWriter;

public class MultiCylinders extends MultiCurveGeometry {
	static final long serialVersionUID = -6517354184514308170L;

	public static final transient String kHeight = "height";
	public static final transient String kRadius = "radius";

public MultiCylinders() {
	super();
}

public MultiCylinders(int index) {
	super(index);
}

/**
 * Called once per element, so every cylinder gets the same height and radius.
 */
public void generateIndividualGeometry(PrintWriter out) throws IOException {
	SFFloat r = (SFFloat) getVrmlParam(kRadius);
	SFFloat h = (SFFloat) getVrmlParam(kHeight);

	out.println("          geometry Cylinder {");
	out.println("            height " + h);
	out.println("            radius " + r);
	out.println("          }");
}

public String getDescription() {
	return "Multi cylinders";
}

public String getIndividualName() {
	return "MultiCylinder";
}

public java.lang.String getOnName() {
	return "HpkcMultiCylinders";
}

public String getProtoName() {
	return "MultiCylinders";
}

public void handleCreateNew() {
	super.handleCreateNew();
	// Both default to 1.0 and are added after the inherited parameters.
	addVrmlParam(new SFFloat(kHeight, 1.0));
	addVrmlParam(new SFFloat(kRadius, 1.0));
}
}
