package hpkc.vrml;

import hpkc.common.Structure;
import hpkc.vrml.view.ISFColorView;
import hpkc.vrml.view.VrmlParamView;

public class ISFColor extends Interpolator {

  /**
   * These fixed components are used whenever the matching component does not follow the structure.
   */
  public double red, green, blue;
  private InterpolatorParam fRed, fGreen, fBlue;
  private UserCurve curveR, curveG, curveB;

  static final long serialVersionUID = 1699490712809626576L;

  /**
   * Constructor
   */
  public ISFColor() {
    super();
  }

  /**
   * Constructor
   */
  public ISFColor(String inName, String inDEFName, String inOnObject, String inOnWhat,
    double redVal, double greenVal, double blueVal) {
    super(inName, inDEFName, inOnObject, inOnWhat, false);
    red = redVal;
    green = greenVal;
    blue = blueVal;
  }

  /**
   * Constructor
   */
  public ISFColor(String inName, String inDEFName, String inOnObject, String inOnWhat,
    boolean inIndividual, double redVal, double greenVal, double blueVal) {
    super(inName, inDEFName, inOnObject, inOnWhat, inIndividual);
    red = redVal;
    green = greenVal;
    blue = blueVal;
  }

  /**
   * Each key is an "r g b" triple taken from three separate user curves, each of which must supply
   * at least nbKey + 1 values.
   */
  public String buildKeyValueForCurve(int mode, int nbKey, double startAngle, double maxAngle) {
    UserCurve rCurve = getCurveR();
    UserCurve gCurve = getCurveG();
    UserCurve bCurve = getCurveB();
    double[] val = rCurve.buildKeyValueForCurve(nbKey, startAngle, maxAngle);
    double[] val1 = gCurve.buildKeyValueForCurve(nbKey, startAngle, maxAngle);
    double[] val2 = bCurve.buildKeyValueForCurve(nbKey, startAngle, maxAngle);
    String s = new String();
    int j = 0;
    // When mode is 0, the nbKey + 1 keys are written once, forward.
    if (mode == 0) {
      for (; j < nbKey; j++) {
        s = s.concat(String.valueOf(val[j]) + " " + String.valueOf(val1[j]) + " "
          + String.valueOf((val2[j])) + ", ");
      }
      return s.concat(String.valueOf(val[j]) + " " + String.valueOf(val1[j]) + " " + String.valueOf(val2[j]));
    }
    // Otherwise the keys run forward and then back, 2 * nbKey + 1 keys in all. For example, nbKey
    // = 2 gives k0, k1, k2, k1, k0.
    for (; j < nbKey + 1; j++) {
      s = s.concat(String.valueOf(val[j]) + " " + String.valueOf(val1[j]) + " "
        + String.valueOf((val2[j])) + ", ");
    }
    // then the keys again in reverse order, back to the first one
    int back = nbKey - 1;
    for (int k = 0; k < nbKey; k++) {
      s = s.concat(String.valueOf(val[back]) + " " + String.valueOf(val1[back]) + " "
        + String.valueOf(val2[back]));
      // No comma follows the final key.
      if (k != nbKey - 1)
        s = s.concat(", ");
      back--;
    }
    return s;

  }

  /**
   * Update the view condidering the current real class.
   */
  public VrmlParamView createView() {
    return new ISFColorView();
  }

  /**
   * Returns the blue interpolator parameter.
   * @return hpkc.vrml.InterpolatorParam
   */
  public InterpolatorParam getBlue() {
    if (fBlue == null) {
      fBlue = new InterpolatorParam();
    }
    return fBlue;
  }

  /**
   * Returns the curveB.
   * @return hpkc.vrml.UserCurve
   */
  public UserCurve getCurveB() {
    if (curveB == null) {
      curveB = new UserCurve();
    }
    return curveB;
  }

  /**
   * Returns the curveG.
   * @return hpkc.vrml.UserCurve
   */
  public UserCurve getCurveG() {
    if (curveG == null) {
      curveG = new UserCurve();
    }
    return curveG;
  }

  /**
   * Returns the curveR.
   * @return hpkc.vrml.UserCurve
   */
  public UserCurve getCurveR() {
    if (curveR == null) {
      curveR = new UserCurve();
    }
    return curveR;
  }

  /**
   * Returns the default KeyValue String.
   * @return a String
   */
  public String getDefaultKeyValue() {
    // The leading space lets callers append this directly after a field name, as in "diffuseColor"
    // + color.
    return new String(" " + red + " " + green + " " + blue);
  }

  public int getFollowStructureTimeNumber() {
    int r = 0;
    if (getRed().getFollowStructure()) r++;
    if (getGreen().getFollowStructure()) r++;
    if (getBlue().getFollowStructure()) r++;
    return r;
  }

  /**
   * Returns the green interpolator parameter.
   * @return hpkc.vrml.InterpolatorParam
   */
  public InterpolatorParam getGreen() {
    if (fGreen == null) {
      fGreen = new InterpolatorParam();
    }
    return fGreen;
  }

  /**
   * Returns the name of the interpolator
   */
  public String getInterpolatorSignature() {
    return "ColorInterpolator";
  }

  /**
   * Returns the midiCtrl.
   * @return hpkc.vrml.VrmlMidiCtrl
   */
  public VrmlMidiCtrl getMidiCtrl() {
    // midiCtrl is inherited. Here it is created on first call as a VrmlMidiColor.
    if (midiCtrl == null) {
      midiCtrl = new VrmlMidiColor();
    }
    return midiCtrl;
  }

  /**
   * Returns the red interpolator parameter.
   * @return hpkc.vrml.InterpolatorParam
   */
  public InterpolatorParam getRed() {
    if (fRed == null) {
      fRed = new InterpolatorParam();
    }
    return fRed;
  }

  /**
   * Returns a String containing the generated key value.
   * @param t the offset since the parameter and its value are created.
   * @return a String.
   */
  public String handleGenerateKeyValue(int t) {
    // Each component falls back to its fixed value unless its own parameter follows the structure,
    // so fixed and generated components can be mixed.
    String r = String.valueOf(red);
    if (getRed().getFollowStructure())
      r = getRed().generateKeyValue(t);
    String g = String.valueOf(green);
    if (getGreen().getFollowStructure())
      g = getGreen().generateKeyValue(t);
    String b = String.valueOf(blue);
    if (getBlue().getFollowStructure())
      b = getBlue().generateKeyValue(t);
    return " " + r + " " + g + " " + b;
  }

  /**
   * Init the object for generation process.
   */
  public void handleInitForGeneration(Structure s) {
    super.handleInitForGeneration(s);
    getRed().initForGeneration(s);
    getGreen().initForGeneration(s);
    getBlue().initForGeneration(s);
  }

  /**
   * Only the red parameter is checked. It stays null until getRed() is first called, which
   * handleInitForGeneration does.
   */
  public boolean isNull() {
    if (fRed == null) {
      return true;
    }
    return false;
  }

  /**
   * Returns the string value. This value is the current value.
   */
  public String toString() {
    return new String(" " + red + " " + green + " " + blue);
  }
}
