/*
 * Edits an ISFColor with a use-it checkbox and a colour swatch on the header row. Once
 * createInterpolatorParams runs, it adds red, green and blue interpolator rows, a swatch for the
 * MIDI controller's target colour and one curve row per channel. refreshContent loads the header
 * widgets and refreshInterpolatorParams loads the rest. performCommand routes swatch clicks
 * through JColorChooser, writes the chosen colour as 0.0-1.0 components into the parameter or the
 * MIDI target colour, and hands any other component to InterpolatorView.
 */
package hpkc.vrml.view;

import hpkc.common.CSoundComposer;
import hpkc.common.CSoundMath;
import hpkc.vrml.ISFColor;
import hpkc.vrml.SFColor;
import hpkc.vrml.VrmlMidiColor;
import hpkc.vrml.VrmlParam;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JLabel;

public class ISFColorView extends InterpolatorView {
	
	private JButton			vEdit;			// color edit button
	private JCheckBox 		vState;			// use it
	
	private InterpolatorParamView vIred;
	private InterpolatorParamView vIgreen;
	private InterpolatorParamView vIblue;

	/**
	 * Plays the same role as fC for the MIDI target colour and is rebuilt by
	 * refreshInterpolatorParams.
	 */
	private Color	fMidiColor;
	private JButton	vMidiColorEdit;
	private JLabel	vMidiColorLabel;
		
	/**
	 * Holds the colour last loaded or chosen so that the dialog opens on it; refreshContent
	 * rebuilds it from the parameter.
	 */
	private Color  fC;					// value-color

	private CurveView	vCurveViewR;
	private CurveView	vCurveViewG;
	private CurveView	vCurveViewB;
	

	public ISFColorView()
	{
		super();
	}


	public void createContent( VrmlParam aStructure )
	{
		super.createContent( aStructure );

		vEdit = createTextButton( kLabelWidth+30, 1, 50, 16, null );
		vState = createOnOff( kLabelWidth+10, 1 );
	}


	public void createInterpolatorParams()
	{
		super.createInterpolatorParams();

		lock();

		vIred = new InterpolatorParamView();
		vIred.createContent( this, "r" );
		add( vIred );
		vIgreen = new InterpolatorParamView();
		vIgreen.createContent( this, "g" );
		add( vIgreen );
		vIblue = new InterpolatorParamView();
		vIblue.createContent( this, "b" );
		add( vIblue );

		// The red, green and blue rows are 18 px apart and start at y=40, or at y=60 for an
		// individual interpolator.
		int voffset = 40;
		if ( getInterpolator().isIndividual() )
			voffset = 60;
			
		vIred.setBounds( 2, voffset, 850, 18 );
		vIgreen.setBounds( 2, voffset+18, 850, 18 );
		vIblue.setBounds( 2, voffset+36, 850, 18 );
		
		vMidiColorLabel = createLabel( 320, 21, 60, 18, "max color", null );
		vMidiColorLabel.setFont( kSmallFont );
		vMidiColorEdit = createTextButton( 385, 21, 50, 16, null );

		// The curve rows start at y=61, or at y=97 for an individual interpolator, and are 20 px
		// apart.
		voffset = 61;
		if ( getInterpolator().isIndividual() )
			voffset = 61+36;

		vCurveViewR = new CurveView(); 
		vCurveViewR.setBounds( 5, voffset, 600, 20 );
		vCurveViewR.createContent( "r" );
		add( vCurveViewR );
						
		vCurveViewG = new CurveView(); 
		vCurveViewG.setBounds( 5, voffset+20, 600, 20 );
		vCurveViewG.createContent( "g" );
		add( vCurveViewG );

		vCurveViewB = new CurveView(); 
		vCurveViewB.setBounds( 5, voffset+40, 600, 20 );
		vCurveViewB.createContent( "b" );
		add( vCurveViewB );
		unLock();
	}

	public int getInterpolatorParamsNumber()
	{
		// One row each for red, green and blue, matching the three InterpolatorParamViews.
		return 3;
	}


	protected void handleShowCurveParams( boolean b )
	{
		super.handleShowCurveParams( b );

		vCurveViewR.setVisible( b );
		vCurveViewG.setVisible( b );
		vCurveViewB.setVisible( b );
	}


	protected void handleShowInterpolatorParams( boolean b )
	{
		super.handleShowInterpolatorParams( b );
		vIred.setVisible( b );
		vIgreen.setVisible( b );
		vIblue.setVisible( b );
	}


	protected void handleShowMidiParams( boolean b )
	{
		super.handleShowMidiParams( b );

		vMidiColorLabel.setVisible( b );
		vMidiColorEdit.setVisible( b );
	}


	public void performCommand( JComponent o) 
	{
		// The cast requires the bound parameter to be an ISFColor and runs before every branch,
		// including the fallthrough to the superclass.
		ISFColor v = (ISFColor) getVrmlParam();
		if ( o == vState ) {
			v.setUseIt( vState.isSelected() );
		}
		else
		if ( o == vEdit ) {
			Color c = JColorChooser.showDialog( this, "Edit "+v.getName(), fC );
			// A null result means the dialog was cancelled, so neither the model nor the swatch
			// changes.
			if ( c != null ) {
				fC = c;
				// Each 0-255 channel is scaled to 0.0-1.0 and rounded, e.g. 51 becomes 0.2.
				v.red = CSoundMath.roundAsDouble( fC.getRed()/255.0 );
				v.green = CSoundMath.roundAsDouble( fC.getGreen()/255.0 );
				v.blue = CSoundMath.roundAsDouble( fC.getBlue()/255.0 );
				vEdit.setBackground( fC );
			}
		}
		else
		if ( o == vMidiColorEdit ) {
			Color c = JColorChooser.showDialog( this, "Edit Target Color", fMidiColor );
			if ( c != null ) {
				fMidiColor = c;
				// The cast requires the parameter's MIDI controller to be a VrmlMidiColor; its
				// target colour object has its fields changed in place.
				SFColor color = ((VrmlMidiColor) v.getMidiCtrl()).getTargetColor();
				color.red = CSoundMath.roundAsDouble( fMidiColor.getRed()/255.0 );
				color.green = CSoundMath.roundAsDouble( fMidiColor.getGreen()/255.0 );
				color.blue = CSoundMath.roundAsDouble( fMidiColor.getBlue()/255.0 );
				vMidiColorEdit.setBackground( fMidiColor );
			}
		}
		else
			super.performCommand( o );
	}


	public void refreshContent( 
		VrmlParam vrmlParam, VrmlParamsView aParent, CSoundComposer aCSoundComposer )
	{
		super.refreshContent( vrmlParam, aParent, aCSoundComposer );

		lock();

		ISFColor v = (ISFColor) vrmlParam;
		vState.setSelected( v.isUseIt() );
		
		// The float Color constructor throws IllegalArgumentException unless each component lies
		// within 0.0 to 1.0.
		fC = new Color( (float) v.red, (float) v.green, (float) v.blue );
		vEdit.setBackground( fC );
		unLock();
	}


	public void refreshInterpolatorParams()
	{
		super.refreshInterpolatorParams();

		lock();

		ISFColor vrmlParam = (ISFColor) getVrmlParam();
		CSoundComposer csoundComposer = getCsoundComposer();
		
		// The MIDI swatch and the curve and interpolator rows exist only after
		// createInterpolatorParams has run.
		SFColor color = ((VrmlMidiColor) vrmlParam.getMidiCtrl()).getTargetColor();
		fMidiColor = new Color( (float) color.red, (float) color.green, (float) color.blue );
		vMidiColorEdit.setBackground( fMidiColor );

		vCurveViewR.refreshContent( vrmlParam.getCurveR() );
		vCurveViewG.refreshContent( vrmlParam.getCurveG() );
		vCurveViewB.refreshContent( vrmlParam.getCurveB() );
		
	 	vIred.refreshContent( vrmlParam.getRed(), csoundComposer, getStructure() );
		vIgreen.refreshContent( vrmlParam.getGreen(), csoundComposer, getStructure() );
		vIblue.refreshContent( vrmlParam.getBlue(), csoundComposer, getStructure() );
		unLock();
	}
}
