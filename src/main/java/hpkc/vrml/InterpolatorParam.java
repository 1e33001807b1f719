package hpkc.vrml;

import hpkc.common.CSoundMath;
import hpkc.common.Structure;

import java.io.Serializable;

/**
 * One component of an interpolator (x, y, z, angle, r, g, b, a value, a frame or an element index)
 * that can follow a structure: each generated note gives one key value, taken from the note's
 * value of the chosen structure parameter and mapped from the range minValP..maxValP to
 * minVal..maxVal. Example with the defaults: pitch 63.5 of the range 0..127 gives 0.5.
 */
public class InterpolatorParam implements Serializable {
    static final long serialVersionUID = -1203839211924442081L;

    private boolean fFollowStructure = false;
    /**
     * The structure parameter: 0 time, 1 duration, 2 pitch, 3 amplitude, 4 to 19 parameters 1 to 16.
     */
    private int fParameterIndex = 2;
    private double fMinValP = 0.0;
    private double fMaxValP = 127.0;
    private double fMinVal = 0.0;
    private double fMaxVal = 1.0;
    /**
     * The values of the parameter for each note of the last generation, in note order.
     */
    private transient double[] gValues;

    public InterpolatorParam() {
        super();
    }

    /**
     * The key value of note i, with no leading space.
     */
    public String generateKeyValue(int i) {
        return CSoundMath.roundAsString(getMappedValue(i));
    }

    /**
     * The key value of note i rounded to an int, e.g. a texture frame number.
     */
    public int generateKeyValueAsInt(int i) {
        return (int) Math.round(getMappedValue(i));
    }

    public boolean getFollowStructure() {
        return fFollowStructure;
    }

    /**
     * A parameter range of zero width gives minVal for every note.
     */
    private double getMappedValue(int i) {
        if (fMaxValP == fMinValP)
            return fMinVal;
        return fMinVal + (fMaxVal - fMinVal) * (gValues[i] - fMinValP) / (fMaxValP - fMinValP);
    }

    public double getMaxVal() {
        return fMaxVal;
    }

    /**
     * The highest value expected from the structure parameter. Stored, not computed: the multi
     * geometries write it before the interpolators are generated.
     */
    public double getMaxValP() {
        return fMaxValP;
    }

    public double getMinVal() {
        return fMinVal;
    }

    public double getMinValP() {
        return fMinValP;
    }

    public int getParameterIndex() {
        return fParameterIndex;
    }

    /**
     * The raw value of the parameter for note i, with no leading space.
     */
    public String getStructureParameterValue(int i) {
        return CSoundMath.roundAsString(gValues[i]);
    }

    /**
     * Keeps the values of the chosen parameter for every generated note of s. Called for every
     * interpolator type before any key is written; a null structure keeps no values.
     */
    public void initForGeneration(Structure s) {
        gValues = null;
        if (s == null)
            return;
        gValues = new double[s.gLength];
        for (int i = 0; i < s.gLength; i++)
            gValues[i] = s.getGeneratedValue(fParameterIndex, i);
    }

    public void setFollowStructure(boolean b) {
        fFollowStructure = b;
    }

    public void setMaxVal(double v) {
        fMaxVal = v;
    }

    public void setMaxValP(double v) {
        fMaxValP = v;
    }

    public void setMinVal(double v) {
        fMinVal = v;
    }

    public void setMinValP(double v) {
        fMinValP = v;
    }

    public void setParameterIndex(int i) {
        fParameterIndex = i;
    }
}
