/*
 * Edits the position, distance range and spatialize flag of one VrmlSoundParam in a single row of
 * fields. refreshContent binds the sound and copies its values into the widgets. Later text edits
 * and checkbox toggles write straight back into that sound.
 */
package hpkc.vrml.view;

import hpkc.commonview.CompositePanel;
import hpkc.vrml.Scene;
import hpkc.vrml.VrmlSoundParam;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

public class VrmlSoundParamView extends CompositePanel {
    /**
     * Set only by refreshContent, so every edit handler depends on that call coming first.
     */
    private VrmlSoundParam fSound;
    private JTextField vMinFront, vMaxFront, vMinBack, vMaxBack, vX,vY, vZ;
    private JCheckBox vSpatialize;
    
    public VrmlSoundParamView() {
    }

    public void createContent() {
        setOpaque(false);
        // The x, y and z fields sit 55 pixels apart, at 30, 85 and 140. The four distance fields
        // sit 90 pixels apart, at 210, 300, 390 and 480.
        int x = 30, y=5, width=40, height=18, xStep=90;
        vX = createTextField4(x,y,width,height, null, 10, "x", CompositePanel.kSmallFont);
        vY = createTextField4(x+55,y,width,height, null, 10, "y", CompositePanel.kSmallFont);
        vZ = createTextField4(x+55*2,y,width,height, null, 10, "z", CompositePanel.kSmallFont);
        x = 210;
        vMinFront = createTextField4(x,y,width,height, null, 50, "minFront", CompositePanel.kSmallFont);
        vMaxFront = createTextField4(x+xStep,y,width,height, null, 50, "maxFront", CompositePanel.kSmallFont);
        vMinBack = createTextField4(x+xStep*2,y,width,height, null, 50, "minBack", CompositePanel.kSmallFont);
        vMaxBack = createTextField4(x+xStep*3,y,width,height, null, 50, "maxBack", CompositePanel.kSmallFont);
        // Lands at 210 + 360 + 20, which is 590.
        vSpatialize = createOnOff(x+xStep*4 + 20, y, 130, height, "Spatialize");
    }
    
    public VrmlSoundParam getSoundParam() {
        return fSound;
    }
    

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        Rectangle r = getBounds();
        g.setColor(Color.darkGray);
        // Draws a divider along the top edge, inset 10 pixels each side, so a 500-wide panel gets
        // a line from 10 to 490.
        g.drawLine(10,0,r.width-10,0);
    }

    public void performCommand(JComponent source) {
        if (source == vSpatialize)
            fSound.spatialize = vSpatialize.isSelected();
        else
            super.performCommand(source);
    }

    public void refreshContent(VrmlSoundParam sound, Scene scene) {
        lock();   
        // Rebinds the panel to the new sound before the fields are filled, so edits go to it.
        fSound = sound;
        vMinFront.setText(String.valueOf(fSound.minFront));
        vMaxFront.setText(String.valueOf(fSound.maxFront));
        vMinBack.setText(String.valueOf(fSound.minBack));
        vMaxBack.setText(String.valueOf(fSound.maxBack));
        vX.setText(String.valueOf(fSound.x));
        vY.setText(String.valueOf(fSound.y));
        vZ.setText(String.valueOf(fSound.z));
        vSpatialize.setSelected(fSound.spatialize);
        unLock();
    }

    /**
     * Each parsed double replaces one field of the sound. Text that fails with a
     * NumberFormatException leaves the old value. Unlike performCommand, sources not matched here
     * go nowhere else.
     */
    public void textChanged(JTextField source, DocumentEvent e) {
        try {
            if (source == vMinFront)
                fSound.minFront = checkDoubleValue(vMinFront);
            else if (source == vMaxFront)
                fSound.maxFront = checkDoubleValue(vMaxFront);
            else if (source == vMinBack)
                fSound.minBack = checkDoubleValue(vMinBack);
            else if (source == vMaxBack)
                fSound.maxBack = checkDoubleValue(vMaxBack);
            else if (source == vX)
                fSound.x = checkDoubleValue(vX);
            else if (source == vY)
                fSound.y = checkDoubleValue(vY);
            else if (source == vZ)
                fSound.z = checkDoubleValue(vZ);
        }
        catch (NumberFormatException ex) {}
    }
}
