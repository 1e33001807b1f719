/*
 * Writes a VRML97 Cylinder shape: handleCreateNew adds the height and radius params, and generate
 * reads them back by their labels to write them inside a Shape whose appearance comes from the
 * parent class.
 */
package hpkc.vrml;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * A VRML97 Cylinder, the object every slot of a transform starts with.
 */
public class Cylindre extends VrmlPrimitiveGeometry {
    static final long serialVersionUID = -3063580226376045722L;

    public static final transient String kHeight = "height";
    public static final transient String kRadius = "radius";

    public Cylindre() {
        super();
    }

    public Cylindre(int index) {
        super(index);
    }

    public void generate(PrintWriter out, boolean internetPublication, Scene scene) throws IOException {
        // Both params come from handleCreateNew, so it must run before generate; each prints
        // through SFFloat.toString with no leading space, e.g. "height 2.0".
        SFFloat h = (SFFloat) getVrmlParam(kHeight);
        SFFloat r = (SFFloat) getVrmlParam(kRadius);

        out.println("    Shape {");
        out.println("      appearance  Appearance {");
        generateAppearance(out, internetPublication);
        out.println("      }");
        out.println("      geometry Cylinder {");
        out.println("        height " + h);
        out.println("        radius " + r);
        out.println("      }");
        out.println("    }");
    }

    public String getDescription() {
        return "Cylinder";
    }

    /**
     * The VRML97 defaults: height 2, radius 1.
     */
    public void handleCreateNew() {
        // The parent's setup runs first, then the two sizes are added.
        super.handleCreateNew();
        addVrmlParam(new SFFloat(kHeight, 2.0));
        addVrmlParam(new SFFloat(kRadius, 1.0));
    }
}
