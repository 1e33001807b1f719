/*
 * Panel for a UserTimer, where a checkbox chooses between one of the scene's global timers and a
 * cycle value of the timer's own, and only the controls for the chosen mode are shown.
 * refreshContent binds the timer, fills the combo box from the scene and sets every control from
 * the timer. Later control events write straight back into the bound timer.
 */
package hpkc.vrml.view;

import hpkc.commonview.CompositePanel;
import hpkc.vrml.GlobalTimer;
import hpkc.vrml.Scene;
import hpkc.vrml.UserTimer;

import java.awt.Color;
import java.util.Enumeration;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

public class UserTimerView extends CompositePanel
{
	private UserTimer fUserTimer;

	private JLabel vCycleLabel;
	private JTextField vCycle;
	private JCheckBox vUseGlobalTimer;
	private JComboBox vGlobalTimers;

	public UserTimerView()
	{
	}
	
	public void createContent()
	{
		setBackground( Color.lightGray );
		// The cycle label and the global timer combo box both start at x 135;
		// showGlobalTimerDependentUI shows only one of them at a time.
		vCycleLabel = createLabel( 135, 2, 50, 16, "cycle", null );
		vCycleLabel.setFont( CompositePanel.kSmallFont );
		vCycle = createTextField( 185, 2, 50, 16, null, null );
		vCycle.setFont( CompositePanel.kSmallFont );
		vUseGlobalTimer = createOnOff( 5, 2, 100, 16, "Global Timer" );
		vUseGlobalTimer.setFont( CompositePanel.kSmallFont );
		vGlobalTimers = createComboBox( 135, 2, 150, 16 );
		vGlobalTimers.setFont( CompositePanel.kSmallFont );
	}

	public void performCommand( JComponent jcomponent )
	{
		if ( jcomponent == vUseGlobalTimer )
		{
			fUserTimer.setUseGlobalTimer( vUseGlobalTimer.isSelected() );
			// The mode is read back from the timer rather than from the checkbox to decide which
			// controls to show.
			showGlobalTimerDependentUI(	fUserTimer.isUseGlobalTimer() );
			return;
		}
		if ( jcomponent == vGlobalTimers )
		{
			fUserTimer.setGlobalTimerIndex( vGlobalTimers.getSelectedIndex() );
			return;
		}
		super.performCommand( jcomponent );
	}

	public void refreshContent( UserTimer usertimer, Scene scene )
	{
		fUserTimer = usertimer;
		lock();
		vCycle.setText( String.valueOf( fUserTimer.getCycle() ) );
		// The list is rebuilt on each refresh so it matches the scene's current global timers.
		if ( vGlobalTimers.getItemCount() != 0 )
			vGlobalTimers.removeAllItems();
		int i = 0;
		Enumeration e = scene.enumGloablTimers();
		while ( e.hasMoreElements() )
		{
			GlobalTimer t = (GlobalTimer) e.nextElement();

			vGlobalTimers.addItem( t.getDescription() );
			i++;
		}
		// At least 20 rows drop down: 5 timers give 20, while 30 timers give 30.
		vGlobalTimers.setMaximumRowCount( Math.max( 20, i ) );
		vGlobalTimers.setSelectedIndex( fUserTimer.getGlobalTimerIndex() );
		vUseGlobalTimer.setSelected( fUserTimer.isUseGlobalTimer() );
		showGlobalTimerDependentUI(	fUserTimer.isUseGlobalTimer() );
		unLock();
	}

	public void showGlobalTimerDependentUI( boolean setting )
	{
		vGlobalTimers.setVisible( setting );
		vCycle.setVisible( !setting );
		vCycleLabel.setVisible( !setting );
	}

	public void textChanged( JTextField jtextfield, DocumentEvent documentevent )
	{
		try
		{
			if ( jtextfield == vCycle )
			{
				fUserTimer.setCycle( checkDoubleValue( vCycle ) );
				return;
			}
		}
		catch ( NumberFormatException numberformatexception )
		{
			return;
		}
		super.textChanged( jtextfield, documentevent );
	}
}
