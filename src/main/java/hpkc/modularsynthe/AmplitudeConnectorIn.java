package hpkc.modularsynthe;

/**
 * Amplitude input, usually wired to the score amplitude.
 */
public class AmplitudeConnectorIn extends DataConnectorIn {

	public AmplitudeConnectorIn(String pName, double pValue) {
		super(pName, pValue);
	}
}
