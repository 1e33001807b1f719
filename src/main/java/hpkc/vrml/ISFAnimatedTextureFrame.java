package hpkc.vrml;

import hpkc.common.Structure;
import hpkc.vrml.view.ISFAnimatedTextureFrameView;
import hpkc.vrml.view.VrmlParamView;

public class ISFAnimatedTextureFrame extends Interpolator {

  private UserCurve userCurve;
  private InterpolatorParam fVal;

  static final long serialVersionUID = 1699490712809626576L;

  /**
   * Constructor
   */
  public ISFAnimatedTextureFrame() {
    super();
  }

  /**
   * Constructor
   */
  public ISFAnimatedTextureFrame(String inName, String inDEFName, String inOnObject,
    String inOnWhat) {
    super(inName, inDEFName, inOnObject, inOnWhat, false);
  }

  /**
   * Constructor
   */
  public ISFAnimatedTextureFrame(String inName, String inDEFName, String inOnObject,
    String inOnWhat, boolean inIndividual) {
    super(inName, inDEFName, inOnObject, inOnWhat, inIndividual);
  }

  /**
   * Writes nbKey + 1 values with no comma after the last, so the curve must supply at least nbKey
   * + 1 values. For example, nbKey = 2 gives "v0, v1, v2". mode is not used.
   */
  public String buildKeyValueForCurve(int mode, int nbKey, double startAngle, double maxAngle) {
    double[] val = getUserCurve().buildKeyValueForCurve(nbKey, startAngle, maxAngle);
    String s = new String();
    int j;
    for (j = 0; j < nbKey; j++) {
      s = s.concat(String.valueOf(val[j]) + ", ");
    }
    s = s.concat(String.valueOf(val[j]));
    return s;
  }

  /**
   * Update the view condidering the current real class.
   */
  public VrmlParamView createView() {
    return new ISFAnimatedTextureFrameView();
  }

  /**
   * Returns the default KeyValue String.
   * @return a String.
   */
  public String getDefaultKeyValue() {
    return " 0";
  }

  /**
   * Returns the default KeyValue String.
   * @return a String
   */
  public String getDefaultUserKeyValue() {
    return "0, 1, 0";
  }

  /**
   * Returns 1 when the value follows the structure, otherwise 0.
   */
  public int getFollowStructureTimeNumber() {
    int r = 0;
    if (getValue().getFollowStructure()) r++;
    return r;
  }

  public String getInterpolatorSignature() {
    return "ScalarInterpolator";
  }

  /**
   * Returns the userCurve.
   * @return hpkc.vrml.UserCurve
   */
  public UserCurve getUserCurve() {
    // Created on first use; the no-argument constructor leaves it null until then.
    if (userCurve == null) {
      userCurve = new UserCurve();
    }
    return userCurve;
  }

  /**
   * Returns the value interpolator parameter.
   * @return hpkc.vrml.InterpolatorParam
   */
  public InterpolatorParam getValue() {
    if (fVal == null) {
      fVal = new InterpolatorParam();
    }
    return fVal;
  }

  public String handleGenerateKeyValue(int t) {
    // Unless the value follows the structure, the key is always 0. Otherwise it is the generated
    // value as an int.
    String r = String.valueOf(0);
    if (getValue().getFollowStructure())
      r = String.valueOf(getValue().generateKeyValueAsInt(t));
    return " " + r;
  }

  /**
   * Returns a String containing the generated key value.
   * @param t the offset since the parameter and its value are created.
   * @return a String.
   */
  public String handleGenerateKeyValue(int t, String precedent) {
    String r = String.valueOf(0);
    if (getValue().getFollowStructure())
      r = String.valueOf(getValue().generateKeyValueAsInt(t));
    // Appends to precedent with a trailing comma, so callers build the list across calls.
    return precedent.concat(" " + r + ",");
  }

  /**
   * Init the object for generation process.
   */
  public void handleInitForGeneration(Structure s) {
    super.handleInitForGeneration(s);
    getValue().initForGeneration(s);
  }

  /**
   * Returns the string value. This value is the current value.
   */
  public String toString() {
    // Always " 0", matching the default key value. The leading space lets it be appended directly
    // after a field name.
    return " 0";
  }
}
