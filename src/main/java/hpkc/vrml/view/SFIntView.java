/*
 * Displays a 32-bit integer VRML parameter in one text field and stores each edit that parses as
 * an integer into the parameter's val.
 */
package hpkc.vrml.view;

import hpkc.common.CSoundComposer;
import hpkc.commonview.CompositePanel;
import hpkc.vrml.SFInt32;
import hpkc.vrml.VrmlParam;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

public class SFIntView extends VrmlParamView {
    private JTextField vValue;

    public void createContent(VrmlParam param) {
        super.createContent(param);
        // The field is placed 10 pixels to the right of the kLabelWidth label column.
        int anX = kLabelWidth + 10;
        vValue = createTextField(anX, 2, 60, 16, null, null);
        vValue.setFont(CompositePanel.kSmallFont);
    }

    public void refreshContent(VrmlParam p, VrmlParamsView parent, CSoundComposer doc) {
        super.refreshContent(p, parent, doc);
        lock();
        SFInt32 f = (SFInt32) p;

        vValue.setText(String.valueOf(f.val));
        unLock();
    }

    /**
     * A NumberFormatException from checkIntValue, for example from "12a", keeps the previous val
     * without any message. Other fields go to VrmlParamView.
     */
    public void textChanged(JTextField t, DocumentEvent e) {
        if(t==vValue){
            try {
                ((SFInt32) getVrmlParam()).val = checkIntValue(vValue);
            } catch(NumberFormatException ex){
            }
        } else{
            super.textChanged(t, e);
        }
    }
}
