/*
 * Wraps one SegmentFunctionView in a GeneratorContentView. createContent places it at the panel's
 * full width, so the panel must be sized first, and refreshContent hands it the SegmentGenerator's
 * function to edit directly.
 */
package hpkc.commonview;

import hpkc.common.Generator;
import hpkc.common.SegmentGenerator;

import java.awt.Rectangle;

// This panel displays the segment function of a SegmentGenerator
//
public class SegmentGeneratorView extends GeneratorContentView {
    private SegmentFunctionView vFunction;

    public void createContent(StructureParameterView sView) {
        super.createContent(sView);
        Rectangle r = getBounds();
        vFunction = new SegmentFunctionView();
        vFunction.setBounds(0, 5, r.width, 20);
        add(vFunction);
        vFunction.createContent();
    }

    public void refreshContent(Generator g) {
        super.refreshContent(g);
        vFunction.refreshContent(((SegmentGenerator) g).getFunction());
    }
}
