/*
 * Writes a VRML Background node, using either separate multi-stop ground and sky gradients or one
 * colour repeated at every stop, as monoColor selects. Each colour set is created with default
 * values by its getter on first use. generate goes through the getters, so it has a colour set
 * even when no setter was called. createView supplies the editing view.
 */
package hpkc.vrml;

import hpkc.vrml.view.BackgroundColorView;
import hpkc.vrml.view.VrmlParamView;

import java.io.IOException;
import java.io.PrintWriter;

public class BackgroundColor extends VrmlParam {
	private SFMultiColors skyColor;
	private SFMultiColors groundColor;
	static final long serialVersionUID = 3025065079365572848L;
	private boolean monoColor;
	private SFColor mColor;

	public BackgroundColor() {
		super();
	}
	public BackgroundColor(String name) {
		super(name);
	}
	public VrmlParamView createView() {
		return new BackgroundColorView();
	}
	public void generate(PrintWriter writer) throws IOException {
		SFMultiColors gC2 = getGroundColor();
		SFMultiColors sC2 = getSkyColor();
		writer.println("Background {");
		// In mono mode, three fixed angles are paired with four copies of the colour, because a
		// Background colour list has one more entry than its angle list.
		if (!monoColor) {
			writer.println(
				"  groundAngle  [ " + gC2.anglesAsString() + " ]");
			writer.println("  groundColor  [ " + gC2.colorsAsString() + " ]");
			writer.println("  skyAngle  [ " + sC2.anglesAsString() + " ]");
			writer.println("  skyColor  [ " + sC2.colorsAsString() + " ]");
		} else {
			SFColor asfc = getMColor();
			writer.println("  groundAngle  [ 0.2 1.1 1.57 ]");
			writer.println(
				"  groundColor  [ "
					+ asfc
					+ ", "
					+ asfc
					+ ", "
					+ asfc
					+ ", "
					+ asfc
					+ " ]");
			writer.println("  skyAngle  [ 0.2 1.1 1.57 ]");
			writer.println(
				"  skyColor  [ "
					+ asfc
					+ ", "
					+ asfc
					+ ", "
					+ asfc
					+ ", "
					+ asfc
					+ " ]");
		}
		writer.println("}");
	}
	/**
	 * The default ground gradient has four grey stops, with the darkest last.
	 */
	public SFMultiColors getGroundColor() {
		if (groundColor == null) {
			groundColor = new SFMultiColors();
			groundColor.setColor(0, 0.4, 0.4, 0.4);
			groundColor.setColor(1, 0.38, 0.38, 0.38);
			groundColor.setColor(2, 0.4, 0.4, 0.4);
			groundColor.setColor(3, 0.2, 0.2, 0.2);
		}
		return groundColor;
	}
	/**
	 * The default mono colour is black.
	 */
	public SFColor getMColor() {
		if (mColor == null) {
			mColor = new SFColor("mono", 0.0, 0.0, 0.0);
		}
		return mColor;
	}
	/**
	 * The default sky runs from 0.6 grey at the first stop down to black at the fourth.
	 */
	public SFMultiColors getSkyColor() {
		if (skyColor == null) {
			skyColor = new SFMultiColors();
			skyColor.setColor(0, 0.6, 0.6, 0.6);
			skyColor.setColor(1, 0.4, 0.4, 0.4);
			skyColor.setColor(2, 0.4, 0.4, 0.4);
			skyColor.setColor(3, 0.0, 0.0, 0.0);
		}
		return skyColor;
	}
	public boolean isMonoColor() {
		return monoColor;
	}
	public void setGroundColor(SFMultiColors groundColor) {
		this.groundColor = groundColor;
	}
	public void setMColor(SFColor mColor) {
		this.mColor = mColor;
	}
	public void setMonoColor(boolean monoColor) {
		this.monoColor = monoColor;
	}
	public void setSkyColor(SFMultiColors skyColor) {
		this.skyColor = skyColor;
	}

}
