package hpkc.vrml.view;

/**
 * The element index row of an individual interpolator: the structure parameter that picks the
 * element and its range, which the generated script maps onto the elements.
 */
public class InterpolatorParamIndexView extends InterpolatorParamView {

    protected boolean isIndex() {
        return true;
    }
}
