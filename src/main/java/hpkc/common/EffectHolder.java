package hpkc.common;

import java.io.Serializable;

/**
 * One slot of a global effect chain. An empty slot holds null and writes nothing.
 */
public class EffectHolder implements Serializable {

	private Effect fEffect;

	static final long serialVersionUID = 2469187364005417822L;

	public Effect getEffect() {
		return fEffect;
	}

	public void setEffect(Effect pEffect) {
		fEffect = pEffect;
	}
}
