/*
 * Navigation panel for a composition's VRML scene. Toggle buttons select one page at a time:
 * settings, background template, sounds, MIDI layers, global timers or one of eight transforms.
 * Two image buttons start external programs on files named after the composer's wav file. Each
 * page is built lazily on first request, sized once from the panel's bounds below the 45-pixel
 * button strip, and kept as a child, while showView keeps only the chosen page visible.
 * refreshContent loads the scene and must run before the handlers, which read fScene.
 */
package hpkc.vrml.view;

import hpkc.common.CSoundComposer;
import hpkc.commonview.CompositePanel;
import hpkc.commonview.CompositionView;
import hpkc.commonview.NavigationView;
import hpkc.db.Db;
import hpkc.db.LoadException;
import hpkc.vrml.Scene;
import hpkc.vrml.VrmlObject;
import hpkc.vrml.VrmlTransform;

import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JToggleButton;

public class SceneView extends NavigationView {
    private Scene fScene;

    private JToggleButton vGotoSettings;
    private JToggleButton vGotoBackground;
    private JToggleButton vGotoSounds;
    private JToggleButton vGotoMidi;
    /**
     * Eight buttons, where button i opens the transform at index i and takes its images from
     * "images/butt" plus (i+1).
     */
    private JToggleButton[] vGotoTransforms;

    /**
     * Page currently shown. It is null until the first showView, and showView hides it before
     * switching.
     */
    private CompositePanel vCurrent;
    private SettingsVrmlView vSettings;
    private TemplatePage vTemplatePage;
    private SoundPage vSoundPage;
    private MidiLayersPage vMidiLayersPage;
    /**
     * The array is allocated on the first getTransformPage call, and each of its eight slots is
     * filled on first use.
     */
    private TransformPage[] vTransformPage;

    private JButton vLaunchBrowser;
    private JButton vLaunchMidiVrmlBrowser;
    private JToggleButton vGotoGlobalTimersPage;
    private GlobalTimersPage vGlobalTimersPage;

    private static final ImageIcon kVrml = new ImageIcon("images/vrmls.jpg");
    private static final ImageIcon kVrmlH = new ImageIcon("images/vrmlsh.jpg");

    public void createContent(CompositionView view) {
        super.createContent(view);
        // All page buttons share one ButtonGroup, so only one of them is selected at a time. The
        // five page buttons are spaced 101 pixels apart, and the transform buttons are spaced 25
        // apart from 520, so the eighth sits at 695.
        ButtonGroup pToggles = new ButtonGroup();
        vGotoSettings = createToggleButton(10, 25, "images/vrmlsettings", null, pToggles);
        vGotoBackground = createToggleButton(111, 25, "images/vrmlbackg", null, pToggles);
        vGotoSounds = createToggleButton(212, 25, "images/vrmlsounds", null, pToggles);
        vGotoMidi = createToggleButton(313, 25, "images/vrmlmidi", null, pToggles);
        vGotoGlobalTimersPage = createToggleButton(414, 25, "images/vrmlgt", null, pToggles);
        vGotoTransforms = new JToggleButton[8];
        for(int i = 0; i<8; i++)
            vGotoTransforms[i] = createToggleButton(520 + i * 25, 25, "images/butt" + (i + 1), null, pToggles);

        vLaunchBrowser = createImageButton(750, 5, "images/vrmlbrowser", "launch browser");
        vLaunchMidiVrmlBrowser = createImageButton(775, 5, "images/midivrmlbrowser", "launch interactive Midi Vrml browser");

        setTitle("VRML97 Scene");
    }

    /**
     * The page is created once, at (5,45), with the panel's width minus 10 and height minus 45. A
     * panel of 800x600 gives a 790x555 page. Later changes to this panel's bounds are not applied
     * to pages that already exist.
     */
    public GlobalTimersPage getGlobalTimersPage() {
        if(vGlobalTimersPage==null){
            vGlobalTimersPage = new GlobalTimersPage();
            Rectangle r = getBounds();
            vGlobalTimersPage.setBounds(5, 45, r.width - 10, r.height - 45);
            vGlobalTimersPage.createContent();
            add(vGlobalTimersPage);
        }
        return vGlobalTimersPage;
    }

    public MidiLayersPage getMidiLayersPage() {
        if(vMidiLayersPage==null){
            vMidiLayersPage = new MidiLayersPage();
            Rectangle r = getBounds();
            vMidiLayersPage.setBounds(5, 45, r.width - 10, r.height - 45);
            vMidiLayersPage.createContent();
            add(vMidiLayersPage);
        }
        return vMidiLayersPage;
    }

    public SettingsVrmlView getSettingsView() {
        if(vSettings==null){
            vSettings = new SettingsVrmlView();
            Rectangle r = getBounds();
            vSettings.setBounds(5, 45, r.width - 10, r.height - 45);
            vSettings.createContent();
            add(vSettings);
        }
        return vSettings;
    }

    public SoundPage getSoundPage() {
        if(vSoundPage==null){
            vSoundPage = new SoundPage();
            Rectangle r = getBounds();
            vSoundPage.setBounds(5, 45, r.width - 10, r.height - 45);
            vSoundPage.createContent();
            add(vSoundPage);
        }
        return vSoundPage;
    }

    public TemplatePage getTemplatePage() {
        if(vTemplatePage==null){
            vTemplatePage = new TemplatePage();
            Rectangle r = getBounds();
            vTemplatePage.setBounds(5, 45, r.width - 10, r.height - 45);
            // Unlike the other pages, the template page receives this SceneView in createContent.
            vTemplatePage.createContent(this);
            add(vTemplatePage);
        }
        return vTemplatePage;
    }

    /**
     * i must be 0–7, or the array access throws ArrayIndexOutOfBoundsException.
     */
    public TransformPage getTransformPage(int i) {
        if(vTransformPage==null)
            vTransformPage = new TransformPage[8];

        if(vTransformPage[i]==null){
            vTransformPage[i] = new TransformPage();
            Rectangle r = getBounds();
            vTransformPage[i].setBounds(5, 45, r.width - 10, r.height - 45);
            vTransformPage[i].createContent();
            add(vTransformPage[i]);
        }
        return vTransformPage[i];
    }

    public void performCommand(JComponent command) {
        // NavigationView handles the command first. Every branch below then refreshes its page
        // from the current scene before showing it, so a page never shows data left over from an
        // earlier visit.
        super.performCommand(command);

        if(command==vGotoSettings){
            showView(getSettingsView());
        } else if(command==vGotoBackground){
            getTemplatePage().refreshContent(fScene, fComposer);
            showView(getTemplatePage());
        } else if(command==vGotoSounds){
            getSoundPage().refreshContent(fScene, fComposer);
            showView(getSoundPage());
        } else if(command==vGotoMidi){
            getMidiLayersPage().refreshContent(fScene);
            showView(getMidiLayersPage());
        } else if(command==vGotoGlobalTimersPage){
            getGlobalTimersPage().refreshContent(fScene);
            showView(getGlobalTimersPage());
        } else{
            for(int i = 0; i<8; i++){
                if(command==vGotoTransforms[i]){
                    // Requires the scene to hold at least i+1 transforms. The element is cast to
                    // VrmlTransform.
                    VrmlTransform tr = (VrmlTransform) fScene.getVrmlTransforms().elementAt(i);
                    getTransformPage(i).refreshContent(fComposer, tr);
                    showView(getTransformPage(i));
                    getTransformPage(i).showVrmlObjectInfoViews(true);
                    return;
                }
            }
            if(command==vLaunchBrowser){
                try {
                    // Format 0 opens the .wrl file and any other value the .html file, both named
                    // after the composer's wav file name and handed on as one argument, spaces
                    // and all. Launch and load failures are dropped without notice.
                    if(fScene.getPresentationFormat()==0){
                        Runtime.getRuntime().exec(new String[] { Db.getDb().getInternetBrowser(), fComposer.getWavFileName() + ".wrl" });
                    } else{
                        Runtime.getRuntime().exec(new String[] { Db.getDb().getInternetBrowser(), fComposer.getWavFileName() + ".html" });
                    }
                } catch(IOException e){
                } catch(LoadException ex){
                }
                return;
            } else if(command==vLaunchMidiVrmlBrowser){
                try {
                    File f = new File(".");
                    // The executable is looked up in the current working directory. Its path and
                    // the file name go out as two arguments, so a space in either is kept.
                    String t = f.getCanonicalPath().concat(File.separator + "hpkmidivrml.exe");
                    Runtime.getRuntime().exec(new String[] { t, fComposer.getWavFileName() + ".wrl" });
                } catch(IOException e){
                }
                return;
            }
        }
    }

    public void refreshContent(CSoundComposer composer) {
        super.refreshContent(composer);
        lock();
        fScene = composer.getScene();

        // Every refresh resets the panel to the settings page, whatever page was open before.
        vGotoSettings.setSelected(true);
        getSettingsView().refreshContent(fScene);
        showView(getSettingsView());

        for(int i = 0; i<8; i++){
            // An active transform gets icons with an "a" suffix, plus "h" for the selected state.
            // For example, active transform 3 uses butt3a.jpg and butt3ah.jpg, while inactive
            // transform 3 uses butt3.jpg and butt3h.jpg. The loop expects the scene to hold at
            // least eight transforms.
            if(((VrmlTransform) fScene.getVrmlTransforms().elementAt(i)).getState()){
                vGotoTransforms[i].setSelectedIcon(new ImageIcon("images/butt" + (i + 1) + "ah.jpg"));
                vGotoTransforms[i].setIcon(new ImageIcon("images/butt" + (i + 1) + "a.jpg"));
            } else{
                vGotoTransforms[i].setSelectedIcon(new ImageIcon("images/butt" + (i + 1) + "h.jpg"));
                vGotoTransforms[i].setIcon(new ImageIcon("images/butt" + (i + 1) + ".jpg"));
            }
        }
        unLock();
    }

    /**
     * Does the same as clicking the MIDI button, and also marks that button as selected.
     */
    public void showKeyboardView() {
        vGotoMidi.setSelected(true);
        getMidiLayersPage().refreshContent(fScene);
        showView(getMidiLayersPage());
    }

    public void showTransformView(int i) {
        // Does the same as clicking transform button i, and also selects that button. i must be
        // 0–7.
        vGotoTransforms[i].setSelected(true);
        VrmlTransform trpar = (VrmlTransform) fScene.getVrmlTransforms().elementAt(i);
        getTransformPage(i).refreshContent(fComposer, trpar);
        VrmlObject vpar = (VrmlObject) trpar.getVrmlObjects().elementAt(i);
        showView(getTransformPage(i));
        getTransformPage(i).showVrmlObjectInfoViews(true);
    }

    /**
     * v must not be null. Passing the page that is already shown simply shows it again.
     */
    public void showView(CompositePanel v) {
        if(vCurrent!=null)
            vCurrent.setVisible(false);
        vCurrent = v;
        vCurrent.setVisible(true);
        invalidate();
        validate();
        repaint();
    }
}
