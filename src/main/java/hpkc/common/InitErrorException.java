package hpkc.common;

/**
 * Thrown when a generator can't be prepared for a generation, e.g. a list or
 * a segment function whose data holds no number.
 */
public class InitErrorException extends Exception {
	static final long serialVersionUID = 4188317325401952370L;

	public InitErrorException(String pMessage) {
		super(pMessage);
	}
}
