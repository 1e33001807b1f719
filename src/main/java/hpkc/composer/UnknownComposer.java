package hpkc.composer;

/**
 * A composer class without a list index.
 */
public class UnknownComposer extends Exception {
	static final long serialVersionUID = 2259407716004063627L;

	public UnknownComposer() {
		super();
	}
}
