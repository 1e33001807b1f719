package hpkc.common;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * This class is the list of the instruments of a HPKC document
 * 
 */
public class Orchestra implements Serializable {
	/**
	 * Holds plain instruments and GlobalEffect instances together. A position in this Vector is
	 * not the same as an instrument's getIndex().
	 */
	private Vector fInstruments;

	private int fSamplingRate;

	private int fControlRate;

	static final long serialVersionUID = -2476055410546829146L;

	public Orchestra() {
		fInstruments = new Vector();
		// The header writes ksmps = 44100 / 4410 = 10. Integer division truncates rates that don't
		// divide evenly, e.g. 44100 / 4000 gives 11.
		fSamplingRate = 44100;
		fControlRate = 4410;
	}

	/**
	 * Add an instrument to the orchestra
	 */
	public void addInstrument(Instrument pInstrument) {
		fInstruments.addElement(pInstrument);
	}

	public void changeGlobalEffect(GlobalEffect pOldGlobalEffect,
			GlobalEffect pNewGlobalEffect) {
		int iPos;
		// If the old effect is absent, iPos is -1 and setElementAt throws
		// ArrayIndexOutOfBoundsException.
		iPos = fInstruments.indexOf(pOldGlobalEffect);
		fInstruments.setElementAt(pNewGlobalEffect, iPos);
	}

	/**
	 * Change an instrument
	 */
	public void changeInstrument(Instrument pInstrument) {
		// The instrument with the same getIndex() is replaced, wherever it stands in the list.
		int iPos = getInstrumentPosition(getInstrument(pInstrument.getIndex()));
		fInstruments.setElementAt(pInstrument, iPos);
	}

	/**
	 * Do a clean (remove all instruments)
	 */
	public void clean() {
		fInstruments.removeAllElements();
	}

	/**
	 * Enumerate the instruments
	 */
	public Enumeration enumInstruments() {
		return fInstruments.elements();
	}

	/**
	 * find the first positive empty (not used) instrument index
	 */
	public int findAvailableIndex() {
		// Indexes 1 to 199 are tried in order. 0 means all of them are taken.
		for (int i = 1; i < 200; i++) {
			boolean iFound = false;
			for (Enumeration iEnum = fInstruments.elements(); iEnum
					.hasMoreElements();) {
				Instrument iInstrument = (Instrument) iEnum.nextElement();
				if (iInstrument.getIndex() == i) {
					iFound = true;
					break;
				}
			}
			if (!iFound)
				return i;
		}
		return 0;
	}

	/**
	 * Generate the whole orchestra in the stream pStream
	 */
	public void generate(PrintWriter pStream, Score pScore, boolean pStereo)
			throws IOException {
		// generate orchestra header
		generateHeader(pStream, pStereo);
		pStream.println();
		// Init the zak system
		pStream.println("; init zak system");
		// Zak channels are set up before any instrument, since instruments and instr 150 use them.
		pStream.println("zakinit 96,1");
		pStream.println();
		// Generate global variable zak declarations
		Enumeration iEnum = fInstruments.elements();
		while (iEnum.hasMoreElements()) {
			Instrument iInstrument = (Instrument) iEnum.nextElement();
			iInstrument.generateGlobalVariables(pStream, pStereo);
		}
		pStream.println();
		// Generate all instruments and global effects
		pStream.println("; Instruments definitions");
		iEnum = fInstruments.elements();
		while (iEnum.hasMoreElements()) {
			Instrument iInstrument = (Instrument) iEnum.nextElement();
			// Global effects are always written. Other instruments are written only when the score
			// allows their index.
			if (!(iInstrument instanceof GlobalEffect)) {
				// Global effects are always generated
				// output instrument only if it's okay for generation
				if (pScore.okToGenerate(iInstrument.getIndex())) {
					iInstrument.generate(pStream, pStereo, this);
				}
			} else
				((GlobalEffect) iInstrument).generate(pStream, pStereo, this);
			pStream.println();
		}
		pStream.println();
		// output clear audio instrument (always called)
		pStream.println("; Clear audio");
		// Written last, after every instrument body.
		pStream.println("instr 150");
		pStream.println("zacl  0, 96         ; Clear audio channels 0 to 112");
		pStream.println("endin");
	}

	/**
	 * Generate functions needed for all instruments into pStream
	 */
	public void generateFunctions(PrintWriter pStream, Score pScore)
			throws IOException {
		// Table numbers start at 10. Each instrument returns the next free number, so its tables
		// don't collide with earlier ones. Skipped instruments use no numbers. Global effects are
		// always written in the orchestra, so their tables are always written too.
		int iTableNum = 10;
		Enumeration iEnum = fInstruments.elements();
		while (iEnum.hasMoreElements()) {
			Instrument iInstrument = (Instrument) iEnum.nextElement();
			// output instrument only if it's okay for generation
			if (iInstrument instanceof GlobalEffect
					|| pScore.okToGenerate(iInstrument.getIndex())) {
				iTableNum = iInstrument.handleGenerateFunctions(pStream,
						iTableNum);
			}
		}
	}

	/**
	 * Generate other-than instruments code into stream pStream
	 */
	private void generateHeader(PrintWriter pStream, boolean pStereo)
			throws IOException {
		int iNbChannels = (pStereo) ? 2 : 1;
		pStream.println("; General settings");
		pStream.println("sr = " + fSamplingRate);
		pStream.println("kr = " + fControlRate);
		pStream.println("ksmps = " + fSamplingRate / fControlRate);
		pStream.println("nchnls = " + iNbChannels);
		pStream.println();
		pStream.println();
	}

	/**
	 * Generate the score_events in the stream pStream
	 */
	public void generateScoreEvents(PrintWriter pStream, Score pScore)
			throws IOException {
		Enumeration iEnum = fInstruments.elements();
		while (iEnum.hasMoreElements()) {
			Instrument iInstrument = (Instrument) iEnum.nextElement();
			// output global effect score only if the effect bus is used
			if (iInstrument instanceof GlobalEffect) {
				// An effect gets score events only if some instrument sends to its bus.
				if (useGlobalEffect(((GlobalEffect) iInstrument).getBus()))
					iInstrument.generateScoreEvents(pStream, pScore
							.getMaxEndTime());
			} else
				iInstrument.generateScoreEvents(pStream, pScore.getMaxEndTime());
		}
		pStream.println();
		pStream.println("; Clear Audio");
		// Clear-audio runs from time 0 for the whole score length.
		pStream.println("i150  0  " + pScore.getMaxEndTime());
		pStream.println();

	}

	public int getControlRate() {
		return fControlRate;
	}

	/**
	 * Return the global effect number nNumInstr in the orchestra
	 */
	public GlobalEffect getGlobalEffect(int nNumInstr) {
		// nNumInstr counts global effects only, from 0, not Vector positions. Returns null if
		// there are fewer effects.
		int i = 0;
		for (Enumeration iEnum = enumInstruments(); iEnum.hasMoreElements();) {
			Instrument iInstrument = (Instrument) iEnum.nextElement();
			if (iInstrument instanceof GlobalEffect) {
				if (i == nNumInstr)
					return (GlobalEffect) iInstrument;
				else
					i++;
			}
		}
		return null;
	}

	/**
	 * Get an instrument for its index
	 */
	public Instrument getInstrument(int pIndex) {
		for (Enumeration iEnum = fInstruments.elements(); iEnum
				.hasMoreElements();) {
			Instrument iInstrument = (Instrument) iEnum.nextElement();
			if (iInstrument.getIndex() == pIndex)
				return iInstrument;
		}
		// if instrument not found in list, return null
		return null;
	}

	/**
	 * Get the pIndex instrument in the array
	 */
	public Instrument getInstrumentAt(int pIndex) {
		// This is the Vector position, not getIndex(). An out-of-range position throws.
		return (Instrument) fInstruments.elementAt(pIndex);
	}

	/**
	 * Return the instrument's index in the vector. If not found, return -1.
	 */
	public int getInstrumentPosition(Instrument pInstrument) {
		return fInstruments.indexOf(pInstrument);
	}

	/**
	 * Get the number of global effects in the orchestra
	 */
	public int getNumberOfGlobalEffects() {
		int iNb = 0;
		for (Enumeration iEnum = enumInstruments(); iEnum.hasMoreElements();) {
			Instrument iInstr = (Instrument) iEnum.nextElement();
			if (iInstr instanceof GlobalEffect) {
				iNb++;
			}
		}
		return iNb;
	}

	/**
	 * Get the number of instruments in the orchestra
	 */
	public int getNumberOfInstruments() {
		return fInstruments.size();
	}

	public int getSamplingRate() {
		return fSamplingRate;
	}

	public void setControlRate(int pControlRate) {
		fControlRate = pControlRate;
	}

	public void setSamplingRate(int pSamplingRate) {
		fSamplingRate = pSamplingRate;
	}

	/**
	 * return true if one instrument uses the global effect pGlobalEffectBus
	 */
	public boolean useGlobalEffect(int pGlobalEffectBus) {
		Enumeration iEnum = fInstruments.elements();
		while (iEnum.hasMoreElements()) {
			Instrument iInstrument = (Instrument) iEnum.nextElement();
			if (iInstrument.useGlobalEffect(pGlobalEffectBus))
				return true;
		}
		return false;
	}
}
