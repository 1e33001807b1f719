package hpkc.vrml.template;

/**
 * The default template of a scene: background, fog, headlight, viewpoint, camera tour and the
 * wandering light, all written by VrmlTemplate. It adds no node of its own.
 */
public class LandScape extends VrmlTemplate {
	static final long serialVersionUID = 4857180212473905651L;

	public LandScape() {
		super();
	}

	public String getDescription() {
		return "LandScape";
	}
}
