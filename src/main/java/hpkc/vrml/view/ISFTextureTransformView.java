/*
 * Edits a two-component texture translation: the x and y fields on the top row are filled from an
 * ISFTextureTransform via getX/getY and written back with setX/setY. createInterpolatorParams adds
 * an InterpolatorParamView row and a CurveView row per component, plus labelled tx/ty fields that
 * edit the deltas of the parameter's VrmlMidiSFVect3f MIDI control. refreshInterpolatorParams
 * loads the MIDI deltas, curves and interpolators, textChanged routes each edited field to its
 * setter, and the handleShow methods toggle the matching groups. Components made in
 * createInterpolatorParams must exist before the refresh, show and text handlers touch them.
 */
package hpkc.vrml.view;

import hpkc.common.CSoundComposer;
import hpkc.commonview.CompositePanel;
import hpkc.vrml.ISFTextureTransform;
import hpkc.vrml.VrmlMidiSFVect3f;
import hpkc.vrml.VrmlParam;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

public class ISFTextureTransformView extends InterpolatorView {
	private JTextField vX;
	private JTextField vY;

	private InterpolatorParamView vIx;
	private InterpolatorParamView vIy;

	private JTextField vMidiX;
	private JTextField vMidiY;
	private JLabel vlmx;
	private JLabel vlmy;

	private CurveView vCurveViewX;
	private CurveView vCurveViewY;


	public void createContent(VrmlParam vrmlParam) {
		super.createContent(vrmlParam);


		vX = createTextField4(kLabelWidth + 10, 1, 50, 16, null, 10, "x", CompositePanel.kSmallFont);
		vY = createTextField4(kLabelWidth + 80, 1, 50, 16, null, 10, "y", CompositePanel.kSmallFont);

	}


	public void createInterpolatorParams() {
		super.createInterpolatorParams();


		lock();
		// ISFTextureTransform
		vIx = new InterpolatorParamView();
		vIx.createContent(this, "x");
		add(vIx);
		vIy = new InterpolatorParamView();
		vIy.createContent(this, "y");
		add(vIy);


		// offset statique il faut tenir compte des paramètres d'interpolation/consumetime
		int lBaseY = 40;
		// Interpolator rows start at y=40, or at 60 when individual, 18 pixels apart: 40 and 58,
		// or 60 and 78.
		if (getInterpolator().isIndividual())
			lBaseY = 60;

		vIx.setBounds(2, lBaseY, 850, 18);
		vIy.setBounds(2, lBaseY + 18, 850, 18);


		// The MIDI delta fields share the row at y=21, tx at x=345 and ty at x=430, each with a
		// small-font label 25 pixels to its left.
		vlmx = createLabel(320, 21, 20, 18, "tx", null);
		vlmx.setFont(CompositePanel.kSmallFont);
		vMidiX = createTextField4(345, 21, 50, 18, null, 20, null, CompositePanel.kSmallFont);

		vlmy = createLabel(405, 21, 20, 18, "ty", null);
		vlmy.setFont(CompositePanel.kSmallFont);
		vMidiY = createTextField4(430, 21, 50, 18, null, 20, null, CompositePanel.kSmallFont);


		// Curve rows start at 61, or at 97 when individual, 20 pixels apart: 61 and 81 here.
		int lBaseCurveViewx = 61;
		if (getInterpolator().isIndividual())
			lBaseCurveViewx = 97;

		vCurveViewX = new CurveView();
		vCurveViewX.setBounds(5, lBaseCurveViewx, 600, 20);
		vCurveViewX.createContent("x");
		add(vCurveViewX);

		vCurveViewY = new CurveView();
		vCurveViewY.setBounds(5, lBaseCurveViewx + 20, 400, 20);
		vCurveViewY.createContent("y");
		add(vCurveViewY);

		unLock();
	}


	public int getInterpolatorParamsNumber() {
		return 2;
	}


	protected void handleShowCurveParams(boolean show) {
		super.handleShowCurveParams(show);
		vCurveViewX.setVisible(show);
		vCurveViewY.setVisible(show);
	}


	protected void handleShowInterpolatorParams(boolean show) {
		super.handleShowInterpolatorParams(show);
		vIx.setVisible(show);
		vIy.setVisible(show);
	}


	protected void handleShowMidiParams(boolean show) {
		super.handleShowMidiParams(show);
		vMidiX.setVisible(show);
		vMidiY.setVisible(show);
		vlmx.setVisible(show);
		vlmy.setVisible(show);
	}


	public void performCommand(JComponent component) {
		super.performCommand(component);
	}


	public void refreshContent(VrmlParam vrmlParam, VrmlParamsView parent, CSoundComposer csoundComposer) {
		super.refreshContent(vrmlParam, parent, csoundComposer);

		lock();
		ISFTextureTransform lISFTextureTransform = (ISFTextureTransform) vrmlParam;


		vX.setText(String.valueOf(lISFTextureTransform.getX()));
		vY.setText(String.valueOf(lISFTextureTransform.getY()));

		unLock();
	}


	public void refreshInterpolatorParams() {
		super.refreshInterpolatorParams();
		lock();

		ISFTextureTransform lISFTextureTransform = (ISFTextureTransform) getVrmlParam();

		// The cast requires the parameter's MIDI control to be a VrmlMidiSFVect3f; only its tx and
		// ty deltas are shown.
		VrmlMidiSFVect3f lMidi = (VrmlMidiSFVect3f) lISFTextureTransform.getMidiCtrl();
		vMidiX.setText(String.valueOf(lMidi.getTxDelta()));
		vMidiY.setText(String.valueOf(lMidi.getTyDelta()));

		vCurveViewX.refreshContent(lISFTextureTransform.getCurveX());
		vCurveViewY.refreshContent(lISFTextureTransform.getCurveY());

		CSoundComposer csoundComposer = getCsoundComposer();

		vIx.refreshContent(lISFTextureTransform.getInterpolatorX(), csoundComposer, getStructure());
		vIy.refreshContent(lISFTextureTransform.getInterpolatorY(), csoundComposer, getStructure());

		unLock();
	}


	public void textChanged(JTextField source, DocumentEvent e) {
		ISFTextureTransform lISFTextureTransform = (ISFTextureTransform) getVrmlParam();

		// This cast runs before the source is checked, so even events handed to the base class
		// need a VrmlMidiSFVect3f control.
		VrmlMidiSFVect3f lMidi = (VrmlMidiSFVect3f) lISFTextureTransform.getMidiCtrl();

		try {

			// A matching field returns after its setter, and a parse failure in any branch skips
			// the update. Only fields that none of these branches match reach the base class
			// below.
			if (source == vX) {
				lISFTextureTransform.setX(checkDoubleValue(vX));
				return;
			} else if (source == vY) {
				lISFTextureTransform.setY(checkDoubleValue(vY));
				return;
			} else if (source == vMidiX) {
				lMidi.setTxDelta(checkDoubleValue(vMidiX));
				return;
			} else if (source == vMidiY) {
				lMidi.setTyDelta(checkDoubleValue(vMidiY));
				return;
			}
		} catch (NumberFormatException er) {
			return;
		}
		super.textChanged(source, e);
	}
}
