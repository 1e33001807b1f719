/*
 * Builds a Swing editing row for one interpolator parameter: a header with an on/off box, a type
 * combo and an edit button, plus a detail panel below it that is built on first use. The detail
 * panel holds controls for the four interpolator types: user key times and values with an optional
 * timer, following a score structure with trigger and tick delay, a curve, and a MIDI controller.
 * Once the panel is built, refreshInterpolatorParams copies model values into the controls and
 * showUI shows only the group for the current type index. User edits flow back through
 * performCommand and textChanged into the Interpolator and its VrmlMidiCtrl.
 */
package hpkc.vrml.view;

import hpkc.common.CSoundComposer;
import hpkc.common.Structure;
import hpkc.commonview.CompositePanel;
import hpkc.midifile.MidiTool;
import hpkc.vrml.Interpolator;
import hpkc.vrml.VrmlMidiCtrl;
import hpkc.vrml.VrmlParam;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

public class InterpolatorView extends VrmlParamView {

    /**
     * Set on every refreshContent call and read by createInterpolatorParams and
     * refreshInterpolatorParams for the score structures and the scene, so refreshContent must run
     * before the panel is built.
     */
    private CSoundComposer fComposer;

//    main params
    private JCheckBox vState;
    /**
     * Its selected index is stored as the Interpolator type, so the item order must match the
     * showUI cases: 0 user, 1 follow structure, 2 curve, 3 midi.
     */
    private JComboBox vType;
    /**
     * Each press flips fViewInterpolatorParameters and builds the detail panel the first time.
     */
    private JButton vEdit;

// interpolator params
    private JComboBox vStructureChoice;
    private JTextField vTime;
    private JTextField vValue;
    private JLabel vTimeLabel;
    private JLabel vValueLabel;
    /**
     * True while the detail panel is expanded; refreshContent resets it to false, and it drives
     * both getViewHeight and the background drawn by paintComponent.
     */
    private boolean fViewInterpolatorParameters;
    private JLabel vTickDelayLabel;
    private JTextField vTickDelay;
    private JCheckBox vTrigger;
//    MIDI Controller
    private JCheckBox vMidiTrigger;
    private JComboBox vMidiEventChoice;
    /**
     * Its selected index is stored as the controller's performance.
     */
    private JComboBox vMidiCongig;
    private JComboBox vMidiLayer;
    /**
     * Combo index 0 shows MidiTool.kCtrlNames[1], because the fill loop starts at 1; the raw combo
     * index is what gets stored as the control type.
     */
    private JComboBox vMidiCtrlTypes;
    private JTextField vMidiCtrlValue;
    private JCheckBox vUseTimer;
    private UserTimerView vUserTimerView;
    /**
     * Created once, in refreshInterpolatorParams, and only for individual interpolators; until
     * then it stays null, and showUI checks for that.
     */
    protected InterpolatorParamIndexView vInterpolatorParamForIndex;
    /**
     * These three individual-MIDI controls exist only when the interpolator is individual; every
     * use is guarded by isIndividual.
     */
    protected JComboBox vIndividualChoiceForMidi;
    private JComboBox vIndividualChoiceForMidiCtrlTypes;
    private JTextField vIndividualMidiCtrlValue;
//    Curve params
    private CurveConductorView vCurveConductorView;
    /**
     * Stays false until createInterpolatorParams runs; showUI returns early while false because
     * the detail controls are still null.
     */
    private boolean interpolatorCreated = false;



    /**
     * Lays out the header at y 1 with fixed x positions; the detail controls are not created here.
     */
    public void createContent(VrmlParam inVrmlParam) {
        super.createContent(inVrmlParam);
        vState = createOnOff(530, 1, 80, 16, "Interpolator");
        vState.setFont(CompositePanel.kSmallFont);
        vType = createComboBox(620, 1, 100, 16);
        vType.setFont(CompositePanel.kSmallFont);
        vType.addItem("user");
        vType.addItem("follow structure");
        vType.addItem("curve");
        // The fourth type, index 3, is offered only when a MIDI controller exists, and the MIDI
        // handlers in performCommand rely on that.
        if(getInterpolator().getMidiCtrl()!=null)
            vType.addItem("midi");
        vEdit = createImageButton(730, 1, "images/updown", "Edit the interpolator parameters");
    }

    /**
     * Creates every detail control for all types at fixed pixel positions, then leaves their
     * visibility to showUI; it needs fComposer to be set already.
     */
    public void createInterpolatorParams() {
        lock();
        setInterpolatorCreated(true);
        int aY = 22;
        vStructureChoice = createComboBox(10, aY, 100, 16);
        vStructureChoice.setFont(CompositePanel.kSmallFont);
        int aNumberOfStructure = fComposer.getScore().getNumberOfStructure();
        // Item i is labelled i + 1, so "Structure1" maps to score structure 0, and that index goes
        // straight into getStructure.
        for (int i = 0; i < aNumberOfStructure; i++) vStructureChoice.addItem(new StringBuffer("Structure").append(i + 1).toString());
        vTrigger = createOnOff(120, aY, 70, 16, "Trigger");
        vTrigger.setFont(CompositePanel.kSmallFont);
        vTickDelayLabel = createLabel(200, aY, 50, 16, "tick delay", null);
        vTickDelayLabel.setFont(CompositePanel.kSmallFont);
        vTickDelay = createTextField(255, aY, 50, 16, null, null);
        vTickDelay.setFont(CompositePanel.kSmallFont);
        aY = 22;
        // For individual interpolators the time and value row moves from y 22 down to y 58,
        // leaving room for the index row that refreshInterpolatorParams places at y 40.
        if(getInterpolator().isIndividual()) aY+= 36;
        vTimeLabel = createLabel(10, aY, 60, 18, "time fraction", null);
        vTimeLabel.setFont(CompositePanel.kSmallFont);
        vTime = createTextField(75, aY, 300, 18, null, null);
        vValueLabel = createLabel(400, aY, 50, 18, "values", null);
        vValueLabel.setFont(CompositePanel.kSmallFont);
        vValue = createTextField(455, aY, 300, 18, null, null);
        vUseTimer = createOnOff(10, aY + 20, 100, 16, "Use timer");
        vUseTimer.setFont(CompositePanel.kSmallFont);
        vUserTimerView = new UserTimerView();
        vUserTimerView.setBounds(120, aY + 20, 400, 20);
        vUserTimerView.createContent();
        add(vUserTimerView);
//        MIDI control creation
        vMidiTrigger = createOnOff(10, 42, 120, 16, "Trigger mode");
        vMidiTrigger.setFont(CompositePanel.kSmallFont);
        vMidiCongig = createComboBox(10, 22, 80, 16);
        vMidiCongig.setFont(CompositePanel.kSmallFont);
        vMidiCongig.addItem("Program 1");
        vMidiCongig.addItem("Program 2");
        vMidiCongig.addItem("Program 3");
        vMidiCongig.addItem("Program 4");
        vMidiLayer = createComboBox(100, 22, 80, 16);
        vMidiLayer.setFont(CompositePanel.kSmallFont);
        vMidiLayer.addItem("Layer 1");
        vMidiLayer.addItem("Layer 2");
        vMidiLayer.addItem("Layer 3");
        vMidiLayer.addItem("Layer 4");
        vMidiEventChoice = createComboBox(190, 22, 70, 16);
        vMidiEventChoice.setFont(CompositePanel.kSmallFont);
        vMidiEventChoice.addItem("Velocity");
        vMidiEventChoice.addItem("Note");
        vMidiEventChoice.addItem("Ctrl");
        vMidiCtrlTypes = createComboBox(190, 42, 150, 16);
        vMidiCtrlTypes.setFont(CompositePanel.kSmallFont);
        // The loop starts at 1, so name 0 is skipped; when it ends, i equals aLength, so the row
        // count aLength - 1 fits every item, e.g. length 5 gives 4 items and 4 rows.
        int i =1;
        int aLength = MidiTool.kCtrls.length;
        for (; i < aLength; i++)
            vMidiCtrlTypes.addItem(MidiTool.kCtrlNames[i]);
        if (aLength != 0)
            vMidiCtrlTypes.setMaximumRowCount(i - 1);
        vMidiCtrlValue = createTextField(340, 42, 50, 16, null, null);
        if(getInterpolator().isIndividual()){
            vIndividualChoiceForMidi = createComboBox(10, 62, 150, 16);
            vIndividualChoiceForMidi.setFont(CompositePanel.kSmallFont);
            vIndividualChoiceForMidi.addItem("Index follows Velocity");
            vIndividualChoiceForMidi.addItem("Index follows Note");
            vIndividualChoiceForMidi.addItem("Index follows Ctrl");
            vIndividualChoiceForMidiCtrlTypes = createComboBox(180, 62, 150, 16);
            vIndividualChoiceForMidiCtrlTypes.setFont(CompositePanel.kSmallFont);
            i = 1;
            for (; i < aLength; i++)
                vIndividualChoiceForMidiCtrlTypes.addItem(MidiTool.kCtrlNames[i]);
            if (aLength != 0)
                vIndividualChoiceForMidiCtrlTypes.setMaximumRowCount(i - 1);
            vIndividualMidiCtrlValue = createTextField(330, 62, 50, 16, null, null);
        }
//        Curve Creation
        vCurveConductorView = new CurveConductorView();
        // The curve view sits on the same row as the time and value fields; showUI hides those
        // when it shows the curve.
        vCurveConductorView.setBounds(5, aY, 600, 18);
        vCurveConductorView.createContent();
        add(vCurveConductorView);
        unLock();
    }

    public CSoundComposer getCsoundComposer() {
        return fComposer;
    }

     public Interpolator getInterpolator() {
        return (Interpolator) getVrmlParam();
    }

     /**
      * Adds nothing to getViewHeight here, so the expanded height is 82, or 102 for individual
      * interpolators.
      */
     public int getInterpolatorParamsNumber() {
        return 0;
    }

    /**
     * Needs vStructureChoice to exist; the combo index is passed unchanged as the structure index.
     */
    public Structure getStructure() {
        return fComposer.getScore().getStructure(vStructureChoice.getSelectedIndex());
    }

    /**
     * Example: expanded and individual gives (0 + 1) * 20 + 82 = 102, expanded otherwise gives 82,
     * and collapsed gives 20, which is just the header row.
     */
    public int getViewHeight() {
        if (fViewInterpolatorParameters) {
            int aNumber = 0;
            if(getInterpolator().isIndividual()) aNumber = 1;
            return (getInterpolatorParamsNumber()+aNumber) * 20 + 82;
        } else {
            return 20;
        }
    }

    protected void handleShowCurveParams(boolean inBoolean){
        // none
    }

    /**
     * The trigger box follows inBoolean, but the tick delay field and its label can only appear
     * when the model's trigger is on; otherwise they stay hidden.
     */
    protected void handleShowInterpolatorParams(boolean inBoolean){
        vTrigger.setVisible(inBoolean);
        if(!getInterpolator().isTrigger()){
            vTickDelay.setVisible(false);
            vTickDelayLabel.setVisible(false);
        }else{
            vTickDelay.setVisible(inBoolean);
            vTickDelayLabel.setVisible(inBoolean);
        }
    }

    /**
     * When shown, the ctrl-type and value fields are not just made visible: showMidiCtrlUI and
     * showIndividualMidiCtrlUI decide them from the current event choice.
     */
    protected void handleShowMidiParams(boolean inBoolean){
        vMidiTrigger.setVisible(inBoolean);
        vMidiEventChoice.setVisible(inBoolean);
        vMidiCongig.setVisible(inBoolean);
        vMidiLayer.setVisible(inBoolean);
        // The individual controls are null for non-individual interpolators, so this guard keeps
        // them from being touched.
        if(getInterpolator().isIndividual()){
            vIndividualChoiceForMidi.setVisible(inBoolean);
            vIndividualChoiceForMidiCtrlTypes.setVisible(inBoolean);
            vIndividualMidiCtrlValue.setVisible(inBoolean);
            if(inBoolean){
                showIndividualMidiCtrlUI();
            }else{
                vIndividualChoiceForMidiCtrlTypes.setVisible(false);
                vIndividualMidiCtrlValue.setVisible(false);
            }
        }
        if(inBoolean){
            showMidiCtrlUI();
        }else{
            vMidiCtrlTypes.setVisible(false);
            vMidiCtrlValue.setVisible(false);
        }
    }

    public boolean isInterpolatorCreated() {
        return interpolatorCreated;
    }

    /**
     * Draws a raised light-grey block under the 20-pixel header, but only while the detail panel
     * is expanded.
     */
    public void paintComponent(Graphics inGraphics) {
        super.paintComponent(inGraphics);
        Rectangle aRect = getBounds();
        inGraphics.setColor(Color.lightGray);
        if (fViewInterpolatorParameters) inGraphics.fill3DRect(0, 20, aRect.width, aRect.height - 20, true);
    }

    /**
     * Each handled component returns early, so only unhandled components reach the parent's
     * performCommand.
     */
    public void performCommand(JComponent inComponent) {
        if (inComponent == vType) {
            getInterpolator().setType(vType.getSelectedIndex());
            // The new type is always stored, but the controls are refreshed only when the panel is
            // both expanded and built; otherwise the detail fields may still be null.
            if (fViewInterpolatorParameters && isInterpolatorCreated()) {
                refreshInterpolatorParams();
                showUI();
            }
            return;
        }else if (inComponent == vTrigger) {
            getInterpolator().setTrigger(vTrigger.isSelected());
            // Calling showUI again makes handleShowInterpolatorParams show or hide the tick delay
            // to match the new trigger state.
            showUI();
            return;
        }else if (inComponent == vState) {
            getInterpolator().setState(vState.isSelected());
            return;
        }else if (inComponent == vUseTimer) {
            getInterpolator().setUseTimer(vUseTimer.isSelected());
            if(getInterpolator().isUseTimer()){
                vUserTimerView.setVisible(true);
            }else{
                vUserTimerView.setVisible(false);
            }
            // Revalidating and repainting makes the timer view appear or disappear at once.
            invalidate();
            validate();
            repaint();
            return;
        }else if (inComponent == vEdit) {
            fViewInterpolatorParameters = !fViewInterpolatorParameters;
            // Building happens once, after the flag flips; the parent list then re-flows because
            // getViewHeight changes between 20 and 82 or more.
            if (!isInterpolatorCreated()) createInterpolatorParams();
            refreshInterpolatorParams();
            showUI();
            getVrmlParamsView().flow();
            return;
        }else if (inComponent == vStructureChoice) {
            getInterpolator().setStructureIndex(vStructureChoice.getSelectedIndex());
            // The refresh is needed because the index view is refreshed with getStructure(), which
            // depends on the new selection.
            refreshInterpolatorParams();
            return;
        }else if(inComponent == vMidiTrigger){
            getInterpolator().getMidiCtrl().setTrigger(vMidiTrigger.isSelected());
            return;
        }else if(inComponent == vMidiEventChoice){
            // Combo indices 0 to 2 map one-to-one onto message types, and any other index, such as
            // -1, stores nothing.
            switch(vMidiEventChoice.getSelectedIndex()){
                case 0: getInterpolator().getMidiCtrl().setMidiMsgType(0);break;
                case 1: getInterpolator().getMidiCtrl().setMidiMsgType(1);break;
                case 2: getInterpolator().getMidiCtrl().setMidiMsgType(2);break;
            }
            showMidiCtrlUI();
            return;
        }else if(inComponent == vMidiCtrlTypes){
            getInterpolator().getMidiCtrl().setMidiCtrlType(vMidiCtrlTypes.getSelectedIndex());
            showMidiCtrlUI();
            return;
        }else if(inComponent == vMidiCongig){
            getInterpolator().getMidiCtrl().setPerformance(vMidiCongig.getSelectedIndex());
            return;
        }else if(inComponent == vMidiLayer){
            getInterpolator().getMidiCtrl().setLayer(vMidiLayer.getSelectedIndex());
            return;
        }else if(inComponent == vIndividualChoiceForMidi){
            // Uses the same mapping as the event choice: follow types 0 to 2 only.
            switch(vIndividualChoiceForMidi.getSelectedIndex()){
                case 0: getInterpolator().getMidiCtrl().setIndividualFollowType(0);break;
                case 1: getInterpolator().getMidiCtrl().setIndividualFollowType(1);break;
                case 2: getInterpolator().getMidiCtrl().setIndividualFollowType(2);break;
            }
            showIndividualMidiCtrlUI();
            return;
        }else if(inComponent == vIndividualChoiceForMidiCtrlTypes){
            getInterpolator().getMidiCtrl().setIndividualCtrlType(vIndividualChoiceForMidiCtrlTypes.getSelectedIndex());
            showIndividualMidiCtrlUI();
            return;
        }
        super.performCommand(inComponent);
    }

    /**
     * The composer is stored before anything reads it, and the view always starts collapsed after
     * a refresh.
     */
    public void refreshContent(VrmlParam inVrmlParam, VrmlParamsView inParent, CSoundComposer inComposer) {
        super.refreshContent(inVrmlParam, inParent, inComposer);
        fComposer = inComposer;
        lock();
        vState.setSelected(getInterpolator().getState());
        // Setting the type here, inside lock and unLock like the other programmatic updates, is
        // followed by showUI, which does nothing until the panel is built.
        vType.setSelectedIndex(getInterpolator().getType());
        fViewInterpolatorParameters = false;
        Interpolator aInterpolator = (Interpolator) inVrmlParam;
        showUI();
        unLock();
    }

    /**
     * A null vStructureChoice means the panel is not built yet, so nothing is copied until
     * createInterpolatorParams has run.
     */
    public void refreshInterpolatorParams() {
        lock();
        if (vStructureChoice != null) {
            vTime.setText(getInterpolator().getTime());
            vValue.setText(getInterpolator().getKeyValue());
            vUseTimer.setSelected(getInterpolator().isUseTimer());
            vUserTimerView.refreshContent(getInterpolator().getUserTimer(), fComposer.getScene());
            vTickDelay.setText(String.valueOf(getInterpolator().getFractionDelay()));
            vTrigger.setSelected(getInterpolator().isTrigger());
            // The structure selection is set before the index view refresh, because that refresh
            // reads getStructure() from this combo.
            vStructureChoice.setSelectedIndex(getInterpolator().getStructureIndex());
            vCurveConductorView.refreshContent(getInterpolator().getUserCurveConductor());
            VrmlMidiCtrl aMidiCtrl = getInterpolator().getMidiCtrl();
            // The MIDI controls are loaded only when a controller exists; the individual branch
            // below calls getMidiCtrl() without this check.
            if (aMidiCtrl != null){
                vMidiTrigger.setSelected(aMidiCtrl.getTrigger());
                vMidiCongig.setSelectedIndex(aMidiCtrl.getPerformance());
                vMidiLayer.setSelectedIndex(aMidiCtrl.getLayer());
                switch(aMidiCtrl.getMidiMsgType()){
                    case 0: vMidiEventChoice.setSelectedIndex(0);break;
                    case 1: vMidiEventChoice.setSelectedIndex(1);break;
                    case 2: vMidiEventChoice.setSelectedIndex(2);break;
                }
                vMidiCtrlTypes.setSelectedIndex(aMidiCtrl.getMidiCtrlType());
                vMidiCtrlValue.setText(String.valueOf(aMidiCtrl.getCtrlValue()));
            }
            if(getInterpolator().isIndividual()){
                // The index view is built once and reused; later refreshes only reload its
                // content.
                if(vInterpolatorParamForIndex==null){
                    vInterpolatorParamForIndex = new InterpolatorParamIndexView();
                    vInterpolatorParamForIndex.createContent( this, "index");
                    add(vInterpolatorParamForIndex);
                    vInterpolatorParamForIndex.setBounds(2, 40, 850, 18);
                }
                vInterpolatorParamForIndex.refreshContent(getInterpolator().getInterpolatorParamForIndex(), getCsoundComposer(),getStructure());
                vIndividualChoiceForMidi.setSelectedIndex(getInterpolator().getMidiCtrl().getIndividualFollowType());
                vIndividualChoiceForMidiCtrlTypes.setSelectedIndex(getInterpolator().getMidiCtrl().getIndividualCtrlType());
                vIndividualMidiCtrlValue.setText(String.valueOf(getInterpolator().getMidiCtrl().getIndividualCtrlValue()));
            }
        }
        unLock();
    }

    public void setInterpolatorCreated(boolean inInterpolatorCreated) {
        interpolatorCreated = inInterpolatorCreated;
    }

    /**
     * Only the Ctrl choice (2) shows the control-type combo, and the value field appears only when
     * combo index 0 is chosen, e.g. Ctrl with type 0 shows both and Ctrl with type 3 hides the
     * value.
     */
    protected void showIndividualMidiCtrlUI(){
        switch(vIndividualChoiceForMidi.getSelectedIndex()){
            case 0:
                vIndividualChoiceForMidiCtrlTypes.setVisible(false);
                vIndividualMidiCtrlValue.setVisible(false);
                break;
            case 1:
                vIndividualChoiceForMidiCtrlTypes.setVisible(false);
                vIndividualMidiCtrlValue.setVisible(false);
                break;
            case 2:
                vIndividualChoiceForMidiCtrlTypes.setVisible(true);
                if(vIndividualChoiceForMidiCtrlTypes.getSelectedIndex()==0){
                        vIndividualMidiCtrlValue.setVisible(true);
                }else{
                    vIndividualMidiCtrlValue.setVisible(false);
                }
                break;
        }
    }

    /**
     * Uses the same rule as showIndividualMidiCtrlUI for the main MIDI row, then revalidates so
     * the layout updates.
     */
    protected void showMidiCtrlUI(){
        switch(vMidiEventChoice.getSelectedIndex()){
            case 0:
                vMidiCtrlTypes.setVisible(false);
                vMidiCtrlValue.setVisible(false);
                break;
            case 1:
                vMidiCtrlTypes.setVisible(false);
                vMidiCtrlValue.setVisible(false);
                break;
            case 2:
                vMidiCtrlTypes.setVisible(true);
                if(vMidiCtrlTypes.getSelectedIndex()==0){
                        vMidiCtrlValue.setVisible(true);
                }else{
                    vMidiCtrlValue.setVisible(false);
                }
                break;
        }
        invalidate();
        validate();
        repaint();
    }

    /**
     * Shows one control group per type index; an index outside 0 to 3 leaves every visibility as
     * it was.
     */
    public void showUI() {
        if (!isInterpolatorCreated()) return;
        switch (getInterpolator().getType()) {
            case 0:
                vTime.setVisible(true);
                vValue.setVisible(true);
                vTimeLabel.setVisible(true);
                vValueLabel.setVisible(true);
                vUseTimer.setVisible(true);
                if(getInterpolator().isUseTimer()){
                    vUserTimerView.setVisible(true);
                }else{
                    vUserTimerView.setVisible(false);
                }
                // For the user and curve types the structure choice appears only alongside the
                // index view, which exists only for individual interpolators.
                if(vInterpolatorParamForIndex!=null){
                    vInterpolatorParamForIndex.setVisible(true);
                    vStructureChoice.setVisible(true);
                }else{
                    vStructureChoice.setVisible(false);
                }
                handleShowInterpolatorParams(false);
                handleShowMidiParams(false);
                handleShowCurveParams(false);
                vCurveConductorView.setVisible(false);
                break;
            case 1:
                vTime.setVisible(false);
                vValue.setVisible(false);
                vTimeLabel.setVisible(false);
                vValueLabel.setVisible(false);
                vUseTimer.setVisible(false);
                vUserTimerView.setVisible(false);
                vStructureChoice.setVisible(true);
                if (vInterpolatorParamForIndex != null) vInterpolatorParamForIndex.setVisible(true);
                handleShowInterpolatorParams(true);
                handleShowMidiParams(false);
                handleShowCurveParams(false);
                vCurveConductorView.setVisible(false);
                break;
            case 2:
                vTime.setVisible(false);
                vValue.setVisible(false);
                vTimeLabel.setVisible(false);
                vValueLabel.setVisible(false);
                vUseTimer.setVisible(true);
                if(getInterpolator().isUseTimer()){
                    vUserTimerView.setVisible(true);
                }else{
                    vUserTimerView.setVisible(false);
                }
                if(vInterpolatorParamForIndex!=null){
                    vInterpolatorParamForIndex.setVisible(true);
                    vStructureChoice.setVisible(true);
                }else{
                    vStructureChoice.setVisible(false);
                }
                handleShowInterpolatorParams(false);
                handleShowMidiParams(false);
                handleShowCurveParams(true);
                vCurveConductorView.setVisible(true);
                break;
            case 3:
                vTime.setVisible(false);
                vValue.setVisible(false);
                vTimeLabel.setVisible(false);
                vValueLabel.setVisible(false);
                vUseTimer.setVisible(false);
                vUserTimerView.setVisible(false);
                vStructureChoice.setVisible(false);
                // The MIDI type hides the index view and the structure choice, because the MIDI
                // controls use the same rows.
                if (vInterpolatorParamForIndex != null) vInterpolatorParamForIndex.setVisible(false);
                handleShowInterpolatorParams(false);
                handleShowMidiParams(true);
                handleShowCurveParams(false);
                vCurveConductorView.setVisible(false);
                break;
        }
    }

    /**
     * Text fields write to the model on every document change; for numeric fields, a
     * NumberFormatException from the check helper is swallowed, so the model keeps its previous
     * value until the text parses.
     */
    public void textChanged(JTextField inTextField, DocumentEvent e) {
        if (inTextField == vTime) {
            getInterpolator().setTime(vTime.getText());
            return;
        }if (inTextField == vValue) {
            getInterpolator().setKeyValue(vValue.getText());
            return;
        }if (inTextField == vTickDelay) {
            try{
                getInterpolator().setFractionDelay(checkDoubleValue(vTickDelay));
            } catch (NumberFormatException ex) {};
            return;
        }if (inTextField == vMidiCtrlValue) {
            try{
                // The value goes to the MIDI controller without a null check, so this field is
                // only reachable through the MIDI type, which requires a controller.
                getInterpolator().getMidiCtrl().setCtrlValue(checkIntValue(vMidiCtrlValue));
            } catch (NumberFormatException ex) {};
            return;
        }if (inTextField == vIndividualMidiCtrlValue) {
            try{
                getInterpolator().getMidiCtrl().setIndividualCtrlValue(checkIntValue(vIndividualMidiCtrlValue));
            } catch (NumberFormatException ex) {};
            return;
        }super.textChanged(inTextField,e);
    }
}
