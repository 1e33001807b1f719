/*
 * Samples a chosen parametric curve into an array of values for one axis. buildKeyValueForCurve
 * reads the curve index, the two coefficients and the mode from the object's own fields. For each
 * sample it asks MultiGeometry.calcul for x and y, keeps only the coordinate the mode selects and
 * rounds it through CSoundMath.
 */
package hpkc.vrml;

import hpkc.common.CSoundMath;

import java.io.Serializable;

public class UserCurve implements Serializable {
    static final long serialVersionUID = 1683730335599401545L;

    private double coef1 = 1.0;
    private double coef2 = 1.0;
    private int curveIndex;
    /**
     * kX selects the x coordinate; any other value selects y.
     */
    private int mode;
    public static final transient int kX = 0;
    public static final transient int kY = 1;
    public static final transient String kCurves[] = {
        "constant", "Spiral", "Circle", "Astroid", "Cardioid", "Cissoid of Diocles",
        "Cayley's Sextic", "Double Folium", "Freeth's Nephroid", "Involute of a Circle", "Right Strophoid"
    };

    /**
     * Returns nb + 1 samples. Keys start at 0 and grow by (maxKey - minKey) / nb, so nb 4 over
     * 0..2 gives keys 0, 0.5, 1, 1.5 and 2.
     */
    public double[] buildKeyValueForCurve(int nb, double minKey, double maxKey) {
        double key;
        double data[] = new double[nb+1];
        double value2[] = new double[2];

        int ci = getCurveIndex();
        double c1 = getCoef1();
        double c2 = getCoef2();

        double delta = (maxKey - minKey) / nb;
        key = 0.0;
        for (int i = 0; i <= nb; i++) {
            // calcul fills value2 with the x and y of the curve at key
            MultiGeometry.calcul(ci, value2, key, c1, c2);
            if (mode == kX)
                data[i] = CSoundMath.roundAsDouble(value2[0]);
            else
                data[i] = CSoundMath.roundAsDouble(value2[1]);
            key += delta;
        }
        return data;
    }
    public double getCoef1() { return coef1;}
    public double getCoef2() {return coef2;}
    public int getCurveIndex() {return curveIndex;}
    public int getMode() {return mode;}
    public void setCoef1(double v) { coef1 = v;}
    public void setCoef2(double v) {coef2 = v;}
    public void setCurveIndex(int iVal) {curveIndex = iVal;}
    public void setMode(int iVal) {mode = iVal;}
}
