package hpkc.common;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The 8 structures of a document. Structure i plays instrument i unless changed;
 * the first one is active.
 */
public class Score implements Serializable {
	public final static int kNumberOfStructures = 8;

	private Vector fStructures;

	// Force the overall score length to fLength
	private boolean fUseLength = false;

	private double fLength = 60;

	// while set, only this structure is written (one sound per structure)
	private transient Structure gSoloStructure;

	static final long serialVersionUID = -3519874361170367562L;

	public Score() {
		fStructures = new Vector();
		for (int i = 0; i < kNumberOfStructures; i++)
			fStructures.addElement(new Structure(i));
		getStructure(0).setActive(true);
	}

	public Enumeration enumStructures() {
		return fStructures.elements();
	}

	/**
	 * The notes of the active structures: i<instr> <start> <dur> <pitch> <amp>
	 * <par1> ... <par16>, the CSound instrument number being the instrument's
	 * index + 1. Each active polyphonic pitch repeats the line with its pitch.
	 */
	public void generate(PrintWriter pStream, Orchestra pOrchestra)
			throws IOException {
		for (int s = 0; s < fStructures.size(); s++) {
			Structure iStructure = getStructure(s);
			if (!isWritten(iStructure))
				continue;
			Instrument iInstrument = pOrchestra.getInstrument(iStructure.getInstrument());
			if (iInstrument == null)
				continue;
			pStream.println("; Structure " + (s + 1));
			String iInstr = "i" + (iInstrument.getIndex() + 1) + " ";
			for (int k = 0; k < iStructure.gLength; k++) {
				StringBuffer iRest = new StringBuffer();
				iRest.append(" ").append(CSoundMath.roundAsString(iStructure.gAmplitudes[k]));
				for (int p = 0; p < Structure.kNumberOfScoreParameters; p++)
					iRest.append(" ").append(CSoundMath.roundAsString(iStructure.gParameters[p][k]));
				String iStart = iInstr
						+ CSoundMath.roundAsString(iStructure.gTimes[k]) + " "
						+ CSoundMath.roundAsString(iStructure.gDurations[k]) + " ";
				pStream.println(iStart
						+ CSoundMath.roundAsString(iStructure.gPitches[k]) + iRest);
				for (int j = 0; j < Structure.kNumberOfPolyphonicPitches; j++) {
					if (iStructure.gPolyPitches[j] != null)
						pStream.println(iStart
								+ CSoundMath.roundAsString(iStructure.gPolyPitches[j][k])
								+ iRest);
				}
			}
			pStream.println();
		}
	}

	public double getLength() {
		return fLength;
	}

	/**
	 * The forced length, or the latest end of the active structures' events.
	 * TimeNullException when it is not positive.
	 */
	public double getMaxEndTime() throws TimeNullException {
		double iMax = 0;
		if (isUseLength())
			iMax = getLength();
		else {
			for (Enumeration iEnum = enumStructures(); iEnum.hasMoreElements();) {
				Structure iStructure = (Structure) iEnum.nextElement();
				if (iStructure.isActive())
					iMax = Math.max(iMax, iStructure.getMaxEndTime());
			}
		}
		if (iMax <= 0)
			throw new TimeNullException();
		return iMax;
	}

	public int getNumberOfStructure() {
		return fStructures.size();
	}

	public Structure getStructure(int pPosition) {
		return (Structure) fStructures.elementAt(pPosition);
	}

	/**
	 * Makes the events of the active structures and empties the others. With a
	 * forced length, events starting at or after it are dropped.
	 */
	public void initForGeneration() throws InitErrorException {
		for (Enumeration iEnum = enumStructures(); iEnum.hasMoreElements();) {
			Structure iStructure = (Structure) iEnum.nextElement();
			if (iStructure.isActive()) {
				iStructure.generateEvents();
				while (isUseLength() && iStructure.gLength > 0
						&& iStructure.gTimes[iStructure.gLength - 1] >= getLength())
					iStructure.gLength--;
			} else
				iStructure.gLength = 0;
		}
	}

	public boolean isUseLength() {
		return fUseLength;
	}

	private boolean isWritten(Structure pStructure) {
		return pStructure.isActive()
				&& (gSoloStructure == null || gSoloStructure == pStructure);
	}

	/**
	 * True when a structure that is written plays instrument pInstrumentIndex.
	 */
	public boolean okToGenerate(int pInstrumentIndex) {
		for (Enumeration iEnum = enumStructures(); iEnum.hasMoreElements();) {
			Structure iStructure = (Structure) iEnum.nextElement();
			if (isWritten(iStructure)
					&& iStructure.getInstrument() == pInstrumentIndex)
				return true;
		}
		return false;
	}

	public void setLength(double pLength) {
		fLength = pLength;
	}

	/**
	 * -1 writes every active structure again.
	 */
	public void setSoloStructure(int pPosition) {
		gSoloStructure = (pPosition < 0) ? null : getStructure(pPosition);
	}

	public void setUseLength(boolean pUseLength) {
		fUseLength = pUseLength;
	}
}
