package hpkc.moduleview;

import hpkc.commonview.CompositePanel;
import hpkc.module.SynBooleanSlider;
import hpkc.module.SynChoice;
import hpkc.module.SynConstant;
import hpkc.module.SynModule;
import hpkc.module.SynParam;
import hpkc.module.SynSlider;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

/**
 * Shows the parameters of a module (an effect or a filter), one row per SynParam: a name label,
 * then a combo for a choice, an on/off box and a value field for a boolean slider, a value field
 * for a slider or a constant. Every edit is written into the parameter at once.
 */
public class ModuleView extends CompositePanel {

    private static final int kRowHeight = 22;
    private static final int kColumnWidth = 480;

    private Hashtable fParams = new Hashtable(); // widget -> SynParam

    /**
     * The rows are built again for each module, since a cached view may be shown for another
     * instance of the same class. Rows fill a column and then go on in the next one.
     */
    public void refreshContent(final SynModule module) {
        lock();
        removeAll();
        fParams.clear();
        Rectangle r = getBounds();
        int rows = Math.max(1, r.height / kRowHeight);
        int n = 0;
        Enumeration e = module.getSynParams().elements();
        while (e.hasMoreElements()) {
            SynParam p = (SynParam) e.nextElement();
            int x = (n / rows) * kColumnWidth;
            int y = (n % rows) * kRowHeight;
            JLabel name = createLabel(x, y, kLabelWidth, 20, p.getName(), null);
            name.setForeground(Color.black);
            int wx = x + kLabelWidth + 10;
            if (p instanceof SynChoice) {
                SynChoice c = (SynChoice) p;
                JComboBox box = createComboBox(wx, y, 250, 20);
                for (int i = 0; i < c.getNumberOfChoices(); i++)
                    box.addItem(c.getChoiceAt(i));
                box.setSelectedIndex(c.getIndex());
                fParams.put(box, p);
            } else if (p instanceof SynSlider) {
                SynSlider s = (SynSlider) p;
                int fx = wx;
                if (p instanceof SynBooleanSlider) {
                    JCheckBox on = createOnOff(wx, y + 2);
                    on.setSelected(((SynBooleanSlider) p).getState());
                    fParams.put(on, p);
                    fx = wx + 25;
                }
                JTextField f = createTextField(fx, y, 60, 20, p.getName(), null);
                f.setText(String.valueOf(s.getValue()));
                fParams.put(f, p);
                JLabel range = createLabel(fx + 65, y, 120, 20, "(" + s.getMin() + " to " + s.getMax() + ")", null);
                range.setForeground(Color.black);
            } else if (p instanceof SynConstant) {
                JTextField f = createTextField(wx, y, 60, 20, p.getName(), null);
                f.setText(String.valueOf(((SynConstant) p).getValue()));
                fParams.put(f, p);
            }
            n++;
        }
        invalidate();
        validate();
        repaint();
        unLock();
    }

    public void performCommand(final JComponent c) {
        SynParam p = (SynParam) fParams.get(c);
        if (p instanceof SynChoice) {
            ((SynChoice) p).setIndex(((JComboBox) c).getSelectedIndex());
            return;
        }
        if (p instanceof SynBooleanSlider) {
            ((SynBooleanSlider) p).setState(((JCheckBox) c).isSelected());
            return;
        }
    }

    /**
     * Text that does not parse leaves the parameter at its last value.
     */
    public void textChanged(final JTextField source, final DocumentEvent e) {
        SynParam p = (SynParam) fParams.get(source);
        try {
            if (p instanceof SynSlider)
                ((SynSlider) p).setValue(checkDoubleValue(source));
            else if (p instanceof SynConstant)
                ((SynConstant) p).setValue(checkDoubleValue(source));
        } catch (NumberFormatException ex) {
        }
    }
}
