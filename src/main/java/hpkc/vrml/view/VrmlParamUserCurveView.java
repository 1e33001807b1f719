/*
 * Shows a user-curve parameter as a 450 by 20 curve strip placed beside the inherited label.
 * Refreshing casts the parameter to VrmlParamUserCurve and hands its curve to that strip.
 */
package hpkc.vrml.view;

import hpkc.common.CSoundComposer;
import hpkc.vrml.VrmlParam;
import hpkc.vrml.VrmlParamUserCurve;

public class VrmlParamUserCurveView extends VrmlParamView{
    private CurveView vCurveView;    
    
    public void createContent(VrmlParam param) {     
        super.createContent(param);
        // The curve starts 10 pixels past the label column.
        int x = kLabelWidth + 10;
        vCurveView = new CurveView();
        vCurveView.setBounds(x, 0, 450, 20);
        vCurveView.createContent(null);
        vCurveView.setOpaque(false);
        add(vCurveView);
    }
    
    /**
     * Matches the 20-pixel height given to the curve strip.
     */
    public int getViewHeight() {
        return 20;
    }
    
    public void refreshContent(VrmlParam param, VrmlParamsView parent, CSoundComposer soundComposer) {
        super.refreshContent(param, parent, soundComposer);
        lock();
        // The cast fails unless refreshContent receives a VrmlParamUserCurve.
        VrmlParamUserCurve userParam = (VrmlParamUserCurve)param;
        vCurveView.refreshContent(userParam.getUserCurve());
        unLock();
    }

    
}
