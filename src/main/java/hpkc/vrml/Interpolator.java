/*
 * Holds the settings for one VRML interpolator that animates a field of a scene object, and writes
 * its node, PROTO and ROUTE text to a PrintWriter. generate branches on fType. The MIDI type hands
 * the work to VrmlMidiCtrl. Every other type writes a DEF node whose key and keyValue lists come
 * either from stored or derived strings (getTime, getKeyValue) or from the note onsets and
 * durations of one Structure. Those lists are built by generateKeysA, generateKeysBtick or
 * generateKeysBtick0. generate and generateRoute must be called with the same dex, because both
 * build node names as DEFName plus dex+1. The InterpolatorParam, UserCurveConductor and UserTimer
 * helpers are created lazily on first get and then shared by every later call.
 */
package hpkc.vrml;

import hpkc.common.CSoundMath;
import hpkc.common.Score;
import hpkc.common.Structure;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

// Interpolator - common values for all interpolators
public class Interpolator extends VrmlParam {
	/**
	 * When false, controlledByMIDIPerformance and linkToStructure both report false, whatever the
	 * type.
	 */
	private boolean fState = false;
	/**
	 * Holds one of the kUser, kCurve, kFollowStructure or kMidi constants. generate, generateKeys,
	 * generateRoute, getTime and getKeyValue all branch on it.
	 */
	private int fType=1; // kFollowStructure
	/**
	 * These hold the user's key and keyValue lists for the kUser type; they stay null until set or
	 * until the getters fill in defaults.
	 */
	private String fTime, fKeyValue;
	/**
	 * Used only in trigger mode and measured in the same units as the note times. Exactly 0.0
	 * selects generateKeysBtick0; any other value selects generateKeysBtick, which clamps it.
	 */
	private double fractionDelay;
	/**
	 * Selects which Structure of the Score generate reads notes from.
	 */
	private int fStructureIndex;
	/**
	 * These three strings build the generated names. DEFName plus dex+1 names the interpolator
	 * node, onObject plus dex+1 names the target node, and onWhat is the target field, with an "f"
	 * suffix on follower and MIDI routes.
	 */
	private String onWhat;
	private String DEFName;
	private String onObject;
	protected VrmlMidiCtrl midiCtrl;

// constants:
	static final long serialVersionUID= 8019417914291764439L;
	/**
	 * Values for fType; each key generator and route writer picks its path by comparing against
	 * these.
	 */
	public static final transient int kUser= 0;
	public static final transient int kFollowStructure= 1;
	public static final transient int kCurve= 2;
	public static final transient int kMidi= 3;
	/**
	 * Candidate values for onWhat; getOnWhat falls back to kOnTransform when none was given.
	 */
	public static final transient String kOnTransform= "HpkcObj";
	public static final transient String kOnMaterial= "HpkcMaterial";
	public static final transient String kOnSound= "HpkcSound";
	public static final transient String kOnTextureTransform= "ScriptTextureTransform";

	private boolean hasUserTimer;
	/**
	 * Applies only to kUser and kCurve routes. False feeds the shared hpkcInterpolatorsTimer; true
	 * uses userTimer.
	 */
	private boolean useTimer;
	private UserTimer userTimer;
	/**
	 * With kFollowStructure, true selects one of the Btick generators instead of generateKeysA.
	 */
	private boolean trigger;
	/**
	 * When true, generate writes an extra Follower ScalarInterpolator and generateRoute wires it
	 * to the target field with the "f" suffix.
	 */
	private boolean individual;
	private boolean useIt= true;
	/**
	 * Supplies the per-note values for the follower node; handleInitForGeneration prepares it for
	 * the chosen structure.
	 */
	private InterpolatorParam interpolatorParamForIndex;
	private UserCurveConductor userCurveConductor;

	public Interpolator() {
		super();
	}
	/**
	 * The name goes to the superclass. The other values are kept for building node names and
	 * routes; inIndividual decides whether a follower node is generated.
	 */
	public Interpolator(String inName, String inDEFName, String inOnObject, String inOnWhat, boolean inIndividual) {
		super(inName);
		onWhat= inOnWhat;
		onObject= inOnObject;
		DEFName= inDEFName;
		individual= inIndividual;
	}
	public String buildKeyValueForCurve(int mode, int numberOfSteps, double startAngle, double maxAngle){
		return null;
	}
	/**
	 * True only when enabled, of the MIDI type, and the controller's performance matches the
	 * argument. Calling this with the MIDI type and no midiCtrl set fails on the null.
	 */
	public boolean controlledByMIDIPerformance(int inModeIdentifyingPerformance) {
		if (getState() && (getType() == kMidi)) {
			if (getMidiCtrl().getPerformance() == inModeIdentifyingPerformance) return true;
		}
		return false;
	}
	/**
	 * The score's maximum end time is the divisor that turns every note time into a 0..1 fraction
	 * for the interpolator keys.
	 */
	public void generate(PrintWriter outf, Score score, int dex, Scene scene) throws IOException {
	Structure structure= score.getStructure(getStructureIndex());
		// This has to come before any key writing, because the follower's values are read from the
		// InterpolatorParam prepared here for this structure.
		handleInitForGeneration(structure);
		if (fType == kMidi) {
			if (isIndividual()) {
				getMidiCtrl().generate(outf, dex, this, scene);
			} else {
				getMidiCtrl().generate(outf, dex, this, scene);
			}
		} else {
			if (isIndividual()) {
				// The follower node gets the interpolator's name plus "Follower", which is the
				// name generateRoute later routes to.
				outf.println("DEF "+DEFName+(dex+1)+"Follower ScalarInterpolator {");
				generateStructureParameterFollowerKeys(outf, structure, score.getMaxEndTime());
				outf.println("}");
			}
			outf.println("DEF "+DEFName+(dex+1)+" "+getInterpolatorSignature()+" {");
			generateKeys(outf, structure, score.getMaxEndTime());
			outf.println("}");
		}
	}
	/**
	 * The kUser and kCurve types copy the getTime and getKeyValue strings verbatim.
	 * kFollowStructure derives the lists from the notes. Any other type leaves the node body
	 * empty.
	 */
	public void generateKeys(PrintWriter outf, Structure structure, double outScoreTime ) throws IOException {
		switch (fType) {
			case kUser:
			case kCurve: {
				outf.println(" key [ ");
				outf.print(getTime());
				outf.print(" ]");
				outf.println();
				outf.println("  keyValue [ ");
				outf.print(getKeyValue());
				outf.print(" ]");
				outf.println();
				break;
			}
			case kFollowStructure: {
				if (isTrigger()) {
					if (fractionDelay == 0.0) {
						generateKeysBtick0(outf, structure, outScoreTime);
					} else {
						generateKeysBtick(outf, structure,
							outScoreTime);
					}
				} else {
					generateKeysA(outf, structure, outScoreTime);
				}
				break;
			}
		}
	}
	/**
	 * Builds a step function. Each note's value is held from its onset to its end, and the default
	 * fills the lead-in, the gaps and the tail. A repeated key fraction gives an instant jump.
	 * Example with score time 10, notes at 0 (duration 2) and 5 (duration 5), and start 0: keys 0,
	 * 0.2, 0.2, 0.5, 0.5, 1 and values v0, v0, d, d, v1, v1.
	 */
	public void generateKeysA(PrintWriter outf, Structure structure,
		double outScoreTime) throws IOException {
		double scoreStartTime= structure.getStartTime();
		double scoreEndTime= structure.getMaxEndTime();
		String newstring=null;
		String separator= ", ";
		outf.println("  key [ ");
		double bt, dur;
		int i, cnt;
		double btold= scoreStartTime;
		// A structure that starts after 0 needs a leading key 0, so the default holds until the
		// first onset.
		if (scoreStartTime != 0.0) {
			outf.print(" 0"+separator);
		}
		for (i= 0, cnt= 0; i < structure.gLength; i++) {
			bt= structure.gTimes[i];
			dur= structure.gDurations[ i];
			// Each onset after the first is written twice, because the value jumps there from the
			// previous value or the default.
			if (i != 0) {
				outf.print( CSoundMath.roundAsString(bt/ outScoreTime)+separator);
				outf.print( CSoundMath.roundAsString(bt/ outScoreTime)+separator);
			} else {
				if (scoreStartTime != 0.0) {
					outf.print(CSoundMath.roundAsString( bt/ outScoreTime)+separator);
					outf.print( CSoundMath.roundAsString( bt/ outScoreTime)+separator);
				} else {
					outf.print( " 0"+separator );
				}
			}

			// The last note drops to the default and holds it until 1 only if it ends before the
			// score does; otherwise its value runs to 1.
			if (i == (structure.gLength- 1)) {
				if (( bt+ dur) < outScoreTime) {
					outf.print(CSoundMath.roundAsString(( bt+ dur)/ outScoreTime)+separator);
					outf.print(CSoundMath.roundAsString(( bt+ dur)/ outScoreTime)+separator);
					outf.print(" 1");
				} else{
					outf.print(" 1");
				}
			}
			else if ( (bt+ dur) < structure.gTimes[i+ 1]) {
				outf.print(CSoundMath.roundAsString(( bt+ dur)/ outScoreTime)+separator);
				outf.print(CSoundMath.roundAsString(( bt+ dur)/ outScoreTime)+separator);
			}

			// This only wraps the output line every six notes; the key sequence is unchanged.
			if ((cnt % 6) == 5) {
				cnt= 0;
				outf.println();
			} else {
				cnt++;
			}
		}
		outf.print(" ]");
		cnt= 0;
		outf.println();
		outf.println("  keyValue [ ");
		String defaultKeyValue= getDefaultKeyValue();
		if (scoreStartTime != 0.0) {
			outf.print(defaultKeyValue +separator);
		}
		for (i= 0, cnt= 0; i < structure.gLength; i++) {
			String current= handleGenerateKeyValue( i);
			if (i != 0) {
				// The first value at a repeated onset must match what was in force just before it.
				// That is the default after a gap, otherwise the previous note's value, so the
				// jump happens exactly at the onset.
				if ((( structure.gTimes[( i- 1)]+ structure.gDurations[( i- 1)])
				< structure.gTimes[ i])) {
					outf.print(defaultKeyValue +separator);
				} else {
					newstring=handleGenerateKeyValue(i- 1);
					outf.print(newstring +separator);
				}
				outf.print(current +separator);
			} else {
				if (scoreStartTime != 0.0) {
					outf.print(defaultKeyValue +separator);
					newstring=handleGenerateKeyValue( i);
					outf.print(newstring +separator);
				} else {
					newstring=handleGenerateKeyValue( i);
					outf.print(newstring +separator);
				}
			}

			// These branches emit the values for the end keys written in the key loop above, so
			// the key and keyValue counts stay equal.
			if (i == (structure. gLength- 1)) {
				if (( structure.gTimes[ i]+ structure. gDurations[ i]) < outScoreTime) {
					newstring=handleGenerateKeyValue( i);
					outf.print(newstring +separator);
					outf.print(defaultKeyValue +separator);
					outf.print(defaultKeyValue);
				} else{
					newstring=handleGenerateKeyValue( i);
					outf.print(newstring);
				}
			} else if ((( structure.gTimes[ i]+
					structure.gDurations[ i]) < structure.gTimes[( i+ 1)])) {
						newstring=handleGenerateKeyValue( i);
						outf.print(newstring +separator);
						outf.print(defaultKeyValue +separator);
					}

			if (cnt == 5) {
				cnt= 0;
				outf.println();
			} else {
				cnt++;
			}
		}
		outf.print(" ]");
		outf.println();
	}
	/**
	 * Writes an envelope per note: the default at the onset, rising to the note value at onset
	 * plus the clamped delay, and returning to the default by the note's end or by the next onset.
	 * Example with score time 10, delay 1, and notes 0 (duration 2) and 5 (duration 5): the delay
	 * stays 1, keys are 0, 0.1, 0.2, 0.5, 0.6, 1 and values are d, v0, d, d, v1, d.
	 */
	public void generateKeysBtick(PrintWriter outf, Structure structure, double outScoreTime )
		throws IOException {
		double scoreStartTime= structure.getStartTime();
		double scoreEndTime= structure. getMaxEndTime();
		String separator= ", ";
		outf.println("  key [ ");
		int i;
		int cnt= 0;
		double btold= scoreStartTime;
		double d= fractionDelay;
		// The delay is cut to the shortest note and the shortest gap between onsets, so each
		// onset-plus-delay key stays before the note's end and the next onset.
		for (i= 0; i < structure.gLength; i++) {
			d= Math.min(d, structure.gDurations[ i]);
			if (i + 1 < structure.gLength)
				d= Math.min(d, structure.gTimes[ i+ 1]- structure.gTimes[ i]);
		}
		if (scoreStartTime != 0.0) {
			outf.print(" 0, ");
		}
		for (i= 0, cnt= 0; i < structure.gLength; i++) {
			double bt2= structure.gTimes[ i];
			double dur= structure.gDurations[ i];
			outf.print( CSoundMath.roundAsString(bt2/ outScoreTime)+ separator);
			if (i == (structure.gLength - 1)) {
				if (( bt2+ dur) < outScoreTime) {
					outf.print( CSoundMath.roundAsString((bt2 +d)/ outScoreTime)+ separator);
					outf.print( CSoundMath.roundAsString(( bt2+ dur)/ outScoreTime)+ separator);
					outf.print( " 1");
				} else {
					outf.print( CSoundMath.roundAsDouble((bt2 +d)/ outScoreTime)+ separator);
					outf.print( " 1");
				}
			}
			else if ((bt2+ dur) < structure.gTimes[( i+ 1)]) {
				outf.print( CSoundMath.roundAsString((bt2 +d)/ outScoreTime)+ separator);
				outf.print( CSoundMath.roundAsString(( bt2+ dur)/ outScoreTime)+ separator);
			} else {
				outf.print( CSoundMath.roundAsString((bt2 +d)/ outScoreTime)+ separator);
			}
			if ((cnt % 6) == 5) {
				cnt= 0;
				outf.println();
			} else {
				cnt++;
			}
		}
		outf.print(" ]");
		outf.println();
		outf.println("  keyValue [ ");
		String de =getDefaultKeyValue();
		if (scoreStartTime != 0.0) {
			outf.print(de+separator);
		}
		for (i= 0, cnt= 0; i < structure.gLength; i++) {
			double bt2= structure.gTimes[ i];
			double dur= structure.gDurations[ i];
			// Every note starts from the default at its onset key, matching the one onset key
			// written per note above.
			outf.print(de+separator);
			String z= handleGenerateKeyValue(i);
			if (i == (structure.gLength - 1)) {
				if ((bt2+ dur) < outScoreTime) {
					outf.print(z+separator);
					outf.print(de+separator);
					outf.print(de);
				} else {
					outf.print(z+separator);
					outf.print(de);
				}
			} else if ((bt2+ dur) < structure.gTimes[( i+ 1)]) {
				outf.print(z+separator);
				outf.print(de+separator);
			} else {
				outf.print(z+separator);
			}
			if (cnt == 5) {
				cnt= 0;
				outf.println();
			} else {
				cnt++;
			}
		}
		outf.print(" ]");
		outf.println();
	}
	/**
	 * Each note jumps to its value at the onset and interpolates down to the default by its end
	 * when silence follows, otherwise by the next onset. Example with score time 10 and notes 0
	 * (duration 2) and 5 (duration 5): keys 0, 0.2, 0.5, 0.5, 1 and values v0, d, d, v1, d.
	 */
	public void generateKeysBtick0(PrintWriter outf, Structure structure, double outScoreTime ) throws IOException {
		double scoreStartTime= structure.getStartTime();
		double scoreEndTime= structure.getMaxEndTime();
		String separator= ", ";
		outf.println("  key [ ");
		int i;
		int cnt= 0;
		double btold= scoreStartTime;
		if (scoreStartTime != 0.0) {
			outf.print(" 0, ");
		}
		for (i= 0, cnt= 0; i < structure.gLength; i++) {
			double bt2= structure.gTimes[ i];
			double dur= structure.gDurations[ i];
			outf.print( CSoundMath.roundAsString(bt2/ outScoreTime)+ separator);
			if (i == (structure.gLength - 1)) {
				if (( bt2+ dur) < outScoreTime) {
					outf.print( CSoundMath.roundAsString(( bt2+ dur)/ outScoreTime)+ separator);
					outf.print( " 1");
				} else {
					outf.print( " 1");
				}
			}
			else if ((bt2+ dur) < structure.gTimes[( i+ 1)]) {
				outf.print( CSoundMath.roundAsString(( bt2+ dur)/ outScoreTime)+ separator);
				outf.print( CSoundMath.roundAsString(structure.gTimes[( i+ 1)]/ outScoreTime)+ separator);
			} else {
				// With no gap, the next onset is written here and again by the next note, so the
				// fall to the default is followed by an instant jump to that note's value.
				outf.print( CSoundMath.roundAsString(structure.gTimes[( i+ 1)]/ outScoreTime)+ separator);
			}
			if (cnt == 5) {
				cnt= 0;
				outf.println();
			} else {
				cnt++;
			}
		}
		outf.print(" ]");
		outf.println();
		outf.println("  keyValue [ ");
		String de =getDefaultKeyValue();
		if (scoreStartTime != 0.0) {
			outf.print(de+separator);
		}
		for (i= 0, cnt= 0; i < structure.gLength; i++) {
			double bt2= structure.gTimes[ i];
			double dur= structure.gDurations[ i];
			String z= handleGenerateKeyValue(i);
			outf.print(z+separator);
			if (i == (structure.gLength - 1)) {
				if ((bt2+ dur) < outScoreTime) {
					outf.print(de+separator);
					outf.print(de);
				} else {
					outf.print(de);
				}
			} else if ((bt2+ dur) < structure.gTimes[( i+ 1)]) {
				outf.print( de+separator);
				outf.print(de+separator);
			} else {
				outf.print(de+separator);
			}
			if (cnt == 5) {
				cnt= 0;
				outf.println();
			} else {
				cnt++;
			}
		}
		outf.print(" ]");
		outf.println();
	}
	/**
	 * The table is keyed by PROTO name, so each MIDI controller PROTO is written only once per
	 * output, however many interpolators share it. Nothing is written without a midiCtrl.
	 */
	public void generateProto(PrintWriter outf, Hashtable protos) throws IOException {
		VrmlMidiCtrl mc= getMidiCtrl();
		if (mc == null) return;
		String protoName= mc.getProtoName();
		if (protos.get(protoName) == null) {
			protos.put(protoName,protoName);
			mc.generateProto(outf);
		}
	}
	/**
	 * The MIDI type routes from layer nodes named with the controller's performance and layer,
	 * both made 1-based. Other types route a timer's fraction into the interpolator and its
	 * value_changed into the target field.
	 */
	public void generateRoute(PrintWriter outf, int dex) throws IOException {
		int i= dex+1;
		if (fType == kMidi) {
			if (isIndividual()) {
			VrmlMidiCtrl mc= getMidiCtrl();
			mc.generateRoute(outf, dex, this);
			String aString= "HpkcMidiCrtl"+DEFName+i;
			String followType=null;
			// Follow type 0 routes the layer's vel field and 1 its note field, straight to the
			// target. kCurve instead passes the layer's ctrl output through the converter node
			// named in aString.
			if (mc.getIndividualFollowType() != kCurve){

			switch (mc.getIndividualFollowType()) {
				case 0:{
					followType="vel";
					break;
				}
				case 1:{
					followType="note";
					break;
				}
			}
			outf.println("ROUTE HPKVRML_LAYER_"+(mc.getPerformance()+1)+"_"+(mc.getLayer()+1)+"."+followType+" TO "+onObject+i+"."+onWhat+"f");
			} else {

			outf.println("ROUTE HPKVRML_LAYER_"+(mc.getPerformance()+1)+"_"+(mc.getLayer()+1)+".ctrl"+" TO "+aString+".midictrlconv");
			outf.println("ROUTE "+aString+".midictrlconvout TO "+onObject+i+"."+onWhat+"f");
			}
			} else {
				getMidiCtrl().generateRoute(outf, dex, this);
			}
		} else {
				// The follower always runs on the shared interpolator timer and drives the "f"
				// variant of the target field.
				if (isIndividual()) {
				outf.println("ROUTE hpkcInterpolatorsTimer"+".fraction_changed TO "
					+DEFName+i+"Follower.set_fraction");
					outf.println("ROUTE "+DEFName+i+"Follower.value_changed TO "
					+onObject+i+"."+onWhat+"f");
				}
			if (fType == kFollowStructure) {
				outf.println("ROUTE hpkcInterpolatorsTimer"+".fraction_changed TO "+DEFName+i+".set_fraction");
				outf.println("ROUTE "+DEFName+i+".value_changed TO "+onObject+i+"."+onWhat);
			} else {
				// kUser and kCurve choose their clock here. The shared timer is used unless
				// useTimer is set. A private UserTimer node is started by waitSensor.touchTime.
				// Otherwise the numbered global timer is used.
				if (isUseTimer() == false) {
					outf.println("ROUTE hpkcInterpolatorsTimer"+".fraction_changed TO "
					+DEFName+i+".set_fraction");
				} else if (getUserTimer().isUseGlobalTimer() == false) {
					String time2= "hpkcTimer"+DEFName+i;
					getUserTimer().generate(outf, time2);
					outf.println("ROUTE waitSensor.touchTime TO "+time2+".startTime");
					outf.println("ROUTE "+time2+".fraction_changed TO "+DEFName+i+".set_fraction");
				} else {
					outf.println("ROUTE hpkcGlobalTimer"+getUserTimer().getGlobalTimerIndex()+".fraction_changed "+"TO "+DEFName+i+".set_fraction");
				}
				outf.println("ROUTE "+DEFName+i+".value_changed TO "+onObject+i+"."+onWhat);
			}
		}
	}

	/**
	 * Uses the same step layout as generateKeysA, so keys 0, 0.2, 0.2, 0.5, 0.5, 1 in that
	 * example. The values come from the InterpolatorParam, one per note, with the fixed default
	 * filling the lead-in, the gaps and the tail.
	 */
	public void generateStructureParameterFollowerKeys(PrintWriter outf, Structure structure, double outScoreTime) throws IOException {
		double scoreStartTime= structure.getStartTime();
		double scoreEndTime= structure. getMaxEndTime();
		String separator= ", ";
		outf.println("  key [ ");
		int i;
		int cnt= 0;
		double btold= scoreStartTime;
		if (scoreStartTime != 0.0) {
			outf.print(" 0, ");
		}
		for (i= 0, cnt= 0; i < structure.gLength; i++) {
			 double bt2= structure.gTimes[ i];
			 double dur= structure.gDurations[ i];
			 if (i != 0) {
				outf.print( CSoundMath.roundAsString(bt2/ outScoreTime)+ separator);
				outf.print( CSoundMath.roundAsString(bt2/ outScoreTime)+ separator);
			} else {
				if (scoreStartTime != 0.0) {
					outf.print( CSoundMath.roundAsString(bt2/ outScoreTime)+ separator);
					outf.print( CSoundMath.roundAsString(bt2/ outScoreTime)+ separator);
				} else {
					outf.print( " 0, ");
				}
			}
			if (i == (structure.gLength - 1)) {
				if (( bt2+ dur) < outScoreTime) {
					outf.print( CSoundMath.roundAsString((bt2+ dur)/ outScoreTime)+ separator);
					outf.print( CSoundMath.roundAsString((bt2+ dur)/ outScoreTime)+ separator);
					outf.print(" 1");
				} else {
					outf.print(" 1");
				}
			} else {
				if ((bt2+ dur) < structure.gTimes[( i+ 1)]) {
					outf.print( CSoundMath.roundAsString((bt2+ dur)/ outScoreTime)+ separator);
					outf.print(CSoundMath.roundAsString((bt2+ dur)/ outScoreTime)+ separator);
				}
			}
			if ((cnt % 6) == 5) {
				cnt= 0;
				outf.println();
			} else {
				cnt++;
			}
		}
		outf.print(" ]");
		outf.println();
		outf.println( "  keyValue [ ");
		String str;
		String de = "256";	// default value of the follower ScalarInterpolator
		if (scoreStartTime != 0.0) {
			outf.print(de +separator);
		}
		for (i= 0, cnt= 0; i < structure.gLength; i++) {

			if (i != 0) {
				if (( structure.gTimes[( i- 1)]+ structure.gDurations[( i- 1)]) <
					structure.gTimes[ i]) {
					outf.print(de +separator);
				} else {
					str=handleGenerateStructureParameterKeyValue( i- 1);
					outf.print(str+ separator);
				}
				str= handleGenerateStructureParameterKeyValue( i);
				outf.print(str+ separator);
			} else {
				if (scoreStartTime != 0.0) {
					outf.print(de +separator);
					str= handleGenerateStructureParameterKeyValue( i);
					outf.print(str+ separator);
				} else {
					str= handleGenerateStructureParameterKeyValue( i);
					outf.print(str+ separator);
				}
			}

			if (i == (structure.gLength - 1)) {
				if (( structure.gTimes[ i]+ structure.gDurations[ i]) < outScoreTime) {
					str= handleGenerateStructureParameterKeyValue( i);
					outf.print(str+ separator);
					outf.print(de +separator);
					outf.print(de);
				} else{
					str= handleGenerateStructureParameterKeyValue( i);
					outf.print(str);
				}
			} else {
				if ((( structure.gTimes[ i]+
					structure.gDurations[ i]) <
					structure.gTimes[( i+ 1)])) {
					str= handleGenerateStructureParameterKeyValue( i);
					outf.print(str+ separator)	;
					outf.print(de +separator);
				}
			}
			if (cnt == 5) {
				cnt= 0;
				outf.println();
			} else {
				cnt++;
			}
		}
		outf.print(" ]");
		outf.println()	;
	}
	public String getDefaultKeyValue() {
		return "bug"	;
	}
	/**
	 * The three triples pair with the three keys of the default time list "0, .5, 1" that getTime
	 * supplies for kUser.
	 */
	public String getDefaultUserKeyValue() {
		return "0 0 0, 1 1 1, 0 0 0";
	}
	public String getDEFName() {
		return DEFName	;
	}
	public int getFollowStructureTimeNumber()	{
		return 0;
	}
	public double getFractionDelay() {
		return fractionDelay	;
	}
	/**
	 * The parameter is created on first use, so callers never see null unless a setter stored
	 * null.
	 */
	public InterpolatorParam getInterpolatorParamForIndex()	{
		if (interpolatorParamForIndex == null) {
			interpolatorParamForIndex= new InterpolatorParam();
		}
		return interpolatorParamForIndex;
	}
	public String getInterpolatorSignature() {
		return null;
	}
	/**
	 * For kUser the default is stored on first read, so later reads return the same string. kCurve
	 * rebuilds the list from the conductor on every call. Other types get null.
	 */
	public String getKeyValue()	{
		if (fType == kUser) {
			if (fKeyValue == null) {
				fKeyValue= getDefaultUserKeyValue();
			}
			return fKeyValue	;
		}
		if (fType == kCurve) {
			UserCurveConductor ucc= getUserCurveConductor();
			return buildKeyValueForCurve( ucc.getMode(),
				ucc.getNumberOfSteps(), ucc.getStartAngle(),
				ucc.getMaxAngle())	;
		}
		return null;
	}

	public VrmlMidiCtrl getMidiCtrl()	{
		return midiCtrl	;
	}

	public String getOnObject() {
		return onObject	;
	}
	public String getOnWhat() {
		// The fallback is stored, so later calls and routes see kOnTransform.
		if (onWhat == null) {
			onWhat= kOnTransform;
		}
		return onWhat	;
	}
	public boolean getState() {
		return fState	;
	}
	public int getStructureIndex() {
		return fStructureIndex	;
	}
	public double getStructureParameterMaximum() {
		return getInterpolatorParamForIndex().getMaxValP();
	}
	public double getStructureParameterMinimum() {
		return getInterpolatorParamForIndex().getMinValP();
	}
	/**
	 * For kUser this returns the stored list or stores "0, .5, 1". Every other type derives the
	 * keys from the conductor's step count n: "0, 1" when n is 1. Mode 0 gives n+1 evenly spaced
	 * keys, so n=4 gives 0, 0.25, 0.5, 0.75, 1. Any other mode gives 2n+1 keys in half steps, so
	 * n=4 gives 0, 0.125 … 0.875, 1.
	 */
	public String getTime()	{
			if (fType == kUser) {
				if (fTime == null) {
					fTime= new String("0, .5, 1");
				}
				return fTime	;
			}
			// derive the key times from the curve conductor's number of steps
			UserCurveConductor ucc2= getUserCurveConductor();
			int cnt2= ucc2.getNumberOfSteps();
			if (cnt2 == 1) {
				return "0, 1";
			}
			double incr= 1.0/ cnt2;
			double incr2= incr/ 2.0;
			int i;
			String str= "0";
			// The two loops write n and then n-1 half-step keys, which with the final 1 reach 2n+1
			// keys.
			if (ucc2.getMode() != 0)	{
				double sum= incr2;
				for (i= 0; i < cnt2; i++) {
					str= str.concat(", "+ CSoundMath.roundAsDouble(sum));
					sum += incr2;
				}
				for (i= 0; i < (cnt2- 1); i++) {
					str= str.concat(", "+CSoundMath.roundAsDouble(sum));
					sum += incr2;
				}
			} else {
				double sum= incr;
				for (i= 0; i < (cnt2- 1); i++) {
					str= str.concat(", "+ CSoundMath.roundAsDouble(sum));
					sum += incr;
				}
			}
			str= str.concat(", 1");
			return str	;
	}
	public int getType()	{
		return fType	;
	}
	public UserCurveConductor getUserCurveConductor(){
		if ( userCurveConductor== null) {
			userCurveConductor= new UserCurveConductor()	;
		}
		return userCurveConductor	;
	}
	public UserTimer getUserTimer()	{
		if (userTimer == null) {
			userTimer= new UserTimer()	;
		}
		return userTimer	;
	}
	public String handleGenerateKeyValue( int i) {
		return null;
	}
	/**
	 * Reads the value for note i from the InterpolatorParam, which handleInitForGeneration must
	 * have prepared for the current structure.
	 */
	public String handleGenerateStructureParameterKeyValue( int i) {
		return getInterpolatorParamForIndex().getStructureParameterValue(i);
	}
	public void handleInitForGeneration(Structure s) {
		if (isIndividual()) {
			getInterpolatorParamForIndex().initForGeneration( s);
		}
	}
	/**
	 * Reading the timer creates a UserTimer if none exists. The result is true only when that
	 * timer uses the global timer numbered gtimer.
	 */
	public boolean interpolatorsAreUsingGlobalTimer( int gtimer) {
		if ((getUserTimer().isUseGlobalTimer()) && (getUserTimer().getGlobalTimerIndex() == gtimer)) {
			return true;
		} else {
			return false;
		}
	}
	public boolean isIndividual() {
		return individual	;
	}
	public boolean isNull() {
		return false	;
	}
	public boolean isTrigger() {
		return trigger	;
	}
	public boolean isUseIt() {
		return useIt	;
	}
	public boolean isUseTimer(){
		return useTimer	;
	}
	/**
	 * True only when enabled, of the kFollowStructure type, and reading the given structure index.
	 */
	public boolean linkToStructure(int structureIndex) {
		if (getState() && (getType() == kFollowStructure)) {
			if (getStructureIndex() == structureIndex) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	/**
	 * Splits the string on whitespace and parses each token as a double. Any token that is not a
	 * number, commas included, makes the whole result null, as does an empty string. For example
	 * "0.5 1 2" gives three Doubles and "0.5 x" gives null.
	 */
	public static Vector parseValues(String str) {
		boolean is= false;
		Vector v= new Vector();
		StringTokenizer st= new StringTokenizer(str);
		while (st.hasMoreTokens()) {
			String str2= st.nextToken();
			try{
				double dbl= Double.valueOf(str2).doubleValue();
				v.addElement(new Double(dbl));
				is= true;
			} catch(NumberFormatException nfe) {
				is= false;
				break;
			}
		}
		if ((is == false) || (v.size() == 0)) {
			v= null;
		}
		return v;
	}
	/**
	 * Setting exactly 0.0 makes trigger mode use generateKeysBtick0.
	 */
	public void setFractionDelay(double fractionDelay) {
		this.fractionDelay= fractionDelay	;
	}
	public void setIndividual( boolean b) {
		individual= b	;
	}
	public void setInterpolatorParamForIndex(InterpolatorParam p) {
		interpolatorParamForIndex= p	;
	}
	public void setKeyValue(String v)	{
		fKeyValue= v	;
	}
	public void setMidiCtrl(VrmlMidiCtrl m) {
		this.midiCtrl= m	;
	}
	public void setOnWhat(String inWhat) {
		onWhat= inWhat	;
	}
	public void setState(boolean v)	{
		fState= v	;
	}
	public void setStructureIndex(int v) {
		fStructureIndex= v	;
	}
	public void setTime( String str) {
		fTime= str	;
	}
	public void setTrigger( boolean b) {
		trigger= b	;
	}
	/**
	 * Type values other than the four constants make generateKeys write an empty node body.
	 */
	public void setType(int i) {
		fType= i	;
	}
	public void setUseIt(boolean b) {
		useIt= b	;
	}
	public void setUseTimer(boolean b){
		useTimer= b	;
	}
}
