/*
 * One row of TransformPage for the object in a given slot of a transform, with an on/off box, a
 * class chooser, an edit button and a name field. refreshContent binds the row to slot fIndex.
 * Choosing a class in the ModuleClassPanel calls back newModuleInstance, which puts a new object
 * into the same slot. The edit button asks the TransformPage to show the object's full view.
 */
package hpkc.vrml.view;

import hpkc.commonview.CompositePanel;
import hpkc.moduleview.ModuleClassListener;
import hpkc.moduleview.ModuleClassPanel;
import hpkc.vrml.VrmlObject;
import hpkc.vrml.VrmlTransform;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

public class VrmlObjectInfo extends CompositePanel
implements ModuleClassListener
{
	private JCheckBox vState;
	private ModuleClassPanel vVrmlObjectChoice;
	private JButton vEdit;
	private JTextField vName;
	private VrmlObject fVrmlObject;
	private VrmlTransform fTransform;
	private TransformPage vTransformPage;
	private int fIndex;

	public void createContent(TransformPage transformpage)
	{
		setOpaque( false );
		vTransformPage = transformpage;
		// The Actif text is replaced with Object n on each refresh.
		vState = createOnOff( 0, 0, 80, 20, "Actif" );
		vVrmlObjectChoice = new ModuleClassPanel( "Vrml Objects",
			this, true );
		vVrmlObjectChoice.setBounds( 80, 1, 250, 20 );
		add( vVrmlObjectChoice );
		vVrmlObjectChoice.createContent();
		vEdit = createImageButton( 330, 1, "images/parameters", "Edit the VRML object" );
		vName = createTextField( 410, 0, 250, 20, "Description", null );
	}

	public void newModuleInstance( Object obj )
	{
		try
		{
			// Carries the old object's active flag and index over to the new one, so
			// refreshContent must have bound a current object before this is called.
			boolean active = fVrmlObject.getState();
			int index = fVrmlObject.getIndex();
			fVrmlObject = (VrmlObject) obj;
			fVrmlObject.setState( active );
			fVrmlObject.setIndex( index );
			fVrmlObject.handleCreateNew();
			// Replaces the slot in the transform's own vector, so the transform holds the new
			// object from here on.
			fTransform.getVrmlObjects().setElementAt( fVrmlObject, fIndex );
			vState.setSelected( fVrmlObject.getState() );
			lock();
			vName.setText( fVrmlObject.getName() );
			unLock();
		}
		catch ( Exception e )
		{
			// Any exception in the swap, including one from handleCreateNew, is reported in an
			// error dialog.
			JOptionPane.showMessageDialog( null, e.toString(), "Can't proceed", JOptionPane.ERROR_MESSAGE );
		}
	}

	public void performCommand( JComponent jcomponent )
	{
		if ( jcomponent == vState )
		{
			fVrmlObject.setState( vState.isSelected() );
			return;
		}
		if ( jcomponent == vEdit )
		{
			vTransformPage.showVrmlObjectView( fVrmlObject );
			return;
		}
	}

	public void refreshContent( int index, VrmlTransform vrmltransfom )
	{
		lock();
		fTransform = vrmltransfom;
		fIndex = index;
		fVrmlObject = (VrmlObject) fTransform.getVrmlObjects().elementAt( fIndex );
		vState.setSelected( fVrmlObject.getState() );
		vState.setText( "Object " + (index + 1) );
		vVrmlObjectChoice.refreshContent( fVrmlObject );
		vName.setText( fVrmlObject.getName() );
		unLock();
	}

	public void textChanged( JTextField jtextfield, DocumentEvent documentevent )
	{
		if ( jtextfield == vName )
		{
			fVrmlObject.setName( vName.getText() );
		}
	}
}
