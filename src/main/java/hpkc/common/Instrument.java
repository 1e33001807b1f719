package hpkc.common;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;

/**
 * An instrument of the orchestra. Its CSound number is getIndex() + 1, since CSound has no
 * instr 0. Subclasses write the body in handleGenerate, including their own out or outs.
 */
public class Instrument implements Serializable {

	private int fIndex;

	private String fDescription;

	static final long serialVersionUID = 5813946226416017383L;

	public Instrument(int pIndex) {
		fIndex = pIndex;
		fDescription = "";
	}

	/**
	 * Return the view that edits this instrument, null for a plain InstrumentView
	 */
	public Object createInstrumentView() {
		return null;
	}

	/**
	 * Write the instrument definition. The boolean is the stereo flag.
	 */
	public void generate(PrintWriter pw, boolean pStereo, Orchestra pOrchestra)
			throws IOException {
		pw.println("instr " + (getIndex() + 1));
		handleGenerate(pw, pStereo, pOrchestra);
		pw.println("endin");
	}

	public void generateGlobalVariables(PrintWriter pw, boolean pStereo) throws IOException {
	}

	/**
	 * Notes come from the score, so the base writes no event.
	 */
	public void generateScoreEvents(PrintWriter pw, double pMaxEndTime) throws IOException {
	}

	public String getDescription() {
		return fDescription;
	}

	/**
	 * Null means the instrument can't be saved or loaded.
	 */
	public String getFileExtension() {
		return null;
	}

	public int getIndex() {
		return fIndex;
	}

	/**
	 * Called once on a new instrument of a chosen type.
	 */
	public void handleCreateNew() {
	}

	public void handleGenerate(PrintWriter pw, boolean pStereo, Orchestra pOrchestra)
			throws IOException {
	}

	/**
	 * Write the tables from pFirstTable on and return the next free number.
	 */
	public int handleGenerateFunctions(PrintWriter pw, int pFirstTable) throws IOException {
		return pFirstTable;
	}

	public void setDescription(String pDescription) {
		fDescription = pDescription;
	}

	public void setIndex(int pIndex) {
		fIndex = pIndex;
	}

	/**
	 * True if this instrument sends to the global effect bus pBus
	 */
	public boolean useGlobalEffect(int pBus) {
		return false;
	}
}
