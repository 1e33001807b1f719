/*
 * Base panel for every connector view. It keeps the connector model, the owning module view and an
 * operation status (kNo, kOk or kPending), which subclasses read to choose the jack icon.
 * createContent must be called before the getters return anything but null, and it registers this
 * panel as its own mouse and motion listener.
 */
package hpkc.modularsyntheview;

import hpkc.commonview.CompositePanel;
import hpkc.modularsynthe.Connector;

import java.awt.Color;
import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputListener;

public class ConnectorView extends CompositePanel implements MouseInputListener
{
	private Connector fConn;
	private ModularModuleView fParent;
	private int connectorOperationStatus;
	public static final int kNo				= 0;
	public static final int kOk				= 1;
	public static final int kPending	= 2;
	/**
	 * Width in pixels that subclasses reserve for the jack icon and use as the offset for their
	 * text.
	 */
	public static final int kHeight	= 16;
	public static final int kLineHeight	= 18;
	
	/**
	 * Called by subclasses after setup and after clicks, so that the visible widgets match whether
	 * the connector is patched.
	 */
	public void connectionRemoved()
	{
		// overridden by subclasses
	}
	public void createContent(ModularModuleView pParent,Connector pCon)
	{
		fConn = pCon;
		fParent = pParent;
		setBackground(Color.lightGray);
		addMouseListener(this);
		addMouseMotionListener(this);

		lock();
		unLock();
	}
	public Connector getConnector()
	{
		return fConn;
	}
	public int getConnectorOperationStatus()
	{
		return connectorOperationStatus;
	}
	public ModularModuleView getModularModuleView()
	{
		return fParent;
	}
	public void mouseClicked(MouseEvent pE)
	{
	}
	public void mouseDragged(MouseEvent pE)
	{
	}
	public void mouseEntered(MouseEvent pE)
	{
	}
	/**
	 * Leaving the panel always clears the highlight and forces a repaint.
	 */
	public void mouseExited(MouseEvent pE)
	{
		connectorOperationStatus = kNo;
		invalidate();	
		validate();	
		repaint();
	}
 	/**
 	 * Only tool 3 highlights the connector; this method sets the status without repainting, so
 	 * callers such as ConnectorOutView repaint afterwards.
 	 */
 	public void mouseMoved(MouseEvent pE)
	{
		switch (getModularModuleView().getModulesPanelView().getToolType())
		{
			case 3:
				connectorOperationStatus = kOk;
				break;
			default :
				connectorOperationStatus = kNo;
				break;
		}
	}
	public void	mousePressed(MouseEvent pE)
	{
	}
	public void	mouseReleased(MouseEvent pE)
	{
	}
	public void setConnectorOperationStatus(int pStatus)
	{
		connectorOperationStatus = pStatus;
	}
}
