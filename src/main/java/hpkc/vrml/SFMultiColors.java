package hpkc.vrml;

import java.io.Serializable;

/**
 * The colours of a Background sky or ground: four colours at three angles, as VRML wants one more
 * colour than angles. The angles 0.2, 1.1 and 1.57 end at the horizon.
 */
public class SFMultiColors implements Serializable {
    static final long serialVersionUID = 6305528963216457780L;

    private SFColor[] fColors;
    private double[] fAngles = {0.2, 1.1, 1.57};

    public SFMultiColors() {
        super();
        fColors = new SFColor[4];
        for (int i = 0; i < fColors.length; i++)
            fColors[i] = new SFColor("color " + (i + 1), 0.0, 0.0, 0.0);
    }

    /**
     * "a1 a2 a3", written inside groundAngle [ ] or skyAngle [ ].
     */
    public String anglesAsString() {
        String s = String.valueOf(fAngles[0]);
        for (int i = 1; i < fAngles.length; i++)
            s = s + " " + fAngles[i];
        return s;
    }

    /**
     * "r g b, r g b, r g b, r g b", written inside groundColor [ ] or skyColor [ ].
     */
    public String colorsAsString() {
        String s = fColors[0].toString();
        for (int i = 1; i < fColors.length; i++)
            s = s + ", " + fColors[i];
        return s;
    }

    /**
     * The colour at i, from 0 to 3. Its red, green and blue can be changed.
     */
    public SFColor getColorAt(int i) {
        return fColors[i];
    }

    public void setColor(int i, double r, double g, double b) {
        fColors[i].red = r;
        fColors[i].green = g;
        fColors[i].blue = b;
    }
}
