/*
 * Shows one editable double parameter of a module as a 40-pixel text field followed by the
 * parameter's name. createContent must run first: it builds both widgets and fills the field from
 * the parameter it is given. textChanged then writes each parsed edit back into that same
 * parameter.
 */
package hpkc.modularsyntheview;

import hpkc.commonview.CompositePanel;
import hpkc.modularsynthe.DataParameter;
import hpkc.modularsynthe.DoubleParameter;

import java.awt.Color;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

public class DoubleParameterView extends DataParameterView {
    private JTextField vValue;

    public DoubleParameterView() {
    }
    public void createContent(ModularModuleView pParent, DataParameter pParameter) {
        super.createContent(pParent,pParameter);
        Rectangle vBounds = getBounds();
        // The field spans x=2 to 42 and the label starts at x=44, so there is a 2-pixel gap
        // between them. The label takes the rest of the row's width.
        vValue= createTextField(2,1,40,16,null,null);
        vValue.setFont(CompositePanel.kSmallFont);
        JLabel vNameView = createLabel(44,1,vBounds.width-44,16,pParameter.getName(),null);
        vNameView.setForeground(Color.black);
        vNameView.setFont(CompositePanel.kSmallFont);
        vNameView.setHorizontalAlignment(JLabel.LEFT);
        DoubleParameter vParam = (DoubleParameter)pParameter;
        lock();
        vValue.setText(String.valueOf(vParam.getValue()));
        unLock();
    }
    public void performCommand(JComponent pSource) {
        super.performCommand(pSource);
    }
    public void textChanged(JTextField pSource, DocumentEvent pEvent) {
        if (pSource==vValue) {
            DoubleParameter vParam = (DoubleParameter)getDataParameter();
            try {
                // If checkDoubleValue throws NumberFormatException, setValue never runs. The
                // parameter then keeps its previous value while the field still shows the
                // unparsable text.
                vParam.setValue(checkDoubleValue(pSource));
            }
            catch (NumberFormatException ex) {
            }
        }
    }
}
