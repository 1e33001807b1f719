package hpkc.common;

import java.io.Serializable;

/**
 * A further pitch of a structure: while active, each event is also played at
 * this pitch.
 */
public class PolyphonicPitch implements Serializable {
	private boolean fActive;

	private StructureParameter fStructureParameter;

	static final long serialVersionUID = 2412296016932645006L;

	public PolyphonicPitch() {
		fStructureParameter = new StructureParameter();
		fStructureParameter.setGenerator(new ConstGenerator(60));
	}

	public StructureParameter getStructureParameter() {
		return fStructureParameter;
	}

	public boolean isActive() {
		return fActive;
	}

	public void setActive(boolean pActive) {
		fActive = pActive;
	}
}
