package hpkc.modularsynthe;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;

/**
 * One end of a link between two modules. Its name is the lookup key in its module and the label
 * of its row. x and y are the panel coordinates of its jack, where the wires are drawn. Its
 * toString is the CSound text it stands for.
 */
public abstract class Connector implements Serializable {
	private String fName;
	private int fModularModuleId;
	private int fId;
	private int fX;
	private int fY;

	public Connector(String pName) {
		fName = pName;
	}

	public int getId() {
		return fId;
	}

	public int getModularModuleId() {
		return fModularModuleId;
	}

	public String getName() {
		return fName;
	}

	public int getX() {
		return fX;
	}

	public int getY() {
		return fY;
	}

	/**
	 * Writes the score tables this connector needs from pTable on and returns the next free
	 * number. Most connectors need none.
	 */
	public int handleGenerateFunction(PrintWriter pw, int pTable) throws IOException {
		return pTable;
	}

	public void setId(int pId) {
		fId = pId;
	}

	public void setModularModuleId(int pId) {
		fModularModuleId = pId;
	}

	public void setX(int pX) {
		fX = pX;
	}

	public void setY(int pY) {
		fY = pY;
	}
}
