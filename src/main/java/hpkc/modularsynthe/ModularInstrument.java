/*
 * Holds the modules of a modular instrument and turns them into Csound orchestra code. The shared
 * modules vector supplies ids, module lookup by id and wiring queries. handleGenerate clears each
 * module's generated flag and then writes the score modules. After that it repeatedly sweeps the
 * list and generates each module once all the modules feeding it are done. Table numbers are
 * passed from module to module through handleGenerateFunctions, and gScannedSynthesisTable is a
 * static counter that is reset at the start of every ordering pass.
 */
package hpkc.modularsynthe;

import hpkc.common.Instrument;
import hpkc.common.Orchestra;
import hpkc.common.Structure;
import hpkc.modularsyntheview.ModularInstrumentView;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

public class ModularInstrument extends Instrument {

	/**
	 * Static, so every instance shares this value. orderModulesAndGenerate puts it back to 500
	 * before each generation.
	 */
	public static transient int gScannedSynthesisTable = 500;

	private Vector modules;

	private int ModulesPanelwidth = 1016;
	private int modulesPanelHeight = 701;

	static final long serialVersionUID = 1576223511474924631L;

	public ModularInstrument(int id) {
		super(id);
	}

	/**
	 * The id is set before the module is stored. Connectors added afterwards copy this id, which
	 * is why handleCreateNew registers connectors only after addModule.
	 */
	public void addModule(ModularModule m) {
		m.setId(getAvailableId());
		getModules().addElement(m);
	}

	public Object createInstrumentView() {
		return new ModularInstrumentView();
	}

	/**
	 * Splits modules by whether each has an output wired into m. Results are appended to the two
	 * vectors given, which are not cleared first.
	 */
	public void findModulesConnectedTo(
			ModularModule m,
			Vector modules,
			Vector connected_modules,
			Vector not_connected_modules) {
		Enumeration e = modules.elements();
		while (e.hasMoreElements()) {
			ModularModule mm = (ModularModule) e.nextElement();
			if (mm.isConnectedTo(m)) {
				connected_modules.addElement(mm);
			} else {
				not_connected_modules.addElement(mm);
			}
		}

	}

	/**
	 * Debian's csound has no scanu and scans, so an instrument holding a ScannedSynthesis includes
	 * their stand-in stubs/scansyn.udo, which guards itself against a second include.
	 */
	public void generateGlobalVariables(PrintWriter pw, boolean stereo) throws IOException {
		Enumeration e = getModules().elements();
		while (e.hasMoreElements()) {
			if (e.nextElement() instanceof ScannedSynthesis) {
				// Returns after the first ScannedSynthesis, so one instrument writes the include
				// at most once. The path is resolved against the working directory at generation
				// time.
				pw.println("#include \"" + new File(System.getProperty("user.dir"), "stubs/scansyn.udo").getPath() + "\"");
				return;
			}
		}
	}

	/**
	 * Returns one more than the highest id, so ids 1, 2 and 5 give 6 and an empty list gives 1.
	 * Gaps left by removed modules are not reused.
	 */
	public int getAvailableId() {
		int max_id = 0;
		Enumeration e = getModules().elements();
		while (e.hasMoreElements()) {
			ModularModule mm = (ModularModule) e.nextElement();
			int id = mm.getId();
			max_id = Math.max(max_id, id);
		}
		return max_id + 1;
	}

	/**
	 * icc is zero-based while score parameter ids start at 1, hence the +1. The method names the
	 * module wired to the first connected output. If that module is a converter, it looks one hop
	 * further and returns " name connector" with a leading space. If the converter's output is
	 * unwired, it goes on to the next output. It returns null when nothing is found.
	 */
	public String getControllerDescription(int icc) {

		int iccId = icc + 1;

		Enumeration e = getModules().elements();
		while (e.hasMoreElements()) {
			ModularModule mm = (ModularModule) e.nextElement();
			if (mm instanceof ScoreParameter) {
				if (((ScoreParameter) mm).getParameterId() == iccId) {
					Enumeration e1 = mm.getConnectorOutSet().elements();
					while (e1.hasMoreElements()) {
						ConnectorOut co = (ConnectorOut) e1.nextElement();
						Connector ci = co.getConnectorIn();
						if (ci != null) {
							ModularModule mmIn = getModule(ci.getModularModuleId());
							if (!(mmIn instanceof ScoreParameterConverter)) {
								return mmIn.getName();
							} else {
								ScoreParameterConverter cvt = (ScoreParameterConverter) mmIn;
								ConnectorOut cvtCo = cvt.getConnectorOut(ScoreParameterConverter.kOut);
								Connector cvt_ci = cvtCo.getConnectorIn();
								if (cvt_ci != null) {
									mmIn = getModule(cvt_ci.getModularModuleId());
									return " " + mmIn.getName() + " " + cvt_ci.getName();
								}
							}
						}
					}
				}
			}
		}
		return null;
	}

	public String getFileExtension() {
		return "hpkmod";
	}

	/**
	 * Linear search by id. Returns null when no module has that id.
	 */
	public ModularModule getModule(int id) {
		Enumeration e = getModules().elements();
		while (e.hasMoreElements()) {
			ModularModule m = (ModularModule) e.nextElement();
			if (m.getId() == id) {
				return m;
			}
		}
		return null;
	}

	public Vector getModules() {
		if (modules == null) {
			modules = new Vector();
		}
		return modules;
	}

	public int getModulesPanelHeight() {
		return modulesPanelHeight;
	}

	public int getModulesPanelwidth() {
		return ModulesPanelwidth;
	}

	/**
	 * Score parameters are stacked at x=10 and y=120, 145, 170 and so on. Pitch (y=70) and
	 * amplitude (y=95) sit above them.
	 */
	public void handleCreateNew() {

		for (int i = 0; i < Structure.kNumberOfScoreParameters; ++i) {
			ScoreParameter cc = new ScoreParameter(i + 1);
			cc.setXView(10);
			cc.setYView(120 + i * 25);
			addModule(cc);
			cc.handleRegisterConnectors();
		}

		ScorePitch pitch = new ScorePitch();
		addModule(pitch);
		pitch.setXView(10);
		pitch.setYView(70);
		pitch.handleRegisterConnectors();

		ScoreAmplitude amplitude = new ScoreAmplitude();
		addModule(amplitude);
		amplitude.setXView(10);
		amplitude.setYView(95);
		amplitude.handleRegisterConnectors();

	}

	/**
	 * The flags are transient and stay true after an earlier run. Without this reset, needToStop
	 * would return true at once and only score modules would be written.
	 */
	public void handleGenerate(PrintWriter pw, boolean stereo, Orchestra orchestra) throws IOException {
		super.handleGenerate(pw, stereo, orchestra);

		Enumeration e = getModules().elements();
		while (e.hasMoreElements()) {
			ModularModule mm = (ModularModule) e.nextElement();
			mm.setGenerated(false);;
		}
		orderModulesAndGenerate(pw, stereo, orchestra);
	}

	/**
	 * Each module returns the next free table number, and that number is passed to the next module
	 * in list order.
	 */
	public int handleGenerateFunctions(PrintWriter pw, int first_table) throws IOException {
		int it = first_table;
		Enumeration e = getModules().elements();
		while (e.hasMoreElements()) {
			ModularModule mm = (ModularModule) e.nextElement();
			it = mm.generateFunctions(pw, it);

		}
		return it;
	}

	/**
	 * True when every module is marked generated, including when the list is empty.
	 */
	public boolean needToStop() {
		Enumeration e = getModules().elements();
		while (e.hasMoreElements()) {
			ModularModule mm = (ModularModule) e.nextElement();
			if (!mm.isGenerated())
				return false;
		}
		return true;
	}

	/**
	 * Score modules are written first. Modules that refuse okToGenerate are then marked done with
	 * no output. Each later sweep handles a module once all its wired sources are generated.
	 * Modules left in a cycle are never ready: the loop stops when a sweep handles none.
	 */
	public void orderModulesAndGenerate(PrintWriter pw, boolean stereo, Orchestra orchestra) throws IOException {

		// Restarts the shared counter so repeated generations begin from the same table number.
		gScannedSynthesisTable = 500;

		Enumeration e = getModules().elements();
		while (e.hasMoreElements()) {
			ModularModule mm = (ModularModule) e.nextElement();
			if (mm instanceof ScoreModule) {
				mm.generate(pw, stereo, orchestra);
				mm.setGenerated(true);
			}
		}

		Vector modules_full_ok = new Vector();
		e = getModules().elements();
		while (e.hasMoreElements()) {
			ModularModule mm = (ModularModule) e.nextElement();
			if (mm.okToGenerate())
				modules_full_ok.addElement(mm);
			else
				mm.setGenerated(true); // There is no actual generation and we set it to true
		}

		boolean progress = true;
		while (!needToStop() && progress) {
			progress = false;
			e = getModules().elements();
			while (e.hasMoreElements()) {
				ModularModule current_module = (ModularModule) e.nextElement();
				if (!current_module.isGenerated()) {
					// Example: with the list [C, B], where B reads pitch and C reads B, the first
					// sweep skips C and generates B, and the second sweep generates C.
					if (current_module.hasGeneratedConnectorsIn(this)) {
						if (current_module.hasValidConnectorsIn(this, modules_full_ok)) {
							current_module.generate(pw, stereo, orchestra);
						} else {
							// A skipped module leaves the valid set, so nothing reads its output.
							modules_full_ok.removeElement(current_module);
						}
						// Set even for a skipped module, so modules that read it become ready.
						// They then fail the valid-set check, so they are skipped too, and the
						// skip spreads downstream.
						current_module.setGenerated(true);
						progress = true;
					}
				}
			}
		}
	}

	/**
	 * Both ends of every link are cleared first, so no remaining connector points at the id of a
	 * module that getModule can no longer find.
	 */
	public void removeModule(ModularModule m) {
		m.removeAllConnections();
		getModules().removeElement(m);
	}

	public void setModules(Vector modules) {
		this.modules = modules;
	}

	public void setModulesPanelHeight(int modulesPanelHeight) {
		this.modulesPanelHeight = modulesPanelHeight;
	}

	public void setModulesPanelwidth(int modulesPanelwidth) {
		ModulesPanelwidth = modulesPanelwidth;
	}

	/**
	 * True if any module uses global effect i.
	 */
	public boolean useGlobalEffect(int i) {
		Enumeration e = getModules().elements();
		while (e.hasMoreElements()) {
			ModularModule mm = (ModularModule) e.nextElement();
			if (mm.useGlobalEffect(i))
				return true;
		}
		return false;
	}
}
