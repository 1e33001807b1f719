package hpkc.common;

/**
 * The probability generator made with the uniform distribution.
 */
public class UniProbabilityGenerator extends ProbabilityGenerator {
	static final long serialVersionUID = 5521837370291476330L;

	public UniProbabilityGenerator() {
		super();
		setDistribution(0);
	}
}
