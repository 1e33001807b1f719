/*
 * Editing page for one StructureParameter of a structure. The left side stacks generator, mask,
 * quantizer and randomizer subviews. The right side holds a graph with refresh and points/lines
 * controls, and a segments mask editor can replace the left stack. refreshContent stores the
 * structure, parameter, time flag, type and name, refreshes the subviews, and then switchEditor
 * picks the graph or segments layout from fType and fEditorMode. Buttons route through
 * performCommand. createContent must run after the bounds are set, because the right column's
 * positions derive from getBounds.
 */
package hpkc.commonview;

import hpkc.common.Generator;
import hpkc.common.Structure;
import hpkc.common.StructureParameter;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

public class StructureParameterView extends CompositePanel {
    private StructureView fStructureView;
    private Structure fStructure;
    private StructureParameter fParam;
    private boolean fTimeEvent = false;

    private GeneratorView vGenerator;
    private MaskContentView vMaskView;
    private QuantizerView vQuantizerView;
    private RandomizerView vRandomizerView;
    private JLabel vDescription;
    private ParameterGraphPanel vGraph;
    private JButton vRefreshGraph;
    private JComboBox vGraphChoice;
    private JButton vGraphMode;
    private JButton vSegEditMode;
    /**
     * Not reset by refreshContent, so a chosen segments mode carries over to the next parameter
     * unless its type is 0 or 1.
     */
    private int fEditorMode = kGraph;
    private JButton vAddToPool;
    private JButton vGetFromPool;
    private JToggleButton vLockButton;
    private CompositionView fCompositionView;
    private MaskEditorView vMaskEditor;
    /**
     * Type code given by the caller; 0 and 1 force the graph layout in switchEditor.
     */
    private int fType;

    public final static transient int kGraph = 0;
    public final static transient int kSegments = 1;

    public StructureParameterView() {
    }

    /**
     * The pool receives a new StructureParameter filled by copyFromStructureParameter, not fParam
     * itself. Nothing happens until a parameter has been bound.
     */
    public void addToPool() {
        if (fParam != null) {
            StructureParameter param = new StructureParameter();
            param.copyFromStructureParameter(fParam);
            fCompositionView.getComposer().addToPool(param);
        }
    }

    /**
     * The right-column controls are placed from the panel width. For width 1000 the graph sits at
     * x 440 and is 540 wide, the refresh button at 440, the choice box at 540, and the graph and
     * segments buttons at 940 and 960. The mask editor overlays the left stack from y 60 and
     * starts hidden.
     */
    public void createContent(StructureView parent, CompositionView cseq) {
        fStructureView = parent;
        fCompositionView = cseq;
        vAddToPool = createImageButton(5, 25, "images/addsp", "Add to StructureParameter Pool");
        vGetFromPool = createImageButton(25, 25, "images/getsp", "Get from the StructureParameter Pool");
        vLockButton = createIconCheckBox(45, 25, 20, 20, "images/unlock", "Lock generator values");

        vDescription = createLabel(70, 15, 640, 18, "p", null);
        vDescription.setHorizontalAlignment(SwingConstants.LEFT);
        vDescription.setFont(kSmallFont);
        vDescription.setForeground(Color.black);

        vGenerator = new GeneratorView();
        vGenerator.setBounds(5, 60, 425, 330);
        add(vGenerator);
        vGenerator.createContent(this);

        vMaskView = new MaskContentView();
        vMaskView.setBounds(5, 390, 425, 90);
        add(vMaskView);
        vMaskView.createContent(this);

        vQuantizerView = new QuantizerView();
        vQuantizerView.setBounds(5, 480, 425, 140);
        add(vQuantizerView);
        vQuantizerView.createContent(this);

        vRandomizerView = new RandomizerView();
        vRandomizerView.setBounds(450, 450, 425, 140);
        add(vRandomizerView);
        vRandomizerView.createContent(this);

        Rectangle size = getBounds();

        vGraph = new ParameterGraphPanel();
        vGraph.setBounds(size.width - 560, 50, 540, 380);
        add(vGraph);

        vRefreshGraph = createTextButton(size.width - 560, 30, 100, 20, "refresh");
        vRefreshGraph.setToolTipText("refresh the grapical view");
        vGraphChoice = createComboBox(size.width - 460, 30, 80, 20);
        vGraphChoice.addItem("points");
        vGraphChoice.addItem("lines");
        vGraphMode = createImageButton(size.width - 60, 30, "images/graph", "Graphical output representation");
        vSegEditMode = createImageButton(size.width - 40, 30, "images/segedit", "Segments editor");
        vMaskEditor = new MaskEditorView();
        Rectangle r = getBounds();
        vMaskEditor.setBounds(5, 60, r.width - 10, 580);
        vMaskEditor.createContent(fCompositionView);
        add(vMaskEditor);
        vMaskEditor.setVisible(false);
    }

    /**
     * The mask and quantizer are refreshed again because the new generator may accept them or not.
     */
    public void generatorHasChanged() {
        fStructureView.pChange();
        refreshGenerator();
    }

    public StructureParameter getStructureParameter() {
        return fParam;
    }

    /**
     * Only the graph's rectangle is repainted, not the whole page.
     */
    public void invalidateGraph() {
        vGraph.invalidateDisplay();
        repaint(vGraph.getBounds());
    }

    public boolean isTimeEvent() {
        return fTimeEvent;
    }

    /**
     * Ends with refreshCurrent, so each call re-reads fParam into the generator, mask, quantizer
     * and randomizer views.
     */
    public void makeGraphVisible(boolean visible) {
        vGraph.setVisible(visible);
        vRefreshGraph.setVisible(visible);
        vGraphChoice.setVisible(visible);
        refreshCurrent();
    }

    /**
     * Showing the editor hides the generator, mask and quantizer views. The parameter's segments
     * and their specs are collected by enumSegments into two vectors for the editor. The
     * randomizer is not changed here; switchEditor handles it.
     */
    public void makeSegmentsEditorVisible(boolean visible) {
        vGenerator.setVisible(!visible);
        vMaskEditor.setVisible(visible);
        vMaskView.setVisible(!visible);
        vQuantizerView.setVisible(!visible);
        if (visible) {
            Vector seg = new Vector();
            Vector spec = new Vector();
            StructureParameter param = getStructureParameter();
            param.enumSegments(seg, spec);
            vMaskEditor.refreshContent(this, seg, spec, fStructure, fType);
        } else {
            refreshCurrent();
        }
        fStructureView.repaint();
    }

    /**
     * The lock toggle flips the flag first and then, only when now locked, calls lockIt with the
     * current structure. Get-from-pool passes the description text to the structure view.
     */
    public void performCommand(JComponent src) {
        if (src == vLockButton) {
            fParam.setLocked(!fParam.getLocked());
            if (fParam.getLocked()) {
                fParam.lockIt(fStructure);
            }
            if (fParam.getLocked()) {
                vLockButton.setRolloverSelectedIcon(new ImageIcon("images/lockon.jpg"));
            } else {
                vLockButton.setRolloverIcon(new ImageIcon("images/unlockon.jpg"));
            }
        } else if (src == vRefreshGraph) {
            refreshGraph();
        } else if (src == vGraphChoice) {
            vGraph.changeMode(vGraphChoice.getSelectedIndex());
        } else if (src == vGraphMode) {
            fEditorMode = kGraph;
            switchEditor();
        } else if (src == vSegEditMode) {
            fEditorMode = kSegments;
            switchEditor();
        } else if (src == vAddToPool) {
            addToPool();
        } else if (src == vGetFromPool) {
            fStructureView.switchToPoolView(vDescription.getText());
        }
    }

    /**
     * The fields are stored first, because refreshCurrent and switchEditor read fParam, fStructure
     * and fType. The lock button's selection mirrors the parameter's flag.
     */
    public void refreshContent(Structure structure,
                               StructureParameter param,
                               boolean isTimeEvent,
                               int type,
                               String name) {
        lock();
        fStructure = structure;
        fParam = param;
        fTimeEvent = isTimeEvent;
        fType = type;

        vDescription.setText(name);

        vLockButton.setSelected(param.getLocked());
        if (param.getLocked()) {
            vLockButton.setRolloverSelectedIcon(new ImageIcon("images/lockon.jpg"));
        } else {
            vLockButton.setRolloverIcon(new ImageIcon("images/unlockon.jpg"));
        }
        refreshCurrent();
        // types 0 and 1 have no segments editor
        switch (fType) {
            case 0:
            case 1:
                vSegEditMode.setEnabled(false);
                break;
            default:
                vSegEditMode.setEnabled(true);
        }
        // Runs last so the layout matches the new type. In graph layout refreshCurrent runs again,
        // both through makeGraphVisible and through makeSegmentsEditorVisible(false).
        switchEditor();
        unLock();
    }

    public void refreshCurrent() {
        lock();
        vGenerator.refreshContent(fParam);
        refreshGenerator();
        unLock();
    }

    /**
     * The mask and quantizer are shown only when the generator accepts them. The randomizer is
     * always refreshed, even while switchEditor keeps it hidden.
     */
    public void refreshGenerator() {
        Generator generator = fParam.getGenerator();
        if (generator.acceptMask()) {
            vMaskView.setVisible(true);
            vMaskView.refreshContent(fParam.getMask());
        } else {
            vMaskView.setVisible(false);
        }
        if (generator.acceptQuantification()) {
            vQuantizerView.setVisible(true);
            vQuantizerView.refreshContent(fParam);
        } else {
            vQuantizerView.setVisible(false);
        }
        vRandomizerView.refreshContent(fParam.getRandomizer());
        invalidate();
        validate();
        repaint();
    }

    /**
     * Runs only from the refresh button, so the graph can lag behind edits until it is pressed.
     */
    public void refreshGraph() {
        vGraph.refreshContent(fStructure, fParam);
        repaint(vGraph.getBounds());
    }

    /**
     * The default branch changes layout only for kGraph or kSegments, the only two values
     * fEditorMode is given here.
     */
    public void switchEditor() {
        switch (fType) {
            case 0:
            case 1:
                makeGraphVisible(true);
                makeSegmentsEditorVisible(false);
                vRandomizerView.setVisible(true);
                break;
            default:
                switch (fEditorMode) {
                    case kGraph:
                        makeGraphVisible(true);
                        makeSegmentsEditorVisible(false);
                        vRandomizerView.setVisible(true);
                        break;
                    case kSegments:
                        makeGraphVisible(false);
                        makeSegmentsEditorVisible(true);
                        vRandomizerView.setVisible(false);
                        break;
                }
        }
    }
}
