package hpkc.common;

import hpkc.db.Db;
import hpkc.db.LoadException;
import hpkc.synthe.HPKInstrument;
import hpkc.vrml.Scene;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Vector;

/**
 * The document: orchestra, score, VRML scene, output settings and the pool of
 * saved structure parameters. generate renders it with CSound and, when the
 * scene asks for it, writes the VRML world.
 */
public class CSoundComposer implements Serializable {
	public final static int kNumberOfInstruments = 8;

	public final static int kNumberOfGlobalEffects = 8;

	// lines of csound's output kept for an error message
	private final static int kTailLines = 20;

	private Orchestra fOrchestra;

	private Score fScore;

	private Scene fScene;

	private Settings fSettings;

	private Vector fPool;

	// path of the output files, without extension
	private String fWavFileName;

	static final long serialVersionUID = -1618375523140227925L;

	/**
	 * A new document: 8 instruments (positions and indexes 0 to 7), then 8
	 * global effects (indexes 8 to 15, buses 0 to 7), 8 structures.
	 */
	public CSoundComposer() {
		fOrchestra = new Orchestra();
		for (int i = 0; i < kNumberOfInstruments; i++) {
			HPKInstrument iInstrument = new HPKInstrument(i);
			iInstrument.handleCreateNew();
			fOrchestra.addInstrument(iInstrument);
		}
		for (int b = 0; b < kNumberOfGlobalEffects; b++)
			fOrchestra.addInstrument(new GlobalEffect(kNumberOfInstruments + b, b));
		fScore = new Score();
		fScene = new Scene();
		fSettings = new Settings();
		fPool = new Vector();
		fWavFileName = System.getProperty("user.dir") + File.separator + "untitled";
	}

	public void addToPool(StructureParameter pParam) {
		fPool.addElement(pParam);
	}

	/**
	 * Writes <wav>.sco and <wav>.orc and renders <wav><ext>. The score comes
	 * first: the table numbers of the orchestra are given out by
	 * generateFunctions.
	 */
	private void generateCsound(String pFileName) throws IOException {
		PrintWriter iScore = new PrintWriter(new FileWriter(pFileName + ".sco"));
		try {
			fOrchestra.generateFunctions(iScore, fScore);
			iScore.println();
			fScore.generate(iScore, fOrchestra);
			fOrchestra.generateScoreEvents(iScore, fScore);
			iScore.println("e");
		} finally {
			iScore.close();
		}
		PrintWriter iOrchestra = new PrintWriter(new FileWriter(pFileName + ".orc"));
		try {
			fOrchestra.generate(iOrchestra, fScore, fSettings.isStereo());
		} finally {
			iOrchestra.close();
		}
		runCsound(pFileName);
	}

	/**
	 * The whole generation. The events are made once, so the sound and the
	 * world show the same notes. With one sound per structure, each active
	 * structure whose sound has "Compile it" is also rendered alone into
	 * <wav><n><ext>, n counting structures from 1.
	 */
	public void generate() throws IOException, InitErrorException {
		fScore.initForGeneration();
		getMaxEndTime();
		generateCsound(getWavFileName());
		if (!fScene.getUniqueSound()) {
			int iNumber = fScore.getNumberOfStructure();
			for (int i = 0; i < iNumber; i++) {
				if (fScore.getStructure(i).isActive()
						&& fScene.getMultipleSoundParamAt(i, iNumber).isCompileIt()) {
					fScore.setSoloStructure(i);
					try {
						generateCsound(getWavFileName() + (i + 1));
					} finally {
						fScore.setSoloStructure(-1);
					}
				}
			}
		}
		if (fScene.getGeneration()) {
			fScene.generateWrl(this);
			fScene.generateHtml(this);
		}
	}

	public double getMaxEndTime() throws TimeNullException {
		return fScore.getMaxEndTime();
	}

	/**
	 * The file-name part of getWavFileName.
	 */
	public String getName() {
		return new File(fWavFileName).getName();
	}

	public Orchestra getOrchestra() {
		return fOrchestra;
	}

	public Vector getPool() {
		return fPool;
	}

	public Scene getScene() {
		return fScene;
	}

	public Score getScore() {
		return fScore;
	}

	public Settings getSettings() {
		return fSettings;
	}

	public String getWavFileName() {
		return fWavFileName;
	}

	/**
	 * csound -+msg_color=0 <flag> -o <file><ext> <file>.orc <file>.sco, its output printed.
	 */
	private void runCsound(String pFileName) throws IOException {
		String iCsound;
		try {
			iCsound = Db.getDb().getCsoundCommand();
		} catch (LoadException e) {
			throw new IOException("Settings not loaded: " + e.getMessage());
		}
		ProcessBuilder iBuilder = new ProcessBuilder(iCsound, "-+msg_color=0",
				fSettings.getCsoundFormatFlag(), "-o",
				pFileName + fSettings.getWaveTypeExtension(),
				pFileName + ".orc", pFileName + ".sco");
		iBuilder.redirectErrorStream(true);
		iBuilder.redirectInput(new File("/dev/null"));
		Process iProcess = iBuilder.start();
		Vector iTail = new Vector();
		BufferedReader iOutput = new BufferedReader(new InputStreamReader(
				iProcess.getInputStream()));
		String iLine;
		while ((iLine = iOutput.readLine()) != null) {
			System.out.println(iLine);
			iTail.addElement(iLine);
			if (iTail.size() > kTailLines)
				iTail.removeElementAt(0);
		}
		int iExit;
		try {
			iExit = iProcess.waitFor();
		} catch (InterruptedException e) {
			iProcess.destroy();
			throw new IOException("csound interrupted");
		}
		if (iExit != 0) {
			StringBuffer iMessage = new StringBuffer("csound failed (exit "
					+ iExit + ") on " + pFileName + ".orc:");
			for (int i = 0; i < iTail.size(); i++)
				iMessage.append("\n").append(iTail.elementAt(i));
			throw new IOException(iMessage.toString());
		}
	}

	public void setWavFileName(String pWavFileName) {
		fWavFileName = pWavFileName;
	}
}
