package hpkc.commonview;

import hpkc.common.StructureParameter;

// Base of the panels that edit a part of a StructureParameter (its generator
// or one of its modifiers). It keeps the parameter view they belong to.
//
public class GenModBaseView extends CompositePanel {
    protected StructureParameterView vParent;
    protected StructureParameter fParam;

    public GenModBaseView() {
    }

    public void createContent(StructureParameterView parent) {
        vParent = parent;
    }

    public void refreshContent(StructureParameter param) {
        fParam = param;
    }
}
