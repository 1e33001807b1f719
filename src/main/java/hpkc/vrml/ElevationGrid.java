/*
 * Writes VRML97 text for a height-field shape whose settings are stored as named parameters:
 * handleCreateNew registers each key with a default, and every generate method reads them back
 * with getVrmlParam and a cast. The params must therefore exist before any generate call. generate
 * writes either one ElevationGrid or four copies rotated about Y, depending on the quad flag, and
 * both paths share the Material and texture writer. generateRoutes can add a TimeSensor and Script
 * that morph the heights between several curves. It reaches the grid through the hpkcElevationGrid
 * name plus index + 1, which the geometry writers also use.
 */
package hpkc.vrml;

import hpkc.common.CSoundMath;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * Represents a VRML97 ElevationGrid primitive geometry.
 */
public class ElevationGrid extends VrmlPrimitiveGeometry 
{
  /**
   * Parameter keys, each both registered in handleCreateNew and looked up by generate and
   * generateRoutes; renaming one on only one side makes the lookup fail or return the wrong param.
   */
  public final static transient String kDimensionX = "x dimension";
  public final static transient String kDimensionZ = "z dimension";
  public final static transient String kSpacingX = "x spacing";
  public final static transient String kSpacingZ = "z spacing";
  public final static transient String kProbaCurve = "probability curve";
  public final static transient String kQuad = "generate quad";
  public final static transient String kGen = "generate new values";
  
  public final static transient String kEvolutionEnable = "enable grid evolution";
  public final static transient String kEvolutionsCycle = "evolutions cycle";
  public final static transient String kEvolutions = "evolutions";
  
  

  static final long serialVersionUID = -6517354184514308170L;
  
  /**
   * Constructor.
   */
  public ElevationGrid() { super(); }

  /**
   * Constructor.
   */
  public ElevationGrid(int idx) { super(idx); }

  /**
   * Generates the object.
   */
  public void generate(PrintWriter out, boolean generateForMegaBall, Scene scene)
    throws IOException
  {
    // The quad flag selects four rotated copies of the grid instead of one.
    if ( ((SFBoolean)getVrmlParam(kQuad)).getState() )
      generateQuad(out, generateForMegaBall, scene);
    else    
      generateNoQuad(out, generateForMegaBall, scene);
  }

  /**
   * Generates the appearance part of the object Vrml Code.
   */
  public void generateAppearance(PrintWriter out, boolean generateForMegaBall, int quad)
    throws IOException
  {
    // Each parameter is cast to a concrete type, so a param registered under one of these names
    // with another type fails here with a ClassCastException.
    ISFColor diffuseColor = (ISFColor)getVrmlParam("diffuseColor");
    ISFColor emissiveColor = (ISFColor)getVrmlParam("emissiveColor");
    ISFColor specularColor = (ISFColor)getVrmlParam("specularColor");
    ISFFloat shininess = (ISFFloat)getVrmlParam("shininess");
    ISFFloat ambientIntensity = (ISFFloat)getVrmlParam("ambientIntensity");
    ISFFloat transparency = (ISFFloat)getVrmlParam("transparency");
    SFTextureTransform texture = (SFTextureTransform)getVrmlParam("texture");
    
    ISFTextureTransform textureTransformTranslation = (ISFTextureTransform) getVrmlParam( "texture transform translation" );
    ISFTextureTransform textureTransformScale = (ISFTextureTransform) getVrmlParam( "texture transform scale" );
    ISFTextureTransform textureTransformCenter = (ISFTextureTransform) getVrmlParam( "texture transform center" );
    ISFFloat textureTransformRotation = (ISFFloat) getVrmlParam( "texture transform rotation" );
  
    if( texture.getState() ) {
      if( ! generateForMegaBall ) {
        out.println("        texture ImageTexture { url \"file:///" + texture.getTextureFile( false ) + "\" }");
      }
      else {
        out.println("        texture ImageTexture { url \"" + texture.getTextureFile( true ) + "\" }");
      }
	         
      // Only the first copy (quad 0) DEFs the TextureTransform, and copies 1 to 3 USE that name,
      // so the DEF must be written before any USE in the output.
      if( quad == 0 ) {
        // The DEF name uses index + 1, so the object at index 0 produces hpkcTextureTranform1.
        out.println("        textureTransform DEF hpkcTextureTranform" + (getIndex() + 1) + " TextureTransform {");
        out.println("          center " + textureTransformCenter.getX() + " " + textureTransformCenter.getY());
        out.println("          scale " + textureTransformScale.getX() + " " + textureTransformScale.getY());
        out.println("          translation " + textureTransformTranslation.getX() + " " + textureTransformTranslation.getY());
        out.println("          rotation " + textureTransformRotation);
        out.println("        }");
      } else {
    	out.println("        textureTransform USE hpkcTextureTranform" + (getIndex() + 1) );   	  
      }
      
    }

    // Each colour is written only when its isUseIt flag is set. ISFColor.toString starts with a
    // space, so this yields a line such as "diffuseColor 0.8 0.8 0.8".
    out.println("        material DEF HpkcMaterial" + (getIndex()+1) + " Material {");
    if ( diffuseColor.isUseIt() )
      out.println("          diffuseColor" + diffuseColor);
    if ( emissiveColor.isUseIt() )
      out.println("          emissiveColor" + emissiveColor);
	if ( specularColor.isUseIt() )
      out.println("          specularColor" + specularColor);
    // Shininess, ambient intensity and transparency have no use-it flag and are always written.
    out.println("          shininess" + shininess);
    out.println("          ambientIntensity" + ambientIntensity);
    out.println("          transparency" + transparency);
    out.println("        }");
  }

  /**
   * Generates the object.
   */
  public void generateNoQuad(PrintWriter out, boolean generateForMegaBall, Scene scene)
    throws IOException
  {
    SFInt32 xDimension, zDimension;
    SFFloat xSpacing, zSpacing;

    xDimension = (SFInt32)getVrmlParam(kDimensionX);
    zDimension = (SFInt32)getVrmlParam(kDimensionZ);
    xSpacing = (SFFloat)getVrmlParam(kSpacingX);
    zSpacing = (SFFloat)getVrmlParam(kSpacingZ);

    out.println("    Shape {");
    out.println("      appearance  Appearance {");
    generateAppearance(out, generateForMegaBall);
    out.println("      }");
    // The DEF name lets generateRoutes send set_height events to this grid.
    out.println("      geometry DEF hpkcElevationGrid" + (getIndex()+1) + " ElevationGrid {");
    out.println("        xDimension " + xDimension);
    out.println("        xSpacing " + xSpacing);
    out.println("        zDimension " + zDimension);
    out.println("        zSpacing " + zSpacing);
    // A fixed crease angle of 0.5 radians controls shading across the grid faces.
    out.println("        creaseAngle\t0.5");
    out.println("        height [ ");
    // The height list comes from the probability curve, which fills xDimension by zDimension
    // values. The kGen flag is passed on to printValues.
    VrmlParamProbabilityCurve vrmlParamCurve = (VrmlParamProbabilityCurve) getVrmlParam( kProbaCurve );
    ProbabilityCurve pc = vrmlParamCurve.getCurve();
    
    pc.printValues(out, xDimension, zDimension, ( (SFBoolean) getVrmlParam(kGen) ).getState() );
    
    out.println("        ] ");
    out.println("      }");
    out.println("    }");
  }

  /**
   * Generates the object.
   */
  public void generateQuad(PrintWriter out, boolean generateForMegaBall, Scene scene)
    throws IOException
  {
    SFInt32 xDimension, zDimension;
    SFFloat xSpacing, zSpacing;

    xDimension = (SFInt32)getVrmlParam(kDimensionX);
    zDimension = (SFInt32)getVrmlParam(kDimensionZ);
    xSpacing = (SFFloat)getVrmlParam(kSpacingX);
    zSpacing = (SFFloat)getVrmlParam(kSpacingZ);

    // The angles are quarter turns about the Y axis, so the four copies surround the origin like
    // quadrants.
    double[] angles =  {0, (Math.PI / 2.0), Math.PI, -(Math.PI / 2.0)};

    for( int quad = 0; quad < 4; quad++ )
    {
      out.println("    Transform {");
      out.println("      rotation 0 1 0 " + angles[quad] );
      out.println("      children [");
      out.println("    Shape {");
      out.println("      appearance  Appearance {");
      // The loop counter is passed in, so only the first copy defines the shared texture
      // transform.
      generateAppearance(out, generateForMegaBall, quad);
      out.println("      }");
      // The same DEF name is written for each of the four copies.
      out.println("      geometry DEF hpkcElevationGrid" + (getIndex() + 1) + " ElevationGrid {");
      out.println("        xDimension " + xDimension);
      out.println("        xSpacing " + xSpacing);
      out.println("        zDimension " + zDimension);
      out.println("        zSpacing " + zSpacing);
      // Explicit texture coordinates are needed because the rotated copies must map the image in a
      // chosen order rather than by VRML's default grid mapping.
      out.println("        creaseAngle\t0.5");
      
      //generate texture Coord
      out.println("        texCoord TextureCoordinate {");
      out.println("          point [ ");
      
      // Every copy emits one u v pair per grid point, u = i/(xDim-1) and v = j/(zDim-1), so the
      // edge points reach 1.0. With xDim 16, for example, i = 15 gives 15/15 = 1. Copies 0 and 2
      // walk rows with i fastest, while copies 1 and 3 walk with j fastest, which transposes the
      // image on the quarter-turned copies.
      switch( quad )
      {
        case 0:
        case 2:
          for( int j = 0 ; j < zDimension.val ; j++ )
            for( int i = 0 ; i < xDimension.val ; i++ ) {
   			  // Each pair is followed by a comma, which VRML treats as whitespace, so the trailing
   			  // comma after the last pair is harmless.
   			  out.print( "" +  CSoundMath.roundAsString((double)i/(double)(xDimension.val - 1)) + " " +
			  	     CSoundMath.roundAsString((double)j/(double)(zDimension.val - 1)) + "," );
            }
        break;
        case 1:
        case 3:
          for( int i = 0 ; i < xDimension.val ; i++ )
            for( int j = 0 ; j < zDimension.val ; j++ ) {
			  out.print( "" +  CSoundMath.roundAsString((double)i/(double)(xDimension.val - 1)) + " " +
			  	     CSoundMath.roundAsString((double)j/(double)(zDimension.val - 1)) + "," );
           }
        break;
      }

      out.println("          ] ");
      out.println("        }");

      out.println("        height [ ");
      
      VrmlParamProbabilityCurve vrmlParamCurve = (VrmlParamProbabilityCurve) getVrmlParam( kProbaCurve );
      ProbabilityCurve pc = vrmlParamCurve.getCurve();
      
      // The heights for each copy come from a separate printValues call on the same curve.
      pc.printValues(out, xDimension, zDimension, ( (SFBoolean) getVrmlParam(kGen) ).getState() );
           
      out.println("        ] ");
    
      out.println("      }");
      out.println("    }");
      out.println("      ]");
      out.println("    }");
    }
  }
  
  public void generateRoutes(PrintWriter out) throws IOException
  {
    // The evolution nodes are written only when the evolution flag is on. The base routes from
    // super are written in every case.
    if ( ((SFBoolean)getVrmlParam(kEvolutionEnable)).getState() )
    {
      VrmlParamMultiProbabilityCurve vmpc = (VrmlParamMultiProbabilityCurve) getVrmlParam( kEvolutions );
      SFFloat cycle = (SFFloat) getVrmlParam( kEvolutionsCycle );
      
      // The looping timer fires cycleTime once per cycle and fraction_changed continuously. That
      // drives the step advance and the interpolation in the Script.
      out.println("DEF " + "ElevationGridTimer" + (getIndex() + 1) + " TimeSensor {");
      out.println("  loop TRUE");
      out.println("  cycleInterval " + CSoundMath.roundAsString(cycle.val) );
      out.println("  startTime 0");
      out.println("  stopTime 1");
      out.println("}");
      
      out.println("DEF " + "ScriptElevationGridEvolution" + (getIndex() + 1) + " Script {");
      out.println("  eventOut MFFloat height");
      out.println("  eventIn  SFTime  cycle");
      out.println("  eventIn  SFFloat  fraction_changed");
      out.println("  field    SFFloat t0 0");
      out.println("  field    SFFloat t1 0");
      out.println("  field    SFFloat a 0");
      out.println("  field    SFBool started FALSE");
      out.println("  field    SFInt32 indexCurrent 0");
      out.println("  field    SFInt32 indexNext 1");
      
      SFInt32 xDimension, zDimension;
      xDimension = (SFInt32)getVrmlParam(kDimensionX);
      zDimension = (SFInt32)getVrmlParam(kDimensionZ);

      SFBoolean generate = ( (SFBoolean) getVrmlParam(kGen) );
      VrmlParamProbabilityCurve vrmlParamCurve = (VrmlParamProbabilityCurve) getVrmlParam( kProbaCurve );
      ProbabilityCurve pc = vrmlParamCurve.getCurve();
           
      // dimxz is the number of heights in one block, for example 16 × 16 = 256.
      out.println("  field    SFInt32 dimxz " + xDimension.val*zDimension.val);
      out.println("  field    MFFloat htemp  [ 0.0 ]");
      
      // h packs several blocks of dimxz heights: block 0 holds the base curve, and blocks 1 to
      // lastStep+1 hold the evolution curves. For example, lastStep = 2 gives four blocks.
      out.println("  field    MFFloat h [ ");
      pc.printValues(out, xDimension, zDimension, generate.getState() );
      out.println("");
      
      for( int i = 0; i < vmpc.getLastStep() + 1; i++ )
      {
        pc = vmpc.getCurveAt( i );
        pc.printValues(out, xDimension, zDimension, generate.getState() );
        out.println("");
      }
      out.println(" ] ");
      
      out.println("  field   SFInt32 i 0");
      
      
      
      out.println("  url \"vrmlscript:");
      out.println("    function initialize(v,t) {");
      out.println("      }");
      out.println("    function cycle(t) {");
      // The first cycleTime only marks the script as started, so the morph begins from block 0
      // towards block 1.
      out.println("      if ( started == FALSE ) {");
      out.println("        started = true;");
      out.println("      }");
      out.println("      else {");
      out.println("        indexCurrent++;");
      out.println("        indexNext++;");
      
      // With lastStep = 2, indexCurrent moves 0, 1, 2, 3. At 3 (the last block) indexNext wraps to
      // 0, and the following cycle (4 > 3) resets the pair to 0 and 1, so the sequence loops.
      out.println("        if ( indexCurrent == " + (vmpc.getLastStep() + 1) + " ) {");
      out.println("          indexNext = 0;");
      out.println("        }");
      out.println("        else {");
      out.println("          if ( indexCurrent > " + (vmpc.getLastStep() + 1) + " ) {");
      out.println("            indexCurrent = 0;");
      out.println("            indexNext = 1;");
      out.println("          }");
      out.println("        }");
      out.println("      }");
      
      // t0 and t1 bracket the current cycle, so the interpolation can use absolute event
      // timestamps.
      out.println("      t0=t;");
      out.println("      t1=t+" + cycle + ";");
      
      out.println("    }");
      
      
      
      out.println("    function fraction_changed(value,t) {");
      out.println("      for( i=0; i<dimxz; i++ ) {");
      // Linear interpolation: htemp = hNext − a·(t1 − t), which equals hCur at t0 and hNext at t1.
      // For example, hCur 0, hNext 2 and a cycle of 10 give a = 0.2, and halfway (t1 − t = 5)
      // gives 1.
      out.println("        a = (h[i+indexNext*dimxz]-h[i+indexCurrent*dimxz])/(t1-t0);");

      out.println("        htemp[i] = a*t + h[i+indexNext*dimxz] - a * t1  ;");

      out.println("      }");
      out.println("      height = htemp;");
      out.println("    }");
      
      out.println("  \"");
      out.println("}");
      
      // The timer starts when a node named waitSensor is touched, and the script's height output
      // replaces the grid's heights through set_height.
      out.println("ROUTE waitSensor.touchTime TO " + "ElevationGridTimer" + (getIndex() + 1)  +  ".startTime");
      out.println("ROUTE " + "ElevationGridTimer" + (getIndex() + 1) + ".cycleTime TO " + "ScriptElevationGridEvolution" + (getIndex() + 1) + ".cycle");
      out.println("ROUTE " + "ElevationGridTimer" + (getIndex() + 1) + ".fraction_changed TO " + "ScriptElevationGridEvolution" + (getIndex() + 1) + ".fraction_changed");
      out.println("ROUTE " + "ScriptElevationGridEvolution" + (getIndex() + 1) + ".height TO " + "hpkcElevationGrid" + (getIndex() + 1) + ".set_height");
      
    }
    
    
    super.generateRoutes(out);
  }

  public String getDescription()
  {
    return("Elevation Grid");
  }

  public void handleCreateNew()
  {
    super.handleCreateNew();

    // Defaults are a 16 × 16 grid at unit spacing, a single grid with new height values generated,
    // and evolution off with a 10-unit cycle.
    addVrmlParam( new SFInt32(kDimensionX, 16) );
    addVrmlParam( new SFInt32(kDimensionZ, 16) );
    addVrmlParam( new SFFloat(kSpacingX, 1.0) );
    addVrmlParam( new SFFloat(kSpacingZ, 1.0) );
    addVrmlParam( new VrmlParamProbabilityCurve(kProbaCurve) );
    addVrmlParam( new SFBoolean(kQuad, false) );
    addVrmlParam( new SFBoolean(kGen, true) );
    
    addVrmlParam( new SFBoolean(kEvolutionEnable, false) );
    addVrmlParam( new SFFloat(kEvolutionsCycle, 10.0 ) );
    addVrmlParam( new VrmlParamMultiProbabilityCurve(kEvolutions) );
  }
}
