package hpkc.common;

/**
 * Thrown when the score lasts no time: no active structure has an event, or
 * the forced score length is 0. Nothing can be rendered or animated then.
 */
public class TimeNullException extends java.io.IOException {
	static final long serialVersionUID = -3130417245519305112L;

	public TimeNullException() {
		super("The score has no length: no active structure gives an event");
	}
}
