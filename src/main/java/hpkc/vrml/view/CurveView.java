/*
 * Edits one UserCurve in a single row: an optional identifier label, a curve-type combo filled
 * from UserCurve.kCurves, a use-x/use-y mode combo and two coefficient fields. refreshContent
 * binds the curve and loads the widgets. performCommand and textChanged then write changes into
 * that same curve, storing the combo indices directly as curve index and mode.
 */
package hpkc.vrml.view;

import hpkc.commonview.CompositePanel;
import hpkc.vrml.UserCurve;

import java.awt.Color;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

public class CurveView extends CompositePanel {
	
	private JComboBox	vCurveType;
	private JComboBox	vCurveMode;
	private JTextField	vCoeff1;
	private JTextField	vCoeff2;
	
	private UserCurve  fUserCurve;

	public void	createContent( String aIdentifyer ) {
		setBackground( Color.lightGray );

		int offset = 5;
		
		// An identifier shifts the row right by 30 px, so the type combo starts at x=35 instead of
		// 5.
		if ( aIdentifyer != null ) {
			JLabel v;
			v = createLabel( 5, 2, 20, 16, aIdentifyer, null );
			v.setFont( kSmallFont );
			offset += 30;
		}
		
		vCurveType = createComboBox( offset, 2, 130, 16 );
		vCurveType.setFont( kSmallFont );
		int i;
		for ( i=0; i<UserCurve.kCurves.length; i++ )
			vCurveType.addItem( UserCurve.kCurves[i] );
		// After the loop, i equals kCurves.length, so the drop-down shows every curve type without
		// scrolling.
		vCurveType.setMaximumRowCount( i );
		
		vCurveMode = createComboBox( offset+135, 2, 70, 16 );
		vCurveMode.setFont( kSmallFont );
		vCurveMode.addItem( "use x" );
		vCurveMode.addItem( "use y" );

		vCoeff1 = createTextField4( offset+210, 2, 50, 16, "coefficient 1", 20, "cx", kSmallFont );
		vCoeff2 = createTextField4( offset+285, 2, 50, 16, "coefficient 2", 20, "cy", kSmallFont );
	}


	public void performCommand( JComponent o ) 
	{
		if ( o == vCurveType )
			fUserCurve.setCurveIndex( vCurveType.getSelectedIndex() );
		else
		if ( o == vCurveMode )
			fUserCurve.setMode( vCurveMode.getSelectedIndex() );
		else
			super.performCommand( o );
	}


	public void refreshContent( UserCurve vrmlParam ) {
		fUserCurve = vrmlParam;
		
		lock();
		
		vCoeff1.setText( String.valueOf( fUserCurve.getCoef1() ) );
		vCoeff2.setText( String.valueOf( fUserCurve.getCoef2() ) );
		// Both stored indices must fall within their combo's item count, or setSelectedIndex
		// throws IllegalArgumentException.
		vCurveType.setSelectedIndex( fUserCurve.getCurveIndex() );
		vCurveMode.setSelectedIndex( fUserCurve.getMode() );

		unLock();
	}
	
	
	public void textChanged( JTextField vField, DocumentEvent e ) {
		// Coefficient text that does not parse is ignored, and the curve keeps its previous
		// coefficient.
		try {
			if ( vField == vCoeff1 ) {
				fUserCurve.setCoef1( checkDoubleValue( vCoeff1 ) );
			}
			else
			if ( vField == vCoeff2 ) {
				fUserCurve.setCoef2( checkDoubleValue( vCoeff2 ) );
			}
			else
				super.textChanged( vField, e );
		}
		catch( NumberFormatException nfe ) {
		}
	}
}
