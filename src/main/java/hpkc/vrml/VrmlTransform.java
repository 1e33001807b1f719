package hpkc.vrml;

import hpkc.common.CSoundComposer;
import hpkc.common.Score;
import hpkc.db.ItemDescription;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
	If vous voulez creer un nouveau type d'objet VRML, vous devez obligatoirement 
	" derider " si cet objet doit etre propose dans le menu.
	Des autre classes ( de VRMLGroup par exemple ) doivent etre remises a jour si vous voulez 
	que l'objet soit gere par une classe.
	<P>
	Dans ce fichier plusieurs methodes sont a remettre a jour :
	<UL>
	<LI>public String getDescription() : retourner le titre de l'objet</LI>
	<LI>public void handleCreateNew() : initialiser les parametres de base</LI>
	<LI>public void generateParams(CSoundComposer composer, PrintWriter out) throws IOException :
		creation de la liste des parametres</LI>
	<LI>public void generateProtos(PrintWriter out, boolean x3dType, Hashtable hToExport) throws IOException :
		A remplir uniquement si vous avez des interpolateurs</LI>	
	<LI>public void generateRoutes(PrintWriter out) throws IOException :
		A remplir uniquement si vous avez des interpolateurs</LI>
	<LI>public void generateInterpolators( PrintWriter out,Score score, Scene scene ) throws IOException :
		A remplir uniquement si vous avez des interpolateurs</LI>
	<LI>Et verifier s'il y a d'autres choses a faire partout dans HPKC
		(faire une recherche sur les champs commencant par
		CSoundComposer par exemple).
	</UL>	
	La derniere etape consiste a remplir votre objet VRML.
	<UL>
	<LI> La premiere etape est de "deriver" de la classe par exemple d'un objet reconnu comme un noeud VRML 2.0
	<LI> Redesigner la clause SInterface avec votre propre fenetre
	</UL>
 */
public class VrmlTransform extends VrmlParams implements ItemDescription {
	private int fIndex;
	private Vector fVrmlObjects;
	static final long serialVersionUID = -612669390810126894L;
	public final static transient String kTranslation = "translation";
	public final static transient String kRotation = "rotation";
	public final static transient String kScale = "scale";
	public final static transient String kCenter = "center";
	public final static transient String kScaleOrientation = "scaleOrientation";
	public final static transient String kOnTransform = "HpkcTransform";
	public final static transient String kState = "active";

public VrmlTransform()
{
	super();
}

public VrmlTransform(int indexTransform)
{
	super();
	fIndex = indexTransform;
}

/**
 * Unlike interpolatorsAreUsingGlobalTimer, this ignores isUseIt and getState. Inactive
 * interpolators and inactive children still count.
 */
public boolean controlledByMIDIPerformance(int _srcId)
{
	/*	Check...	*/

Enumeration e = enumVrmlParams();
	while (e.hasMoreElements())
	{
		try
		{
			// nextElement runs before the cast, so a param that is not an Interpolator is consumed
			// and then skipped by the catch.
			Interpolator interpolator = (Interpolator) e.nextElement();
			
			if (interpolator.controlledByMIDIPerformance( _srcId))
				return true;
			}
		catch (ClassCastException cce)
		{
		/*	Only interpolator can be played...	*/
	}
}

/*	Check inside DEF...	*/
	e = this.getVrmlObjects().elements();
	while (e.hasMoreElements())
{
	VrmlObject vrmlObject = (VrmlObject)e.nextElement();

	if (vrmlObject.controlledByMIDIPerformance( _srcId))
			return true;
	}

	return false;
	
}

public void generateInterpolators(PrintWriter out, Score score, Scene scene) throws IOException
{
Enumeration objects = getVrmlObjects().elements();
	while (objects.hasMoreElements())
	{
		VrmlObject object = (VrmlObject)objects.nextElement();
		if (object.getState())
			object.generateInterpolators(out, score, scene);
	}

// Only params that are Interpolators, used, and active are generated. They receive this
// transform's index.
Enumeration e = enumVrmlParams();
	while (e.hasMoreElements())
	{
		VrmlParam vrmlParam = (VrmlParam) e.nextElement();
		try
		{
			Interpolator interpolator = (Interpolator) vrmlParam;
			if (interpolator.isUseIt())
			{
				if (interpolator.getState())
		  interpolator.generate(out, score, fIndex, scene);
	}
			}
		catch (ClassCastException cce)
		{
		}
	}
}

public void generateObjects(CSoundComposer composer, PrintWriter out)
		throws IOException
{
// Only an active DirectionalLight sets this flag. Inactive lights neither print nor cause the
// Group wrapper.
boolean isAnyLight = false;

// Lights are written first and stay outside the Group. The remaining active children go inside it.
Enumeration objects = getVrmlObjects().elements();
	while (objects.hasMoreElements())
{
	VrmlObject object = (VrmlObject) objects.nextElement();
		if (object instanceof DirectionalLight)	{
			if (object.getState()) {
		object.generate(out, composer.getScene().isInternetPublication(), composer.getScene());
				isAnyLight = true;
	}
	}
}

//	When lights were written, the other objects are wrapped in a group:

	if (isAnyLight)
{
	out.println("Group {");
	out.println("  children [");
}

Enumeration objects2 = getVrmlObjects().elements();
	while (objects2.hasMoreElements())
{
	VrmlObject object = (VrmlObject) objects2.nextElement();
		if (!(object instanceof DirectionalLight) && object.getState())
			object.doGenerate(composer, out);
}

	if (isAnyLight)
{
	out.println("  ]");
	out.println("}");
}

	// if you have a sound object and you want to spacialize it
if (!composer.getScene().getUniqueSound()) {
int nbStructures = composer.getScore().getNumberOfStructure();
String extension = composer.getSettings().getWaveTypeExtension();

		// Structures are numbered from 1 in the DEF names and urls, but the score and the scene
		// take 0-based positions, hence i-1.
		for (int i = 1; i <= nbStructures; i++) {
			VrmlSoundParamMulti soundParam = composer.getScene().getMultipleSoundParamAt(i-1, nbStructures);
				if (soundParam.followTransformObject == VrmlSoundParamMulti.kFollowTransform)
					if (soundParam.transformIndex == getIndex()) {
						if (composer.getScore().getStructure(i-1).isActive()) {
		out.println("Sound {");
							out.println("  source DEF Structures_Sound" + i + " AudioClip {");
							// The url is the composer name followed by the structure number and
							// the wave extension.
							out.println("    url \"" + composer.getName() + i + extension + "\"");
		out.println("    loop TRUE");
		out.println("    startTime 0 ");
		out.println("    stopTime 1 ");
		out.println("  }");
							out.println("  location " + soundParam.x + " " + soundParam.y + " " + soundParam.z);
							out.println("  minFront " + soundParam.minFront);
							out.println("  maxFront " + soundParam.maxFront);
							out.println("  minBack " + soundParam.minBack);
							out.println("  maxBack " + soundParam.maxBack);
							if (soundParam.spatialize)
								out.println("  spatialize TRUE");
							else
								out.println("  spatialize FALSE");
			out.println("}");
		}
	}
		}
	}
}

/**
 * Expects the five parameters added by handleCreateNew. The field order written here is
 * translation, rotation, scale, scaleOrientation, center.
 */
public void generateParams(CSoundComposer composer, PrintWriter out) throws IOException
{
	ISFVec3f param = (ISFVec3f)getVrmlParam(kTranslation);
	out.println("  translation " + param.x + " " + param.y + " " + param.z);
	ISFRotation param2 = (ISFRotation)getVrmlParam(kRotation);
	out.println("  rotation " + param2.x + " " + param2.y + " " + param2.z + " " + param2.angle);
	param = (ISFVec3f)getVrmlParam(kScale);
	out.println("  scale " + param.x + " " + param.y + " " + param.z);
	param2 = (ISFRotation)getVrmlParam(kScaleOrientation);
	out.println("  scaleOrientation " + param2.x + " " + param2.y + " " + param2.z + " " + param2.angle);
	param = (ISFVec3f)getVrmlParam(kCenter);
	out.println("  center " + param.x + " " + param.y + " " + param.z);
}

public void generateProtos(PrintWriter out, boolean x3dType, Hashtable hToExport) throws IOException
{
Enumeration objects = getVrmlObjects().elements();
	while (objects.hasMoreElements())
	{
		VrmlObject object = (VrmlObject)objects.nextElement();
		if (object.getState())
			object.generateProtos(out, x3dType , hToExport);
	}

// The cast runs on the element just taken, so params that are not interpolators are skipped by the
// empty catch.
Enumeration e = enumVrmlParams();
	while (e.hasMoreElements())
{
	Interpolator interpolator = null;
		try
		{
		interpolator = (Interpolator) e.nextElement();
			if (interpolator.isUseIt())
				if (interpolator.getState())
		interpolator.generateProto(out,hToExport);
		}
		catch (ClassCastException cce)
		{
		}
	}
}

public void generateRoutes(PrintWriter out) throws IOException
{
Enumeration objects = getVrmlObjects().elements();
	while (objects.hasMoreElements())
{
	VrmlObject object = (VrmlObject)objects.nextElement();
		if (object.getState())
			object.generateRoutes(out);
}
		
Enumeration e = enumVrmlParams();
	while (e.hasMoreElements())
{
	VrmlParam vrmlParam = (VrmlParam) e.nextElement();
	try
	{
		// Routes are keyed by fIndex, the same index that is passed to generateInterpolators.
		Interpolator interpolator = (Interpolator) vrmlParam;
		if (interpolator.isUseIt()) {
		if (interpolator.getState())
		interpolator.generateRoute(out,fIndex);
		}
		}
		catch (ClassCastException cce) {
				}
	}
}

public String getDescription()
{
	return "Group Transform";
}

public int getIndex()
{
	return fIndex;
}

/**
 * Requires the "active" SFBoolean added by handleCreateNew.
 */
public boolean getState()
{
SFBoolean state = (SFBoolean)getVrmlParam(kState);
	return state.getState();
}

public ISFVec3f getTranslation()
{
	return (ISFVec3f)getVrmlParam(kTranslation);
	
	}

/**
 * The children are built on the first call and then kept. A later setIndex does not renumber
 * cylinders that already exist.
 */
public Vector getVrmlObjects()
{
	if (fVrmlObjects == null)
	{
		fVrmlObjects = new Vector();
		initializeVrmlObjects(fVrmlObjects);
	}
	
	return fVrmlObjects;
}

/**
 * A new transform starts inactive. A rotation of angle 0 about (1,1,1) and a scale of (1,1,1)
 * leave children unchanged.
 */
public void handleCreateNew() {
	addVrmlParam(new SFBoolean(kState, false));
	addVrmlParam(new ISFVec3f(kTranslation, "ITranslationTransform", kOnTransform, kTranslation, 0.0, 0.0, 0.0));
	addVrmlParam(new ISFRotation(kRotation, "IRotationTransform", kOnTransform, kRotation, 1.0, 1.0, 1.0, 0.0));
	addVrmlParam(new ISFVec3f(kScale, "IScaleTransform", kOnTransform, kScale, 1.0, 1.0, 1.0));
	addVrmlParam(new ISFRotation(kScaleOrientation, "IScaleOrientationTransform", kOnTransform, kScaleOrientation, 1.0, 1.0, 1.0, 0.0));
	addVrmlParam(new ISFVec3f(kCenter, "ICenterTransform", kOnTransform, kCenter, 0.0, 0.0, 0.0));
}

/**
 * Creates the 16 child cylinders of this transform. Ids are offset by index*16, so transform 0
 * owns ids 0..15 and transform 1 owns 16..31. Call this only after the index is set.
 */
public void initializeVrmlObjects(Vector someVrmlObjects)
{
	// Each cylinder sits 2.0 further along x than the previous one, so the 16 positions run from
	// -8.0 to 22.0.
	double position = -8.0;
	for (int i = 0; i < 16; i++)
	{
		Cylindre object = new Cylindre(i + (getIndex() * 16));
		object.handleCreateNew();
		
		ISFVec3f param = (ISFVec3f)object.getVrmlParam("translation");
		param.x = position;	/* x */
		param.y = 0.0;		/* y */
		param.z = 0.0;		/* z */
		position += 2.0;
		
		// etirer le cylindre sur la vertical
		param = (ISFVec3f)object.getVrmlParam("scale");
		param.x = 1.0;	/* x */
		param.y = 3.0;	/* y */
		param.z = 1.0;	/* z */
		
		someVrmlObjects.addElement(object);
	}
}

/**
 * Both active children and this transform's own used, active interpolators are checked. The first
 * match returns true.
 */
public boolean interpolatorsAreUsingGlobalTimer(int _theSrcid) {

Enumeration objects = getVrmlObjects().elements();
	while (objects.hasMoreElements())
{
	VrmlObject object = (VrmlObject)objects.nextElement();
		if (object.getState())
			if (object.interpolatorsAreUsingGlobalTimer( _theSrcid))
				return true;
  }
  
  
  /*	Interpolators...	*/

Enumeration e = enumVrmlParams();
	while (e.hasMoreElements()) {
		VrmlParam vrmlParam = (VrmlParam) e.nextElement();
		try {
			Interpolator interpolator = (Interpolator) vrmlParam;

			if (interpolator.isUseIt())
				if (interpolator.getState())
	if (interpolator.interpolatorsAreUsingGlobalTimer( _theSrcid))
		return true;			
			}
		catch (ClassCastException cce) {
		/*	Only interpolator are managed...	*/
				}
	}
	return false;
}

/**
 * As with controlledByMIDIPerformance, the state of interpolators and children is not checked
 * here.
 */
public boolean linkToStructure( int theStructure) {

/*	Check...	*/

Enumeration e = enumVrmlParams();
	while (e.hasMoreElements()) {
		try {
			Interpolator interpolator = (Interpolator) e.nextElement();

			if (interpolator.linkToStructure( theStructure))
		return true;
				}
		catch (ClassCastException cce) {
		/*	Only interpolator can be linked to a structure...	*/
				}
	}

/*	Check inside DEF...	*/
	e = this.getVrmlObjects().elements();
	while (e.hasMoreElements()) {
		VrmlObject vrmlObject = (VrmlObject)e.nextElement();

		if (vrmlObject.linkToStructure( theStructure))
			return true;
  }

	return false;
}

/**
 * Changing the index after getVrmlObjects has been called leaves the existing cylinder ids as they
 * were.
 */
public void setIndex(int index) {
	fIndex = index;
}

}
