/*
 * Scene holds the settings of a VRML 2.0 world that goes with a rendered audio piece, and writes
 * that world as a .wrl file and an HTML page that embeds it. generateWrl drives the output in the
 * order VRML needs: it writes protos before the nodes that use them, then a wait switch holding
 * the template, an optional inlined world, the enabled transforms and the sound nodes, then
 * lights, viewpoint and timers, and the ROUTE lines last, after every DEF they name. The template,
 * title, sound params and all collections are built on first getter call, so code should read them
 * through the getters. Sound numbering in generateMultipleSoundNodes and generateRoutes both start
 * at 1 and follow structure order, so a ROUTE's target names match the DEF names. generateWrl sets
 * the global timer flags that generateRoutes later reads, so routes depend on the timer pass done
 * earlier in the same run.
 */
package hpkc.vrml;

import hpkc.common.CSoundComposer;
import hpkc.common.Structure;
import hpkc.midifile.MidiTool;
import hpkc.vrml.template.LandScape;
import hpkc.vrml.template.VrmlTemplate;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Serializable, so every non-transient field below is part of the saved form of a scene.
 */
public class  Scene implements  java.io.Serializable
{
    private String title;
    /**
     * Holds one of the format constants declared below; the constructor sets kFullScreen, and
     * generateHtml turns it into the embed size, with any unknown value giving 100% by 100%.
     */
    private int presentationFormat;
    private VrmlTemplate template;
    /**
     * Filled on first access with eight transforms whose index equals their position, so sound
     * params can find one with elementAt(transformIndex).
     */
    private Vector fVrmlTransforms;
    /**
     * True writes one Sound node for a single audio file; false writes one Sound node per score
     * structure, driven by fMultipleSoundParams.
     */
    private boolean uniqueSound = true;
    private VrmlSoundParam uniqueSoundParam;
    /**
     * Holds one parameter set per score structure, matched by position; its size is fixed by the
     * structure count given on the first call that creates it.
     */
    private Vector fMultipleSoundParams;
    private Vector fMidiPerformance;
    private boolean fGeneration = false;
    private boolean fIncludeWorld = false;
    private String fWorldToInclude;
    /**
     * Holds 32 timers, built on first access; each one carries a generation flag that generateWrl
     * resets and sets, and generateRoutes reads.
     */
    private Vector fGlobalTimers;
    /**
     * The first six values (0 to 5) select a presentation size for generateHtml; the last two
     * share the declaration but are counts, and kMidiPerformanceNumber sets how many performances
     * getMidiPerformances creates.
     */
    public final static transient int    kFullScreen = 0,
    kFullScreen800 = 1,
    kFullScreen1024 = 2,
    k169small = 3,
    k169medium = 4,
    k169large = 5,
    kMidiPerformanceNumber = 4,
    kMidiLayerNumber = 4;
    /**
     * A fixed serialVersionUID keeps serialized scenes readable after recompiling, as long as the
     * fields stay compatible.
     */
    static final long serialVersionUID = -6489320037872962850L;
    
    /**
     * The MIDI input and output values are passed unchanged to every performance's generate call.
     */
    private int midiIn;
    private int midiOut;
    private boolean vrmlNavigation;
    private boolean internetPublication;
    
    
    
    /**
     * Only the presentation format is set here; uniqueSound starts true, and every lazy member
     * stays null until its getter runs.
     */
    public Scene() {
        super();
        presentationFormat = kFullScreen;
    }
    
    
    public boolean acceptVrmlNavigation() {
        return vrmlNavigation;
    }
    
    
    /**
     * Goes through getGlobalTimers, so the first enumeration builds all 32 timers.
     */
    public java.util.Enumeration enumGloablTimers() {
        return getGlobalTimers().elements();
    }
    
    
    public java.util.Enumeration enumMidiPerformances() {
        return getMidiPerformances().elements();
    }
    
    
    public java.util.Enumeration enumVrmlTransforms() {
        return getVrmlTransforms().elements();
    }
    
    
    public void generateHtml(CSoundComposer  myGen)  throws java.io.IOException, hpkc.common.TimeNullException
    {
                FileOutputStream rrFile = new FileOutputStream(myGen.getWavFileName()  + ".html");
                DataOutputStream rs = new DataOutputStream(rrFile);
                // The platform line separator, so the page uses the host's line endings.
                String lineSeparator = System.getProperties().getProperty("line.separator");
                String pageWidth = "100%";
                String pageHeight = "100%";
                // Example: k169medium (4) gives WIDTH=770 HEIGHT=433; kFullScreen (0) or any value
                // outside 1 to 5 keeps the 100% defaults.
                switch(presentationFormat)
                {
                    case kFullScreen800: {pageWidth = "750"; pageHeight = "550"; break;}
                    case kFullScreen1024: { pageWidth = "990"; pageHeight = "730"; break;}
                    case k169small: { pageWidth = "640"; pageHeight = "360"; break;}
                    case k169medium: { pageWidth = "770"; pageHeight = "433"; break;}
                    case k169large: { pageWidth = "980"; pageHeight = "551"; break;}
                    default: break;
                }
                // The page is a black body with a single full-size table cell that centers the
                // embedded world.
                rs.writeBytes("<HTML>"  + lineSeparator
                + "<HEAD>"  + lineSeparator
                + "<TITLE>"  + lineSeparator
                + getTitle()  + lineSeparator
                + "</TITLE>"  + lineSeparator
                + "</HEAD>"  + lineSeparator
                + "<BODY TEXT=\"#8080FF\" BGCOLOR=\"#000000\" VLINK=\"#80FFFF\" ALINK=\"#FF8040\">"  + lineSeparator
                + "<table width=\"100%\" height=\"100%\">"  + lineSeparator
                + "<tr align=\"center\" valign=\"middle\">"  + lineSeparator
                + "<td align=\"center\" valign=\"middle\">"  + lineSeparator
                + "<EMBED SRC=\"file:///"  + myGen.getWavFileName()  + ".wrl\" WIDTH=" + pageWidth + " HEIGHT=" + pageHeight + ">"  + lineSeparator
                + "</td>"  + lineSeparator
                + "</tr>"  + lineSeparator
                + "</table>"  + lineSeparator
                + "</BODY>"  + lineSeparator
                + "</HTML>");
                // Closing the DataOutputStream also flushes and closes the underlying file stream.
                rs.close();
    }
    
    /**
     * Writes the template's interpolators first, then those of each enabled transform, passing the
     * score and scene taken from myGen.
     */
    public void generateInterpolators(java.io.PrintWriter aStream, CSoundComposer myGen)  throws java.io.IOException 
    {
        java.util.Enumeration enumeration;
                VrmlTransform  aVrmlTransform;
        getTemplate().generateInterpolators(aStream, myGen);
        enumeration = getVrmlTransforms().elements();
        hpkc.common.Score myScore = myGen.getScore();
        Scene myScene = myGen.getScene();
                    while(enumeration.hasMoreElements())
                    {
                        aVrmlTransform = (VrmlTransform)enumeration.nextElement();
                        // A disabled transform writes nothing here, the same as in
                        // generateVrmlTransforms and generateRoutes, so no interpolator refers to
                        // a transform that was never written.
                        if(aVrmlTransform.getState())
                            aVrmlTransform.generateInterpolators(aStream, myScore, myScene);
                    }
    }
    
    /**
     * Writes the ROUTE lines of enabled transforms only; generateRoutes calls this last, after the
     * sound and timer routes.
     */
    public void generateInterpolatorsRoutes(java.io.PrintWriter aStream)  throws java.io.IOException 
    {
        java.util.Enumeration enumeration;
                VrmlTransform  aVrmlTransform;
                    enumeration = getVrmlTransforms().elements();
                    while(enumeration.hasMoreElements())
                    {
                        aVrmlTransform = (VrmlTransform)enumeration.nextElement();
                        if(aVrmlTransform.getState())
                            aVrmlTransform.generateRoutes(aStream);
                    }
    }
    
    /**
     * Each of the performances writes its own nodes with the same MIDI input and output values.
     */
    public void generateMidiPerformances(java.io.PrintWriter  aStream)  throws java.io.IOException 
    {
        java.util.Enumeration enumeration;
                VrmlMidiPerformance aMidiPerformance;
                    enumeration = enumMidiPerformances();
                    while(enumeration.hasMoreElements())
                    {
                        aMidiPerformance = (VrmlMidiPerformance)enumeration.nextElement();
                        aMidiPerformance.generate(aStream, getMidiIn(), getMidiOut());
                    }
    }
    
    /**
     * Walks the structures and the sound params side by side, so structure N is paired with param
     * N. It writes a Sound node only for active structures whose param follows nothing; structures
     * that are inactive or follow a transform or object get no node here.
     */
    public void generateMultipleSoundNodes(CSoundComposer myGen, java.io.PrintWriter aStream)  throws java.io.IOException
    {
                int soundIndex = 1;
                java.util.Enumeration enumeration;
                java.util.Enumeration enumStructures;
                VrmlSoundParamMulti aSoundParam;
                Structure aStructure;
                String wavFileNameToWrite;
                String wavTypeExtension;
                VrmlMidiCtrl aMidiCtrl;
                        wavTypeExtension = myGen.getSettings().getWaveTypeExtension();
                        // The params list is sized to the score's structure count only if it does
                        // not exist yet; every structure consumes one param in the loop below.
                        enumeration = getMultipleSoundParams(myGen.getScore().getNumberOfStructure()).elements();
                        myGen.getMaxEndTime();
                        enumStructures = myGen.getScore().enumStructures();
                        while(enumStructures.hasMoreElements())
                        {
                            aStructure = (Structure)enumStructures.nextElement();
                            aSoundParam = (VrmlSoundParamMulti)enumeration.nextElement();
                            if(aStructure.isActive() && aSoundParam.followTransformObject == VrmlSoundParamMulti.kFollowNothing)
                            {
                                aStream.println("DEF Sound" + soundIndex + " Sound {");
                                aStream.println("  source DEF Structures_Sound" + soundIndex + " AudioClip {");
                                if(!myGen.getScene().isInternetPublication())
                                    aStream.println("    url " + "\"file:///"  + myGen.getWavFileName() + soundIndex + wavTypeExtension + "\"");
                                else
                                {
                                    wavFileNameToWrite = myGen.getWavFileName();
                                    wavFileNameToWrite = wavFileNameToWrite.substring(wavFileNameToWrite.lastIndexOf(File.separator) + 1, 
                                    wavFileNameToWrite.length());
                                    aStream.println("    url " + "\"" +  wavFileNameToWrite + soundIndex + wavTypeExtension + "\"");
                                }
                                // With startTime 0 and stopTime 1, the clip is already stopped
                                // when the world loads. When the waitSensor route sets startTime
                                // to the touch time, startTime passes stopTime, VRML ignores
                                // stopTime, and the looping clip plays.
                                aStream.println("    loop TRUE");
                                aStream.println("    startTime 0 ");
                                aStream.println("    stopTime 1 ");
                                aStream.println("  }");
                                // A sound whose volume follows a MIDI controller starts at
                                // intensity 0; the route from MidiControllerOnSoundN.value later
                                // sets its intensity.
                                if(aSoundParam.isControlVolume())
                                    aStream.println("    intensity 0");
                                aStream.println("  location " + aSoundParam.x + " " + aSoundParam.y + " " + aSoundParam.z);
                                aStream.println("  minFront " +aSoundParam.minFront);
                                aStream.println("  maxFront " +aSoundParam.maxFront);
                                aStream.println("  minBack " +aSoundParam.minBack);
                                aStream.println("  maxBack " +aSoundParam.maxBack);
                                aStream.println("}");
                                if(aSoundParam.isControlVolume())
                                {
                                    aMidiCtrl = aSoundParam.getMidiController();
                                    int val;
                                    // Controller type 0 uses the explicit controller value. Any
                                    // other type looks up MidiTool.kCtrls at type + 1. The result
                                    // becomes ctrlType, which the proto script compares with bits
                                    // 8 to 15 of each event.
                                    if(aMidiCtrl.getMidiCtrlType() == 0) //off
                                        val = aMidiCtrl.getCtrlValue();
                                    else val = MidiTool.kCtrls[aMidiCtrl.getMidiCtrlType() + 1];
                                    // Named with the same soundIndex as SoundN, so generateRoutes
                                    // can connect MidiControllerOnSoundN.value to
                                    // SoundN.intensity.
                                    aStream.println("DEF MidiControllerOnSound" + soundIndex + " MidiControllerOnSound {");
                                    aStream.println("  ctrlType " + val);
                                    aStream.println("}");
                                }
                            }
                            // Increments for every structure, written or not, so N always equals
                            // the structure's 1-based position and matches the numbering in
                            // generateRoutes.
                            soundIndex++;
                        }
    }
    
    /**
     * One Hashtable is shared by the template and all enabled transforms within a call and starts
     * empty on each call.
     */
    public void generateProtos(java.io.PrintWriter aStream, boolean aInternetPublication) throws java.io.IOException
    {
        java.util.Enumeration enumeration;
                VrmlTransform  aVrmlTransform;
        Hashtable aHashtable;
                    aHashtable = new Hashtable();
        // The template writes into the table first, then the enabled transforms add to it in list
        // order.
        getTemplate().generateProtos(aStream, aHashtable);
                    enumeration = getVrmlTransforms().elements();
                    while(enumeration.hasMoreElements())
                    {
                        aVrmlTransform = (VrmlTransform)enumeration.nextElement();
                        // Disabled transforms add no protos, which matches their absence from the
                        // transforms that generateVrmlTransforms writes.
                        if(aVrmlTransform.getState())
                            aVrmlTransform.generateProtos(aStream, aInternetPublication, aHashtable);
                    }
    }
    
    /**
     * Every start route is triggered by waitSensor.touchTime, the same touch that switches the
     * wait screen to the scene. The order is template routes, sound routes, interpolator timer,
     * used global timers, then transform routes.
     */
    public void generateRoutes(CSoundComposer myGen, java.io.PrintWriter aStream)  throws java.io.IOException 
    {
        java.util.Enumeration enumeration, enumStructures, enumTransform;
                VrmlMidiCtrl aMidiCtrl;
                boolean aState;
                VrmlSoundParamMulti aSoundParam;
                Structure aStructure;
        getTemplate().generateRoutes(aStream, this);
                    int soundIndex = 1;
                    if(!uniqueSound)
                    {
                        // Uses the same lazily sized list as generateMultipleSoundNodes, and
                        // relies on it having one entry per structure, since each param takes the
                        // next structure.
                        enumeration = getMultipleSoundParams(myGen.getScore().getNumberOfStructure()).elements();
                        enumStructures = myGen.getScore().enumStructures();
                        while(enumeration.hasMoreElements())
                        {
                            aSoundParam = (VrmlSoundParamMulti)enumeration.nextElement();
                            aStructure = (Structure)enumStructures.nextElement();
                            if(aStructure.isActive())
                            {
                                // A free sound is always started. A sound that follows a transform
                                // or object takes that one's enabled state, so its clip gets no
                                // start route when the target is disabled. Example:
                                // kFollowTransform with transformIndex 3 uses the fourth
                                // transform's state.
                                aState = true;
                                if(aSoundParam.followTransformObject == VrmlSoundParamMulti.kFollowTransform) //attached to a vrml transform
                                {
                                    aState = ((VrmlTransform)getVrmlTransforms().elementAt(aSoundParam.transformIndex)).getState();
                                }
                                if(aSoundParam.followTransformObject == VrmlSoundParamMulti.kFollowObject) //attached to an object
                                {
                                    aState = ((VrmlObject)((VrmlTransform)getVrmlTransforms()
                                                                                                                                .elementAt(aSoundParam.transformIndex))
                                                                                                                                .getVrmlObjects().elementAt(aSoundParam.objectIndex)).getState();
                                }
                                if(aState)
                                {
                                    // Targets the AudioClip named Structures_SoundN, with N being
                                    // the same 1-based structure position used when the nodes are
                                    // written.
                                    aStream.println("ROUTE waitSensor.touchTime TO " + "Structures_Sound" + soundIndex + ".startTime");
                                    // Only free sounds (type 0) have the Sound and
                                    // MidiControllerOnSound nodes these routes name.
                                    if(aSoundParam.isControlVolume() && aSoundParam.followTransformObject == VrmlSoundParamMulti.kFollowNothing)
                                    {
                                        aMidiCtrl = aSoundParam.getMidiController();
                                        // Performance and layer are 0-based here, but the layer
                                        // names are 1-based. Example: performance 0 and layer 2
                                        // route from HPKVRML_LAYER_1_3.ctrl into the controller's
                                        // midictrl input.
                                        aStream.println("ROUTE " + "HPKVRML_LAYER_" + (aMidiCtrl.getPerformance() + 1) + 
                                                                                                                                "_" + (aMidiCtrl.getLayer() + 1)  + ".ctrl TO MidiControllerOnSound" + soundIndex + ".midictrl");
                                        aStream.println("ROUTE " + "MidiControllerOnSound" + soundIndex + ".value TO Sound" + soundIndex + ".intensity");
                                    }
                                }
                            }
                            soundIndex++;
                        }
                    }
                    else
                    {
                        // A single sound has one AudioClip, named Structures_Sound without an
                        // index, as written by generateUniqueSoundNode.
                        aStream.println("ROUTE waitSensor.touchTime TO " + "Structures_Sound.startTime");
                    }
                    // Starts the looping interpolator timer from generateWrl on the same touch as
                    // the sounds.
                    aStream.println("ROUTE waitSensor.touchTime TO " + "hpkcInterpolatorsTimer.startTime");
                    //write the routes for the global timers
                    //----------------------------------------------------------
                    GlobalTimer aTimer;
                    enumTransform = enumGloablTimers();
                    while(enumTransform.hasMoreElements())
                    {
                        aTimer = (GlobalTimer)enumTransform.nextElement();
                        // generateWrl sets the flag only for timers it actually wrote, so each
                        // route here targets an hpkcGlobalTimerN that exists in the file.
                        if(aTimer.isGenFlag())
                            aStream.println("ROUTE " + "waitSensor.touchTime TO " + "hpkcGlobalTimer" + aTimer.getIndex() + ".startTime");
                    }
                    // Transform routes come last, after every node they can name has been written.
                    generateInterpolatorsRoutes(aStream);
    }
    
    /**
     * The proto's script reads a packed integer event. When bits 8 to 15 equal ctrlType, it scales
     * bits 16 to 23 from 0..127 to 0..1 and sends the result as value. Example: ctrlType 7 and an
     * event whose bits 8 to 15 hold 7 and bits 16 to 23 hold 64 gives 64/127, about 0.504.
     */
    public void generateSoundProto(java.io.PrintWriter aStream)  throws java.io.IOException 
    {
                aStream.println("PROTO MidiControllerOnSound [");
                aStream.println("  field SFInt32 ctrlType 0");
                aStream.println("  eventOut SFFloat value");
                aStream.println("  eventIn  SFInt32 midictrl");
                aStream.println("]");
                aStream.println("{");
                aStream.println("Script {");
                aStream.println("  eventIn SFInt32  midictrlevt IS midictrl");
                aStream.println("  eventOut\tSFFloat valOut IS value");
                aStream.println("  field SFInt32 ctrlType IS ctrlType");
                // The script body sits inside a VRML string that opens after vrmlscript: and
                // closes with the lone quote printed a few lines below.
                aStream.println("  url \"vrmlscript:" );
                aStream.println("    function midictrlevt( evt, time) {" ); 
                aStream.println("      if ( ((evt>>8) & 0xFF)  == ctrlType ) {" );
                aStream.println("          valOut = (1/127) * ((evt>>16) & 0xFF);" );
                aStream.println("      }" );
                aStream.println("    }" );
                aStream.println(" \"" );
                aStream.println("}" );
                aStream.println("}" );
    }
    
    /**
     * Writes one Sound node for the whole piece. The file is the base name plus extension with no
     * index, and the location and ranges come from the unique param. Unlike the per-structure
     * nodes, it also writes a spatialize field.
     */
    public void generateUniqueSoundNode(CSoundComposer myGen, java.io.PrintWriter aStream)  throws java.io.IOException 
    {
        String wavFileNameToWrite;
        String wavTypeExtension = myGen.getSettings().getWaveTypeExtension();
                        VrmlSoundParam aSoundParam;
                        aSoundParam = getUniqueSoundParam();
                        aStream.println("Sound {");
                        // Only the AudioClip gets a DEF, because generateRoutes only needs
                        // Structures_Sound.startTime.
                        aStream.println("  source DEF Structures_Sound AudioClip {");
                        if(!myGen.getScene().isInternetPublication())
                            aStream.println("    url " + "\"file:///"  + myGen.getWavFileName() + wavTypeExtension + "\"");
                        else
                        {
                            wavFileNameToWrite = myGen.getWavFileName();
                            wavFileNameToWrite = wavFileNameToWrite.substring(wavFileNameToWrite.lastIndexOf(File.separator) + 1, 
                                                                              wavFileNameToWrite.length());
                            aStream.println("    url " + "\"" +  wavFileNameToWrite + wavTypeExtension + "\"");
                        }
                        aStream.println("    loop TRUE");
                        aStream.println("    startTime 0 ");
                        aStream.println("    stopTime 1 ");
                        aStream.println("  }");
                        aStream.println("  location " + aSoundParam.x + " " + aSoundParam.y + " " + aSoundParam.z);
                        aStream.println("  minFront " + aSoundParam.minFront);
                        aStream.println("  maxFront " + aSoundParam.maxFront);
                        aStream.println("  minBack " + aSoundParam.minBack);
                        aStream.println("  maxBack " + aSoundParam.maxBack);
                        if(aSoundParam.spatialize)
                            aStream.println("  spatialize TRUE");
                        else
                            aStream.println("  spatialize FALSE");
                        aStream.println("}");
    }
    
    public void generateVrmlTransforms(CSoundComposer myGen, java.io.PrintWriter aStream)  throws java.io.IOException 
    {
        java.util.Enumeration enumeration;
                VrmlTransform  aVrmlTransform;
                    enumeration = getVrmlTransforms().elements();
                    while(enumeration.hasMoreElements())
                    {
                        aVrmlTransform = (VrmlTransform)enumeration.nextElement();
                        if(aVrmlTransform.getState())
                        {
                            // The DEF name is the transform index plus one, so index 0 becomes
                            // HpkcTransform1; transform routes and interpolators elsewhere may
                            // refer to these names.
                            aStream.println("DEF HpkcTransform" + (aVrmlTransform.getIndex() + 1) + " Transform {");
                            aVrmlTransform.generateParams(myGen, aStream);
                            aStream.println("  children [");
                            aVrmlTransform.generateObjects(myGen, aStream);
                            aStream.println("  ]");
                            aStream.println("}");
                        }
                    }
    }
    
    /**
     * Writes <wav base name>.wrl. VRML requires protos and DEFs to appear before anything that
     * uses them, so each generate call below depends on the calls before it.
     */
    public void generateWrl(CSoundComposer myGen)  throws java.io.IOException, hpkc.common.TimeNullException
    {
                FileOutputStream tfo = new FileOutputStream(myGen.getWavFileName()  + ".wrl");
                BufferedOutputStream stream  = new BufferedOutputStream(tfo);
                PrintWriter aStream = new PrintWriter(stream);
                // The finally block flushes the PrintWriter before closing the raw file stream;
                // closing tfo without that flush would lose whatever the buffer still holds.
                try {
                        // The wait image comes from the images directory; with internet
                        // publication only the bare name wait.jpg is written, and the image is
                        // expected next to the .wrl.
                        String waitJpgFile = VrmlParams.getImagesDirectory() + "wait.jpg";
                        aStream.println("#VRML V2.0 utf8");
                        aStream.println("# File generated by HPKComposer");
                        aStream.println();
                        // Called for its side effect: it makes sure the template field is set
                        // before it is used directly below.
                        getTemplate();
                        template.generateBackground(aStream, this);
                        template.generateFlyInfo(aStream, this);
                        generateProtos(aStream, myGen.getScene().isInternetPublication());
                        aStream.println("#-------- MIDI control volume proto begin");
                        generateSoundProto(aStream);
                        aStream.println("#-------- MIDI control volume proto end");
                        aStream.println("#-------- MIDI keyboard control begin");
                        // The static layer proto must be written before the performances that
                        // create layer nodes from it.
                        VrmlMidiLayer.generateProto(aStream);
                        generateMidiPerformances(aStream);
                        aStream.println("#-------- MIDI keyboard control end");
                        aStream.println("# Switch for waiting download");
                        // The Switch first shows choice 0, a textured square with waitSensor on
                        // it. A touch makes waitScript send 1 to whichChoice, which shows the
                        // scene group; the same touchTime starts the sounds and timers through
                        // generateRoutes.
                        aStream.println("Group {");
                        aStream.println("  children [");
                        aStream.println("    DEF waitScript Script {");
                        aStream.println("\t\teventIn  SFTime \ttrigger");
                        aStream.println("       eventOut SFInt32\tswitchValue");
                        aStream.println("       url \"vrmlscript:");
                        aStream.println("         function trigger( time ) {");
                        aStream.println("           switchValue = 1;");
                        aStream.println("         }");
                        aStream.println("       \"");
                        aStream.println("    }");
                        aStream.println("    Group {");
                        aStream.println("      children DEF waitSwitch Switch {");
                        aStream.println("        choice [");
                        aStream.println("          DEF waitTransform Group {");
                        aStream.println("            children [");
                        aStream.println("              DEF waitSensor TouchSensor {}");
                        aStream.println("              Shape {");
                        aStream.println("                appearance  Appearance {");
                        if(!myGen.getScene().isInternetPublication())
                            aStream.println("                  texture ImageTexture { url \"file:///"  + waitJpgFile  + "\" }");
                        else aStream.println("                  texture ImageTexture { url " +  "\"wait.jpg\" }");
                        aStream.println("                }");
                        aStream.println("                geometry IndexedFaceSet {");
                        aStream.println("                  coord Coordinate {");
                        // Four corners of a 2 by 2 square in the plane z = 1, drawn as a single
                        // face.
                        aStream.println("                    point [ -1 1 1,-1 -1 1,1 1 1,1 -1 1 ]");
                        aStream.println("                  }");
                        aStream.println("                  coordIndex\t[ \t0, 1, 3, 2, -1 ]");
                        aStream.println("                }");
                        aStream.println("              }");
                        aStream.println("            ]");
                        aStream.println("          }");
                        aStream.println("          Group {");
                        aStream.println("            children [");
                        aStream.println("#-------- template generation begin");
                        // The template, the included world, the transforms and the sounds all sit
                        // in choice 1, so none of them shows until the wait square is touched.
                        getTemplate().generate(aStream, this, myGen.getScene().isInternetPublication());
                        aStream.println("#-------- template generation end");
                        if(getIncludeWorld())
                        {
                            aStream.println("# User world");
                            aStream.println("Inline { url \"file:///"  + getWorldToInclude() + "\" }");
                            aStream.println("# end User world");
                        }
                        generateVrmlTransforms(myGen, aStream);
                        aStream.println("#-------- sound nodes begin");
                        // Exactly one sound layout is written, matching the choice of ROUTE lines
                        // in generateRoutes.
                        if(uniqueSound)
                            generateUniqueSoundNode(myGen, aStream);
                        else generateMultipleSoundNodes(myGen, aStream);
                        aStream.println("#-------- sound nodes end");
                        aStream.println("            ]");
                        aStream.println("          }");
                        aStream.println("        ]");
                        aStream.println("        whichChoice 0");
                        aStream.println("      }");
                        aStream.println("    }");
                        aStream.println("  ]");
                        aStream.println("}");
                        aStream.println("ROUTE waitSensor.touchTime TO waitScript.trigger");
                        aStream.println("ROUTE waitScript.switchValue TO waitSwitch.whichChoice");
                        aStream.println("#-------- template lights begin");
                        getTemplate().generateLights(aStream, this);
                        aStream.println("#-------- template lights end");
                        aStream.println("#-------- template view point begin");
                        template.generateViewPoint(aStream, this);
                        aStream.println("#-------- template view point end");
                        aStream.println("#-------- interpolators begin");
                        // The timer loops once over the piece's whole length, max end time
                        // rounded. It uses the same startTime 0 and stopTime 1 pattern as the
                        // sounds, so it waits for the touch route.
                        aStream.println("DEF hpkcInterpolatorsTimer TimeSensor {");
                        aStream.println("  loop TRUE");
                        aStream.println("  cycleInterval " + hpkc.common.CSoundMath.roundAsString(myGen.getMaxEndTime()));
                        aStream.println("  startTime 0");
                        aStream.println("  stopTime 1");
                        aStream.println("}");
                        //Global Timers
                        //--------------------------------------------------------------
                        java.util.Enumeration enumTransform;
                        GlobalTimer aTimer;
                        aStream.println("#-------- Globval Timers begin");
                        // The first pass clears all 32 flags so none carry over from an earlier
                        // run. The second pass then writes each timer that some enabled
                        // transform's interpolators use, once, and marks it for generateRoutes.
                        enumTransform = enumGloablTimers();
                        while(enumTransform.hasMoreElements())
                        {
                            aTimer = (GlobalTimer)enumTransform.nextElement();
                            aTimer.setGenFlag(false);
                        }
                        enumTransform = enumGloablTimers();
                        while(enumTransform.hasMoreElements())
                        {
                            aTimer = (GlobalTimer)enumTransform.nextElement();
                            if(!aTimer.isGenFlag())
                                if(interpolatorsAreUsingGlobalTimer(aTimer.getIndex()))
                                {
                                    aTimer.generate(aStream);
                                    aTimer.setGenFlag(true);
                                }
                        }
                        aStream.println("#-------- Global Timers end");
                        aStream.println("#-------- interpolators begin");
                        // Interpolators come after the timers they may refer to, and routes come
                        // after every DEF they name.
                        generateInterpolators(aStream, myGen);
                        aStream.println("#-------- interpolators end");
                        aStream.println("#-------- routes begin");
                        generateRoutes(myGen, aStream);
                        aStream.println("#-------- routes end");
                } finally {
                        aStream.flush();
                        tfo.close();
                }
    }
    
    public boolean getGeneration() 
    {
        return fGeneration;
    }
    
    public GlobalTimer getGlobalTimerAt(int aPos)
    {
        return (GlobalTimer)getGlobalTimers().elementAt(aPos);
    }
    
    /**
     * Built on first call with timers 0 to 31, each given its own position as its index.
     */
    public Vector getGlobalTimers()
    {
        if(fGlobalTimers == null)
        {
            fGlobalTimers = new Vector();
            for(int i=0; i<32; i++)
            {
                fGlobalTimers.addElement(new GlobalTimer(i));
            }
        }
        return fGlobalTimers;
    }
    
    public boolean getIncludeWorld() 
    {
        return fIncludeWorld;
    }
    
    public int getMidiIn() 
    {
        return midiIn;
    }
    
    /**
     * perfIndex is the position in the list (0 to 3), not the numbers passed to the performance
     * constructor.
     */
    public VrmlMidiLayer getMidiLayerAt(int perfIndex, int aLayer)
    {
        return ((VrmlMidiPerformance)getMidiPerformances().elementAt(perfIndex)).getMidiLayerAt(aLayer);
    }
    
    public int getMidiOut() 
    {
        return midiOut;
    }
    
    /**
     * Builds kMidiPerformanceNumber performances on first call, each constructed with the same
     * value twice, running from 1 to 4.
     */
    public Vector getMidiPerformances()
    {
        if(fMidiPerformance == null)
        {
            fMidiPerformance = new Vector();
            for(int i = 1; i<=kMidiPerformanceNumber; i++)
                fMidiPerformance.addElement(new VrmlMidiPerformance(i, i));
        }
        return fMidiPerformance;
    }

    /**
     * Calls the builder first so the field is set before it is indexed directly; the structure
     * count only matters if the list does not exist yet.
     */
    public VrmlSoundParamMulti getMultipleSoundParamAt(int aSoundIndex, int aNumberOfStructure)
    {
        getMultipleSoundParams(aNumberOfStructure);
        return (VrmlSoundParamMulti)fMultipleSoundParams.elementAt(aSoundIndex);
    }
    
    /**
     * Once the list exists, later calls return it unchanged, whatever count they pass.
     */
    public Vector getMultipleSoundParams(int aNumberOfStructure) 
    {
        if(fMultipleSoundParams == null)
        {
            fMultipleSoundParams = new Vector();
            for(int i = 0; i<aNumberOfStructure; i++)
                fMultipleSoundParams.addElement(new VrmlSoundParamMulti());
        }
        return fMultipleSoundParams;
    }
    
    public int getPresentationFormat() 
    {
        return presentationFormat;
    }
    
    /**
     * Without a template set, a LandScape is created with its default parameters and kept.
     */
    public VrmlTemplate getTemplate()
    {
        if( template == null )
        {
            template = new LandScape();
            template.handleCreateParams();
        }
        return template;
    }
    
    /**
     * A null title becomes "new scene", which is then stored.
     */
    public String getTitle()
    {
        if( title == null )
        {
            title = "new scene";
        }
        return title;
    }
    
    public boolean getUniqueSound() 
    {
        return uniqueSound;
    }
    
    public VrmlSoundParam getUniqueSoundParam()
    {
        if( uniqueSoundParam == null )
        {
            uniqueSoundParam = new VrmlSoundParam();
        }
        return uniqueSoundParam;
    }
    
    public Vector getVrmlTransforms()
    {
        if( fVrmlTransforms == null )
        {
            fVrmlTransforms = new Vector();
            initializeVrmlTransforms(fVrmlTransforms);
        }
        return fVrmlTransforms;
    }
    
    /**
     * A null path becomes an empty string and is stored.
     */
    public String getWorldToInclude() 
    {
        if(fWorldToInclude == null)
            fWorldToInclude = new String();
        return fWorldToInclude;
    }
    
    /**
     * Adds eight fresh transforms, each index set to its position, so getIndex and elementAt
     * agree.
     */
    public void initializeVrmlTransforms(Vector aVector)
    {
        VrmlTransform aTransform;
        for(int i = 0; i<8; i++)
        {
            aTransform = new VrmlTransform();
            aTransform.handleCreateNew();
            aTransform.setIndex(i);
            aVector.addElement(aTransform);
        }
    }
    
    /**
     * True as soon as any enabled transform uses the timer, and stops checking at that point;
     * disabled transforms never count.
     */
    public boolean interpolatorsAreUsingGlobalTimer(int aTimerIndex) 
    {
        java.util.Enumeration enumeration;
                VrmlTransform  aVrmlTransform;
        boolean result = false;
                    enumeration = getVrmlTransforms().elements();
                    while(enumeration.hasMoreElements())
                    {
                        aVrmlTransform = (VrmlTransform)enumeration.nextElement();
                        if(aVrmlTransform.getState())
                            if(aVrmlTransform.interpolatorsAreUsingGlobalTimer(aTimerIndex))
                            {
                                result = true;
                                break;
                            }
                    }
                    return result;
    }
    
    public boolean isInternetPublication() 
    {
        return internetPublication;
    }
    
    public void setGeneration(boolean aGeneration)
    {
        fGeneration = aGeneration;
    }
    
    public void setIncludeWorld(boolean aValue) 
    {
        fIncludeWorld = aValue;
    }
    
    public void setInternetPublication(boolean value)
    {
        internetPublication = value;
    }
    
    public void setMidiIn(int value)
    {
        midiIn = value;
    }
    
    public void setMidiOut(int value)
    {
        midiOut = value;
    }
    
    public void setPresentationFormat(int value) 
    {
        presentationFormat = value;
    }
    
    public void setTemplate(VrmlTemplate value) 
    {
        template = value;
    }
    
    public void setTitle(String value)
    {
        title = value;
    }
    
    public void setUniqueSound(boolean value)
    {
        uniqueSound = value;
    }
    
    /**
     * Package-private, so only classes in hpkc.vrml can replace the unique sound parameters.
     */
    void setUniqueSoundParam(VrmlSoundParam aSoundParam)
    {
        uniqueSoundParam = aSoundParam;
    }
    
    public void setVrmlNavigation(boolean value)
    {
        vrmlNavigation = value;
    }
    
    public void setWorldToInclude(String aWorld)
    {
        fWorldToInclude = aWorld;
    }
}
