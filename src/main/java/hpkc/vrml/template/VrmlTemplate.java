/*
 * Holds the scene-wide VRML settings (headlight, background, fog, default viewpoint, camera path
 * and a roaming point light) as named parameters, and writes VRML97 text for them to a
 * PrintWriter. handleCreateParams registers each parameter under a string key, and every generate
 * method fetches it again with getVrmlParam under that same key and casts it, so a key's constant
 * and its parameter type must stay in step. Fog protos, interpolators and routes are written under
 * the same test, repeated in three methods: the fog color must be in use, and each fog parameter's
 * own state must be set. The camera instances depend on the AnimateView PROTO written by
 * generateProtos, and the light and camera routes start from a node named waitSensor that this
 * class does not define.
 */
package hpkc.vrml.template;

import hpkc.common.CSoundComposer;
import hpkc.db.ItemDescription;
import hpkc.vrml.BackgroundColor;
import hpkc.vrml.ISFColor;
import hpkc.vrml.ISFFloat;
import hpkc.vrml.SFBoolean;
import hpkc.vrml.SFCamera;
import hpkc.vrml.SFCameraPoint;
import hpkc.vrml.SFColor;
import hpkc.vrml.SFFloat;
import hpkc.vrml.SFPoint;
import hpkc.vrml.Scene;
import hpkc.vrml.VrmlParams;

import java.io.PrintWriter;
import java.util.Hashtable;

/**
 * Combines the parameter store inherited from VrmlParams with the ItemDescription contract, whose
 * editor height is derived from the number of stored parameters.
 */
public class VrmlTemplate extends  VrmlParams
								 implements ItemDescription

{
	/**
	 * Each key is both the label under which a parameter is registered and the lookup key used
	 * later, so changing a string here changes both sides at once.
	 */
	private static final transient String	kHeadLight				= "Headlight";
	private static final transient String	kFog					= "Fog";
	private static final transient String	kBackground				= "Background color";
	
	private static final transient String	kCameraEnable			= "Camera - enable";
	private static final transient String	kCamera					= "Camera evolution";
	private static final transient String	kDefaultViewPoint		= "Default viewpoint";
	
	private static final transient String	kUseAmbientLight		= "Ambient light";
	private static final transient String	kAmbientLightPosition	= "Ambient light - position";
	private static final transient String	kAmbientLightRadius		= "Ambient light - radius";
	private static final transient String	kAmbientLightCycle		= "Ambient light - timer cycle";
	private static final transient String	kAmbientColor1			= "Ambient light - start/end color";
	private static final transient String	kAmbientColor2			= "Ambient light - mid color";
	
	private static final transient String	kAmbientPos1			= "Ambient light - start/end pos";
	private static final transient String	kAmbientPos2			= "Ambient light - mid pos";
	
	public	static final transient String	kFogColor				= "Fog color";
	public	static final transient String	kFogVisibilityRange		= "Fog visibiliy range";
	
	
	/**
	 * The Fog node is written with DEF name kOnFog plus "1" ("SceneFog1"), and the same name is
	 * handed to both fog parameters when they are built.
	 */
	public	static final transient String	kOnFog					= "SceneFog";

	static final long serialVersionUID = -290780109932626302L;


public void generate( PrintWriter p_writer, Scene scene, boolean isPop ) throws java.io.IOException{}


/**
 * Each instance glides a bound Viewpoint from wherever the user currently stands to
 * newPosition/newOrientation over howLong seconds, then reports endTime so the next instance can
 * be started.
 */
public void generateAnimationViewProto( PrintWriter p_writer )
	throws java.io.IOException
{
	p_writer.println("PROTO AnimateView [");
	p_writer.println("  exposedField SFTime howLong 1");
	p_writer.println("  eventIn SFTime set_startTime");
	p_writer.println("  exposedField SFVec3f baseScale 1 1 1");
	p_writer.println("  field SFVec3f newPosition 0 0 0");
	p_writer.println("  field SFRotation newOrientation 0 0 1 0");
	p_writer.println("  eventOut SFTime endTime ");
	p_writer.println("]");
	p_writer.println("{");
	p_writer.println("  Transform {");
	p_writer.println("    scale IS baseScale");
	p_writer.println("    children [");
	// The 1000-unit box makes the sensor report the user's position and orientation almost
	// anywhere in the scene; the script uses these as the first interpolator key.
	p_writer.println("      DEF ProxS ProximitySensor {");
	p_writer.println("        size 1000 1000 1000");
	p_writer.println("      }");
	p_writer.println("      DEF V Viewpoint {");
	p_writer.println("        jump FALSE");
	p_writer.println("      }");
	p_writer.println("    ]"); // children
	p_writer.println("  }"); //Transform
	p_writer.println("  DEF TS TimeSensor {");
	p_writer.println("    cycleInterval IS howLong");
	p_writer.println("    set_startTime IS set_startTime");
	p_writer.println("  }"); // TS
	p_writer.println("  DEF PI PositionInterpolator {");
	p_writer.println("    key [ 0 1 ]");
	p_writer.println("    keyValue [ 0 0 0, 0 0 0 ]");
	p_writer.println("  }"); // PI
	p_writer.println("  DEF OI OrientationInterpolator {");
	p_writer.println("    key [ 0 1 ]");
	p_writer.println("    keyValue [ 0 0 1 0, 0 0 1 0 ]");
	p_writer.println("  }"); // OI
	p_writer.println("  DEF S Script {");
	p_writer.println("    field SFVec3f newPosition IS newPosition");
	p_writer.println("    field SFRotation newOrientation IS newOrientation");
	p_writer.println("    field SFNode p_sensor USE ProxS");
	p_writer.println("    eventIn SFTime cycleTime");
	p_writer.println("    eventOut MFVec3f positions");
	p_writer.println("    eventOut MFRotation orientations");
	p_writer.println("    eventOut SFTime endTime IS endTime");
	// The script alternates on cycleTime events: while end is FALSE it loads start and target keys
	// into the interpolators, and on the following event it emits endTime and rearms.
	p_writer.println("    field SFBool end FALSE");
	p_writer.println("    url [\"javascript:");
	p_writer.println("      function cycleTime( time ) {");
	p_writer.println("        if ( end == FALSE ) {");
	p_writer.println("          positions[0] = p_sensor.position_changed;");
	p_writer.println("          positions[1] = newPosition;");
	p_writer.println("          orientations[0] = p_sensor.orientation_changed;");
	p_writer.println("          orientations[1] = newOrientation;");
	p_writer.println("          end = TRUE;");
	p_writer.println("        }");     
	p_writer.println("        else {");
	p_writer.println("          endTime = time;");
	p_writer.println("          end = FALSE;");
	p_writer.println("        }");
	p_writer.println("      }\"");
	p_writer.println("    ]"); // url
	p_writer.println("  }"); // S
	// Binding V only while the timer is active hands control back to the previously bound
	// viewpoint once the glide ends.
	p_writer.println("  ROUTE TS.isActive TO V.set_bind");
	p_writer.println("  ROUTE TS.fraction_changed TO PI.set_fraction");
	p_writer.println("  ROUTE TS.fraction_changed TO OI.set_fraction");
	p_writer.println("  ROUTE OI.value_changed TO V.set_orientation");
	p_writer.println("  ROUTE TS.cycleTime TO S.cycleTime");
	p_writer.println("  ROUTE S.positions TO PI.keyValue");
	p_writer.println("  ROUTE S.orientations TO OI.keyValue");
	p_writer.println("  ROUTE PI.value_changed TO V.set_position ");		
	p_writer.println("}"); 
}

/**
 * The background is written only if its parameter is registered; the Fog node is written only when
 * the fog color exists and is marked in use, which handleCreateParams leaves off.
 */
public void generateBackground( PrintWriter p_writer, Scene scene )
	throws java.io.IOException
{
	BackgroundColor bc =
		(BackgroundColor)getVrmlParam(kBackground);
	if(bc != null)
	{
		bc.generate(p_writer);	
	}
	
	ISFColor fogColor =
		(ISFColor) getVrmlParam(kFogColor);
	if((fogColor != null) && (fogColor.isUseIt()))
	{
		ISFFloat fogVisibilty =
			(ISFFloat) getVrmlParam( kFogVisibilityRange );
		
		p_writer.println("DEF "+kOnFog+"1 Fog {");
		p_writer.println("  color "+fogColor.red+", "+fogColor.green+", "+fogColor.blue);
		p_writer.println("  visibilityRange "+fogVisibilty);
		p_writer.println("}");
	}
	

}

/**
 * The headlight defaults to TRUE when no parameter is registered; only an explicit false state
 * writes FALSE.
 */
public void generateFlyInfo( PrintWriter p_writer, Scene scene )
	throws java.io.IOException
{
	SFBoolean 	lumiere =
			(SFBoolean)getVrmlParam(kHeadLight);
		String	_lumiere = "TRUE";
		
		if(lumiere != null)
		{
			if(lumiere.getState() != true)
			{
				_lumiere = "FALSE";
			}
		}
		
		
		p_writer.println("NavigationInfo {");
		p_writer.println("  headlight "+_lumiere);
		
		// When the scene refuses navigation, type NONE leaves the user unable to move, so the
		// viewpoints written by this class decide what is seen.
		if( scene.acceptVrmlNavigation() )
		{
			p_writer.println("  type  [ \"FLY\", \"ANY\" ]");
		}
		else
		{
			p_writer.println("  type  [ \"NONE\" ]");
		}
		
		p_writer.println("}");
}

/**
 * Both fog values are animated from the composer's score and scene; index 0 is the same index
 * later passed to generateRoute for them.
 */
public void generateInterpolators( PrintWriter p_writer,
								   CSoundComposer composer )
	throws java.io.IOException
{
 	ISFColor fogColor =
		(ISFColor) getVrmlParam(kFogColor);
	if((fogColor != null) && (fogColor.isUseIt()))
	{
		if( fogColor.getState() )
		{
			fogColor.generate( p_writer, composer.getScore(), 0, composer.getScene() );
		}
		
		ISFFloat fogVisibilty =
			(ISFFloat) getVrmlParam( kFogVisibilityRange );
		
		if( (fogVisibilty != null)
		 && (fogVisibilty.getState()) )
		{
			fogVisibilty.generate( p_writer, composer.getScore(), 0, composer.getScene() );
		}
	}
}

/**
 * Writes nothing unless the ambient-light flag is set; that parameter is dereferenced without a
 * null test, so it must have been registered.
 */
public void generateLights( PrintWriter p_writer, Scene scene )
	throws java.io.IOException
{
	SFBoolean useit =
		(SFBoolean) getVrmlParam( kUseAmbientLight );

	if( useit.getState() == false )
	{
		return;
	}

	SFFloat timerCycle =
		(SFFloat) getVrmlParam( kAmbientLightCycle );

	SFFloat radius =
		(SFFloat) getVrmlParam( kAmbientLightRadius );

	SFColor color1 =
		(SFColor) getVrmlParam( kAmbientColor1 );

	SFColor color2 =
		(SFColor) getVrmlParam( kAmbientColor2 );
	
	SFPoint pos1 =
		(SFPoint) getVrmlParam( kAmbientPos1 );
		
	SFPoint pos2 =
		(SFPoint) getVrmlParam( kAmbientPos2 );

    // Location and color here are only initial values: the interpolator routes below overwrite
    // both once the timer runs.
    p_writer.println("DEF lumiereVagabonde PointLight {");
     p_writer.println("  radius "+radius);
    p_writer.println("  location 5 1 3");
    p_writer.println("  color 1 0 0");
    p_writer.println("  intensity 6");
  	p_writer.println("}"); 
  	
  	// With loop TRUE the timer keeps cycling after waitSensor's touch sets its start time.
  	p_writer.println("DEF lumiereVagabonde_timer TimeSensor {");
    p_writer.println("  loop TRUE");
    p_writer.println("  startTime 0");
    p_writer.println("  stopTime 1");
    p_writer.println("  cycleInterval "+timerCycle);
	p_writer.println("}"); 
	
	// Keys 0, 0.5, 1 with pos1, pos2, pos1 make a round trip: with the defaults and a 20 s cycle,
	// the light moves from 0 0 0 to 0 12 -18 by 10 s and back by 20 s; the color block below
	// likewise goes red to blue to red.
	p_writer.println("DEF lumiereVagabonde_move PositionInterpolator {");
    p_writer.println(" key [ 0, 0.5, 1 ]");
    p_writer.println(" keyValue [ "
    				+pos1
    				+", "
    				+pos2
    				+", "
    				+pos1
    				+" ]");
	p_writer.println("}"); 

	p_writer.println("DEF lumiereVagabonde_color ColorInterpolator {");
    p_writer.println("  key [ 0, 0.5, 1 ]");
    p_writer.println("  keyValue [ "
    				+color1
    				+", "
    				+color2
    				+", "
    				+color1
    				+" ]");
	p_writer.println("}"); 
	
	p_writer.println("ROUTE waitSensor.touchTime TO lumiereVagabonde_timer.startTime");
	p_writer.println("ROUTE lumiereVagabonde_timer.fraction_changed TO lumiereVagabonde_move.set_fraction");
	p_writer.println("ROUTE lumiereVagabonde_move.value_changed TO lumiereVagabonde.set_location");
	
	p_writer.println("ROUTE lumiereVagabonde_timer.fraction_changed TO lumiereVagabonde_color.set_fraction");
	p_writer.println("ROUTE lumiereVagabonde_color.value_changed TO lumiereVagabonde.set_color");

}
	

/**
 * The fog interpolators are also asked for their PROTO, under the conditions of
 * generateInterpolators, since a MIDI-driven one is written as an instance of it.
 */
public void generateProtos( PrintWriter p_writer, Hashtable protos )
	throws java.io.IOException
{
	// The AnimateView PROTO is always written, even with the camera disabled, so that the view
	// instances from generateViewPoint always find it declared.
	generateAnimationViewProto(p_writer);
	ISFColor fogColor =
		(ISFColor) getVrmlParam(kFogColor);
	if((fogColor != null) && (fogColor.isUseIt()))
	{
		if( fogColor.getState() )
			fogColor.generateProto( p_writer, protos );
		ISFFloat fogVisibilty =
			(ISFFloat) getVrmlParam( kFogVisibilityRange );
		if( (fogVisibilty != null) && (fogVisibilty.getState()) )
			fogVisibilty.generateProto( p_writer, protos );
	}
}




/**
 * Uses the same fog conditions as generateProtos and generateInterpolators, so a route is written
 * only for a fog value whose interpolator was also written.
 */
public void generateRoutes( PrintWriter p_writer, Scene scene )
	throws java.io.IOException
{
 	ISFColor fogColor =
		(ISFColor) getVrmlParam(kFogColor);
	if((fogColor != null) && (fogColor.isUseIt()))
	{
		if( fogColor.getState() )
		{
			fogColor.generateRoute( p_writer, 0 );
		}
		
		ISFFloat fogVisibilty =
			(ISFFloat) getVrmlParam( kFogVisibilityRange );
		
		if( (fogVisibilty != null)
		 && (fogVisibilty.getState()) )
		{
			fogVisibilty.generateRoute( p_writer, 0 );
		}
	}
}

/**
 * The default viewpoint is always written; the animated camera path follows only when the camera
 * is enabled and has at least one active point.
 */
public void generateViewPoint( PrintWriter p_writer, Scene scene )
	throws java.io.IOException
{
	SFBoolean	enableCam =
		(SFBoolean)getVrmlParam(kCameraEnable);
		
	// la vue par défaut   
    SFPoint defaultViewPoint =
		(SFPoint)getVrmlParam(kDefaultViewPoint);
    
    p_writer.println("Viewpoint {");
	p_writer.println("  position "+defaultViewPoint);
	p_writer.println("  description \"explore\"");
	p_writer.println("}");
    
    	
  	if((enableCam != null)
  	 && (enableCam.getState()))
  	{
  		SFCamera	cam =
			(SFCamera)getVrmlParam( kCamera );
			
		if(cam.getNumberOfActifPoints() == 0)
			return;
			
		SFCameraPoint	pt;
		
		// création des protos
		for(int i = 0;
				i < SFCamera.kNumberOfPoints;
				i++)
		{
  			pt = cam.getPointAt( i );
  			if(pt.actif)
  			{  			
				p_writer.println("DEF view"+i+" AnimateView {");
				p_writer.println("\thowLong "+pt.getTimerCycle());
				p_writer.println("\tnewPosition "+pt.getPosition());
				p_writer.println("\tnewOrientation "+pt.getOrientation());
				p_writer.println("}");
			}
		}
			
		// création des routes
		int	firstPt =
			cam.getFirstActifPointAsIndex();
		  		
		  	// Chains the views: the touch starts the first active view, and each view's endTime
		  	// starts the next. With all four default points this gives waitSensor to view0, view0
		  	// to view1, view1 to view2, view2 to view3, then view3 back to view0.
		  	p_writer.println("ROUTE waitSensor.touchTime TO view"+firstPt+".set_startTime");
		  		 	
		  	int previous = firstPt;
  								
			int next =
				cam.getNextActifPointAsIndex( previous );  
	        
			// With a single active point the method stops after the start route, so that view
			// plays once and is not looped back to itself.
			if( next == -1 ) return;
	                
	        while( next != -1 )
	        {
	        	p_writer.println("ROUTE view"+previous+".endTime TO view"+next+".set_startTime");
	  					        
	            previous = next;
	                    
	            next =
	               cam.getNextActifPointAsIndex( previous );
	        }
	  		  
	        p_writer.println("ROUTE view"+previous+".endTime TO view"+firstPt+".set_startTime");
    }
}

	@Override
	public String getDescription()
	{
		return "no description";
	}

	@Override
	public String getImageLabel()
	{
		return null;
	}

	/**
	 * Allows 20 units of height per registered parameter; for example, 14 parameters give 280.
	 */
	@Override
	public int getViewHeight()
	{
		return ( getVrmlParams().size() * 20 );
	}

@Override
public void handleCreateParams()
{
	// The superclass's parameters are registered first, then this class's in a fixed order.
	super.handleCreateParams();
	
	addVrmlParam(new SFBoolean(kHeadLight, true));
	
	addVrmlParam( new BackgroundColor(kBackground) );
	
	// The field names "color" and the later "visibilityRange" match the fields of the Fog node
	// written in generateBackground; the color starts white and is switched off, so no fog is
	// written by default.
	ISFColor fogColor =
		new hpkc.vrml.ISFColor(kFogColor,
							   "IFogColor",
							   kOnFog,
							   "color",
							   1,
							   1,
							   1);
	fogColor.setUseIt(false);
	addVrmlParam( fogColor );
	
	addVrmlParam( new hpkc.vrml.ISFFloat( kFogVisibilityRange,
							              "IFogVisibilityRange",
							              kOnFog,
							              "visibilityRange",
							              100	) );

	
	// The default viewpoint sits 20 units up the z axis and, having no orientation, looks down -z
	// toward the origin.
	addVrmlParam(new SFPoint(kDefaultViewPoint,
							 0	,	// x
							 0	,	// y
							 20));	// z
							
	addVrmlParam(new SFBoolean(kCameraEnable,false));
	
	SFCamera	cam =
		new SFCamera( kCamera );
		
	// The four default points lie 20 units from the origin on -x, +y, +x and +z. Each rotation
	// turns the default -z view toward the origin; for example, -1.57 about y at x = -20 gives a
	// view along +x, and each glide takes 10 s.
	cam.setPointAt( 0,
					true,		// actif
					-20,		// x position
					0,		// y position
					0,		// z position
					0,		// x orientation
					1,		// y orientation
					0,		// z orientation
					-1.57,	// angle
					10	);  // timer cycle
	
	cam.setPointAt( 1,
					true,
					0,
					20,
					0,
					1,
					0,
					0,
					-1.57,
					10	);
	
	cam.setPointAt( 2,
					true,
					20,
					0,
					0,
					0,
					1,
					0,
					1.57,
					10	);
					
	cam.setPointAt( 3,
					true,
					0,
					0,
					20,
					0,
					1,
					0,
					0,
					10	);
	
	addVrmlParam(cam);  
	
	// The roaming light is off by default; its radius, 20 s cycle, red/blue colors and two
	// positions feed generateLights once the flag is enabled.
	addVrmlParam(new SFBoolean(kUseAmbientLight,false));
	
	addVrmlParam(new SFFloat(kAmbientLightRadius,10));
	addVrmlParam(new SFFloat(kAmbientLightCycle,20));
	addVrmlParam(new SFColor(kAmbientColor1,1,0,0));
	addVrmlParam(new SFColor(kAmbientColor2,0,0,1));
	
	addVrmlParam(new SFPoint(kAmbientPos1,0,0,0));
	addVrmlParam(new SFPoint(kAmbientPos2,0,12,-18));
	
	
}
}
