package hpkc.vrml;

import hpkc.vrml.view.SFIntChoiceView;
import hpkc.vrml.view.VrmlParamView;

/**
 * One choice among itemNumber items, e.g. the last texture of an animation.
 */
public class SFIntChoice extends VrmlParam {
    static final long serialVersionUID = -4236602853012577139L;

    /**
     * Public and read directly: the number of items, and the selected one from 0 to itemNumber - 1.
     */
    public int itemNumber;
    public int index;

    public SFIntChoice(String label, int items, int selected) {
        super(label);
        itemNumber = items;
        index = selected;
    }

    public VrmlParamView createView() {
        return new SFIntChoiceView();
    }
}
