/*
 * Writes a VRML DirectionalLight node from four parameters, named HpkcObj plus the 1-based object
 * index. handleCreateNew registers the ambient intensity, color, direction and intensity
 * parameters, which generate reads back by the same keys and prints into the node.
 */
package hpkc.vrml;

import java.io.IOException;
import java.io.PrintWriter;

public class DirectionalLight extends VrmlObject {
	public static final transient String kColor =				"color";
	public static final transient String kDirection =			"direction";
	public static final transient String kIntensity =			"intensity";
	public static final transient String kAmbientIntensity =	"ambient intensity";
	
	static final long serialVersionUID = -612669390810126894L;

	public DirectionalLight () {
		super();
	}

	public DirectionalLight (int index) {
		super(index);
	}

	public void generate (PrintWriter out, boolean internetPublication, Scene scene) throws IOException {
		ISFFloat	ambientIntensity = (ISFFloat) getVrmlParam(kAmbientIntensity);
		ISFColor	color = (ISFColor) getVrmlParam(kColor);
		ISFVec3f	direction = (ISFVec3f) getVrmlParam(kDirection);
		ISFFloat	intensity = (ISFFloat) getVrmlParam(kIntensity);

		// Index 0 gives DEF HpkcObj1, and each field value is written using its parameter's string
		// form.
		out.println("  DEF HpkcObj" + (getIndex()+1) + " DirectionalLight {");
		out.println("    ambientIntensity " + ambientIntensity);
		out.println("    color " + color);
		out.println("    direction " + direction);
		out.println("    intensity " + intensity);
		out.println("}");
	}

	public String getDescription () {
		return "Directional Light";
	}

	/**
	 * Defaults are full ambient intensity and intensity, white light, and a direction down the
	 * negative z axis. The ambient key contains a space, so the VRML field name ambientIntensity
	 * is passed separately rather than taken from the key.
	 */
	public void handleCreateNew () {
		addVrmlParam(new ISFFloat	(kAmbientIntensity,	"IDirectionalLightAmbientIntensity", "HpkcObj", "ambientIntensity", 1.0));
		addVrmlParam(new ISFColor	(kColor,			"IDirectionalLightColor", "HpkcObj", kColor, 1.0, 1.0, 1.0));
		addVrmlParam(new ISFVec3f (kDirection,			"IDirectionalLightDirection",		"HpkcObj", kDirection, 0.0, 0.0, -1.0));
		addVrmlParam(new ISFFloat	(kIntensity,		"IDirectionalLightIntensity", "HpkcObj", kIntensity, 1.0));
	}
}
