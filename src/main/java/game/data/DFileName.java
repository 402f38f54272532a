/*
 * Wraps an asset name; IsNil treats both null and an empty name as no file.
 */
package game.data;

public class DFileName
{
	public String name;
	public DFileName(String name)
	{
		this.name = name;
	}
	public boolean IsNil()
	{
		return name == null || name.length() == 0;
	}
	public String toString()
	{
		return name;
	}
}
