/*
 * Switches the scene between one ambient sound and one spatialized sound per score structure,
 * using two toggle buttons in one group. refreshContent stores the scene and composer, selects the
 * toggle matching the scene's getUniqueSound, and fills the matching views. A toggle selected in
 * performCommand writes the mode into the scene and refreshes the same way. showUI then shows that
 * mode's views and hides the others, which occupy the same area starting at y=30.
 */
package hpkc.vrml.view;

import hpkc.common.CSoundComposer;
import hpkc.commonview.CompositePanel;
import hpkc.vrml.Scene;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

public class SoundPage extends CompositePanel {
    private Scene fScene;

    private JToggleButton vUniqueSound;
    private JToggleButton vMultipleSound;

    private CompositePanel vCurrent;
    private VrmlSoundParamView vUniqueSoundParam;
    /**
     * Null until multiple mode is first shown. The views are built only once, so structures added
     * to the score later get no view here.
     */
    private Vector vMultipeSoundParams;
    private CSoundComposer fComposer;

    public void createContent() {
        ButtonGroup gr = new ButtonGroup();
        vUniqueSound = createToggleButton(5, 5, "images/toggle", null, gr);
        JLabel label = createLabel(25, 5, 140, 18, "Unique ambient sound", null);
        label.setForeground(Color.black);
        label.setHorizontalAlignment(SwingConstants.LEFT);
        vMultipleSound = createToggleButton(170, 5, "images/toggle", null, gr);
        JLabel label2 = createLabel(190, 5, 200, 18, "Multiple spatialized sounds", null);
        label2.setForeground(Color.black);
        label2.setHorizontalAlignment(SwingConstants.LEFT);
    }

    // Creates one sound view per score structure, stacked vertically
    public void getMultipleSoundParamViews() {
        if(vMultipeSoundParams==null){
            Rectangle r = getBounds();
            vMultipeSoundParams = new Vector<Object>();
            // Structures are enumerated only to count them. View i receives the identifier i
            // starting at 1, and views stack in 56-pixel steps from y=30, so the third view starts
            // at y=142.
            int i = 1, y = 30;
            for(Enumeration e = fComposer.getScore().enumStructures(); e.hasMoreElements(); i++){
                e.nextElement();
                VrmlSoundParamMultiView vrmlsoundparamView = new VrmlSoundParamMultiView();
                vrmlsoundparamView.setBounds(5, y, r.width - 10, 56);
                vrmlsoundparamView.createContent(i);
                add(vrmlsoundparamView);
                vMultipeSoundParams.addElement(vrmlsoundparamView);
                y = y + 56;
            }
        }
    }

    public VrmlSoundParamView getUniqueSoundParamView() {
        if(vUniqueSoundParam==null){
            vUniqueSoundParam = new VrmlSoundParamView();
            getBounds();
            // The unique view has a fixed size and sits where the first multiple view starts, so
            // showUI keeps only one of them visible.
            vUniqueSoundParam.setBounds(5, 30, 750, 42);
            vUniqueSoundParam.createContent();
            add(vUniqueSoundParam);
        }
        return vUniqueSoundParam;
    }

    public void performCommand(JComponent command) {
        if(command==vUniqueSound){
            // Only the selection event matters. Deselecting a button has no effect.
            if(vUniqueSound.isSelected()){
                fScene.setUniqueSound(true);
                lock();
                getUniqueSoundParamView().refreshContent(fScene.getUniqueSoundParam(), fScene);
                unLock();
                showUI();
            }
        } else if(command==vMultipleSound){
            if(vMultipleSound.isSelected()){
                fScene.setUniqueSound(false);
                getMultipleSoundParamViews();
                lock();
                int i = 0;
                // The i-th view receives the scene's parameter at index i, with the current
                // structure count passed along.
                for(Enumeration e = vMultipeSoundParams.elements(); e.hasMoreElements(); i++){
                    VrmlSoundParamMultiView svmu = (VrmlSoundParamMultiView) e.nextElement();
                    svmu.refreshContent(fScene.getMultipleSoundParamAt(i, fComposer.getScore().getNumberOfStructure()), fScene);
                }
                unLock();
                showUI();
            }
        }
    }

    public void refreshContent(Scene scene, CSoundComposer document) {
        lock();
        // Both fields are set before anything else here, because getMultipleSoundParamViews reads
        // fComposer and showUI reads fScene.
        fScene = scene;
        fComposer = document;

        if(!(fScene.getUniqueSound())){
            vMultipleSound.setSelected(true);
            getMultipleSoundParamViews();
            int i = 0;
            for(Enumeration e = vMultipeSoundParams.elements(); e.hasMoreElements(); i++){
                VrmlSoundParamMultiView svmu = (VrmlSoundParamMultiView) e.nextElement();
                svmu.refreshContent(fScene.getMultipleSoundParamAt(i, fComposer.getScore().getNumberOfStructure()), fScene);
            }
        } else{
            vUniqueSound.setSelected(true);
            getUniqueSoundParamView().refreshContent(fScene.getUniqueSoundParam(), fScene);
        }
        showUI();
        unLock();
    }

    public void showUI() {
        // In multiple mode the unique view is fetched, and created if needed, only to hide it.
        // This branch relies on vMultipeSoundParams already being built, which refreshContent and
        // performCommand do before calling showUI.
        if(!(fScene.getUniqueSound())){
            getUniqueSoundParamView().setVisible(false);
            Enumeration enumeration;
            for(enumeration = vMultipeSoundParams.elements(); enumeration.hasMoreElements(); ((VrmlSoundParamMultiView) enumeration.nextElement()).setVisible(true)){
            }
        } else{
            getUniqueSoundParamView().setVisible(true);
            Enumeration enumeration1;
            // In unique mode the multiple views may never have been built, so they are hidden only
            // if they exist.
            if(vMultipeSoundParams!=null){
                for(enumeration1 = vMultipeSoundParams.elements(); enumeration1.hasMoreElements(); ((VrmlSoundParamMultiView) enumeration1.nextElement()).setVisible(false)){
                }
            }
        }
        invalidate();
        validate();
        repaint();
    }
}
