/*
 * Base class for the score composers: it holds four flags that choose which event parameters of a
 * structure are regenerated, and update calls the hook for each enabled one in the order time,
 * duration, pitch, amplitude. The hooks here do nothing and createView returns null, so subclasses
 * override them. create and getListIndex map between a list index and the three known subclasses,
 * and both need the same change when a composer is added.
 */
package hpkc.composer;

import hpkc.common.Structure;
import hpkc.db.ItemDescription;

import java.io.Serializable;

public class Composer implements Serializable, ItemDescription {
	static final long serialVersionUID = 759598695742967990L;

	/**
	 * All four flags start true, so by default update regenerates every parameter.
	 */
	private boolean updateTime = true;
	private boolean updateDuration = true;
	private boolean updateAmplitude = true;
	private boolean updatePitch = true;

	public Composer() {
		super();
	}

	/**
	 * The composer of a list index, null past the last one.
	 */
	public static Composer create(int index) {
		switch (index) {
		case 0:
			return new ComposerCloud();
		case 1:
			return new ComposerChordMorphing();
		case 2:
			return new ComposerAnalogSequencer();
		default:
			return null;
		}
	}

	public ComposerView createView() {
		return null;
	}

	public String getDescription() {
		return " ";
	}

	/**
	 * The index that create takes for this composer's class. Any other class throws
	 * UnknownComposer.
	 */
	public int getListIndex() throws UnknownComposer {
		// Exact class-name comparison, so even a subclass of one of these three classes throws.
		if (getClass().getName().equals("hpkc.composer.ComposerCloud"))
			return 0;
		else if (getClass().getName().equals("hpkc.composer.ComposerChordMorphing"))
			return 1;
		else if (getClass().getName().equals("hpkc.composer.ComposerAnalogSequencer"))
			return 2;
		else
			throw new UnknownComposer();

	}

	public boolean isUpdateAmplitude() {
		return updateAmplitude;
	}

	public boolean isUpdateDuration() {
		return updateDuration;
	}

	public boolean isUpdatePitch() {
		return updatePitch;
	}

	public boolean isUpdateTime() {
		return updateTime;
	}

	public void setUpdateAmplitude(boolean newUpdateAmplitude) {
		updateAmplitude = newUpdateAmplitude;
	}

	public void setUpdateDuration(boolean newUpdateDuration) {
		updateDuration = newUpdateDuration;
	}

	public void setUpdatePitch(boolean newUpdatePitch) {
		updatePitch = newUpdatePitch;
	}

	public void setUpdateTime(boolean newUpdateTime) {
		updateTime = newUpdateTime;
	}

	/**
	 * Updates the enabled event parameters of the given structure.
	 * @param aStructure Structure
	 */
	public void update(Structure aStructure) {
		if (isUpdateTime())
			updateEventTime(aStructure);
		if (isUpdateDuration())
			updateEventDuration(aStructure);
		if (isUpdatePitch())
			updateEventPitch(aStructure);
		if (isUpdateAmplitude())
			updateEventAmplitude(aStructure);
	}

	public void updateEventAmplitude(Structure aStructure) {
	}

	public void updateEventDuration(Structure aStructure) {
	}

	public void updateEventPitch(Structure aStructure) {
	}

	public void updateEventTime(Structure aStructure) {
	}
}
