/*
 * Holds a single integer parameter in a public field that callers read directly, as with the
 * element count; it is edited through SFIntView and printed in decimal.
 */
package hpkc.vrml;

import hpkc.vrml.view.SFIntView;
import hpkc.vrml.view.VrmlParamView;

/**
 * Contains a Vrml int param
 */
public class SFInt32 extends VrmlParam {
	static final long serialVersionUID = 1699490712809626576L;

	public int val;

public SFInt32() {
	super();
}

public SFInt32(String label, int value) {
	super(label);
	val = value;
}

public VrmlParamView createView() {
	return new SFIntView();
}

public String toString() {
	return String.valueOf(val);
}
}
