/*
 * Composer that glides each voice from a start chord note to the matching end chord note over the
 * structure's time. updateEventPitch gives note 0 to the main pitch parameter and note i to
 * polyphonic pitch i-1, switching that voice on, each with a two-point segment function from start
 * to end; getPolyphonicPitch computes the same straight line at one time. A note value of -1.0
 * marks an absent note, which updateEventPitch skips and getPolyphonicPitch rejects with
 * PolyphonicException.
 */
package hpkc.composer;

import hpkc.common.CSoundMath;
import hpkc.common.SegmentFunction;
import hpkc.common.SegmentGenerator;
import hpkc.common.Structure;
import hpkc.common.StructureParameter;

public class ComposerChordMorphing extends Composer {
	static final long serialVersionUID = 3234532328785124435L;

	private Chord fChordStart;

	private Chord fChordEnd;

	public ComposerChordMorphing() {
		super();
	}

	public ComposerView createView() {
		return new ComposerChordMorphingView();
	}

	/**
	 * Both chords are created empty on first access.
	 */
	public Chord getChordEnd() {
		if (fChordEnd == null)
			fChordEnd = new Chord();
		return fChordEnd;
	}

	public Chord getChordStart() {
		if (fChordStart == null)
			fChordStart = new Chord();
		return fChordStart;
	}

	public String getDescription() {
		return "Chords morphing";
	}

	/**
	 * Linear interpolation between the start and end chord notes at the given position.
	 */
	public double getPolyphonicPitch(Structure aStructure, double aTime, int nPolyphony, int pos)
		throws PolyphonicException {
		double startNode = getChordStart().getNoteAt(pos).getCsoundNote();
		if (startNode == -1.0)
			throw new PolyphonicException();

		double endNode = getChordEnd().getNoteAt(pos).getCsoundNote();
		if (endNode == -1.0)
			throw new PolyphonicException();

		double a = 0, b = aStructure.getEndTime();
		// With a fixed at 0 this is start + (end - start) * aTime / endTime: start 60, end 72, end
		// time 10 and aTime 5 give 66.
		return CSoundMath.roundAsDouble(((endNode - startNode) / (b - a)) * aTime + ((b * startNode - a * endNode) / (b - a)));
	}

	public void updateEventPitch(Structure aStructure) {
		StructureParameter parameter;
		SegmentFunction function;

		for (int i = 0; i < Chord.kNumberOfNotes; i++) {
			double startNode = getChordStart().getNoteAt(i).getCsoundNote();
			// A voice missing from either chord keeps its current generator and, for polyphonic
			// voices, its active state.
			if (startNode == -1.0)
				continue;
			double endNode = getChordEnd().getNoteAt(i).getCsoundNote();
			if (endNode == -1.0)
				continue;

			parameter = null;
			if (i == 0)
				parameter = aStructure.getPitchParameter();
			else {
				// The polyphonic pitch is made active, so the voice is heard.
				aStructure.getPolyphonicPitchAt(i - 1).setActive(true);
				parameter = aStructure.getPolyphonicPitchAt(i - 1).getStructureParameter();
			}

			function =
				new SegmentFunction(
					1,
					new StringBuffer(String.valueOf(startNode)).append(" ").append(
						String.valueOf(endNode)).toString(),
					0,
					1.0d);
			parameter.setGenerator(new SegmentGenerator(function));
		}
	}
}
