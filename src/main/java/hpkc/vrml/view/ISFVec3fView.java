/*
 * Edits a three-component vector parameter: the x, y and z text fields on the top row mirror the
 * public fields of an ISFVec3f, set by refreshContent and written back by textChanged.
 * createInterpolatorParams adds per-component InterpolatorParamView and CurveView rows, plus
 * tx/ty/tz fields for the deltas of the parameter's VrmlMidiSFVect3f MIDI control.
 * refreshInterpolatorParams fills all of them from getTx/getTy/getTz, the MIDI deltas and the
 * curve getters. The handleShow methods toggle each group along with the base class. Every method
 * that touches the interpolator, MIDI or curve components needs createInterpolatorParams to have
 * run first.
 */
package hpkc.vrml.view;

import hpkc.common.CSoundComposer;
import hpkc.commonview.CompositePanel;
import hpkc.vrml.ISFVec3f;
import hpkc.vrml.VrmlMidiSFVect3f;
import hpkc.vrml.VrmlParam;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

public class ISFVec3fView extends InterpolatorView {
	private JTextField vX;
	private JTextField vY;
	private JTextField vZ;


	private InterpolatorParamView vIx;
	private InterpolatorParamView vIy;
	private InterpolatorParamView vIz;


	private JTextField vMidiX;
	private JTextField vMidiY;
	private JTextField vMidiZ;
	private JLabel vlmx;
	private JLabel vlmy;
	private JLabel vlmz;


	private CurveView vCurveViewX;
	private CurveView vCurveViewY;
	private CurveView vCurveViewZ;


	public void createContent(VrmlParam vrmlParam) {
		super.createContent(vrmlParam);


		vX = createTextField4(kLabelWidth + 10, 1, 50, 16, null, 10, "x", CompositePanel.kSmallFont);
		vY = createTextField4(kLabelWidth + 80, 1, 50, 16, null, 10, "y", CompositePanel.kSmallFont);
		vZ = createTextField4(kLabelWidth + 150, 1, 50, 16, null, 10, "z", CompositePanel.kSmallFont);
	}


	public void createInterpolatorParams() {
		super.createInterpolatorParams();


		lock();
		// ISFVec3f
		vIx = new InterpolatorParamView();
		vIx.createContent(this, "x");
		add(vIx);
		vIy = new InterpolatorParamView();
		vIy.createContent(this, "y");
		add(vIy);
		vIz = new InterpolatorParamView();
		vIz.createContent(this, "z");
		add(vIz);


		// offset statique il faut tenir compte des paramètres d'interpolation/consumetime
		int lBaseY = 40;
		// With the base at 40, or at 60 for an individual interpolator, the 18-pixel rows for x, y
		// and z land at 40, 58 and 76 (or 60, 78 and 96).
		if (getInterpolator().isIndividual())
			lBaseY = 60;

		vIx.setBounds(2, lBaseY, 850, 18);
		vIy.setBounds(2, lBaseY + 18, 850, 18);
		vIz.setBounds(2, lBaseY + 18 * 2, 850, 18);

		// The tx, ty and tz fields share the y=21 row, 85 pixels apart at x=345, 430 and 515, with
		// each label 25 pixels to the left of its field.
		vlmx = createLabel(320, 21, 20, 18, "tx", null);
		vlmx.setFont(CompositePanel.kSmallFont);
		vMidiX = createTextField4(345, 21, 50, 18, null, 20, null, CompositePanel.kSmallFont);

		vlmy = createLabel(405, 21, 20, 18, "ty", null);
		vlmy.setFont(CompositePanel.kSmallFont);
		vMidiY = createTextField4(430, 21, 50, 18, null, 20, null, CompositePanel.kSmallFont);

		vlmz = createLabel(490, 21, 20, 18, "tz", null);
		vlmz.setFont(CompositePanel.kSmallFont);
		vMidiZ = createTextField4(515, 21, 50, 18, null, 20, null, CompositePanel.kSmallFont);

		// Curve rows stack 20 pixels apart from 61, or from 97 when individual: 61, 81 and 101 for
		// x, y and z.
		int lBaseCurveViewx = 61;
		if (getInterpolator().isIndividual())
			lBaseCurveViewx = 97;

		vCurveViewX = new CurveView();
		vCurveViewX.setBounds(5, lBaseCurveViewx, 600, 20);
		vCurveViewX.createContent("x");
		add(vCurveViewX);

		vCurveViewY = new CurveView();
		vCurveViewY.setBounds(5, lBaseCurveViewx + 20, 600, 20);
		vCurveViewY.createContent("y");
		add(vCurveViewY);

		vCurveViewZ = new CurveView();
		vCurveViewZ.setBounds(5, lBaseCurveViewx + 20 * 2, 600, 20);
		vCurveViewZ.createContent("z");
		add(vCurveViewZ);

		unLock();
	}


	/**
	 * Keep this equal to the number of InterpolatorParamView rows built in
	 * createInterpolatorParams.
	 */
	public int getInterpolatorParamsNumber() {
		return 3;
	}


	protected void handleShowCurveParams(boolean show) {
		super.handleShowCurveParams(show);
		vCurveViewX.setVisible(show);
		vCurveViewY.setVisible(show);
		vCurveViewZ.setVisible(show);
	}


	protected void handleShowInterpolatorParams(boolean show) {
		super.handleShowInterpolatorParams(show);
		vIx.setVisible(show);
		vIy.setVisible(show);
		vIz.setVisible(show);
	}


	protected void handleShowMidiParams(boolean show) {
		super.handleShowMidiParams(show);
		vMidiX.setVisible(show);
		vMidiY.setVisible(show);
		vMidiZ.setVisible(show);
		vlmx.setVisible(show);
		vlmy.setVisible(show);
		vlmz.setVisible(show);
	}


	public void performCommand(JComponent component) {
		super.performCommand(component);
	}


	public void refreshContent(VrmlParam vrmlParam, VrmlParamsView parent, CSoundComposer csoundComposer) {
		super.refreshContent(vrmlParam, parent, csoundComposer);

		lock();
		// Only the top-row fields are written here; the interpolator, MIDI and curve rows are
		// filled by refreshInterpolatorParams.
		ISFVec3f lISFVec3f = (ISFVec3f) vrmlParam;


		vX.setText(String.valueOf(lISFVec3f.x));
		vY.setText(String.valueOf(lISFVec3f.y));
		vZ.setText(String.valueOf(lISFVec3f.z));

		unLock();
	}


	public void refreshInterpolatorParams() {
		super.refreshInterpolatorParams();
		lock();

		ISFVec3f lISFVec3f = (ISFVec3f) getVrmlParam();

		CSoundComposer csoundComposer = getCsoundComposer();

		vIx.refreshContent(lISFVec3f.getTx(), csoundComposer, getStructure());
		vIy.refreshContent(lISFVec3f.getTy(), csoundComposer, getStructure());
		vIz.refreshContent(lISFVec3f.getTz(), csoundComposer, getStructure());


		// The cast requires a VrmlMidiSFVect3f control, and all three of its deltas are displayed.
		VrmlMidiSFVect3f lMidi = (VrmlMidiSFVect3f) lISFVec3f.getMidiCtrl();
		vMidiX.setText(String.valueOf(lMidi.getTxDelta()));
		vMidiY.setText(String.valueOf(lMidi.getTyDelta()));
		vMidiZ.setText(String.valueOf(lMidi.getTzDelta()));

		vCurveViewX.refreshContent(lISFVec3f.getCurveX());
		vCurveViewY.refreshContent(lISFVec3f.getCurveY());
		vCurveViewZ.refreshContent(lISFVec3f.getCurveZ());

		unLock();
	}


	public void textChanged(JTextField source, DocumentEvent e) {
		ISFVec3f lISFVec3f = (ISFVec3f) getVrmlParam();

		// The cast happens before dispatch, so every text event, including those passed to super,
		// needs the control to be a VrmlMidiSFVect3f.
		VrmlMidiSFVect3f lMidi = (VrmlMidiSFVect3f) lISFVec3f.getMidiCtrl();

		try {

			// Coordinates are assigned to public fields and MIDI deltas go through setters. Each
			// match returns, a parse failure drops the edit, and unmatched fields fall through to
			// the base class.
			if (source == vX) {
				lISFVec3f.x = checkDoubleValue(vX);
				return;
			} else if (source == vY) {
				lISFVec3f.y = checkDoubleValue(vY);
				return;
			} else if (source == vZ) {
				lISFVec3f.z = checkDoubleValue(vZ);
				return;
			} else if (source == vMidiX) {
				lMidi.setTxDelta(checkDoubleValue(vMidiX));
				return;
			} else if (source == vMidiY) {
				lMidi.setTyDelta(checkDoubleValue(vMidiY));
				return;
			} else if (source == vMidiZ) {
				lMidi.setTzDelta(checkDoubleValue(vMidiZ));
				return;
			}
		} catch (NumberFormatException er) {
			return;
		}
		super.textChanged(source, e);
	}
}
