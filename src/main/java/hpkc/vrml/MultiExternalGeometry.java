/*
 * Uses a file's text as each element's geometry in the curve-placed row built by
 * MultiCurveGeometry, so the file must hold a valid VRML geometry field.
 */
package hpkc.vrml;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

public class MultiExternalGeometry extends MultiCurveGeometry {
	static final long serialVersionUID = -6517354184514308170L;

	public static final transient String kFilename = "file name";

public MultiExternalGeometry() {
	super();
}

public MultiExternalGeometry(int index) {
	super(index);
}

/**
 * Copies the content of the selected geometry file into the output.
 */
public void generateIndividualGeometry(PrintWriter out) throws IOException {
	VrmlParamFile vrmlFile = (VrmlParamFile) getVrmlParam(kFilename);
	// The file is opened and read again for every element, and InputStreamReader decodes it with
	// the platform default charset.
	BufferedReader bis = new BufferedReader(new InputStreamReader(new FileInputStream(vrmlFile.getFileName())));
	String line;
	while ((line = bis.readLine()) != null) {
		// Lines are copied verbatim, with no reindenting or checks.
		out.println(line);
	}
	bis.close();
}

public String getDescription() {
	return "Multi external geometry";
}

public String getIndividualName() {
	return "MultiGeometry";
}

public java.lang.String getOnName() {
	return "HpkcMultiGeometries";
}

public String getProtoName() {
	return "MultiGeometries";
}

public void handleCreateNew() {
	super.handleCreateNew();
	addVrmlParam(new VrmlParamFile(kFilename, 1));
}
}
