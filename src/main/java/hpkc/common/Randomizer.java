package hpkc.common;

import java.io.Serializable;

/**
 * Adds a uniform random deviation of at most amount, up or down, to a value.
 */
public class Randomizer implements Serializable {
	private boolean fActive;

	private double fAmount;

	static final long serialVersionUID = -5238904521690386417L;

	public Randomizer() {
	}

	public double apply(double pValue) {
		return pValue + fAmount * (2 * CSoundMath.unirand() - 1);
	}

	public double getAmount() {
		return fAmount;
	}

	public boolean isActive() {
		return fActive;
	}

	public void setActive(boolean pActive) {
		fActive = pActive;
	}

	public void setAmount(double pAmount) {
		fAmount = pAmount;
	}
}
