package hpkc.vrml;

/**
 * class to manage sound parameter for multichannel sound
 */
public class VrmlSoundParamMulti
extends VrmlSoundParam
{
	private VrmlMidiCtrl midiController;
	private boolean compileIt = true;
	static final long serialVersionUID = 8979979894912644235L;
	/**
	 * These are the values for followTransformObject; its default of 0 is kFollowNothing.
	 */
	public final static transient int kFollowNothing = 0;
	public final static transient int kFollowTransform = 1;
	public final static transient int kFollowObject = 2;
	public int followTransformObject = 0;
	public int transformIndex;
	public int objectIndex;
	/**
	 * This is separate from the inherited public volumeControl; the accessors here read and write
	 * only this field.
	 */
	private boolean controlVolume;	

	public VrmlSoundParamMulti()
	{
		super();
	}
	/**
	 * get midi controller
	 * @return VrmlMidiCtrl
	 */
	public VrmlMidiCtrl getMidiController()
	{
		// Created on demand, so this never returns null, even after setMidiController(null) or
		// after reading a stream that held no controller.
		if (midiController == null)
			midiController = new VrmlMidiCtrl();
		return midiController;
	}
	/**
	 * @return boolean
	 */
	public boolean isCompileIt()
	{
		return compileIt;
	}
	/**
	 * @return boolean
	 */
	public boolean isControlVolume()
	{
		return controlVolume;
	}
	/**
	 * set compile it
	 * @param newCompileIt boolean
	 */
	public void setCompileIt(boolean newCompileIt)
	{
		compileIt = newCompileIt;
	}
	/**
	 * set control volume
	 * @param newControlVolume boolean
	 */
	public void setControlVolume(boolean newControlVolume)
	{
		controlVolume = newControlVolume;
	}
	/**
	 * set midi controller
	 * @param newMidiController VrmlMidiCtrl
	 */
	public void setMidiController(VrmlMidiCtrl newMidiController)
	{
		midiController = newMidiController;
	}
}
