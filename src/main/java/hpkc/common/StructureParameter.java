package hpkc.common;

import java.io.Serializable;
import java.util.Vector;

/**
 * One parameter of a structure (time, duration, pitch, amplitude, a score
 * parameter or a polyphonic pitch). Each event's value is the generator's value,
 * put in the mask's band, quantized, then randomized. A locked parameter plays
 * back the values stored by lockIt instead.
 */
public class StructureParameter implements Serializable {
	private Generator fGenerator;

	private MaskModifier fMask;

	private Randomizer fRandomizer;

	private boolean fQuantize;

	private double fQuantizeGrid = 1.0;

	// 1 moves a value onto the grid, 0 leaves it
	private double fQuantizeStrength = 1.0;

	private double fQuantizeOffset;

	private boolean fLocked;

	private double fLockedValues[];

	static final long serialVersionUID = -7402937455937024861L;

	public StructureParameter() {
		fGenerator = new ConstGenerator();
	}

	public void copyFromStructureParameter(StructureParameter pParam) {
		fGenerator = pParam.getGenerator().copyFromGenerator();
		fMask = (pParam.fMask == null) ? null : pParam.fMask.copy();
		fRandomizer = new Randomizer();
		fRandomizer.setActive(pParam.getRandomizer().isActive());
		fRandomizer.setAmount(pParam.getRandomizer().getAmount());
		fQuantize = pParam.fQuantize;
		fQuantizeGrid = pParam.fQuantizeGrid;
		fQuantizeStrength = pParam.fQuantizeStrength;
		fQuantizeOffset = pParam.fQuantizeOffset;
		fLocked = pParam.fLocked;
		fLockedValues = (pParam.fLockedValues == null) ? null
				: pParam.fLockedValues.clone();
	}

	/**
	 * The generator's functions, then the mask bounds that vary in time.
	 */
	public void enumSegments(Vector ioVectorSegment, Vector ioVectorSegmDesc) {
		fGenerator.enumSegments(ioVectorSegment, ioVectorSegmDesc);
		if (fMask != null) {
			if (!fMask.getLower().isConstant()) {
				ioVectorSegment.addElement(fMask.getLower().getBpf());
				ioVectorSegmDesc.addElement("Mask - lower bound");
			}
			if (!fMask.getUpper().isConstant()) {
				ioVectorSegment.addElement(fMask.getUpper().getBpf());
				ioVectorSegmDesc.addElement("Mask - upper bound");
			}
		}
	}

	/**
	 * The value of event pEvent at time pTime.
	 */
	public double generateValue(double pTime, int pEvent) {
		if (fLocked && fLockedValues != null && pEvent < fLockedValues.length)
			return fLockedValues[pEvent];
		double iValue = fGenerator.generateValue(pTime);
		if (fGenerator.acceptMask() && fMask != null && fMask.isActive())
			iValue = fMask.apply(iValue, pTime, fGenerator.getMinValue(),
					fGenerator.getMaxValue());
		if (fGenerator.acceptQuantification() && fQuantize
				&& fQuantizeGrid > 0) {
			double iGridPoint = fQuantizeOffset
					+ Math.rint((iValue - fQuantizeOffset) / fQuantizeGrid)
					* fQuantizeGrid;
			iValue += (iGridPoint - iValue) * fQuantizeStrength;
		}
		if (getRandomizer().isActive())
			iValue = fRandomizer.apply(iValue);
		return iValue;
	}

	public Generator getGenerator() {
		return fGenerator;
	}

	public boolean getLocked() {
		return fLocked;
	}

	/**
	 * Made inactive, from 0 to 1, the first time it is asked for.
	 */
	public MaskModifier getMask() {
		if (fMask == null) {
			fMask = new MaskModifier(new Param(0), new Param(1), 0);
			fMask.setActive(false);
		}
		return fMask;
	}

	public double getQuantizeGrid() {
		return fQuantizeGrid;
	}

	public double getQuantizeOffset() {
		return fQuantizeOffset;
	}

	public double getQuantizeStrength() {
		return fQuantizeStrength;
	}

	public Randomizer getRandomizer() {
		if (fRandomizer == null)
			fRandomizer = new Randomizer();
		return fRandomizer;
	}

	public void initForGeneration(double pStart, double pEnd)
			throws InitErrorException {
		fGenerator.initForGeneration(pStart, pEnd);
		if (fGenerator.acceptMask() && fMask != null && fMask.isActive())
			fMask.initForGeneration(pStart, pEnd);
	}

	public boolean isQuantize() {
		return fQuantize;
	}

	/**
	 * Stores this parameter's values of the structure's events, made first if it
	 * has none. For the time parameter the values are the gaps between onsets;
	 * the last gap reaches the structure's end.
	 */
	public void lockIt(Structure pStructure) {
		fLockedValues = null;
		if (pStructure.gLength == 0) {
			try {
				pStructure.generateEvents();
			} catch (InitErrorException e) {
				return;
			}
		}
		int iLength = pStructure.gLength;
		double iValues[] = null;
		if (pStructure.getTimeParameter() == this) {
			iValues = new double[iLength];
			for (int k = 0; k < iLength; k++)
				iValues[k] = ((k + 1 < iLength) ? pStructure.gTimes[k + 1]
						: pStructure.getEndTime()) - pStructure.gTimes[k];
		}
		for (int i = 1; i < Structure.kNumberOfParameters; i++) {
			if (pStructure.getParameterAt(i) == this) {
				iValues = new double[iLength];
				for (int k = 0; k < iLength; k++)
					iValues[k] = pStructure.getGeneratedValue(i, k);
			}
		}
		// an inactive polyphonic pitch has no values
		for (int j = 0; j < Structure.kNumberOfPolyphonicPitches; j++) {
			if (pStructure.getPolyphonicPitchAt(j).getStructureParameter() == this
					&& pStructure.gPolyPitches[j] != null)
				iValues = pStructure.gPolyPitches[j].clone();
		}
		fLockedValues = iValues;
	}

	public void moveToNewTime(double pTime) {
		fGenerator.moveToNewTime(pTime);
		if (fGenerator.acceptMask() && fMask != null && fMask.isActive())
			fMask.moveToNewTime(pTime);
	}

	public void setGenerator(Generator pGenerator) {
		fGenerator = pGenerator;
	}

	public void setLocked(boolean pLocked) {
		fLocked = pLocked;
	}

	/**
	 * A mask set here is active.
	 */
	public void setMask(MaskModifier pMask) {
		fMask = pMask;
		fMask.setActive(true);
	}

	public void setQuantize(boolean pQuantize) {
		fQuantize = pQuantize;
	}

	public void setQuantizeGrid(double pQuantizeGrid) {
		fQuantizeGrid = pQuantizeGrid;
	}

	public void setQuantizeOffset(double pQuantizeOffset) {
		fQuantizeOffset = pQuantizeOffset;
	}

	public void setQuantizeStrength(double pQuantizeStrength) {
		fQuantizeStrength = pQuantizeStrength;
	}
}
