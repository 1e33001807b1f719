/*
 * Shows a title and a scrolling VrmlParamsView for one VrmlObject. The child widgets are built on
 * the first refreshContent from the bounds the panel has at that moment, so the bounds must be set
 * before that call, as TransformPage does.
 */
package hpkc.vrml.view;

import hpkc.common.CSoundComposer;
import hpkc.commonview.CompositePanel;
import hpkc.vrml.VrmlObject;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

public class VrmlObjectView extends CompositePanel
{
	private VrmlParamsView fViewPane;
	private JScrollPane fScrollPane;
	private JLabel vTitle;
	
	public VrmlObjectView()
	{
	}
	
	public void createContent()
	{
	}


	public int getViewHeight()
	{
		// fViewPane stays null until the first refreshContent.
		return fViewPane.getViewHeight();
	}


	public void refreshContent( VrmlObject vrmlobject, int theset, CSoundComposer composer )
	{
		if ( fScrollPane == null )
		{
			setOpaque( false );
			Rectangle r = getBounds();
			vTitle = new JLabel();
			vTitle.setBounds( 10, 0, r.width, 20 );
			vTitle.setForeground( Color.black );
			add( vTitle );
			fViewPane = new VrmlParamsView();
			fViewPane.setOpaque( false );
			fScrollPane = new JScrollPane( fViewPane );
			fScrollPane.setOpaque( false );
			add( fScrollPane );
			Dimension v = fScrollPane.getVerticalScrollBar().getPreferredSize();
			Dimension h = fScrollPane.getHorizontalScrollBar().getPreferredSize();

			fScrollPane.setBounds( 0, 20, r.width, r.height - 20 );
			fViewPane.setBounds( 0, 0, r.width - v.width, r.height - h.height );
		}
		// The object number is index + 1 - theset * 16, so index 17 with theset 1 gives Object 2.
		vTitle.setText( "Object " + (vrmlobject.getIndex() + 1 - (theset * 16)) + " - " + vrmlobject.getDescription() + 
			" - " + vrmlobject.getName() );
		fViewPane.refreshContent( vrmlobject, composer, this );
	}
}
