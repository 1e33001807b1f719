/*
 * Edits one VrmlTransform: a title and name field on top, one VrmlObjectInfo row per object of the
 * transform, and a scrolling VrmlParamsView of the transform's params below the rows.
 * refreshContent is the entry point, and on its first call it builds the rows and the scroll pane,
 * using the y reached by the rows (lasty) to place the pane. A row's edit button calls
 * showVrmlObjectView, which hides the rows and params and shows a VrmlObjectView cached per object
 * class. showVrmlObjectInfoViews(true) switches back. createContent must run first, since it makes
 * the view cache and the name field.
 */
package hpkc.vrml.view;

import hpkc.common.CSoundComposer;
import hpkc.commonview.CompositePanel;
import hpkc.vrml.VrmlObject;
import hpkc.vrml.VrmlTransform;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

public class TransformPage extends CompositePanel
{
	private CSoundComposer fComposer;
	private VrmlTransform fTransform;
	/**
	 * The object view now shown in place of the rows, or null before any object was opened for
	 * editing.
	 */
	private CompositePanel vCurrent;
	private Vector vVrmlObjectInfoViews;
	private JTextField vName;
	private JLabel vTitle;
	private JScrollPane fScrollPane;
	private VrmlParamsView vParamsView;
	/**
	 * Bottom y of the row column, set by createVrmlObjectInfoViews and used as the top of the
	 * params scroll pane.
	 */
	private int lasty = 0;
	private Hashtable fVrmlObjectViews;

	public void createContent()
	{
		fVrmlObjectViews = new Hashtable();

		vName = createTextField(120, 5, 230, 20, "Description", null);
		vTitle = new JLabel();
		vTitle.setBounds(10, 5, 100, 20);
		vTitle.setForeground(Color.black);
		add(vTitle);
	}

	public void createVrmlObjectInfoViews()
	{
		// Rows start 40 px down, below the title line, and are 20 px high at a 25 px pitch: three
		// objects give rows at 40, 65 and 90, and lasty 115.
		int y = 40;
		int x = 20;
		Rectangle r = getBounds();
		Enumeration e = fTransform.getVrmlObjects().elements();
		// one info row per object of the transform
		while (e.hasMoreElements())
		{
			// Only the count of objects matters here; each row is bound to its object by index
			// later, in refreshVrmlObjectInfoViews.
			e.nextElement();
			VrmlObjectInfo i = new VrmlObjectInfo();

			i.setBounds(x, y, r.width - x - 10, 20);
			i.createContent(this);

			vVrmlObjectInfoViews.addElement(i);
			add(i);
			y += 25;
		}
		lasty = y;
	}

	public VrmlObjectView getVrmlObjectView(VrmlObject vrmlobject)
	{
		VrmlObjectView vrmlobjectview = null;
		String s = vrmlobject.getClass().getName();

		// Views are keyed by the object's class name, so objects of the same class share one view,
		// which is created, sized below a 30 px header and added only once.
		vrmlobjectview = (VrmlObjectView) fVrmlObjectViews.get(s);
		if (vrmlobjectview == null)
		{
			vrmlobjectview = new VrmlObjectView();
			Rectangle r = getBounds();
			vrmlobjectview.setBounds(0, 30, r.width, r.height - 30);
			fVrmlObjectViews.put(s, vrmlobjectview);
			add(vrmlobjectview);
		}
		return vrmlobjectview;
	}

	public void performCommand(JComponent jcomponent)
	{
	}

	public void refreshContent(CSoundComposer csoundcomposer, VrmlTransform vrmltransfom)
	{
		lock();
		fComposer = csoundcomposer;
		fTransform = vrmltransfom;
		// Rows are built only on the first refresh, so their number comes from the object count of
		// the first transform shown.
		if (vVrmlObjectInfoViews == null)
		{
			vVrmlObjectInfoViews = new Vector();
			createVrmlObjectInfoViews();
		}
		refreshVrmlObjectInfoViews();
		showVrmlObjectInfoViews(true);
		if (fScrollPane == null)
		{
			Rectangle r = getBounds();
			vParamsView = new VrmlParamsView();
			vParamsView.setOpaque(false);
			fScrollPane = new JScrollPane(vParamsView);
			fScrollPane.setOpaque(false);
			add(fScrollPane);
			Dimension v = fScrollPane.getVerticalScrollBar().getPreferredSize();
			Dimension h = fScrollPane.getHorizontalScrollBar().getPreferredSize();

			// The pane fills from lasty to 20 px above the bottom, so a height of 400 and lasty
			// 115 give 265; the params view inside is reduced by the scrollbar sizes.
			fScrollPane.setBounds(0, lasty, r.width, r.height - 20 - lasty);
			vParamsView.setBounds(0, 0, r.width - v.width, r.height - h.height - lasty);
		}

		vParamsView.refreshContent(fTransform, fComposer, this);
		vName.setText(fTransform.getName());
		// Indices are zero-based, so index 0 is titled Transform 1.
		vTitle.setText("Transform " + (vrmltransfom.getIndex() + 1));
		unLock();
	}

	public void refreshVrmlObjectInfoViews()
	{
		if (vVrmlObjectInfoViews.size() == 0)
			return;
		int i = 0;
		Enumeration e = vVrmlObjectInfoViews.elements();
		while (e.hasMoreElements())
		{
			VrmlObjectInfo vrmlobjectinfo = (VrmlObjectInfo) e.nextElement();

			vrmlobjectinfo.refreshContent(i, fTransform);
			i++;
		}
	}

	public void showVrmlObjectInfoViews(boolean setting)
	{
		if (vVrmlObjectInfoViews.size() != 0)
		{
			int i = 0;
			Enumeration e = vVrmlObjectInfoViews.elements();
			while (e.hasMoreElements())
			{
				VrmlObjectInfo vrmlobjectinfo = (VrmlObjectInfo) e.nextElement();

				vrmlobjectinfo.setVisible(setting);
				i++;
			}
		}
		if (vCurrent != null)
			vCurrent.setVisible(!setting);
		if (fScrollPane != null)
			fScrollPane.setVisible(setting);
	}

	public void showVrmlObjectView(VrmlObject vrmlobject)
	{
		VrmlObjectView vrmlobjectview = getVrmlObjectView(vrmlobject);

		// The transform index is passed as the set number that VrmlObjectView subtracts from the
		// object's index in its title.
		vrmlobjectview.refreshContent(vrmlobject, fTransform.getIndex(), fComposer);
		if (vCurrent != null)
			vCurrent.setVisible(false);
		if (fScrollPane != null)
			fScrollPane.setVisible(false);
		vCurrent = vrmlobjectview;
		showVrmlObjectInfoViews(false);
		vCurrent.setVisible(true);
		// Lays the page out again and repaints it after the visibility switches.
		invalidate();
		validate();
		repaint();
	}

	public void textChanged(JTextField jtextfield, DocumentEvent documentevent)
	{
		if (jtextfield == vName)
		{
			fTransform.setName(vName.getText());
			return;
		}
	}
}
