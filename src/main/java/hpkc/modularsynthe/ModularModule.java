/*
 * Base class for one node of a modular instrument. It owns its input connectors, output connectors
 * and data parameters, each kept in a lazily created vector. It also holds its id, its view
 * position and a transient generated flag used by ModularInstrument's ordering pass. The wiring
 * checks follow connectors back to modules through the instrument's getModule. The layout methods
 * give each row a height of 18, in this order: title, visible parameters, outputs, then inputs.
 * Subclasses override generate, okToGenerate, getName and handleRegisterConnectors.
 */
package hpkc.modularsynthe;

import hpkc.common.Orchestra;
import hpkc.db.ItemDescription;
import hpkc.modularsyntheview.ModularModuleView;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class ModularModule implements Serializable, ItemDescription {
	/**
	 * Stamped onto each connector when it is added, so setId must come before addConnectorIn or
	 * addConnectorOut.
	 */
	private int id;
	private Vector connectorInSet;
	private Vector connectorOutSet;
	private Vector fDataParameters;

	/**
	 * Transient, so it is false after deserialization. It is set and read only while the
	 * instrument orders generation.
	 */
	private transient boolean generated;

	public static transient String kScorePitch = "pitch";

	private int xView;
	private int yView;

	public static transient String sep = ", ";

	/**
	 * Input connectors get this module's id but no connector id of their own.
	 */
	public void addConnectorIn(ConnectorIn in) {
		in.setModularModuleId(getId());
		getConnectorInSet().addElement(in);
	}

	/**
	 * Output ids are one-based positions: the third output added gets id 3.
	 */
	public void addConnectorOut(ConnectorOut out) {
		int size = getConnectorOutSet().size();
		out.setModularModuleId(getId());
		out.setId(size + 1);
		getConnectorOutSet().addElement(out);
	}

	public void addDataParameter(DataParameter dp) {
		getDataParameters().addElement(dp);
	}

	public ModularModuleView createView() {
		ModularModuleView mv = new ModularModuleView();
		mv.setBounds(
				getXView(),
				getYView(),
				getWidthView(),
				getHeigthView());
		mv.setTitle(getName());
		return mv;
	}

	/**
	 * The base version writes nothing. Only a subclass that overrides it adds orchestra code.
	 */
	public void generate(
			PrintWriter pw,
			boolean stereo,
			Orchestra orchestra)
			throws IOException {
	}

	/**
	 * Passes the table number through the data parameters, then the wired outputs, then every
	 * input. Each call returns the next free number. If two parameters each use one table and
	 * nothing else does, a start of 10 gives 12.
	 */
	public int generateFunctions(PrintWriter pw, int table) throws IOException {

		int t = table;
		Enumeration e = getDataParameters().elements();
		while (e.hasMoreElements()) {
			DataParameter dp = (DataParameter) e.nextElement();
			t = dp.handleGenerateFunction(pw, t);
		}

		e = getConnectorOutSet().elements();
		while (e.hasMoreElements()) {
			ConnectorOut co = (ConnectorOut) e.nextElement();
			if (co.getConnectorIn() != null) {
				t = co.handleGenerateFunction(pw, t);
			}
		}

		e = getConnectorInSet().elements();
		while (e.hasMoreElements()) {
			ConnectorIn ci = (ConnectorIn) e.nextElement();
			t = ci.handleGenerateFunction(pw, t);
		}

		return t;
	}

	/**
	 * Returns the first input whose name matches, or null.
	 */
	public ConnectorIn getConnectorIn(String name) {
		Enumeration e = getConnectorInSet().elements();
		while (e.hasMoreElements()) {
			ConnectorIn c = (ConnectorIn) e.nextElement();
			if (c.getName().equals(name)) {
				return c;
			}
		}
		return null;
	}

	public Vector getConnectorInSet() {
		if (connectorInSet == null) {
			connectorInSet = new Vector();
		}
		return connectorInSet;
	}

	/**
	 * Returns the first output whose name matches, or null.
	 */
	public ConnectorOut getConnectorOut(String name) {
		Enumeration e = getConnectorOutSet().elements();
		while (e.hasMoreElements()) {
			ConnectorOut c = (ConnectorOut) e.nextElement();
			if (c.getName().equals(name)) {
				return c;
			}
		}
		return null;
	}

	public Vector getConnectorOutSet() {
		if (connectorOutSet == null) {
			connectorOutSet = new Vector();
		}
		return connectorOutSet;
	}

	public DataParameter getDataParameter(String name) {
		Enumeration e = getDataParameters().elements();
		while (e.hasMoreElements()) {
			DataParameter dp = (DataParameter) e.nextElement();
			if (dp.getName().equals(name)) {
				return dp;
			}
		}
		return null;
	}

	public Vector getDataParameters() {
		if (fDataParameters == null) {
			fDataParameters = new Vector();
		}
		return fDataParameters;
	}

	public String getDescription() {
		return getName();
	}

	/**
	 * Connector rows start below an 18-pixel title row when there is a title.
	 */
	public int getFirstYViewForConnectors() {
		if (hasTitle()) {
			return 18;
		} else {
			return 0;
		}
	}

	/**
	 * Example: two visible parameters, one input and two outputs give 18 + 36 + 18 + 36 = 108.
	 */
	public int getHeigthView() {
		int h = 18; // One for the title

		// One for each data parameter that is not hidden
		Enumeration e = getDataParameters().elements();
		while (e.hasMoreElements()) {
			DataParameter dp = (DataParameter) e.nextElement();
			if (!dp.isHiddenField()) {
				h += 18;
			}
		}

		// One for each connector out and in
		h += (18 * getConnectorInSet().size());
		h += (18 * getConnectorOutSet().size());

		return h;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return "no name";
	}

	public int getWidthView() {
		return 40;
	}

	public int getXView() {
		return xView;
	}

	public int getYView() {
		return yView;
	}

	public void handleRegisterConnectors() {
	}

	/**
	 * Unwired inputs are ignored, so a module with no wired inputs is ready in the first sweep.
	 */
	public boolean hasGeneratedConnectorsIn(ModularInstrument mi) {

		Enumeration e = getConnectorInSet().elements();
		while (e.hasMoreElements()) {
			ConnectorIn ci = (ConnectorIn) e.nextElement();
			Connector c = ci.getConnectorOut();
			if (c != null) {
				ModularModule m_in = mi.getModule(c.getModularModuleId());
				if (!m_in.isGenerated()) {
					return false;
				}
			}
		}
		return true;
	}

	public boolean hasTitle() {
		return true;
	}

	/**
	 * Compares module objects by identity. Every wired input's source must be in modules_full_ok,
	 * and one missing source makes the result false.
	 */
	public boolean hasValidConnectorsIn(ModularInstrument mi, Vector modules_full_ok) {

		Enumeration e = getConnectorInSet().elements();
		while (e.hasMoreElements()) {
			ConnectorIn ci = (ConnectorIn) e.nextElement();
			Connector c = ci.getConnectorOut();
			if (c != null) {
				ModularModule m_in = mi.getModule(c.getModularModuleId());
				boolean found = false;
				Enumeration e1 = modules_full_ok.elements();
				while (e1.hasMoreElements()) {
					ModularModule m_current = (ModularModule) e1.nextElement();
					if (m_current == m_in) {
						found = true;
					}
				}
				if (!found)
					return false;
			}
		}
		return true;
	}

	/**
	 * True if any output is wired into an input that carries m's id.
	 */
	public boolean isConnectedTo(ModularModule m) {

		Enumeration e = getConnectorOutSet().elements();
		while (e.hasMoreElements()) {
			ConnectorOut co = (ConnectorOut) e.nextElement();
			if (co.getConnectorIn() != null && co.getConnectorIn().getModularModuleId() == m.getId()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A module with no outputs counts as final.
	 */
	public boolean isFinal() {
		if (getConnectorOutSet().size() == 0) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isGenerated() {
		return generated;
	}

	/**
	 * The default of false means a plain module is marked generated without output.
	 */
	public boolean okToGenerate() {
		return false;
	}

	/**
	 * Clears both ends of each link, starting from the outputs and then the inputs, so neither
	 * side keeps a reference to the other.
	 */
	public void removeAllConnections() {

		Enumeration e = getConnectorOutSet().elements();
		while (e.hasMoreElements()) {
			ConnectorOut co = (ConnectorOut) e.nextElement();
			ConnectorIn ci = co.getConnectorIn();
			if (ci != null) {
				co.setConnectorIn(null);
				ci.setConnectorOut(null);
			}
		}
		e = getConnectorInSet().elements();
		while (e.hasMoreElements()) {
			ConnectorIn ci = (ConnectorIn) e.nextElement();
			ConnectorOut co = ci.getConnectorOut();
			if (co != null) {
				ci.setConnectorOut(null);
				co.setConnectorIn(null);
			}
		}
	}

	public void setConnectorInSet(Vector connectorInSet) {
		this.connectorInSet = connectorInSet;
	}

	public void setConnectorOutSet(Vector connectorOutSet) {
		this.connectorOutSet = connectorOutSet;
	}

	public void setGenerated(boolean b) {
		generated = b;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setXView(int view) {
		xView = view;
	}

	public void setYView(int view) {
		yView = view;
	}

	/**
	 * Uses the same row order as getHeigthView. Outputs sit on the right edge and inputs on the
	 * left edge, each 9 pixels (half a row) into its row. Example: at yView 100, with a title and
	 * one visible parameter, the first output lands at y = 100 + 36 + 9 = 145.
	 */
	public void updateConnectorsPosition() {
		int y = getFirstYViewForConnectors();
		// One for each data parameter that is not hidden
		Enumeration e = getDataParameters().elements();
		while (e.hasMoreElements()) {
			DataParameter dp = (DataParameter) e.nextElement();
			if (!dp.isHiddenField()) {
				y += 18;
			}
		}
		e = getConnectorOutSet().elements();
		while (e.hasMoreElements()) {
			ConnectorOut c = (ConnectorOut) e.nextElement();
			c.setX(getXView() + getWidthView());
			c.setY(getYView() + y + 9);
			y += 18;
		}
		e = getConnectorInSet().elements();
		while (e.hasMoreElements()) {
			ConnectorIn c = (ConnectorIn) e.nextElement();
			c.setX(getXView());
			c.setY(getYView() + y + 9);
			y += 18;
		}
	}

	/**
	 * The default is false, so a module uses a global effect only if it overrides this.
	 */
	public boolean useGlobalEffect(int i) {
		return false;
	}

}
