/*
 * Defines a multi-curve geometry whose individual shape is a VRML Box, sized by three float
 * parameters.
 */
package hpkc.vrml;

import java.io.IOException;
import java.io.PrintWriter;

public class MultiBoxes extends MultiCurveGeometry {

    static final long serialVersionUID = -6517354184514308170L;

    /**
     * Keys under which handleCreateNew registers the sizes and generateIndividualGeometry looks
     * them up; both must use the same strings.
     */
    public static final transient String kSizeX = "size x";

    public static final transient String kSizeY = "size y";

    public static final transient String kSizeZ = "size z";

    public MultiBoxes() {
    }

    public MultiBoxes(int index) {
        super(index);
    }

    /**
     * The casts expect the three size parameters to exist as SFFloat. Each one is appended as an
     * object, so the written numbers come from that type's string form.
     */
    public void generateIndividualGeometry(PrintWriter output) throws IOException {

        SFFloat iX = (SFFloat) getVrmlParam(kSizeX);
        SFFloat iY = (SFFloat) getVrmlParam(kSizeY);
        SFFloat iZ = (SFFloat) getVrmlParam(kSizeZ);

        output.println("          geometry Box {");
        output.println(new StringBuffer("            size ").append(iX).append(" ").append(iY).append(" ").append(iZ)
                .toString());
        output.println("          }");
    }

    public String getDescription() {
        return "Multi boxes";
    }

    public String getIndividualName() {
        return "MultiBox";
    }

    public String getOnName() {
        return "HpkcMultiBoxes";
    }

    public String getProtoName() {
        return "MultiBoxes";
    }

    /**
     * After the parent's setup, adds the three sizes, each starting at 1, so a new box is a unit
     * cube.
     */
    public void handleCreateNew() {
        super.handleCreateNew();
        addVrmlParam(new SFFloat(kSizeX, 1d));
        addVrmlParam(new SFFloat(kSizeY, 1d));
        addVrmlParam(new SFFloat(kSizeZ, 1d));
    }

}
