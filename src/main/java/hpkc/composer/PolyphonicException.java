package hpkc.composer;

/**
 * A chord slot used for a voice is empty.
 */
public class PolyphonicException extends Exception {
	static final long serialVersionUID = -8822470381125043418L;

	public PolyphonicException() {
		super();
	}
}
