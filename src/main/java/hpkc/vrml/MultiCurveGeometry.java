/*
 * Builds the VRML text for a row of shapes whose positions follow three user curves (x, y and z),
 * each sampled at "number of elements" points between the start and end angles. generateTransforms
 * writes one Transform per element through handleGenerateTransforms, which wraps a Shape whose
 * geometry comes from generateIndividualGeometry, left empty here for subclasses to fill. When the
 * translation-evolution flag is on, generateTranslationEvolutions adds a looping timer and one
 * PositionInterpolator per element. In that case generateRoutes also sends waitSensor's touch time
 * to the startTime of the next-indexed node. handleCreateNew must register the parameters before
 * any generate method looks them up.
 */
package hpkc.vrml;

import hpkc.common.CSoundMath;

import java.io.IOException;
import java.io.PrintWriter;

public class MultiCurveGeometry extends MultiGeometry {
	static final long serialVersionUID = -6517354184514308170L;

	/**
	 * These labels both register parameters in handleCreateNew and look them up with getVrmlParam,
	 * so each pair must stay identical.
	 */
	public static final transient String kStartAngle =
		"start angle";
	public static final transient String kEndAngle = "end angle";
	public static final transient String kCurveX = "x curve";
	public static final transient String kCurveY = "y curve";
	public static final transient String kCurveZ = "z curve";
	public static final transient String kTranslationEvolutionEnable = "translation elements - enable";
	public static final transient String kCurveEvolution = "curve evolutions";

public MultiCurveGeometry() {
	super();
}

public MultiCurveGeometry(int index) {
	super(index);
}

public void generateEvolutions(PrintWriter out) throws IOException {
	if (((SFBoolean) getVrmlParam(kTranslationEvolutionEnable)).getState()) {
		generateTranslationEvolutions(out);
	}
}

/**
 * Left empty, so a Shape from this class carries only its appearance; subclasses write their
 * geometry field here, and it is called once per element.
 */
public void generateIndividualGeometry(PrintWriter out) throws IOException {
}

public void generateRoutes(PrintWriter out) throws IOException {
	super.generateRoutes(out);
	if (((SFBoolean) getVrmlParam(kTranslationEvolutionEnable)).getState()) {
		// The parentheses make the index add before concatenation: with index 2 the target is
		// onName plus "3", whereas without them it would end in "21".
		String nextProtoTimerTouchTimeToAddress = getOnName() + (getIndex() + 1);
		out.println("ROUTE waitSensor.touchTime TO " + nextProtoTimerTouchTimeToAddress + ".startTime");
	}
}

public void generateTransforms(PrintWriter out) throws IOException {
	// Looked up by label only; this parameter is not registered in this class's handleCreateNew.
	SFInt32 nbe = (SFInt32) getVrmlParam("number of elements");
	SFFloat sa = (SFFloat) getVrmlParam(kStartAngle);
	SFFloat ea = (SFFloat) getVrmlParam(kEndAngle);
	VrmlParamUserCurve cx = (VrmlParamUserCurve) getVrmlParam(kCurveX);
	VrmlParamUserCurve cy = (VrmlParamUserCurve) getVrmlParam(kCurveY);
	VrmlParamUserCurve cz = (VrmlParamUserCurve) getVrmlParam(kCurveZ);

    // Each curve is sampled with the same count and angle range, and the loop reads indices 0 to
    // count-1, so each array must hold at least that many values.
    double valx[] = cx.getUserCurve().buildKeyValueForCurve(nbe.val,  sa.val, ea.val);
    double valy[] = cy.getUserCurve().buildKeyValueForCurve(nbe.val,  sa.val, ea.val);
    double valz[] = cz.getUserCurve().buildKeyValueForCurve(nbe.val,  sa.val, ea.val);

	double x = 0.0;
	double y = 0.0;
	double z = 0.0;
	for (int i = 0; i < nbe.val; i++) {
	    x = valx[i];
	    y = valy[i];
	    z = valz[i];

		// Coordinates are rounded with CSoundMath before printing.
		handleGenerateTransforms(out, i, CSoundMath.roundAsDouble(x), 
		CSoundMath.roundAsDouble(y),
		CSoundMath.roundAsDouble(z) 
		);
	}
}

public void generateTranslationEvolutions(PrintWriter out) throws IOException {
	VrmlParamMultiEvolutionCurve vrmlCurve = (VrmlParamMultiEvolutionCurve) getVrmlParam(kCurveEvolution);

	double timersCycle = vrmlCurve.getTimersCycle();

	out.println("DEF TranslationEvolutionTimer TimeSensor {");
	out.println("  loop TRUE");
	out.println("  cycleInterval " + CSoundMath.roundAsString(timersCycle));
	out.println("  startTime 0");
	out.println("  stopTime 1");
	out.println("}");

	SFInt32 nbe = (SFInt32) getVrmlParam("number of elements");
	SFFloat sa = (SFFloat) getVrmlParam(kStartAngle);
	SFFloat ea = (SFFloat) getVrmlParam(kEndAngle);
	VrmlParamUserCurve cx = (VrmlParamUserCurve) getVrmlParam(kCurveX);
	VrmlParamUserCurve cy = (VrmlParamUserCurve) getVrmlParam(kCurveY);
	VrmlParamUserCurve cz = (VrmlParamUserCurve) getVrmlParam(kCurveZ);

    double valx[] = cx.getUserCurve().buildKeyValueForCurve(nbe.val,  sa.val, ea.val);
    double valy[] = cy.getUserCurve().buildKeyValueForCurve(nbe.val,  sa.val, ea.val);
    double valz[] = cz.getUserCurve().buildKeyValueForCurve(nbe.val,  sa.val, ea.val);

	// Number of evolution steps; each adds one keyValue after the base position.
	int stepNumber = vrmlCurve.getLastStep() + 1;

	for (int i = 0; i < nbe.val; i++) {
		out.println("DEF ITranslationEvolution"+i+" PositionInterpolator {");
		
		// keys are the cumulated step times as fractions of the whole cycle
		if (stepNumber != 1) {
			out.println("  key [ 0");

			double sum = 0.0;
			// Keys are 0, then the running sums of all but the last step time divided by the
			// cycle, then 1, giving stepNumber+1 keys to match stepNumber+1 keyValues. For
			// example, with cycle 4, step times 1 and 1, and last step 2, stepNumber is 3 and the
			// keys are 0, 0.25, 0.5, 1.
			for (int j = 1; j < stepNumber; j++) {
				double step = vrmlCurve.getStepTimerAt(j - 1);
				sum += step;
				out.print(", " + CSoundMath.roundAsDouble(sum / timersCycle));
			}
			out.println(", 1 ]");
		} else {
			out.println("  key [ 0, 1 ]");
		}

		out.print("  keyValue [ ");
	
		// The rounded base position is the first keyValue and is reused for any step that keeps
		// the base curve, so the element stays put during such a step.
		double fx = CSoundMath.roundAsDouble(valx[i]);
		double fy = CSoundMath.roundAsDouble(valy[i]);
		double fz = CSoundMath.roundAsDouble(valz[i]);
		
		out.print(fx + " " + fy + " " + fz);
		
		for (int j = 0; j < stepNumber; j++) {
			
			if (!vrmlCurve.getUseBaseCurveAt(j)) {
    			// The step's own curves are sampled with the same count and range as the base
    			// curves, and only this element's value at i is used.
    			double stepValx[] = vrmlCurve.getUserCurveXAt(j).buildKeyValueForCurve(nbe.val,  sa.val, ea.val);
    			double stepValy[] = vrmlCurve.getUserCurveYAt(j).buildKeyValueForCurve(nbe.val,  sa.val, ea.val);
    			double stepValz[] = vrmlCurve.getUserCurveZAt(j).buildKeyValueForCurve(nbe.val,  sa.val, ea.val);

      		    double sx = CSoundMath.roundAsDouble(stepValx[i]);
				double sy = CSoundMath.roundAsDouble(stepValy[i]);
	  			double sz = CSoundMath.roundAsDouble(stepValz[i]);
				out.print(", " + sx + " " + sy + " " + sz);
			} else {
				out.print(", " + fx + " " + fy + " " + fz);
			}
		}
		out.println(" ]");
		out.println("}");
		
		// One shared timer drives every interpolator, and each interpolator moves the Transform
		// with the same index.
		out.println("ROUTE TranslationEvolutionTimer.fraction_changed TO ITranslationEvolution"+i+".set_fraction");
		out.println("ROUTE ITranslationEvolution"+i+".value_changed TO "+getIndividualName()+"Transform"+i+".translation");
	}
	out.println("ROUTE " + getProtoName()+"Script.begin TO" + " TranslationEvolutionTimer.startTime");
	
}

public void handleCreateNew() {
	super.handleCreateNew();
	addVrmlParam(new SFFloat(kStartAngle, 0.0));
	addVrmlParam(new SFFloat(kEndAngle, 6.28));
	addVrmlParam(new VrmlParamUserCurve(kCurveX));
	addVrmlParam(new VrmlParamUserCurve(kCurveY));
	addVrmlParam(new VrmlParamUserCurve(kCurveZ));
	addVrmlParam(new SFBoolean(kTranslationEvolutionEnable, false));
	addVrmlParam(new VrmlParamMultiEvolutionCurve(kCurveEvolution));
	// Supplies the rotationElement field that every element Transform binds with "rotation IS
	// rotationElement".
	addVrmlParam(new ISFRotation("elements rotation", "IRotationElement",getOnName(),"rotationElement", 1.0,1.0,1.0,0.0));
}

public void handleGenerateTransforms(
	PrintWriter out,
	int index,
	double x,
	double y,
	double z)
	throws IOException {

	// The DEF name ends in the index so generateTranslationEvolutions can route to this
	// Transform's translation.
	out.println("    DEF " + getIndividualName() + "Transform" + index + " Transform {");
	out.println("      translation " + x + " " + y + " " + z);
	out.println("      rotation IS rotationElement");
	out.println("      children [");
	out.println("        Shape { ");
	out.println("          appearance  Appearance {");
	// texture
	if (((SFTextureTransform) getVrmlParam("texture")).getState()) {
		out.println("             texture ImageTexture { url IS textureUrl }");
	}
	handleGenerateTextureTransform(out, index);
	// end of texture
	out.println("             material DEF " + getIndividualName() + "Material" + index + " Material {");
	// diffuse color
	ISFColor dc = (ISFColor) getVrmlParam("individual diffuse color");
	if (dc.isUseIt()) {
		out.println("               diffuseColor " + dc);
	}
	// emissive color
	ISFColor ec = (ISFColor) getVrmlParam("emissiveColor");
	if (ec.isUseIt()) {
		out.println("               emissiveColor IS emissiveColor");
	}
	ISFColor sc = (ISFColor) getVrmlParam("specularColor");
	if (sc.isUseIt()) {
		out.println("               specularColor IS specularColor");
	}
	out.println("               shininess IS shininess");
	out.println("               ambientIntensity IS ambientIntensity");
	out.println("            }");
	out.println("          }");

	generateIndividualGeometry(out);

	out.println("        }");
	out.println("      ]");
	out.println("    }");

}
}
