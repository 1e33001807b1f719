/*
 * Edits a background-colour parameter with two BackgroundColorPanel strips for ground and sky, a
 * mono checkbox and a swatch button for the single mono colour. createContent must run before
 * refreshContent, because refreshContent fills those widgets from a BackgroundColor.
 * performCommand writes checkbox and colour-chooser changes back to the parameter from
 * getVrmlParam and hands any other component to VrmlParamView.
 */
package hpkc.vrml.view;

import hpkc.common.CSoundComposer;
import hpkc.common.CSoundMath;
import hpkc.vrml.BackgroundColor;
import hpkc.vrml.SFColor;
import hpkc.vrml.VrmlParam;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComponent;

public class BackgroundColorView extends VrmlParamView {
	
	private BackgroundColorPanel	vSky;
	private BackgroundColorPanel 	vGround;
	private JCheckBox 				vMono;
	private JButton					vMonoColor;
	
	public void createContent( VrmlParam aStructure )
	{
		super.createContent( aStructure );
		
		vGround = new BackgroundColorPanel();
		// The ground strip starts 10 px right of the label column and the sky strip 260 px further
		// on, so the two 250 px strips leave a 10 px gap; the mono controls follow at +530 and
		// +585.
		vGround.setBounds( kLabelWidth+10, 2, 250, 16 );
		vGround.createContent();
		add( vGround );
				
		vSky = new BackgroundColorPanel();
		vSky.setBounds( kLabelWidth+270, 2, 250, 16 );
		vSky.createContent();
		add( vSky );
		
		vMono = createOnOff( kLabelWidth+530, 2, 50, 16, "mono" );
		vMono.setFont( kSmallFont );
		// The button has no caption and shows the mono colour only through its background, which
		// is set in refreshContent and after a dialog edit.
		vMonoColor = createTextButton( kLabelWidth+585, 2, 30, 16, null );
	}
	

	public void performCommand( JComponent o )
	{
		if ( o == vMono )
		{
			((BackgroundColor) getVrmlParam()).setMonoColor( vMono.isSelected() );
		}
		else
		if ( o == vMonoColor )
		{
			SFColor color = ((BackgroundColor) getVrmlParam()).getMColor();
			// The dialog opens on the current mono colour and returns null on cancel, which leaves
			// the model unchanged.
			Color c = JColorChooser.showDialog( this, "Edit Color", 
				new Color( (float) color.red, (float) color.green, (float) color.blue ) );
			if ( c != null )
			{
				// Each 0-255 channel is scaled to 0.0-1.0 and rounded, e.g. 51/255.0 = 0.2, and
				// written into the SFColor returned by getMColor.
				color.red = CSoundMath.roundAsDouble( c.getRed()/255.0 );
				color.green = CSoundMath.roundAsDouble( c.getGreen()/255.0 );
				color.blue = CSoundMath.roundAsDouble( c.getBlue()/255.0 );
				vMonoColor.setBackground( c );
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

		BackgroundColor backgroundColor = (BackgroundColor) vrmlParam;
		

		vGround.refreshContent( backgroundColor.getGroundColor() );
		vSky.refreshContent( backgroundColor.getSkyColor() );
		vMono.setSelected( backgroundColor.isMonoColor() );
		
		SFColor color = backgroundColor.getMColor();
		// The float Color constructor throws IllegalArgumentException unless each stored component
		// lies within 0.0 to 1.0.
		Color color2 = new Color( (float) color.red, (float) color.green, (float) color.blue );
		vMonoColor.setBackground( color2 );

		unLock();
	}
}
