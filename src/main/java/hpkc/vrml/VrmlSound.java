/*
 * Writes a VRML Sound node with an AudioClip source, and a ROUTE that starts the clip.
 * handleCreateNew registers the file name, volume, direction, attenuation ranges and spatialize
 * params. generate then fetches them by the same names and casts them to the same types, so it
 * needs handleCreateNew to have run first. Node names end in getIndex() + 1, so index 0 yields
 * HpkcSound1 and HpkcAudioClip1.
 */
package hpkc.vrml;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * a sound vrml object
 */
public class VrmlSound
  extends VrmlObject
{
  static final long serialVersionUID = -612669390810126894L;
  public final static transient String kFilename = "File name";
  public final static transient String kVolume = "Volume";
  public final static transient String kMaxBack = "max back";
  public final static transient String kMinBack = "min back";
  public final static transient String kMaxFront = "max front";
  public final static transient String kMinFront = "min front";
  public final static transient String kSpatialize = "spatialize";
  public final static transient String kDirection = "direction";
  private double minFront;
  private double maxFront;
  private double minBack;
  private double maxBack;

  public VrmlSound()
  {
    super();
  }
  /**
   * @param index int
   */
  public VrmlSound(int index)
  {
    super(index);
  }
  /**
   * generate sound vrml code
   * @param out PrintWriter
   * @param forBPK boolean
   * @param scene Scene
   */
  public void generate(PrintWriter out, boolean forBPK, Scene scene) throws IOException
  {
    // read fields
    ISFFloat volumeParam = (ISFFloat) getVrmlParam(kVolume);
    SFSoundFilename fileNameParam = (SFSoundFilename) getVrmlParam(kFilename);
    SFBoolean spatializeParam = (SFBoolean) getVrmlParam(kSpatialize);
    SFFloat maxBackParam = (SFFloat) getVrmlParam(kMaxBack);
    SFFloat maxFrontParam = (SFFloat) getVrmlParam(kMaxFront);
    SFFloat minBackParam = (SFFloat) getVrmlParam(kMinBack);
    SFFloat minFrontParam = (SFFloat) getVrmlParam(kMinFront);
    ISFVec3f directionParam = (ISFVec3f) getVrmlParam(kDirection);
    // write out the sound information
    out.println("DEF HpkcSound" + (getIndex() + 1) + " Sound {");
    out.println("  source DEF HpkcAudioClip" + (getIndex() + 1) + " AudioClip {");
    if (!forBPK)
    {
      out.println("    url \"file:///" + fileNameParam.getFile(false) + "\"");
    }
    else
    {
      out.println("    url \"" + fileNameParam.getFile(true) + "\"");
    }
    // startTime 0 and stopTime 1 keep the looping clip inactive at load. It starts when the ROUTE
    // sets startTime. A startTime later than stopTime makes VRML ignore stopTime, so the loop then
    // keeps playing.
    out.println("    loop TRUE");
    out.println("    startTime 0");
    out.println("    stopTime 1");
    out.println("  }");
    out.println("intensity " + volumeParam);
    // Location is fixed at the origin. Placement comes from the translation written by
    // generateTransformation.
    out.println("location 0.0 0.0 0.0");
    out.println("direction " + directionParam.x + " " + directionParam.y + " " + directionParam.z);
    // Under VRML, intensity is full inside the min ellipsoid and fades to zero at the max one. The
    // defaults are 1 and 10 on both sides.
    out.println("minFront " + minFrontParam);
    out.println("maxFront " + maxFrontParam);
    out.println("minBack " + minBackParam);
    out.println("maxBack " + maxBackParam);
    out.println("spatialize " + spatializeParam);
    out.println("}");
  }
  /**
   * write sound behavior
   */
  public void generateRoutes(PrintWriter out) throws IOException
  {
    super.generateRoutes(out);
    // The route refers to a node named waitSensor, so the generated scene must DEF a sensor with
    // that name for the route to resolve.
    out.println("ROUTE waitSensor.touchTime TO HpkcAudioClip" + (getIndex() + 1) + ".startTime");
  }
  /**
   * write translation information to set the position of the sound
   * @param out the out stream
   */
  public void generateTransformation(PrintWriter out) throws IOException
  {
    ISFVec3f translationParam = (ISFVec3f) getVrmlParam("translation");
    out.println("  translation " + translationParam.x + " " + translationParam.y + " " + translationParam.z);
  }
  /**
   * get description
   * @return String
   */
  public String getDescription()
  {
    return "Sound";
  }
  /**
   * specific processing
   */
  public void handleCreateNew()
  {
    super.handleCreateNew();
    addVrmlParam(new SFSoundFilename(kFilename));
    addVrmlParam(new ISFFloat(kVolume, "ISoundIntensity", "HpkcSound", "intensity", 1.0));
    addVrmlParam(new ISFVec3f(kDirection, "ISoundDirection", "HpkcSound", "direction", 0.0, 0.0, 1.0));
    addVrmlParam(new SFFloat(kMaxBack, 10.0));
    addVrmlParam(new SFFloat(kMaxFront, 10.0));
    addVrmlParam(new SFFloat(kMinBack, 1.0));
    addVrmlParam(new SFFloat(kMinFront, 1.0));
    addVrmlParam(new SFBoolean(kSpatialize, true));
  }
}
