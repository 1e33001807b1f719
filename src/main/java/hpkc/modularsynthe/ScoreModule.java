/*
 * Minimal score module: it has no title, places its connectors from the top, is 18 pixels high and
 * is always ready to generate.
 */
package hpkc.modularsynthe;

public class ScoreModule extends ModularModule
{
	public int getFirstYViewForConnectors()
	{
		return 0;
	}

	public int getHeigthView()
	{
		return 18;
	}

	public boolean hasTitle()
	{
		return false;
	}

	public boolean okToGenerate()
	{
		return true;
	}
}
