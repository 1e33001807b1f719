package hpkc.commonview;

// Base of the content panels of a generator. It keeps the parameter view,
// so that an edit can mark the graph as stale.
//
public class GenModBaseContentView extends CompositePanel {
    protected StructureParameterView vParent;

    public GenModBaseContentView() {
    }

    public void createContent(StructureParameterView sView) {
        vParent = sView;
    }

    // An edit of the generator's values makes the plotted values out of date.
    public void valueChanged() {
        vParent.invalidateGraph();
    }
}
