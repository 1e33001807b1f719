package hpkc.composer;

import java.io.Serializable;

/**
 * The shape of the clouds of one parameter: each cloud goes from the base value
 * to base plus max at the peak position (percent of the cloud's length) and
 * back. The deltas are added once more for each later cloud.
 */
public class Cloud implements Serializable {
	private double fBaseValue;

	private double fBaseValueDelta;

	private double fMaxValue;

	private double fMaxValueDelta;

	private double fPeekPosition;

	static final long serialVersionUID = -2785566414379437211L;

	public Cloud(double pBaseValue, double pBaseValueDelta, double pMaxValue,
			double pMaxValueDelta, double pPeekPosition) {
		fBaseValue = pBaseValue;
		fBaseValueDelta = pBaseValueDelta;
		fMaxValue = pMaxValue;
		fMaxValueDelta = pMaxValueDelta;
		fPeekPosition = pPeekPosition;
	}

	public double getBaseValue() {
		return fBaseValue;
	}

	public double getBaseValueDelta() {
		return fBaseValueDelta;
	}

	public double getMaxValue() {
		return fMaxValue;
	}

	public double getMaxValueDelta() {
		return fMaxValueDelta;
	}

	public double getPeekPosition() {
		return fPeekPosition;
	}

	public void setBaseValue(double pBaseValue) {
		fBaseValue = pBaseValue;
	}

	public void setBaseValueDelta(double pBaseValueDelta) {
		fBaseValueDelta = pBaseValueDelta;
	}

	public void setMaxValue(double pMaxValue) {
		fMaxValue = pMaxValue;
	}

	public void setMaxValueDelta(double pMaxValueDelta) {
		fMaxValueDelta = pMaxValueDelta;
	}

	public void setPeekPosition(double pPeekPosition) {
		fPeekPosition = pPeekPosition;
	}
}
