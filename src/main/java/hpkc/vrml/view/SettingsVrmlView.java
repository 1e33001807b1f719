/*
 * Panel of scene-wide settings that writes each change straight into the Scene last passed to
 * refreshContent. createContent builds the widgets at fixed positions; refreshContent then stores
 * the scene in fScene and fills every widget, and performCommand and textChanged copy check boxes,
 * the format combo and text fields back into it. Both callbacks write through fScene, so they need
 * refreshContent to have run first.
 */
package hpkc.vrml.view;

import hpkc.commonview.CompositePanel;
import hpkc.vrml.Scene;

import java.awt.Color;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

/**
 * Settings of the scene: whether Generate writes the world, the HTML title and presentation
 * format, navigation, internet publication, an included world and the MIDI in and out devices.
 */
public class SettingsVrmlView extends CompositePanel {
    /**
     * Set only by refreshContent; every later edit goes to this scene.
     */
    private Scene fScene;
    private JCheckBox vGeneration;
    private JTextField vTitle;
    private JComboBox vFormat;
    private JCheckBox vNavigation;
    private JCheckBox vInternetPublication;
    private JCheckBox vIncludeWorld;
    private JTextField vWorldToInclude;
    private JTextField vMidiIn;
    private JTextField vMidiOut;

    public void createContent() {
        setOpaque(false);
        // Rows are 30 pixels apart from y 10 (10, 40, 70 and so on to 220), with boxes and labels
        // at x 20 and text fields at x 180.
        vGeneration = createOnOff(20, 10, 300, 20, "Generate the VRML97 world");
        JLabel l = createLabel(20, 40, 150, 20, "Title", null);
        l.setForeground(Color.black);
        l.setHorizontalAlignment(JLabel.LEFT);
        vTitle = createTextField(180, 40, 300, 20, "Title of the HTML page", null);
        l = createLabel(20, 70, 150, 20, "Presentation format", null);
        l.setForeground(Color.black);
        l.setHorizontalAlignment(JLabel.LEFT);
        // The combo index is the format value: Scene.kFullScreen (0) to Scene.k169large (5).
        // Format 0 shows the world alone, the others an HTML page of that size.
        vFormat = createComboBox(180, 70, 200, 20);
        vFormat.addItem("full screen");
        vFormat.addItem("800 x 600 screen");
        vFormat.addItem("1024 x 768 screen");
        vFormat.addItem("16:9 small");
        vFormat.addItem("16:9 medium");
        vFormat.addItem("16:9 large");
        vNavigation = createOnOff(20, 100, 300, 20, "VRML navigation");
        vInternetPublication = createOnOff(20, 130, 300, 20, "Internet publication (relative links)");
        // The box and the path field are kept apart: the path is stored even while the box is off.
        vIncludeWorld = createOnOff(20, 160, 150, 20, "Include world");
        vWorldToInclude = createTextField(180, 160, 400, 20, "Path of the VRML world to include", null);
        vMidiIn = createTextField4(20, 190, 50, 20, "MIDI input device number", 100, " MIDI in");
        vMidiOut = createTextField4(20, 220, 50, 20, "MIDI output device number", 100, " MIDI out");
    }

    public void refreshContent(Scene scene) {
        lock();
        fScene = scene;
        vGeneration.setSelected(scene.getGeneration());
        vTitle.setText(scene.getTitle());
        // The format value is used as the item index, so it relies on the six items above keeping
        // their order; a value above 5 makes setSelectedIndex throw IllegalArgumentException.
        vFormat.setSelectedIndex(scene.getPresentationFormat());
        vNavigation.setSelected(scene.acceptVrmlNavigation());
        vInternetPublication.setSelected(scene.isInternetPublication());
        vIncludeWorld.setSelected(scene.getIncludeWorld());
        vWorldToInclude.setText(scene.getWorldToInclude());
        // The device numbers are shown as decimal text, which textChanged parses back with
        // checkIntValue.
        vMidiIn.setText(String.valueOf(scene.getMidiIn()));
        vMidiOut.setText(String.valueOf(scene.getMidiOut()));
        unLock();
    }

    public void performCommand(JComponent o) {
        // Text fields are handled in textChanged; a component not named here is ignored, as this
        // method makes no superclass call.
        if (o == vGeneration)
            fScene.setGeneration(vGeneration.isSelected());
        else if (o == vFormat)
            fScene.setPresentationFormat(vFormat.getSelectedIndex());
        else if (o == vNavigation)
            fScene.setVrmlNavigation(vNavigation.isSelected());
        else if (o == vInternetPublication)
            fScene.setInternetPublication(vInternetPublication.isSelected());
        else if (o == vIncludeWorld)
            fScene.setIncludeWorld(vIncludeWorld.isSelected());
    }

    /**
     * Device numbers that do not parse leave the last value in place.
     */
    public void textChanged(JTextField f, DocumentEvent e) {
        // Only the MIDI branches parse; the title and the world path are stored exactly as typed,
        // an empty field included.
        try {
            if (f == vTitle)
                fScene.setTitle(vTitle.getText());
            else if (f == vWorldToInclude)
                fScene.setWorldToInclude(vWorldToInclude.getText());
            else if (f == vMidiIn)
                fScene.setMidiIn(checkIntValue(vMidiIn));
            else if (f == vMidiOut)
                fScene.setMidiOut(checkIntValue(vMidiOut));
        } catch (NumberFormatException ex) {
        }
    }
}
