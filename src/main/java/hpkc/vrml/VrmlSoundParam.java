/*
 * Public sound settings with defaults, read and written directly: attenuation ranges of 1 to 100,
 * x, y and z, and two flags.
 */
package hpkc.vrml;

import java.io.Serializable;

/**
 * parameters common to multiple and mono sound
 */
public class VrmlSoundParam
	implements Serializable
{
	static final long serialVersionUID = -6174533964835546458L;
	public double minFront = 1;
	public double maxFront = 100;
	public double minBack = 1;
	public double maxBack = 100;
	public double x = 0;
	public double y = 0;
	public double z = 0;
	public boolean volumeControl;
	public boolean spatialize = true;
}
