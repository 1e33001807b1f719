/*
 * Edits a UserCurveConductor with a mode combo box and text fields for step count, start angle and
 * final angle. refreshContent binds the conductor and loads every widget. After that,
 * performCommand and textChanged write each edit straight back into it, so refreshContent must run
 * before any widget event. Any other component goes to the CompositePanel handlers.
 */
package hpkc.vrml.view;

import hpkc.commonview.CompositePanel;
import hpkc.vrml.UserCurveConductor;

import java.awt.Color;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

public class CurveConductorView extends CompositePanel {
	
	private JComboBox	vCurveMode;
	private JTextField	vSteps;
	private JTextField	vStartAngle;
	private JTextField	vMaxAngle;
	private UserCurveConductor  fUserCurveConductor;


	public void	createContent() {
		setBackground( Color.lightGray );
		
		vCurveMode = createComboBox( 5, 1, 100, 16 );
		vCurveMode.setFont( kSmallFont );
		// The combo index is passed as the mode value itself, so this item order makes 0 mean
		// forward and 1 mean forward/back.
		vCurveMode.addItem( "forward" );
		vCurveMode.addItem( "forward/back" );
		
		vSteps = createTextField4( 120, 1, 50, 16, "number of steps", 50, "steps", kSmallFont );
		
		vStartAngle = createTextField4( 200, 1, 50, 16, "start angle", 80, "start angle", kSmallFont );
		vMaxAngle = createTextField4( 335, 1, 50, 16, "final angle", 80, "final angle", kSmallFont );
	}


	public void performCommand( JComponent o ) 
	{
		if ( o == vCurveMode )
			fUserCurveConductor.setMode( vCurveMode.getSelectedIndex() );
		else
			super.performCommand( o );
	}


	public void refreshContent( UserCurveConductor aUserCurveConductor )
	{
		fUserCurveConductor = aUserCurveConductor;
		
		lock();
		
		vStartAngle.setText( String.valueOf( fUserCurveConductor.getStartAngle() ) );
		vMaxAngle.setText( String.valueOf( fUserCurveConductor.getMaxAngle() ) );
		// setSelectedIndex throws IllegalArgumentException if the stored mode is neither 0 nor 1.
		vCurveMode.setSelectedIndex( fUserCurveConductor.getMode() );
		vSteps.setText( String.valueOf( fUserCurveConductor.getNumberOfSteps() ) );

		unLock();
	}
	
			
	public void textChanged( JTextField vField, DocumentEvent e ) {
		// A NumberFormatException from parsing is swallowed, so while a field holds text that does
		// not parse, the conductor keeps its last accepted value.
		try {
			if ( vField == vStartAngle ) {
				fUserCurveConductor.setStartAngle( checkDoubleValue( vStartAngle ) );
			}
			else
			if ( vField == vMaxAngle ) {
				fUserCurveConductor.setMaxAngle( checkDoubleValue( vMaxAngle ) );
			}
			else
			if ( vField == vSteps ) {
				// The step count is read with bounds 1 and Integer.MAX_VALUE.
				fUserCurveConductor.setNumberOfSteps( checkIntValueWithRange( vSteps, 1, Integer.MAX_VALUE ) );
			}
			else
				super.textChanged( vField, e );
		}
		catch( NumberFormatException nfe ) {
		}
	}
}
