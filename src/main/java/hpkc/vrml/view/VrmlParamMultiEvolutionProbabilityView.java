/*
 * Edits a VrmlParamMultiProbabilityCurve: a combo box picks the evolution step to edit, one
 * ProbabilityCurveView shows that step's curve, and a bottom combo box sets the last step.
 * refreshContent starts on step 0, and refreshCurveEvolutionStep loads the chosen step's curve.
 * There is no per-step length or base curve flag, so text events are left to the inherited
 * handler.
 */
package hpkc.vrml.view;

import hpkc.common.CSoundComposer;
import hpkc.commonview.CompositePanel;
import hpkc.vrml.VrmlParam;
import hpkc.vrml.VrmlParamMultiProbabilityCurve;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

public class VrmlParamMultiEvolutionProbabilityView extends VrmlParamView
{
	private JComboBox vDisplayStep;
	private JComboBox vLastStep;

	private ProbabilityCurveView vCurveView;

	public void createContent( VrmlParam vrmlparam )
	{
		super.createContent( vrmlparam );

		int left = kLabelWidth + 10;
		int x = left;

		JLabel l0 = createLabel( x, 0, 50, 16, "edit", null );
		l0.setFont( CompositePanel.kSmallFont );
		x += 55;
		vDisplayStep = createComboBox( x, 0, 100, 16 );
		vDisplayStep.setFont( CompositePanel.kSmallFont );
		int i = 1;
		// Labels run from 1 to kMaxNumberOfSteps while indices run from 0, so index i is Evolution
		// i + 1.
		for (i = 1; i <= VrmlParamMultiProbabilityCurve.kMaxNumberOfSteps; i++)
			vDisplayStep.addItem( "Evolution " + i );
		vDisplayStep.setMaximumRowCount( VrmlParamMultiProbabilityCurve.kMaxNumberOfSteps );


		// The curve row sits at y 21 and the last step row at 42.
		int y = 21;

		JLabel l1 = createLabel( left, y, 50, 20, "curve x", null );
		l1.setFont( CompositePanel.kSmallFont );
		vCurveView = new ProbabilityCurveView();
		vCurveView.setBounds( left + 50, y, 450, 20 );
		vCurveView.createContent( null );
		vCurveView.setOpaque( false );
		add( vCurveView );
		y += 21;

		JLabel l4 = createLabel( left, y, 60, 16, "last step", null );
		l4.setFont( CompositePanel.kSmallFont );
		vLastStep = createComboBox( left + 60, y, 50, 16 );
		vLastStep.setFont( CompositePanel.kSmallFont );
		for (i = 1; i <= VrmlParamMultiProbabilityCurve.kMaxNumberOfSteps; i++)
			vLastStep.addItem( "" + i );
		vLastStep.setMaximumRowCount( VrmlParamMultiProbabilityCurve.kMaxNumberOfSteps );
	}

	public int getViewHeight()
	{
		// Fixed height, so the last step row ends at 42 + 16 = 58.
		return 65;
	}

	public void performCommand( JComponent jcomponent )
	{
		if ( jcomponent == vLastStep )
		{
			((VrmlParamMultiProbabilityCurve) getVrmlParam()).setLastStep( vLastStep.getSelectedIndex() );
			// The last step is kept as a 0-based index; if the step being shown lies past it,
			// editing resets to step 0.
			if ( vDisplayStep.getSelectedIndex() > vLastStep.getSelectedIndex() )
			{
				vDisplayStep.setSelectedIndex( 0 );
				refreshCurveEvolutionStep( 0 );
			}
			return;
		}
		if ( jcomponent == vDisplayStep )
		{
			VrmlParamMultiProbabilityCurve e = (VrmlParamMultiProbabilityCurve) getVrmlParam();
			refreshCurveEvolutionStep( vDisplayStep.getSelectedIndex() );
			return;
		}
		super.performCommand( jcomponent );
	}


	public void refreshContent( VrmlParam vrmlparam, VrmlParamsView vrmlparamsview, CSoundComposer composer )
	{
		super.refreshContent( vrmlparam, vrmlparamsview, composer );
		lock();
		VrmlParamMultiProbabilityCurve e = (VrmlParamMultiProbabilityCurve) vrmlparam;
		vLastStep.setSelectedIndex( e.getLastStep() );
		// Each refresh starts editing at step 0.
		vDisplayStep.setSelectedIndex( 0 );
		refreshCurveEvolutionStep( 0 );
		unLock();
	}

	public void refreshCurveEvolutionStep( int step )
	{
		VrmlParamMultiProbabilityCurve e = (VrmlParamMultiProbabilityCurve) getVrmlParam();
		vCurveView.refreshContent( e.getCurveAt( step ) );
	}
}
