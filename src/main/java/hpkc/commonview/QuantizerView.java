/*
 * Shows and edits the quantize settings kept on a StructureParameter, reached through the fParam
 * and vParent of the GenModBaseView base. refreshContent loads the flag and the grid, strength and
 * offset values. The box and the three fields write back into fParam and then ask the parent view
 * to invalidate its graph.
 */
package hpkc.commonview;

import hpkc.common.StructureParameter;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

// Edits the quantizer of a StructureParameter: on/off, grid, strength and
// offset.
//
public class QuantizerView extends GenModBaseView {
    private JCheckBox vActive;
    private JTextField vGrid;
    private JTextField vStrength;
    private JTextField vOffset;

    public QuantizerView() {
    }

    public void createContent(StructureParameterView parent) {
        super.createContent(parent);
        vActive = createOnOff(0, 0, 100, 20, "quantize");
        vActive.setToolTipText("Pull the values towards a grid");
        vGrid = createTextField2(0, 22, 60, 20, "Grid step", 200, " grid");
        vStrength = createTextField2(0, 44, 60, 20, "0 leaves the value, 1 puts it on the grid", 200, " strength (0 to 1)");
        vOffset = createTextField2(0, 66, 60, 20, "Offset of the grid", 200, " offset");
    }

    public void performCommand(JComponent c) {
        if (c == vActive) {
            fParam.setQuantize(vActive.isSelected());
            vParent.invalidateGraph();
        }
    }

    public void refreshContent(StructureParameter param) {
        super.refreshContent(param);
        lock();
        vActive.setSelected(param.isQuantize());
        vGrid.setText(String.valueOf(param.getQuantizeGrid()));
        vStrength.setText(String.valueOf(param.getQuantizeStrength()));
        vOffset.setText(String.valueOf(param.getQuantizeOffset()));
        unLock();
    }

    public void textChanged(JTextField src, DocumentEvent e) {
        // One try covers all three fields. Whichever field fired, a text that does not parse
        // leaves fParam as it was and skips invalidateGraph. An event from any other field still
        // invalidates the graph.
        try {
            if (src == vGrid)
                fParam.setQuantizeGrid(checkDoubleValue(vGrid));
            else if (src == vStrength)
                fParam.setQuantizeStrength(checkDoubleValue(vStrength));
            else if (src == vOffset)
                fParam.setQuantizeOffset(checkDoubleValue(vOffset));
            vParent.invalidateGraph();
        } catch (NumberFormatException f) {
        }
    }
}
