/*
 * Displays a floating-point VRML parameter in one text field and writes each valid edit straight
 * back into the parameter's val.
 */
package hpkc.vrml.view;

import hpkc.common.CSoundComposer;
import hpkc.commonview.CompositePanel;
import hpkc.vrml.SFFloat;
import hpkc.vrml.VrmlParam;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

public class SFFloatView extends VrmlParamView {
    private JTextField vValue;

    public void createContent(VrmlParam param) {
        super.createContent(param);
        // The field starts 10 pixels past kLabelWidth, leaving room for the label area that
        // VrmlParamView lays out.
        int anX = kLabelWidth + 10;
        vValue = createTextField(anX, 2, 60, 16, null, null);
        vValue.setFont(CompositePanel.kSmallFont);
    }

    public void refreshContent(VrmlParam p, VrmlParamsView params, CSoundComposer doc) {
        super.refreshContent(p, params, doc);
        lock();
        SFFloat f = (SFFloat) p;

        vValue.setText(String.valueOf(f.val));
        unLock();
    }

    /**
     * Text that checkDoubleValue cannot parse leaves val at its last good value without any
     * message. Other fields go to VrmlParamView.
     */
    public void textChanged(JTextField t, DocumentEvent e) {
        if(t==vValue){
            try {
                ((SFFloat) getVrmlParam()).val = checkDoubleValue(vValue);
            } catch(NumberFormatException ex){
            }
        } else{
            super.textChanged(t, e);
        }
    }
}
