/*
 * Edits an ISFFloat with a header text field for its value. After createInterpolatorParams, it
 * adds one interpolator row labelled v, a MIDI maximum field and a curve row. refreshContent loads
 * the value field and refreshInterpolatorParams loads the rest. textChanged parses edited text and
 * writes it into the parameter or its VrmlMidiFloat controller, ignoring text that does not parse.
 */
package hpkc.vrml.view;

import hpkc.common.CSoundComposer;
import hpkc.vrml.ISFFloat;
import hpkc.vrml.VrmlMidiFloat;
import hpkc.vrml.VrmlParam;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

public class ISFFloatView extends InterpolatorView {
	
	private JTextField vValue;
	private JTextField vMidiValueForMaximum;
	private JLabel		vMidiValueLabel;
	
	private InterpolatorParamView vIvalue;
	private CurveView		vCurveView;
	

	public void createContent( VrmlParam aStructure )
	{
		super.createContent( aStructure );

		vValue = createTextField( kLabelWidth+10, 1, 60, 16, null, null );
		vValue.setFont( kSmallFont );
	}


	public void createInterpolatorParams()
	{
		super.createInterpolatorParams();

		lock();

		vIvalue = new InterpolatorParamView();
		vIvalue.createContent( this, "v" );
		add( vIvalue );
		
		// The interpolator row sits at y=40, or at y=60 when the interpolator is individual.
		int voffset = 40;
		if ( getInterpolator().isIndividual() )
			voffset = 60;
			
		vIvalue.setBounds( 2, voffset, 850, 18 );

		vMidiValueLabel = createLabel( 320, 21, 120, 18, "maximum", null );
		vMidiValueLabel.setFont( kSmallFont );
		// The field starts at x=500, clear of the 120 px label that begins at x=320.
		vMidiValueForMaximum = createTextField4( 500, 21, 50, 18, null, 20, null, kSmallFont );

		// The curve row starts at y=61, or at y=97 for an individual interpolator.
		voffset = 61;
		if ( getInterpolator().isIndividual() )
			voffset = 61+36;

		vCurveView = new CurveView(); 
		vCurveView.setBounds( 5, voffset, 600, 20 );
		vCurveView.createContent( "v" );
		add( vCurveView );
		unLock();
	}

	public int getInterpolatorParamsNumber()
	{
		// One row for the single float value.
		return 1;
	}
	

	protected void handleShowCurveParams( boolean b )
	{
		super.handleShowCurveParams( b );

		vCurveView.setVisible( b );
	}


	protected void handleShowInterpolatorParams( boolean b )
	{
		super.handleShowInterpolatorParams( b );

		vIvalue.setVisible( b );
	}


	protected void handleShowMidiParams( boolean b ) 
	{
		super.handleShowMidiParams( b );

		// The label and field are always shown and hidden together with the superclass MIDI
		// widgets.
		vMidiValueForMaximum.setVisible( b );
		vMidiValueLabel.setVisible( b );
	}


	public void refreshContent( 
		VrmlParam vrmlParam, VrmlParamsView aParent, CSoundComposer aCSoundComposer
	) {
		super.refreshContent( vrmlParam, aParent, aCSoundComposer );
	
		ISFFloat v = (ISFFloat) vrmlParam;
		
		lock();

		vValue.setText( String.valueOf( v.val ) );
		
		unLock();
	}


	public void refreshInterpolatorParams()
	{
		super.refreshInterpolatorParams();

		lock();

		ISFFloat vrmlParam = (ISFFloat) getVrmlParam();
		// The cast requires the parameter's MIDI controller to be a VrmlMidiFloat.
		VrmlMidiFloat vmf = (VrmlMidiFloat) vrmlParam.getMidiCtrl();
		
		vMidiValueForMaximum.setText( String.valueOf( vmf.getValueForMaximum() ) );

		vCurveView.refreshContent( vrmlParam.getUserCurve() );

		CSoundComposer csoundComposer = getCsoundComposer();
		vIvalue.refreshContent( vrmlParam.getValue(), csoundComposer, getStructure() );

		unLock();
	}
	
	
	public void textChanged( JTextField vField, DocumentEvent e ) {
		// The cast runs before the try block, so only parse failures are caught below; text that
		// fails to parse leaves the stored value unchanged until the field parses again.
		ISFFloat v = (ISFFloat) getVrmlParam();
		try {
			if ( vField == vValue ) {
				// The parsed number goes straight into the public val field, which refreshContent
				// also reads.
				v.val = checkDoubleValue( vValue );
			}
			else
				if ( vField == vMidiValueForMaximum )
					((VrmlMidiFloat)v.getMidiCtrl()).setValueForMaximum( 
						checkDoubleValue( vMidiValueForMaximum )  );
				else
					super.textChanged( vField, e );
		}
		catch( NumberFormatException nfe ) {
		}
	}
}
