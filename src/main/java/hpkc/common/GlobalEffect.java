/*
 * An instrument that reads the zak audio channels of one bus, passes them through an ordered,
 * fixed-size list of effect slots and plays the result for the whole score. The order of the
 * holders is the processing order, and moveEffectHolderUp and moveEffectHolderDown change it by
 * one step. handleGenerateFunctions goes through the holders in the same order, passing the next
 * free table number from one effect to the next, and empty holders are skipped everywhere.
 */
package hpkc.common;

import hpkc.commonview.GlobalEffectView;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

/**
 * An effect chain fed by the zak channels of its bus: 2 * bus, and 2 * bus + 1 in stereo. Every
 * global effect has the same number of holders, since GlobalEffectView builds its rows once.
 */
public class GlobalEffect extends Instrument {

	/**
	 * The constructor creates exactly this many holders, and the moves only reorder them, so the
	 * count never changes.
	 */
	public static final int kNumberOfEffectHolders = 6;

	private int fBus;

	private Vector fEffectHolders;

	static final long serialVersionUID = -1046283547310938152L;

	public GlobalEffect(int pIndex, int pBus) {
		super(pIndex);
		fBus = pBus;
		fEffectHolders = new Vector();
		for (int i = 0; i < kNumberOfEffectHolders; i++)
			fEffectHolders.addElement(new EffectHolder());
	}

	public Object createInstrumentView() {
		return new GlobalEffectView();
	}

	public Enumeration enumEffectHolders() {
		return fEffectHolders.elements();
	}

	/**
	 * The whole score length, from 0
	 */
	public void generateScoreEvents(PrintWriter pw, double pMaxEndTime) throws IOException {
		// With index 8 the line starts "i9 0 " and is followed by the rounded end time of the
		// score.
		pw.println("i" + (getIndex() + 1) + " 0 " + CSoundMath.roundAsString(pMaxEndTime));
	}

	public int getBus() {
		return fBus;
	}

	public EffectHolder getEffectHolderAt(int pPosition) {
		return (EffectHolder) fEffectHolders.elementAt(pPosition);
	}

	public String getFileExtension() {
		return "hpkceff";
	}

	public int getNumberOfEffectHolders() {
		return fEffectHolders.size();
	}

	public int getPosition(EffectHolder pHolder) {
		return fEffectHolders.indexOf(pHolder);
	}

	/**
	 * Each channel is read into asig, run through the effects in holder order and kept in
	 * asig0 or asig1.
	 */
	public void handleGenerate(PrintWriter pw, boolean pStereo, Orchestra pOrchestra)
			throws IOException {
		int iTracks = (pStereo) ? 2 : 1;
		for (int t = 0; t < iTracks; t++) {
			// Bus 3 reads zak channel 6 and, in stereo, channel 7.
			pw.println("asig zar " + (2 * fBus + t));
			Enumeration iEnum = enumEffectHolders();
			while (iEnum.hasMoreElements()) {
				Effect iEffect = ((EffectHolder) iEnum.nextElement()).getEffect();
				if (iEffect != null)
					iEffect.generate(pw, t, pStereo);
			}
			// The next channel pass rewrites asig, so each finished channel is copied out to its
			// own variable first.
			pw.println("asig" + t + " = asig");
		}
		if (pStereo)
			pw.println("outs asig0, asig1");
		else
			pw.println("out asig0");
	}

	public int handleGenerateFunctions(PrintWriter pw, int pFirstTable) throws IOException {
		int t = pFirstTable;
		Enumeration iEnum = enumEffectHolders();
		while (iEnum.hasMoreElements()) {
			Effect iEffect = ((EffectHolder) iEnum.nextElement()).getEffect();
			if (iEffect != null)
				t = iEffect.handleGenerateFunctions(pw, t);
		}
		return t;
	}

	public void moveEffectHolderDown(EffectHolder pHolder) {
		int i = getPosition(pHolder);
		// The last holder, or one not in the list (position -1), is left where it is.
		if (i >= 0 && i < fEffectHolders.size() - 1) {
			fEffectHolders.removeElementAt(i);
			fEffectHolders.insertElementAt(pHolder, i + 1);
		}
	}

	public void moveEffectHolderUp(EffectHolder pHolder) {
		int i = getPosition(pHolder);
		// The first holder, or one not in the list, is left in place.
		if (i > 0) {
			fEffectHolders.removeElementAt(i);
			fEffectHolders.insertElementAt(pHolder, i - 1);
		}
	}

	public void setBus(int pBus) {
		fBus = pBus;
	}
}
