/*
 * Header panel for one orchestra slot: a title, an optional editable description, save and load
 * buttons, and a combo for switching among three instrument types. refreshContent must follow
 * createContent; it binds the slot's instrument and, for a GlobalEffect, hides the type combo and
 * numbers the title among the global effects. Choosing a type or loading a file replaces the
 * instrument in the orchestra under the same index and asks the composition view to switch to that
 * index. Save and load serialize the whole instrument object to a file whose extension the
 * instrument supplies.
 */
package hpkc.commonview;

import hpkc.common.CSoundComposer;
import hpkc.common.GlobalEffect;
import hpkc.common.Instrument;
import hpkc.common.Orchestra;
import hpkc.csoundsynthe.CsoundInstrument;
import hpkc.modularsynthe.ModularInstrument;
import hpkc.synthe.HPKInstrument;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

// This panel displays the header of an instrument: its description,
// load and save buttons and the choice of instrument type.
//
// Instances of this class are managed by the CompositionView class.
//

public class InstrumentView extends NavigationView {

    /**
     * The instrument shown; set only by refreshContent, so it is null before the first refresh.
     */
    private Instrument fInstrument;
    private JTextField vDescription;
    private JComboBox vList;
    protected JButton vSave;
    protected JButton vLoad;

    public void createContent(final CompositionView d) {
        super.createContent(d);
        setVisible(false);
        if (hasEditableDescription()) {
            // Made only when the subclass allows it; GlobalEffectView returns false, which leaves
            // vDescription null. refreshContent checks for that, and textChanged never matches it.
            vDescription = createTextField(120, 2, 230, 20, "Description", null);
            vDescription.setBackground(Color.lightGray);
            vDescription.setBorder(null);
        }

        Rectangle r = getBounds();

//load and save

        vSave = createImageButton(r.width - 160, 30, "images/savefile", "save Instrument");
        vSave.setBounds(r.width - 160, 2, 20, 20);
        vSave.setBorder(null);

        vLoad = createImageButton(r.width - 140, 30, "images/load", "load Instrument");
        vLoad.setBounds(r.width - 140, 2, 20, 20);
        vLoad.setBorder(null);

// The combox for changing the type of instrument
        vList = createComboBox(r.width - 120, 2, 110, 20);
        lock();
        // The item order must match the cases in performCommand and the class-name checks in
        // refreshContent.
        vList.addItem("HPKSynthe");
        vList.addItem("Csound orc");
        vList.addItem("Modular");
        unLock();
    }

    public String getDirectory() {
        // Builds the working directory, a separator, "instruments" and a trailing separator; this
        // is the folder the file dialogs start in.
        String directory = System.getProperties().getProperty("user.dir") + System.getProperties().getProperty("file.separator") + "instruments" +
                           System.getProperties().getProperty("file.separator");
        return directory;
    }

    public Instrument getInstrument() {
        return fInstrument;
    }

    public boolean hasEditableDescription() {
        return true;
    }

    public void loadInstrument() {

        // A null extension means this instrument has no file format; loading then does nothing,
        // and so does saving.
        String ext = getInstrument().getFileExtension();
        if (ext == null)
            return;
        JFileChooser fileDialog = null;
        File f = new File(".");
        fileDialog = new JFileChooser(getDirectory());
        fileDialog.setFileFilter(new InstrumentFileFilter(ext));
        fileDialog.setDialogTitle("Load this instrument");
        int rf = fileDialog.showOpenDialog(this);
        if (rf == JFileChooser.APPROVE_OPTION) {
            File f2 = fileDialog.getSelectedFile();
            String file_name = f2.getPath();
            FileInputStream in = null;
            try {
                in = new FileInputStream(file_name);
                try {
                    ObjectInputStream s = new ObjectInputStream(in);
                    try {
                        Instrument ins = (Instrument) s.readObject();
                        // The loaded instrument takes the index of the instrument shown before
                        // changeInstrument, so the replacement carries the same slot.
                        int index = getInstrument().getIndex();
                        ins.setIndex(index);
                        fComposer.getOrchestra().changeInstrument(ins);
                        fCompositionView.switchToInstrumentView(index);
                    }
                    catch (ClassNotFoundException | ClassCastException cnf_exe) {
                        System.out.println(cnf_exe);
                        JOptionPane.showMessageDialog(this, cnf_exe.toString(), "Can't load " + file_name, JOptionPane.ERROR_MESSAGE);
                    }
                } finally {
                    in.close();
                }
            } catch (IOException exe) {
                System.out.println(exe);
                JOptionPane.showMessageDialog(this, exe.toString(), "Can't load " + file_name, JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    public void performCommand(final JComponent c) {
        // The superclass handles its own controls first; this view's controls follow.
        super.performCommand(c);
        Instrument ins = null;
        if (c == vList) {
            int i = vList.getSelectedIndex();
            // The new instrument keeps the slot's index and runs handleCreateNew before it
            // replaces the old one in the orchestra.
            int index = fInstrument.getIndex();
            switch (i) {
            case 0:
                ins = new HPKInstrument(index);
                break;

            case 1:
                ins = new CsoundInstrument(index);
                break;

            case 2:
                ins = new ModularInstrument(index);
                break;

            default:
                break;
            }

            if (ins != null) {
                ins.handleCreateNew();
                fComposer.getOrchestra().changeInstrument(ins);
                fCompositionView.switchToInstrumentView(index);
            }
            return;
        }

        if (c == vSave) {
            saveInstrument();
            return;
        }

        if (c == vLoad) {
            loadInstrument();
            return;
        }

    }

    public void refreshContent(final CSoundComposer composer, final int index) {
        // The superclass gets only the composer; the index is used here.
        super.refreshContent(composer);
        lock();
        Orchestra orc = composer.getOrchestra();
        fInstrument = orc.getInstrumentAt(index);
        fComposer = composer;

        if (fInstrument instanceof GlobalEffect) {
            int numberOfInstruments = orc.getNumberOfInstruments();
            int numberOfGlobalEffects = orc.getNumberOfGlobalEffects();
            // Global effects are numbered from 1 among themselves. With 10 instruments of which 2
            // are global effects, index 8 gives 8 - 10 + 2 + 1 = 1, "Global Effect 1".
            setTitle("Global Effect " + (index - numberOfInstruments + numberOfGlobalEffects + 1));
            vList.setVisible(false);
            vSave.setVisible(true);
            vLoad.setVisible(true);
        } else {
            setTitle("Instrument " + (index + 1));
            vList.setVisible(true);
            vSave.setVisible(true);
            vLoad.setVisible(true);
            // The class name must match exactly; any other class leaves the combo's previous
            // selection unchanged.
            String sn = fInstrument.getClass().getName();
            if (sn.compareTo("hpkc.synthe.HPKInstrument") == 0) {
                vList.setSelectedIndex(0);
            }
            if (sn.compareTo("hpkc.csoundsynthe.CsoundInstrument") == 0) {
                vList.setSelectedIndex(1);
            }
            if (sn.compareTo("hpkc.modularsynthe.ModularInstrument") == 0) {
                vList.setSelectedIndex(2);
            }
        }

        if (vDescription != null)
            vDescription.setText(fInstrument.getDescription());
        unLock();
    }

    public void saveInstrument() {
        String ext = getInstrument().getFileExtension();
        if (ext == null)
            return;
        JFileChooser fileDialog = null;
        File f = new File(".");
        fileDialog = new JFileChooser(getDirectory());
        fileDialog.setFileFilter(new InstrumentFileFilter(ext));
        fileDialog.setDialogTitle("Save this instrument");
        int rf = fileDialog.showSaveDialog(this);

        if (rf == JFileChooser.APPROVE_OPTION) {
            File f2 = fileDialog.getSelectedFile();

            String file_name = f2.getPath();
            // The extension is appended with a dot only when it is missing: with ext "orc", "bass"
            // becomes "bass.orc".
            if (!file_name.endsWith(ext))
                file_name = file_name + "." + ext;

            FileOutputStream ut = null;

            try {
                ut = new FileOutputStream(file_name);
                try {
                    ObjectOutputStream s = new ObjectOutputStream(ut);

                    s.writeObject(getInstrument());

                    s.flush();
                } finally {
                    ut.close();
                }
            } catch (IOException exe) {
                System.out.println(exe);
                JOptionPane.showMessageDialog(this, exe.toString(), "Can't save " + file_name, JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Every edit writes the text straight into the instrument's description.
     */
    public void textChanged(final JTextField source, final DocumentEvent e) {
        if (source == vDescription) {
            fInstrument.setDescription(vDescription.getText());
            return;
        }
    }
}
