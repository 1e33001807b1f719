package hpkc.commonview;

import hpkc.common.Generator;

// pane that displays the values for a given Generator object
// Each generator will have its respective subclass
// implemented as GeneratorContentView subclass.
//

public class GeneratorContentView extends GenModBaseContentView {

    protected Generator fGenerator;

    public GeneratorContentView() {
    }

    public int getHeight() {
        return 310;
    }

    public void refreshContent(Generator g) {
        fGenerator = g;
    }

}
