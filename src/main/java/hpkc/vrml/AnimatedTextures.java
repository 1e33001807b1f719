/*
 * Writes the VRML text for an object whose surface cycles through a list of image textures.
 * generateProtos declares two PROTOs per object index. The first wraps a Shape with an
 * ImageTexture, a TextureTransform and a Material. The second puts one instance of the first per
 * texture inside a Switch, driven by a Script and, optionally, a TimeSensor. generate then
 * instantiates the switch proto, and generateRoutes may connect an outside touch sensor to it. All
 * three generators look up, by name and with unchecked casts, the parameters that handleCreateNew
 * registers.
 */
package hpkc.vrml;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;

public class AnimatedTextures extends VrmlGeometryObject {


   /**
    * Key under which the SFMultiTextures parameter, holding the texture files and timer cycle, is
    * stored and read back.
    */
   public static final transient String kMultiTextures = "Textures";
   public static final transient String kFrameControl  = "whichChoice";
   /**
    * Key of the SFIntChoice whose index is the last texture number; the generators loop over
    * textures 0 through that index inclusive.
    */
   public static final transient String kLastTexture   = "Last texture";
   static final long serialVersionUID = -6517354184514308170L;
   /**
    * DEF name prefix of the switch instance; generate and generateRoutes both append getIndex()+1,
    * and handleCreateNew passes it as the prefix of every interface parameter.
    */
   public static final transient String kOnSwitch = "HpkcObjATSwitch";

   public AnimatedTextures() {
      super();
   }

   public AnimatedTextures(int ind) {
      super(ind);
   }
   /**
    * With getIndex() 2 this writes "DEF HpkcObjATSwitch3 ATSwitch3 {" and "}", so every field
    * keeps the default that generateProtoATSwitch wrote from the parameter values.
    */
   public void generate(PrintWriter out, boolean internetPublication, Scene scene) 
                 throws IOException {
     out.println("  DEF HpkcObjATSwitch"+(getIndex()+1)+" ATSwitch"+(getIndex()+1)+" {" );
     out.println("  }");
   }
   /**
    * Called inside the Shape of the base proto right after the appearance; as written here it
    * emits nothing, so that Shape has an appearance only.
    */
   public void generateGeometry( PrintWriter out ) throws IOException {}
   /**
    * Declares ATBaseProtoN, with N being getIndex()+1; each optional material field is declared
    * and then bound with IS in the Material only when its parameter's isUseIt() is true.
    */
   public void generateProtoATBase(PrintWriter out) throws IOException {
	   
       ISFColor diffCol = (ISFColor)getVrmlParam("diffuseColor");
       ISFColor emisCol = (ISFColor)getVrmlParam("emissiveColor");
       ISFColor specCol = (ISFColor)getVrmlParam("specularColor");
       ISFFloat shinin = (ISFFloat)getVrmlParam("shininess");
       ISFFloat ambint = (ISFFloat)getVrmlParam("ambientIntensity");

	   out.println("PROTO ATBaseProto"+(getIndex()+1)+" [");
	   // Each instance in the switch proto sets its own textureUrl, so this default stays in
	   // effect only where no URL is given.
	   out.println("  exposedField MFString textureUrl \"void.jpg\" ");
	   out.println("  exposedField SFVec2f   scaleTexture 1 1");
	   out.println("  exposedField SFVec2f   centerTexture 0 0");
	   out.println("  exposedField SFVec2f   translationTexture 0 0");
	   out.println("  exposedField SFFloat   rotationTexture 0");
	   out.println("  exposedField SFFloat   transparency 0");
	   // These five tests must match the ones below; an IS that points at an undeclared field
	   // makes the PROTO invalid.
	   if ( diffCol.isUseIt() )
  	     out.println("  exposedField SFColor   diffuseColor 1 1 1");
	   if ( emisCol.isUseIt() )
  	     out.println("  exposedField SFColor   emissiveColor 0 0 0");
	   if ( specCol.isUseIt() )
  	     out.println("  exposedField SFColor   specularColor 0 0 0");
	   if ( shinin.isUseIt() )
  	     out.println("  exposedField SFFloat   shininess 0.2");
	   if ( ambint.isUseIt() )
  	     out.println("  exposedField SFFloat   ambientIntensity 0.2");
	   out.println("]");
	   out.println("{");
	   out.println("Transform {");
	   out.println("  children [");
	   out.println("    Shape { ");
	   out.println("      appearance  Appearance {");
	   out.println("        texture ImageTexture { url IS textureUrl }");
	   out.println("        textureTransform TextureTransform {");
	   out.println("          center IS centerTexture");
	   out.println("          scale IS scaleTexture");
	   out.println("          translation IS translationTexture");
	   out.println("          rotation IS rotationTexture");
	   out.println("        }");
	   out.println("        material Material {");
	   out.println("          transparency IS transparency");
       if ( diffCol.isUseIt() )
  	     out.println("          diffuseColor IS diffuseColor");
      if ( emisCol.isUseIt() )
  	     out.println("          emissiveColor IS emissiveColor");
      if ( specCol.isUseIt() )
  	     out.println("          specularColor IS specularColor");
      if ( shinin.isUseIt() )
  	     out.println("          shininess IS shininess");
      if ( ambint.isUseIt() )
  	     out.println("          ambientIntensity IS ambientIntensity");
	   out.println("        }");
	   out.println("      }");
	   // Any geometry node comes after the appearance inside the same Shape.
	   generateGeometry(out);
	   out.println("    }");
	   out.println("  ]");
	   out.println("}");
	   out.println("}");
	   
   }
   /**
    * Declares ATSwitchN, whose field defaults are the string forms of the current parameters;
    * relLinks chooses whether texture files are written as absolute file URLs or as relative
    * paths.
    */
   public void generateProtoATSwitch(PrintWriter out, boolean relLinks) throws IOException {
	   
       ISFColor diffCol = (ISFColor)getVrmlParam("diffuseColor");
       ISFColor emisCol = (ISFColor)getVrmlParam("emissiveColor");
       ISFColor specCol = (ISFColor)getVrmlParam("specularColor");
       ISFFloat shinin = (ISFFloat)getVrmlParam("shininess");
       ISFFloat ambint = (ISFFloat)getVrmlParam("ambientIntensity");
       ISFFloat transp = (ISFFloat)getVrmlParam("transparency");
       
       String sswitch = "ATSwitch"+(getIndex()+1);
       out.println("PROTO "+sswitch+" [");
	   // The texture transform events come in as SFVec3f; the script below copies only their first
	   // two components into the SFVec2f fields of the base proto.
	   out.println("  eventIn SFVec3f   scaleTexture");
	   out.println("  eventIn SFVec3f   centerTexture");
	   out.println("  eventIn SFVec3f   translationTexture");
	   out.println("  eventIn SFFloat   rotationTexture");
	   // Transparency is always declared, unlike the optional material fields, because the base
	   // proto always binds it.
	   out.println("  exposedField SFFloat   transparency "+transp);
       if ( diffCol.isUseIt() )
  	     out.println("  exposedField SFColor   diffuseColor "+diffCol);
       if ( emisCol.isUseIt() )
  	     out.println("  exposedField SFColor   emissiveColor "+emisCol);
       if ( specCol.isUseIt() )
  	     out.println("  exposedField SFColor   specularColor "+specCol);
       if ( shinin.isUseIt() )
  	     out.println("  exposedField SFFloat   shininess "+shinin);
       if ( ambint.isUseIt() )
  	     out.println("  exposedField SFFloat   ambientIntensity "+ambint);
	   // startTime feeds the TimeSensor, and intConv lets an outside event pick the shown texture
	   // through the script.
	   out.println("  exposedField SFTime   startTime 0");
	   out.println("  eventIn      SFFloat  intConv");
	   out.println("]");
       out.println("{");
       SFMultiTextures multitex = (SFMultiTextures) getVrmlParam(kMultiTextures);
  	   ISFAnimatedTextureFrame animated = (ISFAnimatedTextureFrame)getVrmlParam(kFrameControl);
  	   SFIntChoice lastTex = (SFIntChoice)getVrmlParam(kLastTexture);
       out.println("Transform {");
       out.println("children [");
          // These DEF names live inside the PROTO body, so several switch protos in one file can
          // reuse them.
          out.println("  DEF ProtoATSwitch Switch {");
	      out.println("    whichChoice\t0");
	      out.println("    choice [");
	      // The bound is inclusive: an index of 3 writes ATBase0 to ATBase3, four children.
	      for (int i=0; i<=lastTex.index; i++) {
	    	  if ( ! relLinks ) {
    	         out.println("       DEF ATBase"+i+" ATBaseProto"+(getIndex()+1)+" {");
  	             out.println("         textureUrl \"file:///"+multitex.getTextureFileAt(i,false)+"\"");
	    	  }
	    	  else {
	             out.println("      DEF ATBase"+i+" ATBaseProto"+(getIndex()+1)+"{ ");
	             out.println("        textureUrl \""+multitex.getTextureFileAt(i,true)+"\"");
	    	  }
	          // Binds each child's material to the switch proto's fields, so one change on the
	          // instance reaches every texture; it uses the same isUseIt() tests as both protos.
	          out.println("         transparency IS transparency");
	          if ( diffCol.isUseIt() )
  	             out.println("         diffuseColor IS diffuseColor");
             if ( emisCol.isUseIt() )
  	             out.println("         emissiveColor IS emissiveColor");
             if ( specCol.isUseIt() )
  	             out.println("         specularColor IS specularColor");
             if ( shinin.isUseIt() )
  	             out.println("         shininess IS shininess");
             if ( ambint.isUseIt() )
  	             out.println("         ambientIntensity IS ambientIntensity");
	          out.println("        }");
	      }
	      out.println("  ]");
          out.println("}");
        out.println("]");
       out.println("}");
       // The TimeSensor is written only when the frame control's state is false; otherwise the
       // shown choice changes only through intConv.
       if ( ! animated.getState() ) {
           out.println("DEF ATTimer TimeSensor {");
           out.println("  cycleInterval "+multitex.getTimerCycle());
 	       out.println("  startTime IS startTime");
           out.println("  stopTime 1");
           out.println("  loop TRUE");
           out.println("}");
       }
       // These values seed the script's outputs, so the children start with the configured texture
       // transform.
       ISFTextureTransform transTex = (ISFTextureTransform) getVrmlParam("texture transform translation");
       ISFTextureTransform cenTex = (ISFTextureTransform) getVrmlParam("texture transform center");
       ISFTextureTransform scaleTex = (ISFTextureTransform) getVrmlParam("texture transform scale");
       ISFFloat rotTex = (ISFFloat) getVrmlParam("texture transform rotation");
       // Script steps the switch back and forth through the textures and forwards texture transform changes
       out.println("DEF ATScript Script {");
	   out.println("  eventOut\t  SFInt32\t  out");
	   out.println("  eventIn\t  SFTime\t  cycleTime");
	   out.println("  eventIn\t  SFFloat\t  intConv IS intConv");
	   // Starting at -1 makes the first cycleTime step yield 0.
	   out.println("  field\t  SFInt32\t  count\t-1");
	   out.println("  field\t  SFInt32\t  inc 1");
       out.println("  eventIn\t  SFVec3f\t  ttt IS translationTexture");
       out.println("  eventOut\t  SFVec2f\t  transT");
       out.println("  eventIn\t  SFVec3f\t  tts IS scaleTexture");
       out.println("  eventOut\t  SFVec2f\t  scaleT");
       out.println("  eventIn\t  SFVec3f\t  ttc IS centerTexture");
       out.println("  eventOut\t  SFVec2f\t  centerT");
       out.println("  eventIn\t  SFFloat\t  ttr IS rotationTexture");
       out.println("  eventOut\t  SFFloat\t  rotationT");
	   out.println("  url \"vrmlscript:");
	   out.println("    function initialize() {");
       out.println("      transT = new SFVec2f();");
       out.println("      transT[0] = "+transTex.getX()+";");
       out.println("      transT[1] = "+transTex.getY()+";");
       out.println("      scaleT = new SFVec2f();");
       out.println("      scaleT[0] = "+scaleTex.getX()+";");
       out.println("      scaleT[1] = "+scaleTex.getY()+";");
       out.println("      centerT = new SFVec2f();");
       out.println("      centerT[0] = "+cenTex.getX()+";");
       out.println("      centerT[1] = "+cenTex.getY()+";");
       out.println("      rotationT = "+rotTex+";");
	   out.println("    }");
	   out.println("    function cycleTime(time) {");
       // Ping-pong trace with index 2: count goes 0, 1, 2 (inc flips to -1), 1, 0 (inc flips to
       // 1), 1 and so on. With one texture, the guard keeps the output at 0; without it, the
       // second step would send -1, and a Switch shows no child for -1.
       out.println("      if ( "+lastTex.index+" == 0 )");
       out.println("        out=0;");
       out.println("      else {");
	   out.println("        count=count+inc;");
       out.println("        if ( inc == 1 && count == "+lastTex.index+" )");
       out.println("          inc = -1;");
       out.println("        else");
       out.println("          if ( inc == -1 && count == 0 )");
       out.println("            inc = 1;");
	   out.println("        out=count;");
	   out.println("      }");
	   out.println("    }");
	   // Sends the received value straight to the Switch without touching count, so the timed
	   // cycle carries on from its own count.
	   out.println("    function intConv(val) {");
	   out.println("      out=val;");
	   out.println("    }");
       // Each handler stores only x and y of the incoming vector, which the routes then send to
       // every ATBase child.
       out.println("    function ttt(val,time) {");
       out.println("      transT[0] = val[0];");
       out.println("      transT[1] = val[1];");
       out.println("    }");
       out.println("    function ttc(val,time) {");
       out.println("      centerT[0] = val[0];");
       out.println("      centerT[1] = val[1];");
       out.println("    }");
       out.println("    function tts(val,time) {");
       out.println("      scaleT[0] = val[0];");
       out.println("      scaleT[1] = val[1];");
       out.println("    }");
       out.println("    function ttr(val,time) {");
       out.println("      rotationT = val;");
       out.println("    }");
	   out.println("  \" ");
	   out.println("}");
	   // This route is written only when ATTimer exists, since a ROUTE to or from an undefined
	   // node is invalid.
	   if ( ! animated.getState() )
           out.println("ROUTE ATTimer.cycleTime TO ATScript.cycleTime");
	   out.println("ROUTE ATScript.out TO ProtoATSwitch.set_whichChoice");
	   // Uses the same inclusive bound as the choice loop, so each ATBase child gets all four
	   // texture transform routes.
	   for (int i=0; i<=lastTex.index; i++) {
	      out.println("ROUTE ATScript.transT TO ATBase"+i+".translationTexture");
	      out.println("ROUTE ATScript.centerT TO ATBase"+i+".centerTexture");
	      out.println("ROUTE ATScript.scaleT TO ATBase"+i+".scaleTexture");
	      out.println("ROUTE ATScript.rotationT TO ATBase"+i+".rotationTexture");
	   }
	   out.println("}");
   }
    /**
     * toAvoid is shared by the caller across objects and keyed by name, so each proto is written
     * once per index. The base proto is written before the switch because the switch instantiates
     * ATBaseProtoN, and a PROTO must be declared before use.
     */
    public void generateProtos(PrintWriter out, boolean relLinks, Hashtable toAvoid) throws IOException {
  	   super.generateProtos(out, relLinks, toAvoid);
       String appearance = "ATBase"+(getIndex()+1);
       if ( toAvoid.get(appearance) == null ) {
          toAvoid.put(appearance,appearance);
    	  generateProtoATBase(out);
       }
       String protoAT = "ATSwitch"+(getIndex()+1);
       if ( toAvoid.get(protoAT) == null ) {
           toAvoid.put(protoAT,protoAT);
    	   generateProtoATSwitch(out, relLinks);
       }
   }    public void generateRoutes(PrintWriter out) throws IOException {
  	   super.generateRoutes(out);
  	   ISFAnimatedTextureFrame animated = (ISFAnimatedTextureFrame)getVrmlParam(kFrameControl);
       if ( ! animated.getState() ) {
           out.println("ROUTE waitSensor.touchTime TO "+kOnSwitch+(getIndex()+1)+".startTime");
       }
   }
   
   public String getDescription() {
      return "Animated Textures";
   }
   /**
    * Runs after the superclass setup and registers every parameter under the keys the generators
    * read. Each interface parameter gets kOnSwitch as prefix and a field name (intConv,
    * centerTexture, transparency and so on) that matches a field or eventIn that
    * generateProtoATSwitch declares.
    */
   public void handleCreateNew() {
  	   super.handleCreateNew();
       addVrmlParam( new SFMultiTextures( kMultiTextures, 16, 2.0, 1.0, 1.0));
       addVrmlParam( new SFIntChoice( kLastTexture, 16, 15));
       String prefix = kOnSwitch;
       addVrmlParam( new ISFAnimatedTextureFrame( kFrameControl, "IATSwitchChoice", prefix, "intConv") );
       addVrmlParam( new ISFTextureTransform("texture transform center", "ITextureTransformCenter", prefix, "centerTexture", 0.0, 0.0));
       addVrmlParam( new ISFTextureTransform("texture transform scale", "ITextureTransformScale", prefix, "scaleTexture", 1.0, 1.0));
       addVrmlParam( new ISFTextureTransform("texture transform translation", "ITextureTransformTranslation", prefix, "translationTexture", 0.0, 0.0));
       addVrmlParam( new ISFFloat("texture transform rotation", "ITextureTransformRotation", prefix, "rotationTexture", 0.0));
       addVrmlParam( new ISFFloat("transparency", "ITransparency", prefix, "transparency", 0.0));
       addVrmlParam( new ISFColor("diffuseColor", "IDiffuseColor", prefix, "diffuseColor", 0.0, 0.0, 1.0));
       addVrmlParam( new ISFColor("emissiveColor", "IEmissiveColor", prefix, "emissiveColor", 0.0, 0.0, 0.0));
       addVrmlParam( new ISFColor("specularColor", "ISpecularColor", prefix, "specularColor", 0.0, 0.0, 0.0));
       addVrmlParam( new ISFFloat("shininess", "IShininess", prefix, "shininess", 0.2));
       addVrmlParam( new ISFFloat("ambientIntensity", "IAmbientIntensity", prefix, "ambientIntensity", 0.2));
   }
   public boolean hasAnimatedTextures() {
	   return true;
    }
}
