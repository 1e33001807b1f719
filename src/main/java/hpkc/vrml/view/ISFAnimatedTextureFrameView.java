/*
 * Extends the interpolator editor for an ISFAnimatedTextureFrame with one interpolator row
 * labelled f and one curve row labelled v. createInterpolatorParams builds both rows and
 * refreshInterpolatorParams fills them from the parameter's value and user curve. The handleShow
 * methods toggle the rows' visibility together with the superclass widgets.
 */
package hpkc.vrml.view;

import hpkc.common.CSoundComposer;
import hpkc.vrml.ISFAnimatedTextureFrame;
import hpkc.vrml.VrmlParam;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

public class ISFAnimatedTextureFrameView extends InterpolatorView {

	private InterpolatorParamView vIvalue;
	private CurveView		vCurveView;


	public void createContent( VrmlParam aStructure )
	{
		super.createContent( aStructure );
	}


	public void createInterpolatorParams()
	{
		super.createInterpolatorParams();

		lock();

		vIvalue = new InterpolatorParamView();
		vIvalue.createContent( this, "f" );
		add( vIvalue );
		
		int voffset = 40;
		// The interpolator row moves from y=40 to y=60 when the interpolator is individual, and
		// the curve row below it moves from y=61 to y=97.
		if ( getInterpolator().isIndividual() )
			voffset = 60;
			
		vIvalue.setBounds( 2, voffset, 850, 18 );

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
		// This count matches the single interpolator row built in createInterpolatorParams.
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
	}


	public void refreshContent( 
		VrmlParam vrmlParam, VrmlParamsView aParent, CSoundComposer aCSoundComposer
	) {
		super.refreshContent( vrmlParam, aParent, aCSoundComposer );
	
		// The cast throws ClassCastException if the view is refreshed with another parameter type.
		ISFAnimatedTextureFrame v = (ISFAnimatedTextureFrame) vrmlParam;
		
		lock();
		
		unLock();
	}


	public void refreshInterpolatorParams()
	{
		super.refreshInterpolatorParams();

		lock();

		ISFAnimatedTextureFrame vrmlParam = (ISFAnimatedTextureFrame) getVrmlParam();
		CSoundComposer csoundComposer = getCsoundComposer();
		
		// Both rows exist only after createInterpolatorParams, so this must run after it.
		vIvalue.refreshContent( vrmlParam.getValue(), csoundComposer, getStructure() );

		vCurveView.refreshContent( vrmlParam.getUserCurve() );

		unLock();
	}
	
	public void textChanged( JTextField vField, DocumentEvent e ) {
		super.textChanged( vField, e );
	}	
}
