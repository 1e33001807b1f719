/*
 * Shows the single curve of a VrmlParamProbabilityCurve in one ProbabilityCurveView, placed right
 * of the label area of VrmlParamView.
 */
package hpkc.vrml.view;

import hpkc.common.CSoundComposer;
import hpkc.vrml.VrmlParam;
import hpkc.vrml.VrmlParamProbabilityCurve;

public class VrmlParamProbabilityCurveView extends VrmlParamView
{
	private ProbabilityCurveView vCurveView;
	
	public VrmlParamProbabilityCurveView()
	{
	}
	
	public void createContent( VrmlParam vrmlparam )
	{
		super.createContent( vrmlparam );
		
		int left = kLabelWidth + 10;
		
		vCurveView = new ProbabilityCurveView();
		vCurveView.setBounds( left, 0, 450, 20 );
		vCurveView.createContent( null );
		vCurveView.setOpaque( false );
		add( vCurveView );
	}

	public int getViewHeight()
	{
		// Matches the 20 px height of the one curve row.
		return 20;
	}

	public void refreshContent( VrmlParam vrmlparam, VrmlParamsView vrmlparamsview, 
												CSoundComposer composer )
	{
		super.refreshContent( vrmlparam, vrmlparamsview, composer );
		// The curve view reloads from the param on each refresh, after the base class has
		// refreshed its own part.
		lock();
		VrmlParamProbabilityCurve cp = (VrmlParamProbabilityCurve) vrmlparam;
		vCurveView.refreshContent( cp.getCurve() );
		unLock();
	}
}
