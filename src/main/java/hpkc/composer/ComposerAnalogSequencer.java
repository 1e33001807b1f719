/*
 * A 16-step sequencer composer: each step holds a note, amplitude, duration index and on/off
 * state, and the update hooks turn the active steps, in step order, into space-separated lists
 * handed to a ListGenerator in the chosen mode. Amplitude, pitch, duration and time each give
 * exactly one value per active step, so the lists line up event by event. Durations and times come
 * from the AnalogSequencerStep.kD table scaled by the tempo in convertFromBpm. When no step is
 * active, each hook leaves the structure's generator as it was.
 */
package hpkc.composer;

import hpkc.common.CSoundMath;
import hpkc.common.ListGenerator;
import hpkc.common.Structure;
import hpkc.common.StructureParameter;

import java.util.Enumeration;
import java.util.Vector;

public class ComposerAnalogSequencer extends Composer {
	static final long serialVersionUID = -2924705618465586400L;
	/**
	 * Index into kD for one clock step, used for onset gaps and for the time of inactive steps.
	 */
	private int stepLength = 7; // longueur d'un pas
	private Vector steps; // ensemble des pas
	public static final transient int kStepsNumber = 16;
	private int bpm = 120; // tempo
	private int mode = 0; // mode global
	private int baseOctave = 3; // octave de base
	/**
	 * When true, onsets follow the step clock; when false, an active step's own duration sets the
	 * gap to the next one.
	 */
	private boolean fixedSteps = true;

	public ComposerAnalogSequencer() {
		super();
	}

	/**
	 * Divides value by kD[5] and multiplies by 60 over the tempo: at 120 bpm a value equal to
	 * kD[5] gives 0.5, and doubling bpm halves every result.
	 */
	public double convertFromBpm(double value) {
		return value * (60.0 / AnalogSequencerStep.kD[5]) / getBpm();
	}

	public ComposerView createView() {
		return new ComposerAnalogSequenceView();
	}

	public int getBaseOctave() {
		return baseOctave;
	}

	public int getBpm() {
		return bpm;
	}

	public String getDescription() {
		return "Step Sequencer";
	}

	public boolean getFixedSteps() {
		return fixedSteps;
	}

	public int getMode() {
		return mode;
	}

	public AnalogSequencerStep getStepAt(int index) {
		return (AnalogSequencerStep) getSteps().elementAt(index);
	}

	public int getStepLength() {
		return stepLength;
	}

	public Vector getSteps() {
		// Built on first call: sixteen steps with notes 0 to 15 in order, other fields at the
		// step's defaults.
		if (steps == null) {
			steps = new Vector();
			AnalogSequencerStep step;

			int note = 0;
			for (int i = 0; i < kStepsNumber; i++) {
				step = new AnalogSequencerStep();
				step.setNote(note);
				if (note == 23)
					note = 0;
				else
					note++;
				steps.addElement(step);
			}
		}
		return steps;
	}

	public void setBaseOctave(int newBaseOctave) {
		baseOctave = newBaseOctave;
	}

	public void setBpm(int newBpm) {
		bpm = newBpm;
	}

	public void setFixedSteps(boolean newFixedSteps) {
		fixedSteps = newFixedSteps;
	}

	public void setMode(int newMode) {
		mode = newMode;
	}

	public void setStepLength(int newStepLength) {
		stepLength = newStepLength;
	}

	public void updateEventAmplitude(Structure aStructure) {
		StructureParameter parameter = aStructure.getAmplitudeParameter();

		String data = null;
		Enumeration enumeration = getSteps().elements();
		AnalogSequencerStep asStep;
		while (enumeration.hasMoreElements()) {
			asStep = (AnalogSequencerStep) enumeration.nextElement();
			if (asStep.getState()) {
				if (data == null)
					data = String.valueOf(asStep.getAmplitude());
				else
					data = new StringBuffer(data).append(" ").append(asStep.getAmplitude()).toString();
			}
		}

		if (data != null)
			parameter.setGenerator(new ListGenerator(getMode(), data));
	}

	public void updateEventDuration(Structure aStructure) {
		StructureParameter parameter = aStructure.getDurationParameter();
		String data = null;
		double newDuration;

		Enumeration enumeration = getSteps().elements();
		AnalogSequencerStep asStep;
		while (enumeration.hasMoreElements()) {
			asStep = (AnalogSequencerStep) enumeration.nextElement();
			// The kD entry chosen by the step's duration index, scaled by tempo.
			newDuration = convertFromBpm(AnalogSequencerStep.kD[asStep.getDuration()]);
			if (asStep.getState()) {
				if (data == null)
					data = CSoundMath.roundAsString(newDuration);
				else
					data =
						new StringBuffer(data).append(" ").append(CSoundMath.roundAsString(newDuration)).toString();
			}
		}

		if (data != null)
			parameter.setGenerator(new ListGenerator(getMode(), data));
	}

	public void updateEventPitch(Structure aStructure) {
		StructureParameter parameter = aStructure.getPitchParameter();
		String data = null;
		int nPitch;

		Enumeration enumeration = getSteps().elements();
		AnalogSequencerStep asStep;
		while (enumeration.hasMoreElements()) {
			asStep = (AnalogSequencerStep) enumeration.nextElement();
			// Note plus 12 per base octave: note 4 with octave 3 gives 40.
			nPitch = asStep.getNote() + getBaseOctave() * 12;
			if (asStep.getState()) {
				if (data == null)
					data = String.valueOf(nPitch);
				else
					data = new StringBuffer(data).append(" ").append(nPitch).toString();
			}
		}

		if (data != null)
			parameter.setGenerator(new ListGenerator(getMode(), data));
	}

	public void updateEventTime(Structure aStructure) {
		StructureParameter parameter = aStructure.getTimeParameter();
		String data = null;
		int size = getSteps().size();
		// An empty step list returns before any table lookup.
		if (size == 0)
			return;
		double stepTime = convertFromBpm(AnalogSequencerStep.kD[getStepLength()]);

		AnalogSequencerStep asStep;
		int anActiveStepIndex = 0;
		// Leading inactive steps are skipped; each later value is the time from one active step to
		// the next, so the first active step is the origin.
		while (anActiveStepIndex < size && !(getStepAt(anActiveStepIndex)).getState())
			anActiveStepIndex++;
		if (anActiveStepIndex == size)
			// aucune note valide
			return;

		if (fixedSteps) // colle avec l'horloge
			{

			// Example: active steps 0, 3 and 4 with stepTime 0.25 give 0.75 0.25 0.25 before
			// rounding. With a single active step, say step 12, its value is stepTime times the
			// steps to the end, here 4 × 0.25.
			double previousTime = stepTime; // anActiveStep ne commence pas la pas

			for (int i = anActiveStepIndex + 1; i < size; i++) {
				asStep = getStepAt(i);
				if (asStep.getState()) {
					if (data == null)
						data = CSoundMath.roundAsString(previousTime);
					else
						data = new StringBuffer(data).append(" ").append(CSoundMath.roundAsString(previousTime)).toString();
					previousTime = stepTime;
				} else
					previousTime += stepTime;
			}
			if (data == null)
				data = CSoundMath.roundAsString(previousTime);
			else
				data = new StringBuffer(data).append(" ").append(CSoundMath.roundAsString(stepTime)).toString();
		} else // on laisse de longues notes
			{
			// Here a gap is the previous active note's own duration plus stepTime per inactive
			// step between: step 0 lasting 0.5 and step 2 lasting 0.25 give 0.75 then 0.25.
			// Entries before the first active step stay 0 and are not read.
			double[] stepTimePerNote = new double[size];
			for (int i = anActiveStepIndex; i < size; i++) {
				asStep = getStepAt(i);
				if (asStep.getState())
					stepTimePerNote[i] = convertFromBpm(AnalogSequencerStep.kD[asStep.getDuration()]);
				else
					stepTimePerNote[i] = stepTime;
			}
			// The last active step's own duration closes the list.
			int lastActiveIndex = 0;
			for (int i = anActiveStepIndex; i < size; i++) {
				if (getStepAt(i).getState())
					lastActiveIndex = i;
			}
			double previousTime = stepTimePerNote[anActiveStepIndex]; // anActiveStep ne commence pas la pas
			for (int i = anActiveStepIndex + 1; i < size; i++) {
				asStep = getStepAt(i);
				if (asStep.getState()) {
					if (data == null)
						data = CSoundMath.roundAsString(previousTime);
					else
						data = new StringBuffer(data).append(" ").append(CSoundMath.roundAsString(previousTime)).toString();
					previousTime = stepTimePerNote[i];
				} else
					previousTime += stepTime;
			}
			if (data == null)
				data = CSoundMath.roundAsString(stepTimePerNote[lastActiveIndex]);
			else
				data = new StringBuffer(data).append(" ").append(CSoundMath.roundAsString(stepTimePerNote[lastActiveIndex])).toString();
		}
		if (data != null)
			parameter.setGenerator(new ListGenerator(getMode(), data));
	}
}
