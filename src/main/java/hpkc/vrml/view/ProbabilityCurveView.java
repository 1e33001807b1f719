/*
 * Edits a ProbabilityCurve through one row of widgets: a combo box of curve types and three
 * numeric fields for two coefficients and a ratio. refreshContent binds the curve and copies its
 * values into the widgets inside a lock()/unLock() bracket, then calls showCoef to match field
 * visibility to the curve type. After that, choosing a type writes the index back through
 * performCommand, and typing in a field writes the parsed number back through textChanged. Those
 * handlers dereference fCurve, so refreshContent must have supplied a curve before the user can
 * act on the widgets.
 */
package hpkc.vrml.view;

import hpkc.commonview.CompositePanel;
import hpkc.vrml.ProbabilityCurve;

import java.awt.Color;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

public class ProbabilityCurveView extends CompositePanel {
    /**
     * Curve being edited. It is null until refreshContent runs, and performCommand, showCoef and
     * textChanged all read it without a check.
     */
    private ProbabilityCurve fCurve;

    private JComboBox vCurveType;
    private JTextField vCoeff1;
    private JTextField vCoeff2;
    private JTextField vRatio;

    public void createContent(String identifier) {
        setBackground(Color.lightGray);

        int x = 5;

        // With an identifier label, every later widget shifts right by 30 pixels to make room for it.
        if(identifier!=null){
            createLabel(x, 2, 20, 16, identifier, null).setFont(kSmallFont);
            x += 30;
        }

        // Positions are relative to x: the combo box spans x to x+130, and the fields start at
        // x+135, x+205 and x+300. With an identifier, x is 35, so the ratio field sits at 335.
        vCurveType = createComboBox(x, 2, 130, 16);
        vCurveType.setFont(kSmallFont);
        int max;
        // After the loop, max equals kDescriptions.length, so the drop-down can list every curve
        // type without a scrollbar.
        for (max = 0; max < ProbabilityCurve.kDescriptions.length; max++)
            vCurveType.addItem(ProbabilityCurve.kDescriptions[max]);
        vCurveType.setMaximumRowCount(max);

        vCoeff1 = createTextField4(x + 135, 2, 50, 16, "coefficient 1", 20, "cx", kSmallFont);
        vCoeff2 = createTextField4(x + 205, 2, 50, 16, "coefficient 2", 20, "cz", kSmallFont);
        vRatio = createTextField4(x + 300, 2, 50, 16, "ratio", 40, "ratio", kSmallFont);
    }

    /**
     * Only the curve-type combo box is handled here. Any other component falls through to
     * CompositePanel.
     */
    public void performCommand(JComponent command) {
        if(command==vCurveType){
            // Items were added in kDescriptions order, so the combo box's zero-based selected
            // index is stored directly as the curve index.
            fCurve.setCurveIndex(vCurveType.getSelectedIndex());
            showCoef();
            return;
        }
        super.performCommand(command);
    }

    /**
     * Replaces the bound curve, so later edits go to the new one. Widget updates happen inside
     * lock() and unLock(), the same bracket the other views use around their programmatic
     * refreshes.
     */
    public void refreshContent(ProbabilityCurve curve) {
        fCurve = curve;
        lock();
        vCoeff1.setText(String.valueOf(fCurve.getCoef1()));
        vCoeff2.setText(String.valueOf(fCurve.getCoef2()));
        // JComboBox rejects an index below -1 or at or past its item count, so the stored curve
        // index must lie inside kDescriptions.
        vCurveType.setSelectedIndex(fCurve.getCurveIndex());
        vRatio.setText(String.valueOf(fCurve.getRatio()));
        // Must come after fCurve is assigned, because showCoef reads the type from the curve
        // rather than from the combo box.
        showCoef();
        unLock();
    }

    // Shows only the coefficient fields used by the selected curve type
    public void showCoef() {
        // Types 0–3, 14 and 16 hide both coefficient fields, types 4–9 show only coefficient 1,
        // and types 10–13, 15 and 17 show both. For example, type 12 shows both. Any other index
        // leaves visibility as it was, and the ratio field is never hidden.
        switch(fCurve.getCurveIndex()) {
        case 0:
            vCoeff1.setVisible(false);
            vCoeff2.setVisible(false);
            break;
        case 1:
            vCoeff1.setVisible(false);
            vCoeff2.setVisible(false);
            break;
        case 2:
            vCoeff1.setVisible(false);
            vCoeff2.setVisible(false);
            break;
        case 3:
            vCoeff1.setVisible(false);
            vCoeff2.setVisible(false);
            break;
        case 4:
            vCoeff1.setVisible(true);
            vCoeff2.setVisible(false);
            break;
        case 5:
            vCoeff1.setVisible(true);
            vCoeff2.setVisible(false);
            break;
        case 6:
            vCoeff1.setVisible(true);
            vCoeff2.setVisible(false);
            break;
        case 7:
            vCoeff1.setVisible(true);
            vCoeff2.setVisible(false);
            break;
        case 8:
            vCoeff1.setVisible(true);
            vCoeff2.setVisible(false);
            break;
        case 9:
            vCoeff1.setVisible(true);
            vCoeff2.setVisible(false);
            break;
        case 10:
            vCoeff1.setVisible(true);
            vCoeff2.setVisible(true);
            break;
        case 11:
            vCoeff1.setVisible(true);
            vCoeff2.setVisible(true);
            break;
        case 12:
            vCoeff1.setVisible(true);
            vCoeff2.setVisible(true);
            break;
        case 13:
            vCoeff1.setVisible(true);
            vCoeff2.setVisible(true);
            break;
        case 14:
            vCoeff1.setVisible(false);
            vCoeff2.setVisible(false);
            break;
        case 15:
            vCoeff1.setVisible(true);
            vCoeff2.setVisible(true);
            break;
        case 16:
            vCoeff1.setVisible(false);
            vCoeff2.setVisible(false);
            break;
        case 17:
            vCoeff1.setVisible(true);
            vCoeff2.setVisible(true);
            break;
        }
        // Relays out and repaints the panel so that the visibility changes show at once.
        validate();
        invalidate();
        repaint();
    }

    /**
     * Each curve field is parsed with checkDoubleValue and stored immediately on every edit. Text
     * that throws NumberFormatException, such as a lone "-", leaves the curve unchanged without
     * any message. Fields other than the three curve fields go to CompositePanel.
     */
    public void textChanged(JTextField t, DocumentEvent e) {
        try {
            if(t==vCoeff1){
                fCurve.setCoef1(checkDoubleValue(vCoeff1));
                return;
            } else if(t==vCoeff2){
                fCurve.setCoef2(checkDoubleValue(vCoeff2));
                return;
            } else if(t==vRatio){
                fCurve.setRatio(checkDoubleValue(vRatio));
                return;
            }
        } catch(NumberFormatException ex){
            return;
        }
        super.textChanged(t, e);
    }
}
