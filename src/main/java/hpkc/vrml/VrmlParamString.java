/*
 * Holds one line of text for a parameter. getText returns an empty string instead of null,
 * creating it on first read or after setText(null).
 */
package hpkc.vrml;

import hpkc.vrml.view.VrmlParamStringView;
import hpkc.vrml.view.VrmlParamView;

public class VrmlParamString extends VrmlParam {
    static final long serialVersionUID = 2542544656010767783L;

    private String text;

    public VrmlParamString() {
        super();
    }
    public VrmlParamString(String name) {
        super(name);
    }
    public VrmlParamView createView() {
        return new VrmlParamStringView();
    }
    public String getText() {
        if (text == null)
            text = new String();
        return text;
    }
    public void setText(String v) {
        text = v;
    }
}
