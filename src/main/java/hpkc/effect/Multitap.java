/*
 * Builds a Csound multitap delay line for one effect slot. handleCreateNew registers a choice of
 * one to eight taps and eight time/gain constant pairs, and generate looks them up by name.
 * generate copies the running signal asig into asign, then writes the multitap output back into
 * asig, reading only as many pairs as the chosen tap count. The constants must be registered
 * before generate runs, because every lookup goes through getSynParam.
 */
package hpkc.effect;

import hpkc.common.Effect;
import hpkc.module.SynChoice;
import hpkc.module.SynConstant;

import java.io.IOException;
import java.io.PrintWriter;

public class Multitap extends Effect {
	private final transient static String kNumber = "taps number";
	private final transient static String kTime1 = "delay 1";
	private final transient static String kTime2 = "delay 2";
	private final transient static String kTime3 = "delay 3";
	private final transient static String kTime4 = "delay 4";
	private final transient static String kTime5 = "delay 5";
	private final transient static String kTime6 = "delay 6";
	private final transient static String kTime7 = "delay 7";
	private final transient static String kTime8 = "delay 8";
	private final transient static String kGain1 = "gain 1";
	private final transient static String kGain2 = "gain 2";
	private final transient static String kGain3 = "gain 3";
	private final transient static String kGain4 = "gain 4";
	private final transient static String kGain5 = "gain 5";
	private final transient static String kGain6 = "gain 6";
	private final transient static String kGain7 = "gain 7";
	private final transient static String kGain8 = "gain 8";

	final static long serialVersionUID = -2556251132709810654L;

	public String getDescription() {
		return "Multitap delay";
	}

	/**
	 * Only the first taps_number time/gain pairs reach the output line. Pairs above the chosen
	 * count stay registered but are not written.
	 */
	public void generate(PrintWriter pw, int track, boolean stereo) throws IOException {

		// The choice index is zero-based: index 0 means one tap, and each higher index adds one
		// more time/gain pair, so the tap count is the index plus one.
		int taps_number = ((SynChoice) getSynParam(kNumber)).getIndex() + 1;
		String sep = ", ";
		// Each pair starts with the separator, so the text can follow the input name directly.
		// With two taps the emitted line is "asig  multitap asign, T1, G1, T2, G2", where each T
		// and G is the string form of the matching parameter.
		String string_parameters = "" + sep + getSynParam(kTime1) + sep + getSynParam(kGain1);

		if (taps_number > 1)
			string_parameters = string_parameters + sep + getSynParam(kTime2) + sep + getSynParam(kGain2);
		if (taps_number > 2)
			string_parameters = string_parameters + sep + getSynParam(kTime3) + sep + getSynParam(kGain3);
		if (taps_number > 3)
			string_parameters = string_parameters + sep + getSynParam(kTime4) + sep + getSynParam(kGain4);
		if (taps_number > 4)
			string_parameters = string_parameters + sep + getSynParam(kTime5) + sep + getSynParam(kGain5);
		if (taps_number > 5)
			string_parameters = string_parameters + sep + getSynParam(kTime6) + sep + getSynParam(kGain6);
		if (taps_number > 6)
			string_parameters = string_parameters + sep + getSynParam(kTime7) + sep + getSynParam(kGain7);
		if (taps_number > 7)
			string_parameters = string_parameters + sep + getSynParam(kTime8) + sep + getSynParam(kGain8);

		// The copy into asign comes first because multitap reads asign while its result overwrites
		// asig.
		pw.println("asign = asig");
		pw.println(
				"asig  multitap asign" + string_parameters );
	}

	public void handleCreateNew() {

		// The eight choices are added in order, so choice index k stands for k+1 taps. generate
		// relies on this order.
		SynChoice taps_number = new SynChoice(kNumber, 0, 100, 40, 1);
		taps_number.addChoice("1");
		taps_number.addChoice("2");
		taps_number.addChoice("3");
		taps_number.addChoice("4");
		taps_number.addChoice("5");
		taps_number.addChoice("6");
		taps_number.addChoice("7");
		taps_number.addChoice("8");
		addSynParam(taps_number);

		// Delay constants are created with first values 1.0 up to 1.7, rising by 0.1 per tap, and
		// every gain constant starts at 1.0.
		addSynParam(new SynConstant(kTime1, 1.0, 100, 1));
		addSynParam(new SynConstant(kGain1, 1.0, 100, 1));
		addSynParam(new SynConstant(kTime2, 1.1, 100, 1));
		addSynParam(new SynConstant(kGain2, 1.0, 100, 1));
		addSynParam(new SynConstant(kTime3, 1.2, 100, 1));
		addSynParam(new SynConstant(kGain3, 1.0, 100, 1));
		addSynParam(new SynConstant(kTime4, 1.3, 100, 1));
		addSynParam(new SynConstant(kGain4, 1.0, 100, 1));
		addSynParam(new SynConstant(kTime5, 1.4, 100, 1));
		addSynParam(new SynConstant(kGain5, 1.0, 100, 1));
		addSynParam(new SynConstant(kTime6, 1.5, 100, 1));
		addSynParam(new SynConstant(kGain6, 1.0, 100, 1));
		addSynParam(new SynConstant(kTime7, 1.6, 100, 1));
		addSynParam(new SynConstant(kGain7, 1.0, 100, 1));
		addSynParam(new SynConstant(kTime8, 1.7, 100, 1));
		addSynParam(new SynConstant(kGain8, 1.0, 100, 1));
	}
}
