/*
 * Adds a second row of controls to the sound editor, under the position and distance row the
 * superclass builds. The extra controls set whether the sound stays fixed, follows a transform or
 * follows an object. They also set MIDI program, layer, controller type and value, volume control
 * and a compile flag. refreshContent copies a VrmlSoundParamMulti into the widgets between lock
 * and unLock. performCommand and textChanged write each widget change back into the same object,
 * and pass any source this class does not own to the superclass.
 */
package hpkc.vrml.view;

import hpkc.commonview.CompositePanel;
import hpkc.midifile.MidiTool;
import hpkc.vrml.Scene;
import hpkc.vrml.VrmlMidiCtrl;
import hpkc.vrml.VrmlSoundParamMulti;

import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

public class VrmlSoundParamMultiView extends VrmlSoundParamView {
    JComboBox vFollow, vTransforms, vObjects;
    JCheckBox vCompileIt;
    private JComboBox vMidiConfig, vMidiLayer, vMidiCtrlTypes;
    private JTextField vMidiCtrlValue;
    private JCheckBox vControlVolume;
    
    
    
    public VrmlSoundParamMultiView() {
    }

    /**
     * The stage number picks the icon image, and the bounds must already be set because the icon
     * and the compile checkbox are centred vertically from them.
     */
    public void createContent(int stage) {
        super.createContent();
        Rectangle r = getBounds();
        JLabel imageLabel = new JLabel(new ImageIcon("images/st" + stage + ".jpg"));
        // Centres the 24-pixel icon, so a panel 60 pixels high puts it at y 18.
        imageLabel.setBounds(0, (r.height - 24) / 2, 24, 24);
        add(imageLabel);
        // This row sits at y 28, below the superclass row at y 5.
        int x = 30, y = 28, width=120, height=18;
        vFollow = createComboBox(x,y,width,height);
        vFollow.addItem("fixed position");
        vFollow.addItem("follow transform");
        vFollow.addItem("follow object");
        vFollow.setFont(CompositePanel.kSmallFont);
        vTransforms = createComboBox(150, y, 100, height);
        vTransforms.setFont(CompositePanel.kSmallFont);
        // Eight items, so indexes 0 to 7 stand for Transform 1 to 8.
        for (int i=1; i<9  ; i++)
            vTransforms.addItem("Transform " + i);
        vObjects = createComboBox(250, y, 80, height);
        vObjects.setFont(CompositePanel.kSmallFont);
        // Sixteen items, so indexes 0 to 15 stand for Object 1 to 16.
        for (int i=1; i<17  ; i++)
            vObjects.addItem("Object " + i);
        vControlVolume = createOnOff(360, y, 140, height, "MIDI control volume");
        vControlVolume.setFont(CompositePanel.kSmallFont);
        vMidiConfig = createComboBox(500, y, 80, height);
        vMidiConfig.setFont(CompositePanel.kSmallFont);
        vMidiConfig.addItem("Program 1");
        vMidiConfig.addItem("Program 2");
        vMidiConfig.addItem("Program 3");
        vMidiConfig.addItem("Program 4");
        vMidiLayer = createComboBox(580, y, 80, height);
        vMidiLayer.setFont(CompositePanel.kSmallFont);
        vMidiLayer.addItem("Layer 1");
        vMidiLayer.addItem("Layer 2");
        vMidiLayer.addItem("Layer 3");
        vMidiLayer.addItem("Layer 4");
        vMidiCtrlTypes = createComboBox(660, y, 110, height);
        vMidiCtrlTypes.setFont(CompositePanel.kSmallFont);
        // The names start at kCtrlNames[1], so combo index 0 lists the second entry. If kCtrls has
        // 5 entries, the combo gets 4 items.
        final int numCtrls = MidiTool.kCtrls.length;
        for (int i = 1; i < numCtrls; i++) {
            vMidiCtrlTypes.addItem(MidiTool.kCtrlNames[i]);
        }
        // Caps the open drop-down list at 8 visible rows.
        if (numCtrls != 0) vMidiCtrlTypes.setMaximumRowCount(8);
        vMidiCtrlValue = createTextField(770, y, 50, height, null, null);
        vCompileIt = createOnOff(830, (r.height - 24) / 2, 80, height, "Compile it");
        vCompileIt.setFont(CompositePanel.kSmallFont);
    }
        
    public void performCommand(JComponent source) {
        // getSoundParam returns the object given to the last refreshContent, so that call must
        // come before any command.
        VrmlSoundParamMulti sound = (VrmlSoundParamMulti)getSoundParam();
        // The selected index (0 fixed, 1 transform, 2 object) is stored as the follow mode as it
        // stands.
        if (source == vFollow)
            sound.followTransformObject = vFollow.getSelectedIndex();
        else if (source == vCompileIt)
            sound.setCompileIt(vCompileIt.isSelected());            
        else if (source == vTransforms)
            sound.transformIndex = vTransforms.getSelectedIndex();
        else if (source == vObjects)
            sound.objectIndex = vObjects.getSelectedIndex();
        else if (source == vMidiCtrlTypes) {
            // The combo index is stored directly as the controller type.
            sound.getMidiController().setMidiCtrlType(vMidiCtrlTypes.getSelectedIndex());
            // The value field is shown only for type 0 and hidden for every other type.
            if (vMidiCtrlTypes.getSelectedIndex() == 0)
                vMidiCtrlValue.setVisible(true);
            else
                vMidiCtrlValue.setVisible(false);
        }
        else if (source == vControlVolume) {
            sound.setControlVolume(vControlVolume.isSelected());
        }
        else if (source == vMidiConfig) {
            sound.getMidiController().setPerformance(vMidiConfig.getSelectedIndex());
        }
        else if (source == vMidiLayer) {
            sound.getMidiController().setLayer(vMidiLayer.getSelectedIndex());
        }
        else
            super.performCommand(source);
    }

    public void refreshContent(VrmlSoundParamMulti sound, Scene scene) {
        // The superclass stores the sound first, so later edits reach getSoundParam.
        super.refreshContent(sound, scene);
        lock();   
        // setSelectedIndex rejects an index outside the item list, so the stored indexes must fit
        // the counts built in createContent.
        vFollow.setSelectedIndex(sound.followTransformObject);
        vCompileIt.setSelected(sound.isCompileIt());            
        vTransforms.setSelectedIndex(sound.transformIndex);
        vObjects.setSelectedIndex(sound.objectIndex);
        VrmlMidiCtrl midiCtrl = sound.getMidiController();
        vMidiConfig.setSelectedIndex(midiCtrl.getPerformance());
        vMidiLayer.setSelectedIndex(midiCtrl.getLayer());
        vMidiCtrlTypes.setSelectedIndex(midiCtrl.getMidiCtrlType());
        vMidiCtrlValue.setText(String.valueOf(midiCtrl.getCtrlValue()));
        // Repeats the visibility rule from performCommand so the field matches a freshly loaded
        // controller.
        if (midiCtrl.getMidiCtrlType() == 0)
            vMidiCtrlValue.setVisible(true);
        else
            vMidiCtrlValue.setVisible(false);
        unLock();
    }

    public void textChanged(JTextField source, DocumentEvent e) {
        if (source == vMidiCtrlValue) {
            try {
                VrmlSoundParamMulti sound = (VrmlSoundParamMulti)getSoundParam();
                // When the text does not parse and a NumberFormatException comes out, it is
                // dropped and the controller keeps its previous value.
                sound.getMidiController().setCtrlValue(checkIntValue(vMidiCtrlValue));
            }
            catch (NumberFormatException ex) {}
        }
        else
            super.textChanged(source, e);
    }
}
