/*
 * Edits one structure of the composer's score on a NavigationView page. A header row sets the
 * structure's active flag, instrument, and start and end times. Below it, showPage switches among
 * three pages that share the area under y 50: the StructureParameterView for the parameter chosen
 * in vParameter, the composer chooser with a composer-specific view, and the pool list.
 * refreshContent must run first, because it sets fStructure, which every handler uses.
 */
package hpkc.commonview;

import hpkc.common.CSoundComposer;
import hpkc.common.Orchestra;
import hpkc.common.Structure;
import hpkc.common.StructureParameter;
import hpkc.composer.Composer;
import hpkc.composer.ComposerView;
import hpkc.composer.UnknownComposer;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;

// This panel edits one structure of the score: its header (active, the
// instrument it plays, start and end time) and one of three pages:
// - the parameter chosen in the list, edited by a StructureParameterView,
// - the structure's composer, with a chooser and the composer's own view,
// - the StructureParameter pool, from which a copy is put into the parameter.
//
// Instances of this class are managed by the CompositionView class.
//

public class StructureView extends NavigationView {
    private Structure fStructure;
    /**
     * The current page, one of kParameters, kComposer or kPool; it is kept across refreshContent
     * calls.
     */
    private int fPage = kParameters;
    private String fPoolName;
    /**
     * Composer views are cached by the composer's class name, so each composer class gets one
     * view, reused for every structure.
     */
    private Hashtable fComposerViews = new Hashtable();

    private JCheckBox vActive;
    private JComboBox vInstrument;
    private JTextField vStart;
    private JTextField vEnd;
    private JComboBox vParameter;
    private JCheckBox vVoiceActive;
    private JButton vParametersPage;
    private JButton vComposerPage;
    private StructureParameterView vParamView;

    private JComboBox vComposerChoice;
    private ComposerView vComposerView;

    private JLabel vPoolTitle;
    private JList vPoolList;
    private JScrollPane vPoolScroll;
    private JButton vPoolGet;
    private JButton vPoolCancel;

    public final static int kParameters = 0;
    public final static int kComposer = 1;
    public final static int kPool = 2;

    // Index i below kNumberOfParameters is Structure.getParameterAt(i), the
    // next ones are the polyphonic pitches.
    public final static String kParameterNames[] = {"time", "duration", "pitch", "amplitude",
        "parameter 1", "parameter 2", "parameter 3", "parameter 4", "parameter 5", "parameter 6",
        "parameter 7", "parameter 8", "parameter 9", "parameter 10", "parameter 11", "parameter 12",
        "parameter 13", "parameter 14", "parameter 15", "parameter 16",
        "polyphonic pitch 1", "polyphonic pitch 2", "polyphonic pitch 3"};

    public void createContent(CompositionView v) {
        super.createContent(v);
        Rectangle r = getBounds();

        vActive = createOnOff(120, 2, 70, 20, "active");
        vActive.setToolTipText("Only active structures are played");
        vInstrument = createComboBox(195, 2, 200, 20);
        vInstrument.setToolTipText("Instrument played by the structure");
        createLabel(405, 2, 35, 20, "start", null).setForeground(Color.black);
        vStart = createTextField(440, 2, 60, 20, "Start time of the structure", null);
        createLabel(510, 2, 30, 20, "end", null).setForeground(Color.black);
        vEnd = createTextField(540, 2, 60, 20, "End time of the structure", null);

        vParameter = createComboBox(10, 26, 160, 20);
        for (int i = 0; i < kParameterNames.length; i++)
            vParameter.addItem(kParameterNames[i]);
        vParameter.setMaximumRowCount(kParameterNames.length);
        vVoiceActive = createOnOff(175, 26, 110, 20, "voice active");
        vVoiceActive.setToolTipText("Only active polyphonic pitches add notes");
        vParametersPage = createTextButton(300, 26, 110, 20, "parameters");
        vComposerPage = createTextButton(415, 26, 110, 20, "composer");

        vParamView = new StructureParameterView();
        // The parameter view fills the panel below the two header rows, so this panel must be
        // sized before createContent.
        vParamView.setBounds(0, 50, r.width, r.height - 50);
        add(vParamView);
        vParamView.createContent(this, fCompositionView);

        // The composers offered are those Composer.create knows, in list index order.
        vComposerChoice = createComboBox(10, 60, 200, 20);
        Composer composer;
        // Composer.create is called with 0, 1, 2 and so on until it returns null, so a choice
        // index equals the number passed to Composer.create.
        for (int i = 0; (composer = Composer.create(i)) != null; i++)
            vComposerChoice.addItem(composer.getDescription());

        // The pool widgets and the composer chooser share the area from y 60; showPage keeps only
        // the current page's widgets visible.
        vPoolTitle = createLabel(10, 60, 600, 20, "", null);
        vPoolTitle.setForeground(Color.black);
        vPoolList = new JList();
        vPoolList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        vPoolList.setFont(kSmallFont);
        vPoolScroll = new JScrollPane(vPoolList);
        vPoolScroll.setBounds(10, 85, 600, 300);
        add(vPoolScroll);
        vPoolGet = createTextButton(10, 395, 100, 20, "get");
        vPoolGet.setToolTipText("Copy the chosen parameter into the structure");
        vPoolCancel = createTextButton(120, 395, 100, 20, "cancel");
    }

    public StructureParameter getSelectedParameter() {
        // Indices below kNumberOfParameters pick a plain parameter, and the rest pick polyphonic
        // pitch i - kNumberOfParameters. If kNumberOfParameters is 20, matching the names, entry
        // 21 maps to getPolyphonicPitchAt(1).
        int i = vParameter.getSelectedIndex();
        if (i < Structure.kNumberOfParameters)
            return fStructure.getParameterAt(i);
        return fStructure.getPolyphonicPitchAt(i - Structure.kNumberOfParameters).getStructureParameter();
    }

    // Puts a copy of the chosen pool entry into the parameter; the entry
    // stays in the pool.
    public void getFromPool() {
        // With no entry chosen the index is -1, and nothing is copied.
        int i = vPoolList.getSelectedIndex();
        if (i < 0)
            return;
        // The list was built in pool order, so the list index is the pool index; the pool must not
        // have changed since refreshPool.
        StructureParameter pooled = (StructureParameter) getComposer().getPool().elementAt(i);
        getSelectedParameter().copyFromStructureParameter(pooled);
        // Going back to the parameters page reloads the parameter view with the copied values.
        showPage(kParameters);
    }

    public void pChange() {
        repaint();
    }

    public void performCommand(JComponent c) {
        super.performCommand(c);
        if (c == vActive) {
            fStructure.setActive(vActive.isSelected());
        } else if (c == vInstrument) {
            fStructure.setInstrument(vInstrument.getSelectedIndex());
        } else if (c == vParameter || c == vParametersPage || c == vPoolCancel) {
            showPage(kParameters);
        } else if (c == vVoiceActive) {
            // The voice box is made visible only for polyphonic pitches in refreshParameter, so
            // this difference is a voice number.
            fStructure.getPolyphonicPitchAt(vParameter.getSelectedIndex() - Structure.kNumberOfParameters)
                .setActive(vVoiceActive.isSelected());
        } else if (c == vComposerPage) {
            showPage(kComposer);
        } else if (c == vComposerChoice) {
            // The selected index goes to Composer.create, the same numbering used to fill the
            // choice, and the structure gets the new instance.
            fStructure.setComposer(Composer.create(vComposerChoice.getSelectedIndex()));
            refreshComposer();
        } else if (c == vPoolGet) {
            getFromPool();
        }
    }

    public void refreshComposer() {
        Composer composer = fStructure.getComposer();
        lock();
        try {
            // A composer with no list index throws UnknownComposer, and the choice is then left
            // with no selection.
            vComposerChoice.setSelectedIndex(composer.getListIndex());
        } catch (UnknownComposer e) {
            vComposerChoice.setSelectedIndex(-1);
        }
        unLock();
        // One view per composer class, made when first needed.
        ComposerView view = (ComposerView) fComposerViews.get(composer.getClass().getName());
        if (view == null) {
            view = composer.createView();
            if (view != null) {
                view.setBounds(10, 90, 930, 350);
                add(view);
                view.createContent();
                fComposerViews.put(composer.getClass().getName(), view);
            }
        }
        // Only the previous view needs hiding, since each cached view stays added to the panel.
        if (vComposerView != null && vComposerView != view)
            vComposerView.setVisible(false);
        vComposerView = view;
        if (view != null) {
            view.refreshContent(fStructure, composer);
            view.setVisible(true);
        }
    }

    public void refreshContent(CSoundComposer composer, int index) {
        super.refreshContent(composer);
        lock();
        fStructure = composer.getScore().getStructure(index);
        setTitle("Structure " + (index + 1));
        vActive.setSelected(fStructure.isActive());
        Orchestra orc = composer.getOrchestra();
        vInstrument.removeAllItems();
        // The list holds the first n instruments, n being the instrument count less the global
        // effects. For example, 5 instruments with 1 global effect give entries for instruments 1
        // to 4.
        int n = orc.getNumberOfInstruments() - orc.getNumberOfGlobalEffects();
        for (int i = 0; i < n; i++)
            vInstrument.addItem("instrument " + (i + 1) + " " + orc.getInstrumentAt(i).getDescription());
        // The structure's instrument number is used as the list index, so it is expected to be
        // below n.
        vInstrument.setSelectedIndex(fStructure.getInstrument());
        vStart.setText(String.valueOf(fStructure.getStartTime()));
        vEnd.setText(String.valueOf(fStructure.getEndTime()));
        unLock();
        // A pool page left open falls back to the parameters page; the other pages are shown again
        // with the new structure.
        showPage(fPage == kPool ? kParameters : fPage);
    }

    public void refreshParameter() {
        int i = vParameter.getSelectedIndex();
        // Entries from kNumberOfParameters on are polyphonic pitches, the only ones for which the
        // voice box is shown.
        boolean voice = i >= Structure.kNumberOfParameters;
        lock();
        vVoiceActive.setVisible(voice);
        if (voice)
            vVoiceActive.setSelected(fStructure.getPolyphonicPitchAt(i - Structure.kNumberOfParameters).isActive());
        unLock();
        // i == 0 flags the time entry, the first in kParameterNames.
        vParamView.refreshContent(fStructure, getSelectedParameter(), i == 0, i, kParameterNames[i]);
    }

    public void refreshPool() {
        vPoolTitle.setText("StructureParameter pool: choose the one to copy into " + fPoolName);
        Vector names = new Vector();
        Enumeration enumeration = getComposer().getPool().elements();
        while (enumeration.hasMoreElements()) {
            StructureParameter param = (StructureParameter) enumeration.nextElement();
            // Entries are numbered from 1 by the count added so far; the third reads "3" followed
            // by the generator's toStringD text.
            names.addElement((names.size() + 1) + "  " + param.getGenerator().toStringD());
        }
        vPoolList.setListData(names);
        vPoolGet.setEnabled(names.size() > 0);
    }

    public void showPage(int page) {
        fPage = page;
        vParamView.setVisible(page == kParameters);
        // The voice box is hidden on every page switch; refreshParameter shows it again only for a
        // polyphonic pitch.
        vVoiceActive.setVisible(false);
        vComposerChoice.setVisible(page == kComposer);
        // The composer view is hidden here and shown again by refreshComposer only on the composer
        // page.
        if (vComposerView != null)
            vComposerView.setVisible(false);
        vPoolTitle.setVisible(page == kPool);
        vPoolScroll.setVisible(page == kPool);
        vPoolGet.setVisible(page == kPool);
        vPoolCancel.setVisible(page == kPool);
        switch (page) {
            case kParameters:
                refreshParameter();
                break;
            case kComposer:
                refreshComposer();
                break;
            case kPool:
                refreshPool();
                break;
        }
        invalidate();
        validate();
        repaint();
    }

    public void switchToPoolView(String parameterName) {
        fPoolName = parameterName;
        showPage(kPool);
    }

    public void textChanged(JTextField src, DocumentEvent e) {
        try {
            // Start and end are set separately, as typed; a text that does not parse leaves that
            // time unchanged.
            if (src == vStart)
                fStructure.setStartTime(checkDoubleValue(vStart));
            else if (src == vEnd)
                fStructure.setEndTime(checkDoubleValue(vEnd));
        } catch (NumberFormatException f) {
        }
    }
}
