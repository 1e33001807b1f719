/*
 * Edits a VrmlParamMultiEvolutionCurve, which keeps an x, y and z curve, a step length and a
 * use-base-curve flag for each evolution step. A top row picks which step to edit, one CurveView
 * per axis shows that step's curves, and a bottom combo box sets the last step. refreshContent
 * always starts on step 0, and refreshCurveEvolutionStep loads every per-step control from the
 * chosen step. The step length and the flag are written back to whichever step is selected for
 * editing.
 */
package hpkc.vrml.view;

import hpkc.common.CSoundComposer;
import hpkc.commonview.CompositePanel;
import hpkc.vrml.VrmlParam;
import hpkc.vrml.VrmlParamMultiEvolutionCurve;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

public class VrmlParamMultiEvolutionCurveView extends VrmlParamView
{
	private JComboBox vDisplayStep;
	private JComboBox vLastStep;
	private JCheckBox vUseBaseCurve;

	private CurveView vCurveViewX;
	private CurveView vCurveViewY;
	private CurveView vCurveViewZ;

	private JTextField vStepTimer;

	public void createContent( VrmlParam vrmlparam )
	{
		super.createContent( vrmlparam );

		// Controls sit right of the label area of VrmlParamView: the top row puts the edit label
		// at left, the step combo at left + 55, the checkbox at left + 180 and the step length
		// field at left + 330.
		int left = kLabelWidth + 10;
		int x = left;

		JLabel l0 = createLabel( x, 0, 50, 16, "edit", null );
		l0.setFont( CompositePanel.kSmallFont );
		x += 55;
		vDisplayStep = createComboBox( x, 0, 100, 16 );
		vDisplayStep.setFont( CompositePanel.kSmallFont );
		int i = 1;
		// Items are 1-based while combo indices are 0-based, so index i shows Evolution i + 1.
		for (i = 1; i <= VrmlParamMultiEvolutionCurve.kMaxNumberOfSteps; i++)
			vDisplayStep.addItem( "Evolution " + i );
		vDisplayStep.setMaximumRowCount( VrmlParamMultiEvolutionCurve.kMaxNumberOfSteps );

		x += 125;
		vUseBaseCurve = createOnOff( x, 0, 150, 16, "use base curve" );
		vUseBaseCurve.setFont( CompositePanel.kSmallFont );
		

		x += 150;
		vStepTimer = createTextField4( x, 0, 50, 16, "step length", 70, "step length", CompositePanel.kSmallFont );


		// Curve rows follow at y 21, 42 and 63, and the last step row is at 84.
		int y = 21;

		JLabel l1 = createLabel( left, y, 50, 20, "curve x", null );
		l1.setFont( CompositePanel.kSmallFont );
		vCurveViewX = new CurveView();
		vCurveViewX.setBounds( left + 50, y, 450, 20 );
		vCurveViewX.createContent( null );
		vCurveViewX.setOpaque( false );
		add( vCurveViewX );
		y += 21;

		JLabel l2 = createLabel( left, y, 50, 20, "curve y", null );
		l2.setFont( CompositePanel.kSmallFont );
		vCurveViewY = new CurveView();
		vCurveViewY.setBounds( left + 50, y, 450, 20 );
		vCurveViewY.createContent( null );
		vCurveViewY.setOpaque( false );
		add( vCurveViewY );
		y += 21;
		
		JLabel l3 = createLabel( left, y, 50, 20, "curve z", null );
		l3.setFont( CompositePanel.kSmallFont );
		vCurveViewZ = new CurveView();
		vCurveViewZ.setBounds( left + 50, y, 450, 20 );
		vCurveViewZ.createContent( null );
		vCurveViewZ.setOpaque( false );
		add( vCurveViewZ );
		y += 21;

		JLabel l4 = createLabel( left, y, 60, 16, "last step", null );
		l4.setFont( CompositePanel.kSmallFont );
		vLastStep = createComboBox( left + 60, y, 50, 16 );
		vLastStep.setFont( CompositePanel.kSmallFont );
		for (i = 1; i <= VrmlParamMultiEvolutionCurve.kMaxNumberOfSteps; i++)
			vLastStep.addItem( "" + i );
		vLastStep.setMaximumRowCount( VrmlParamMultiEvolutionCurve.kMaxNumberOfSteps );
	}

	public int getViewHeight()
	{
		// Fixed height, so the last step row ends at 84 + 16 = 100.
		return 105;
	}

	public void performCommand( JComponent jcomponent )
	{
		if ( jcomponent == vLastStep )
		{
			((VrmlParamMultiEvolutionCurve) getVrmlParam()).setLastStep( vLastStep.getSelectedIndex() );
			// The last step is stored as the 0-based combo index, and if the step being edited
			// lies past it, editing falls back to step 0: last step item 3 (index 2) with
			// Evolution 5 shown (index 4) resets to Evolution 1.
			if ( vDisplayStep.getSelectedIndex() > vLastStep.getSelectedIndex() )
			{
				vDisplayStep.setSelectedIndex( 0 );
				refreshCurveEvolutionStep( 0 );
			}
			return;
		}
		if ( jcomponent == vDisplayStep )
		{
			VrmlParamMultiEvolutionCurve e = (VrmlParamMultiEvolutionCurve) getVrmlParam();
			refreshCurveEvolutionStep( vDisplayStep.getSelectedIndex() );
			return;
		}
		// The flag applies to the step currently selected in vDisplayStep.
		if ( jcomponent == vUseBaseCurve )
		{
			((VrmlParamMultiEvolutionCurve) getVrmlParam()).setUseBaseCurveAt( vDisplayStep.getSelectedIndex(), 
																		vUseBaseCurve.isSelected() );
			return;
		}
		super.performCommand( jcomponent );
	}

	public void refreshContent( VrmlParam vrmlparam, VrmlParamsView vrmlparamsview, 
												CSoundComposer composer )
	{
		super.refreshContent( vrmlparam, vrmlparamsview, composer );
		lock();
		VrmlParamMultiEvolutionCurve e = (VrmlParamMultiEvolutionCurve) vrmlparam;
		vLastStep.setSelectedIndex( e.getLastStep() );
		// Each refresh starts editing at step 0.
		vDisplayStep.setSelectedIndex( 0 );
		refreshCurveEvolutionStep( 0 );
		unLock();
	}

	public void refreshCurveEvolutionStep( int step )
	{
		VrmlParamMultiEvolutionCurve e = (VrmlParamMultiEvolutionCurve) getVrmlParam();
		vCurveViewX.refreshContent( e.getUserCurveXAt( step ) );
		vCurveViewY.refreshContent( e.getUserCurveYAt( step ) );
		vCurveViewZ.refreshContent( e.getUserCurveZAt( step ) );
		vStepTimer.setText( String.valueOf( e.getStepTimerAt( step ) ) );

		vUseBaseCurve.setSelected( e.getUseBaseCurveAt( step ) );
	}


	public void textChanged( JTextField jtextfield, DocumentEvent documentevent )
	{
		// The new length goes to the step being edited; text that does not parse is ignored and is
		// not passed on to the base class.
		if ( jtextfield == vStepTimer )
		{
			try
			{
				((VrmlParamMultiEvolutionCurve) getVrmlParam()).setStepTimerAt( vDisplayStep.getSelectedIndex(), 
															checkDoubleValue( vStepTimer ) );
			}
			catch ( NumberFormatException numberformatexception )
			{
			}
			return;
		}
		super.textChanged( jtextfield, documentevent );
	}
}
