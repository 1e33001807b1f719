/*
 * Edits a rotation parameter of the scene: four top-row text fields (x, y, z and angle) are filled
 * from an ISFRotation by refreshContent and written back to its public fields by textChanged.
 * createInterpolatorParams adds one InterpolatorParamView row and one CurveView row per component.
 * refreshInterpolatorParams fills them from getRx/getRy/getRz/getAngle and the matching curve
 * getters. The handleShow methods toggle those row groups along with the base class. The
 * interpolator rows and curve views exist only after createInterpolatorParams has run, so the
 * refresh and show methods that touch them depend on that order.
 */
package hpkc.vrml.view;

import hpkc.common.CSoundComposer;
import hpkc.commonview.CompositePanel;
import hpkc.vrml.ISFRotation;
import hpkc.vrml.VrmlParam;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

public class ISFRotationView extends InterpolatorView {
	private JTextField vX;
	private JTextField vY;
	private JTextField vZ;
	private JTextField vAngle;


	private InterpolatorParamView vIx;
	private InterpolatorParamView vIy;
	private InterpolatorParamView vIz;
	private InterpolatorParamView vIangle;


	private CurveView vCurveViewX;
	private CurveView vCurveViewY;
	private CurveView vCurveViewZ;
	private CurveView vCurveViewAngle;


	public void createContent(VrmlParam vrmlParam) {
		super.createContent(vrmlParam);

		vX = createTextField4(kLabelWidth + 10, 1, 50, 16, null, 10, "x", CompositePanel.kSmallFont);
		vY = createTextField4(kLabelWidth + 80, 1, 50, 16, null, 10, "y", CompositePanel.kSmallFont);
		vZ = createTextField4(kLabelWidth + 150, 1, 50, 16, null, 10, "z", CompositePanel.kSmallFont);
		vAngle = createTextField4(kLabelWidth + 220, 1, 50, 16, null, 30, "angle", CompositePanel.kSmallFont);
	}


	public void createInterpolatorParams() {
		super.createInterpolatorParams();

		// Component creation and placement run between lock() and unLock(), so any step added here
		// must stay before unLock().
		lock();
		// ISFRotation
		vIx = new InterpolatorParamView();
		vIx.createContent(this, "x");
		add(vIx);
		vIy = new InterpolatorParamView();
		vIy.createContent(this, "y");
		add(vIy);
		vIz = new InterpolatorParamView();
		vIz.createContent(this, "z");
		add(vIz);
		vIangle = new InterpolatorParamView();
		vIangle.createContent(this, "a");
		add(vIangle);


		// offset statique il faut tenir compte des paramètres d'interpolation/consumetime
		int lBaseY = 40;
		// Rows start at y=40, or at 60 when the interpolator is individual, and stack 18 pixels
		// apart: x, y, z and angle land at 40, 58, 76 and 94 (or 60, 78, 96 and 114).
		if (getInterpolator().isIndividual())
			lBaseY = 60;

		vIx.setBounds(2, lBaseY, 850, 18);
		vIy.setBounds(2, lBaseY + 18, 850, 18);
		vIz.setBounds(2, lBaseY + 18 * 2, 850, 18);
		vIangle.setBounds(2, lBaseY + 18 * 3, 850, 18);


		// Curve rows start at 61, or at 97 for an individual interpolator, and stack 20 pixels
		// apart: 61, 81, 101 and 121 for x, y, z and angle.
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

		vCurveViewAngle = new CurveView();
		vCurveViewAngle.setBounds(5, lBaseCurveViewx + 20 * 3, 600, 20);
		vCurveViewAngle.createContent("a");
		add(vCurveViewAngle);

		unLock();
	}


	/**
	 * Matches the four InterpolatorParamView rows built in createInterpolatorParams, so change
	 * both together.
	 */
	public int getInterpolatorParamsNumber() {
		return 4;
	}


	protected void handleShowCurveParams(boolean show) {
		super.handleShowCurveParams(show);
		vCurveViewX.setVisible(show);
		vCurveViewY.setVisible(show);
		vCurveViewZ.setVisible(show);
		vCurveViewAngle.setVisible(show);
	}


	protected void handleShowInterpolatorParams(boolean show) {
		super.handleShowInterpolatorParams(show);
		vIx.setVisible(show);
		vIy.setVisible(show);
		vIz.setVisible(show);
		vIangle.setVisible(show);
	}


	protected void handleShowMidiParams(boolean show) {
		super.handleShowMidiParams(show);
		// pas de midi ctrl pour ce parametre
	}


	public void performCommand(JComponent component) {
		super.performCommand(component);
	}


	public void refreshContent(VrmlParam vrmlParam, VrmlParamsView parent, CSoundComposer csoundComposer) {
		super.refreshContent(vrmlParam, parent, csoundComposer);

		lock();

		// The cast assumes refreshContent is only given an ISFRotation; any other VrmlParam
		// subtype throws ClassCastException here.
		ISFRotation lISFRotation = (ISFRotation) vrmlParam;

		vX.setText(String.valueOf(lISFRotation.x));
		vY.setText(String.valueOf(lISFRotation.y));
		vZ.setText(String.valueOf(lISFRotation.z));
		vAngle.setText(String.valueOf(lISFRotation.angle));

		unLock();
	}


	public void refreshInterpolatorParams() {
		super.refreshInterpolatorParams();
		lock();

		ISFRotation lISFRotation = (ISFRotation) getVrmlParam();

		CSoundComposer csoundComposer = getCsoundComposer();

		// Each row is refreshed from its own component's interpolator, with the same composer and
		// structure passed to all four.
		vIx.refreshContent(lISFRotation.getRx(), csoundComposer, getStructure());
		vIy.refreshContent(lISFRotation.getRy(), csoundComposer, getStructure());
		vIz.refreshContent(lISFRotation.getRz(), csoundComposer, getStructure());
		vIangle.refreshContent(lISFRotation.getAngle(), csoundComposer, getStructure());


		vCurveViewX.refreshContent(lISFRotation.getCurveX());
		vCurveViewY.refreshContent(lISFRotation.getCurveY());
		vCurveViewZ.refreshContent(lISFRotation.getCurveZ());
		vCurveViewAngle.refreshContent(lISFRotation.getCurveAngle());

		unLock();
	}


	public void textChanged(JTextField source, DocumentEvent e) {
		ISFRotation lISFRotation = (ISFRotation) getVrmlParam();


		// Each branch parses its own field and stores the result straight into the rotation's
		// public field. Text that checkDoubleValue rejects leaves the previous value in place and
		// ends the event, and fields not owned by this view go to the base class.
		if (source == vX) {
			try {
				lISFRotation.x = checkDoubleValue(vX);
			} catch (NumberFormatException er) {
				return;
			}
		} else if (source == vY) {
			try {
				lISFRotation.y = checkDoubleValue(vY);
			} catch (NumberFormatException er) {
				return;
			}
		} else if (source == vZ) {
			try {
				lISFRotation.z = checkDoubleValue(vZ);
			} catch (NumberFormatException er) {
				return;
			}
		} else if (source == vAngle) {
			try {
				lISFRotation.angle = checkDoubleValue(vAngle);
			} catch (NumberFormatException er) {
				return;
			}
		} else {
			super.textChanged(source, e);
		}
	}
}
