/*
 * Describes the scanned-synthesis module: it registers its connectors, decides whether it may emit
 * code, and writes two instrument lines, a scanu line followed by a scans line.
 * handleRegisterConnectors must run before generate, because generate looks up every connector by
 * the same name keys and uses each connector's text directly. The two lines share one table number
 * read from ModularInstrument.gScannedSynthesisTable, which generate then increments so the next
 * emitted module gets its own number. okToGenerate allows generation only when the audio input and
 * at least one output are patched.
 */
package hpkc.modularsynthe;

import hpkc.common.Orchestra;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;

public class ScannedSynthesis extends Generator
{
	/**
	 * These strings are the keys under which handleRegisterConnectors registers connectors and
	 * generate looks them up again, so both sides must use the same constant.
	 */
	public static final transient String kFreq	= "Frequency";
	public static final transient String kAmp	= "Amplitude";
	public static final transient String kOut	= "Out";

	/**
	 * One key for each scanu argument; generate joins them in exactly this order, so changing the
	 * order of the concatenation changes the order of the emitted arguments.
	 */
	public static final transient	String kScanuInit				= "initial position of the masses";
	public static final transient	String kScanuIrate			= "initial rate of mass state update";
	public static final transient	String kScanuIfnvel			= "initial velocity table";
	public static final transient	String kScanuIfnmass			= "initial mass table";
	public static final transient	String kScanuIfnstif		= "initial spring stiffness connection";
	public static final transient	String kScanuIfncentr		= "initial centering force table";
	public static final transient	String kScanuIfndamp			= "initial damp table";
	public static final transient	String kScanuKmass			= "module mass";
	public static final transient	String kScanuKstif			= "module spring stiffness";
	public static final transient	String kScanuKcentr			= "module centering force";
	public static final transient	String kScanuKdamp			= "module damp";
	public static final transient	String kScanuIleft				= "left hammer position";
	public static final transient	String kScanuIRight			= "right hammer position";
	public static final transient	String kScanuKx					= "hammer position along the string";
	public static final transient	String kScanuKy					= "hammer activation power";
	public static final transient	String kScanuAin				= "audio input";

	/**
	 * Used only by the scans line, where its connector supplies the trajectory argument.
	 */
	public static final transient String kScansTrajectory	= "scanning trajectory";		

	public ScannedSynthesis()
	{
	}

	/**
	 * Each argument is the connector's toString, joined with ModularModule.sep. The scanu line
	 * ends with a literal 0 and the current table number. The scans line writes the output, then
	 * the amplitude, then pitch plus frequency as a single expression, then the trajectory and the
	 * same table number. For example, with the counter at 3, both lines end in 3 and the next
	 * module starts at 4.
	 */
	public void generate(PrintWriter pCs,boolean pStereo,Orchestra pOrchestra)		throws IOException
	{
		ConnectorIn cF = getConnectorIn(kFreq);
		ConnectorIn cAm = getConnectorIn(kAmp);
		ConnectorOut cOu = getConnectorOut(kOut);
		ConnectorIn cP = getConnectorIn(ModularModule.kScorePitch);
		pCs.println("scanu "	+ getConnectorIn(kScanuInit)	+ ModularModule.sep
			  + getConnectorIn(kScanuIrate) 		+ ModularModule.sep
			  + getConnectorIn(kScanuIfnvel)		+ ModularModule.sep
			  + getConnectorIn(kScanuIfnmass)		+ ModularModule.sep
			  + getConnectorIn(kScanuIfnstif)		+ ModularModule.sep
			  + getConnectorIn(kScanuIfncentr)		+ ModularModule.sep
			  + getConnectorIn(kScanuIfndamp)		+ ModularModule.sep
			  + getConnectorIn(kScanuKmass)			+ ModularModule.sep
			  + getConnectorIn(kScanuKstif)			+ ModularModule.sep
			  + getConnectorIn(kScanuKcentr)		+ ModularModule.sep
			  + getConnectorIn(kScanuKdamp)			+ ModularModule.sep
			  + getConnectorIn(kScanuIleft)			+ ModularModule.sep
			  + getConnectorIn(kScanuIRight)		+ ModularModule.sep
			  + getConnectorIn(kScanuKx)				+ ModularModule.sep
			  + getConnectorIn(kScanuKy)				+ ModularModule.sep
			  + getConnectorIn(kScanuAin)				+ ", 0, " + ModularInstrument.gScannedSynthesisTable);
		// $cVoice scans % %pitch% %frequency% %scanning trajectory% %table
		pCs.println(cOu.toString() + " scans " + cAm + ModularModule.sep + cP + " + " + cF + ModularModule.sep
							+ getConnectorIn(kScansTrajectory) + ModularModule.sep + ModularInstrument.gScannedSynthesisTable);
		// The increment comes only after both lines are printed, so scanu and scans refer to the
		// same number; placing it between the two prints would give them different numbers.
		ModularInstrument.gScannedSynthesisTable++; 
	}

	public String getName()
	{
		return "scanned synthesis";
	}

	public int getWidthView()
	{
		return 300;
	}

	/**
	 * Registration order sets the order of the connectors. Frequency defaults to 0, so the scans
	 * pitch expression reduces to the score pitch alone; amplitude defaults to 1.
	 */
	public void handleRegisterConnectors()
	{
		addConnectorIn(new PitchConnectorIn(ModularModule.kScorePitch));
		addConnectorIn(new BaseDataConnectorIn(kFreq,0));
		addConnectorIn(new AmplitudeConnectorIn(kAmp,1));
		addConnectorOut(new AudioConnectorOut(kOut));

		// Each function input offers fixed alternatives, two strings per choice. The same fcIn
		// variable is reused, so each one must be added with addConnectorIn before it is
		// reassigned.
		FunctionConnectorIn fcIn = new FunctionConnectorIn(kScanuInit,0);
		fcIn.addChoice("7 0 60 0 2 1 2 0 60 0","0 128  7 0 60 0 2 1 2 0 60 0");
		fcIn.addChoice("7 0 30 0 2 1 2 0 30 0 30 0 2 -1 2 0 30 0","0 128  7 0 30 0 2 1 2 0 30 0 30 0 2 -1 2 0 30 0");
		fcIn.addChoice("10 1 0 0 0 1 0 0 0 1","0 128 10 1 0 0 0 1 0 0 0 1");
		fcIn.addChoice("128 10 1","0 128 10 1");
		addConnectorIn(fcIn);

		addConnectorIn(new IConnectorIn(kScanuIrate,.05));

		fcIn = new FunctionConnectorIn(kScanuIfnvel,0);
		fcIn.addChoice("velocity -7 1 128 1","0 128 -7 1 128 1");
		addConnectorIn(fcIn);

		fcIn = new FunctionConnectorIn(kScanuIfnmass,0);
		fcIn.addChoice("mass -7 1 128 1","0 128 -7 1 128 1");
		addConnectorIn(fcIn);

		fcIn = new FunctionConnectorIn(kScanuIfnstif,0);
		fcIn.addChoice("circularstring","0 0 -23 \"circularstring-128\"");
		fcIn.addChoice("cylinder","0 0 -23 \"cylinder-128,8\"");
		fcIn.addChoice("full","0 0 -23 \"full-128\"");
		fcIn.addChoice("grid","0 0 -23 \"grid-128,8\"");
		fcIn.addChoice("spiral","0 0 -23 \"spiral-8,16,128,2,1over2\"");
		fcIn.addChoice("string","0 0 -23 \"string-128\"");
		fcIn.addChoice("torus","0 0 -23 \"torus-128,8\"");
		addConnectorIn(fcIn);

		fcIn = new FunctionConnectorIn(kScanuIfncentr,0);
		fcIn.addChoice("centering force -7 0 64  2 64 0","0 128 -7 0 64  2 64 0");
		fcIn.addChoice("centering force -7 0 64  6 64 0","0 128 -7 0 64  6 64 0");
		fcIn.addChoice("centering force -7 0 64  12 64 0","0 128 -7 0 64  12 64 0");
		fcIn.addChoice("centering force -7 0 64  20 64 0","0 128 -7 0 64  20 64 0");
		addConnectorIn(fcIn);

		fcIn = new FunctionConnectorIn(kScanuIfndamp,0);
		fcIn.addChoice("damp -7 1 128 1","0 128 -7 1 128 1");
		fcIn.addChoice("damp -7 .01 64 1 64 .01","0 128 -7 .01 64 1 64 .01");
		fcIn.addChoice("damp -7 1 128 .0001","0 128 -7 1 128 .0001");
		addConnectorIn(fcIn);

		// Numeric parameters with editable defaults; the damping default is negative (-0.05).
		addConnectorIn(new BaseDataConnectorIn(kScanuKmass,1)); 
		addConnectorIn(new BaseDataConnectorIn(kScanuKstif,.2)); 
		addConnectorIn(new BaseDataConnectorIn(kScanuKcentr,.2)); 
		addConnectorIn(new BaseDataConnectorIn(kScanuKdamp,-.05)); 

		// Hammer positions default to 0.1 and 0.5; position along the string defaults to 0.5 and
		// activation power to 0, so no hammer power is applied unless it is edited.
		addConnectorIn(new IConnectorIn(kScanuIleft,.1));
		addConnectorIn(new IConnectorIn(kScanuIRight,.5));
		addConnectorIn(new BaseDataConnectorIn(kScanuKx,.5));
		addConnectorIn(new BaseDataConnectorIn(kScanuKy,0));

		fcIn = new FunctionConnectorIn(kScansTrajectory,0);
		fcIn.addChoice("trajectory -7 0 128 128","0 128 -7 0 128 128");
		fcIn.addChoice("trajectory 0 128 -7 0 64 127 64 0","0 128 -7 0 64 127 64 0");
		fcIn.addChoice("trajectory -7 0 32 32 32 64 32 127 32 0","0 128 -7 0 32 32 32 64 32 127 32 0");
		fcIn.addChoice("trajectory -5 1 32 64 32 1 32 127 32 1","0 128 -5 1 32 64 32 1 32 127 32 1");
		fcIn.addChoice("trajectory -5 1 32 127 32 64 32 127 32 1","0 128 -5 1 32 127 32 64 32 127 32 1");
		addConnectorIn(fcIn);
		// Registered last and required: okToGenerate returns false while nothing feeds this input.
		addConnectorIn(new AudioConnectorIn(kScanuAin));
	}

	/**
	 * Returns false when the audio input has no output attached. It returns true as soon as any
	 * output connector has a connection, and false when none does, which includes an empty output
	 * set.
	 */
	public boolean okToGenerate()
	{
		if (getConnectorIn(kScanuAin).getConnectorOut() == null)
			return false;
		Enumeration cs = getConnectorOutSet().elements();
		while (cs.hasMoreElements())
		{
			if (((ConnectorOut) cs.nextElement()).getConnectorIn() != null)
			 	return true;
		}
		return false;
	}
}
