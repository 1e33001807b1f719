package hpkc.vrml;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * the list of Vrml parameters
 */
public class VrmlParams	implements Serializable
{
	/**
	 * Created on first use by getVrmlParams, so it is never null once read; insertion order is
	 * kept and duplicates are allowed.
	 */
	private Vector fVrmlParams;
	private String name;
	static final long serialVersionUID = -2099673553404306604L;
	/**
	 * add a vrml param to the list
	 * @param vrmlParam the param
	 */
	public void addVrmlParam(VrmlParam vrmlParam)
	{
		getVrmlParams().addElement(vrmlParam);
	}
	/**
	 * enumerate the vrml params
	 * @return the enumeration of the params
	 */
	public Enumeration enumVrmlParams()
	{
		return getVrmlParams().elements();
	}

	/**
	 * Ends with the separator so a bare file name can be appended, e.g. a user.dir of /home/u
	 * gives /home/u/imagesvrml/ and then /home/u/imagesvrml/pad1.jpg.
	 */
	static public String getImagesDirectory()
	{
		String s1, s2;
		Properties prop = System.getProperties();
		s1 = prop.getProperty("user.dir");
		s2 = prop.getProperty("file.separator");
  
		return s1 + s2 + "imagesvrml" + s2;		
	}
	/**
	 * @return the name of the vrml object which can be a node
	 * definition, or a sound. It is used to retrieve the parameters of
	 * the vrml object.
	 */
	public String getName()
	{
		// A null name is replaced on every read, even after setName(null), so callers never get
		// null.
		if (name == null)
			name = new String("no name");
		return name;
	}
	/**
	 * @return the total height of the parameters control.
	 */
	public int getViewHeight()
	{
		// An empty list gives 0.
		int totalHeight = 0;
		Enumeration enumVrmlParams = this.enumVrmlParams();
		while (enumVrmlParams.hasMoreElements())
		{
			VrmlParam vrmlParam = (VrmlParam) enumVrmlParams.nextElement();
			int height = vrmlParam.getViewHeight();
			totalHeight += height;
		}
		return totalHeight;
	} 
	/**
	 * find a vrml param by its name
	 * @param paramName the name of the parameter to search
	 * @return the vrml param found. Return null if not found.
	 */
	public VrmlParam getVrmlParam(String paramName)
	{
		Enumeration vrmlParams = getVrmlParams().elements();
		while (vrmlParams.hasMoreElements())
		{
			VrmlParam vrmlParam = (VrmlParam) vrmlParams.nextElement();
			// The first match in insertion order wins, so a later param with the same name is
			// never found.
			if (vrmlParam.getName().equals(paramName))
			{
				return vrmlParam;
			}
		}
		return null;
	}
	/**
	 * @return the list of param
	 */
	public Vector getVrmlParams()
	{
		if (fVrmlParams == null)
		{
			fVrmlParams = new Vector();
		}
		return fVrmlParams;
	}

	public void handleCreateParams()
	{
		
	}

	/**
	 * set the name
	 * @param newName the new name
	 */
	public void setName(String newName)
	{
		name = newName;
	}
}
