/*
 * Edits a MultiSerialSegmentGenerator as a fixed column of rows, each made of a number label, an
 * on/off check box and a segment-function editor. createContent builds kNumberOfSegments rows.
 * refreshContent fills them from the generator's segments and states. A check-box change writes
 * its state back, and turns it on again if the generator rejects the result.
 */
package hpkc.commonview;

import hpkc.common.Generator;
import hpkc.common.MultiSerialSegmentGenerator;
import hpkc.common.SegmentFunction;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.Enumeration;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

// This panel displays the segments and their on/off states for a given
// MultiSerialSegmentGenerator object
//
public class MultiSerialSegmentGeneratorView extends GeneratorContentView {
	private SegmentFunctionView[] vSegmentFunctionViews;
	private JCheckBox[] vStates;

	public void createContent(StructureParameterView sView) {
		super.createContent(sView);
		// Both arrays hold one entry per segment. Rows are 20 pixels apart from y 0, with the
		// label at x 0, the check box at x 20 and the editor from x 45 to the right edge.
		vSegmentFunctionViews = new SegmentFunctionView[MultiSerialSegmentGenerator.kNumberOfSegments];
		vStates = new JCheckBox[MultiSerialSegmentGenerator.kNumberOfSegments];
		int y = 0;
		Rectangle r = getBounds();
		for (int i = 0; i < MultiSerialSegmentGenerator.kNumberOfSegments; i++) {
			vSegmentFunctionViews[i] = new SegmentFunctionView();
			vSegmentFunctionViews[i].setBounds(45, y, r.width - 45, 20);
			vSegmentFunctionViews[i].createContent();
			add(vSegmentFunctionViews[i]);
			vStates[i] = createOnOff(20, y);

			JLabel l = new JLabel();
			l.setBounds(0, y, 20, 20);
			l.setForeground(Color.black);
			l.setText(String.valueOf(i + 1));
			add(l);
			y += 20;
		}
	}

	public int getHeight() {
		// 20 rows of 20 pixels: the generator view then ends where the quantizer view starts
		return 400;
	}

	public void performCommand(JComponent c) {
		for (int i = 0; i < MultiSerialSegmentGenerator.kNumberOfSegments; i++) {
			if (c == vStates[i]) {
				MultiSerialSegmentGenerator g = (MultiSerialSegmentGenerator) fGenerator;
				g.setState(i, vStates[i].isSelected());
				// If the generator is not valid after this change, the state is set back on, and
				// the check box is re-selected under lock.
				if (!g.isValid()) {
					g.setState(i, true);
					lock();
					vStates[i].setSelected(true);
					unLock();
				}
				return;
			}
		}
	}

	public void refreshContent(Generator g) {
		super.refreshContent(g);
		lock();
		int i = 0;
		MultiSerialSegmentGenerator gen = (MultiSerialSegmentGenerator) g;
		// The i-th segment goes to row i with state getStates()[i], so the generator must hold no
		// more segments than there are rows.
		Enumeration enum_s = gen.getSegments().elements();
		while (enum_s.hasMoreElements()) {
			SegmentFunction e = (SegmentFunction) enum_s.nextElement();
			vSegmentFunctionViews[i].refreshContent(e);
			vStates[i].setSelected(gen.getStates()[i]);
			i++;
		}
		unLock();
	}
}
