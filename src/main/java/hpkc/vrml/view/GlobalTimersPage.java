/*
 * Shows one cycle field per global timer of a Scene. The fields are built on the first
 * refreshContent and reused afterwards. Each refresh copies the timers' cycles into the fields in
 * enumeration order, and textChanged writes an edited field back to the timer at the same index.
 */
package hpkc.vrml.view;

import hpkc.commonview.CompositePanel;
import hpkc.vrml.GlobalTimer;
import hpkc.vrml.Scene;

import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

public class GlobalTimersPage extends CompositePanel {

	private Scene 	fScene;
	private JTextField[]	vGlobalTimerCycles;

	public GlobalTimersPage()
	{
		super();
	}

	public void createContent()
	{
	}

	public void performCommand( JComponent o)
	{
	}


	public void refreshContent( Scene aScene )
	{
		lock();
	
		fScene = aScene;
		
		// The timer count is read only once, so a later scene must not enumerate more timers than
		// there are fields.
		if ( vGlobalTimerCycles == null )
		{
			int count = fScene.getGlobalTimers().size();
			vGlobalTimerCycles = new JTextField[count];
			
			int x = 20;
			int y = 20; 
			
			for ( int i=0; i<count; i++ )
			{
				vGlobalTimerCycles[i] = createTextField4( x, y, 50, 20,
					"Global Timer cycle", 100, "Timer "+(i+1)+" cycle" );
				
				y += 25;
				// Fields wrap to a second column after index count/2; with 5 timers, Timer 1 to
				// Timer 3 sit at x=20 and Timer 4 and Timer 5 at x=200.
				if ( i == count/2 )
				{
					x = 200;
					y = 20;
				}
			}
		}
		
		int idx = 0;
		Enumeration timers = fScene.enumGloablTimers();
		while ( timers.hasMoreElements() )
		{
			GlobalTimer timer = (GlobalTimer) timers.nextElement();
			vGlobalTimerCycles[idx].setText( String.valueOf( timer.getCycle() ) );
			idx ++;
		}
		
		unLock();
	}

	public void textChanged( JTextField vField, DocumentEvent e ) 
	{
		try
		{
			for ( int i=0, count= vGlobalTimerCycles.length; i<count; i++ )
				if ( vField == vGlobalTimerCycles[i] )
				{
					double v = checkDoubleValue( vGlobalTimerCycles[i] );
					fScene.getGlobalTimerAt( i ).setCycle( v );
					return;
				}			
		}
		catch( NumberFormatException nfe ) 
		{
		}
	}
}
