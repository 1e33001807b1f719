package hpkc.common;

import hpkc.composer.Composer;
import hpkc.composer.ComposerCloud;

import java.io.Serializable;
import java.util.Arrays;

/**
 * A voice of the score: it plays one instrument with events made by its
 * parameters between its start and end time. The time parameter gives the gap
 * from one onset to the next, the first onset is at the start time.
 * The g fields hold the events of the last generateEvents, one entry per event.
 */
public class Structure implements Serializable {
	/**
	 * Parameter indexes of getParameterAt and getGeneratedValue: 0 time, 1
	 * duration, 2 pitch, 3 amplitude, 4 to 19 score parameters 1 to 16.
	 */
	public final static int kNumberOfParameters = 20;

	public final static int kNumberOfScoreParameters = 16;

	public final static int kNumberOfPolyphonicPitches = 3;

	// guards against a time parameter with tiny gaps
	public final static int kMaxEvents = 100000;

	private boolean fActive;

	private int fInstrument;

	private double fStartTime = 0;

	private double fEndTime = 60;

	private Composer fComposer;

	private StructureParameter fTime;

	private StructureParameter fDuration;

	private StructureParameter fPitch;

	private StructureParameter fAmplitude;

	private StructureParameter fParameters[];

	private PolyphonicPitch fPolyphonicPitches[];

	public transient int gLength;

	// absolute onset times, ascending
	public transient double gTimes[];

	public transient double gDurations[];

	public transient double gPitches[];

	public transient double gAmplitudes[];

	public transient double gParameters[][];

	// null for an inactive polyphonic pitch
	public transient double gPolyPitches[][];

	static final long serialVersionUID = 6125738400911208314L;

	/**
	 * An inactive structure playing instrument pInstrument: one note a second,
	 * a second long, middle C at 70 dB.
	 */
	public Structure(int pInstrument) {
		fInstrument = pInstrument;
		fTime = createParameter(1.0);
		fDuration = createParameter(1.0);
		fPitch = createParameter(60);
		fAmplitude = createParameter(70);
		fParameters = new StructureParameter[kNumberOfScoreParameters];
		for (int i = 0; i < kNumberOfScoreParameters; i++)
			fParameters[i] = createParameter(0);
		fPolyphonicPitches = new PolyphonicPitch[kNumberOfPolyphonicPitches];
		for (int j = 0; j < kNumberOfPolyphonicPitches; j++)
			fPolyphonicPitches[j] = new PolyphonicPitch();
	}

	private StructureParameter createParameter(double pValue) {
		StructureParameter iParam = new StructureParameter();
		iParam.setGenerator(new ConstGenerator(pValue));
		return iParam;
	}

	/**
	 * Fills the g fields. Every parameter gives exactly one value per event, in a
	 * fixed order, so lists of different parameters stay aligned. Generation
	 * stops at the end time or at a gap that is not positive.
	 */
	public void generateEvents() throws InitErrorException {
		double iStart = getStartTime();
		double iEnd = getEndTime();
		for (int i = 0; i < kNumberOfParameters; i++)
			getParameterAt(i).initForGeneration(iStart, iEnd);
		for (int j = 0; j < kNumberOfPolyphonicPitches; j++) {
			if (fPolyphonicPitches[j].isActive())
				fPolyphonicPitches[j].getStructureParameter().initForGeneration(
						iStart, iEnd);
		}
		int iCapacity = 64;
		double iValues[][] = new double[kNumberOfParameters + kNumberOfPolyphonicPitches][iCapacity];
		double iTime = iStart;
		int k = 0;
		while (iTime < iEnd && k < kMaxEvents) {
			if (k == iCapacity) {
				iCapacity *= 2;
				for (int i = 0; i < iValues.length; i++)
					iValues[i] = Arrays.copyOf(iValues[i], iCapacity);
			}
			for (int i = 0; i < kNumberOfParameters; i++)
				getParameterAt(i).moveToNewTime(iTime);
			iValues[0][k] = iTime;
			for (int i = 1; i < kNumberOfParameters; i++)
				iValues[i][k] = getParameterAt(i).generateValue(iTime, k);
			for (int j = 0; j < kNumberOfPolyphonicPitches; j++) {
				if (fPolyphonicPitches[j].isActive()) {
					StructureParameter iPoly = fPolyphonicPitches[j].getStructureParameter();
					iPoly.moveToNewTime(iTime);
					iValues[kNumberOfParameters + j][k] = iPoly.generateValue(iTime, k);
				}
			}
			double iGap = fTime.generateValue(iTime, k);
			k++;
			if (iGap <= 0)
				break;
			iTime += iGap;
		}
		gLength = k;
		gTimes = Arrays.copyOf(iValues[0], k);
		gDurations = Arrays.copyOf(iValues[1], k);
		gPitches = Arrays.copyOf(iValues[2], k);
		gAmplitudes = Arrays.copyOf(iValues[3], k);
		gParameters = new double[kNumberOfScoreParameters][];
		for (int i = 0; i < kNumberOfScoreParameters; i++)
			gParameters[i] = Arrays.copyOf(iValues[4 + i], k);
		gPolyPitches = new double[kNumberOfPolyphonicPitches][];
		for (int j = 0; j < kNumberOfPolyphonicPitches; j++) {
			if (fPolyphonicPitches[j].isActive())
				gPolyPitches[j] = Arrays.copyOf(
						iValues[kNumberOfParameters + j], k);
		}
	}

	public StructureParameter getAmplitudeParameter() {
		return fAmplitude;
	}

	/**
	 * Made the first time it is asked for.
	 */
	public Composer getComposer() {
		if (fComposer == null)
			fComposer = new ComposerCloud();
		return fComposer;
	}

	public StructureParameter getDurationParameter() {
		return fDuration;
	}

	/**
	 * No event starts at or after it.
	 */
	public double getEndTime() {
		return fEndTime;
	}

	/**
	 * Value of parameter pParameterIndex (see kNumberOfParameters) at event
	 * pEvent of the last generation; for the time parameter the onset.
	 */
	public double getGeneratedValue(int pParameterIndex, int pEvent) {
		switch (pParameterIndex) {
		case 0:
			return gTimes[pEvent];
		case 1:
			return gDurations[pEvent];
		case 2:
			return gPitches[pEvent];
		case 3:
			return gAmplitudes[pEvent];
		default:
			return gParameters[pParameterIndex - 4][pEvent];
		}
	}

	public int getInstrument() {
		return fInstrument;
	}

	/**
	 * The latest end of the generated events, or the end time before any
	 * generation.
	 */
	public double getMaxEndTime() {
		if (gTimes == null)
			return getEndTime();
		double iMax = 0;
		for (int k = 0; k < gLength; k++)
			iMax = Math.max(iMax, gTimes[k] + gDurations[k]);
		return iMax;
	}

	public StructureParameter getParameterAt(int pParameterIndex) {
		switch (pParameterIndex) {
		case 0:
			return fTime;
		case 1:
			return fDuration;
		case 2:
			return fPitch;
		case 3:
			return fAmplitude;
		default:
			return fParameters[pParameterIndex - 4];
		}
	}

	public StructureParameter getPitchParameter() {
		return fPitch;
	}

	public PolyphonicPitch getPolyphonicPitchAt(int pIndex) {
		return fPolyphonicPitches[pIndex];
	}

	/**
	 * The first event's onset.
	 */
	public double getStartTime() {
		return fStartTime;
	}

	public StructureParameter getTimeParameter() {
		return fTime;
	}

	public boolean isActive() {
		return fActive;
	}

	public void setActive(boolean pActive) {
		fActive = pActive;
	}

	public void setComposer(Composer pComposer) {
		fComposer = pComposer;
	}

	public void setEndTime(double pEndTime) {
		fEndTime = pEndTime;
	}

	public void setInstrument(int pInstrument) {
		fInstrument = pInstrument;
	}

	public void setStartTime(double pStartTime) {
		fStartTime = pStartTime;
	}
}
