/*
 * A fixed table of 100 game strings; GetString gives an empty string for any slot never set.
 */
package game.data;

public class DGameString
{
	public String[] values = new String[100];
	public String GetString(int i)
	{
		return values[i] == null ? "" : values[i];
	}
	public void SetString(int i, String s)
	{
		values[i] = s;
	}
}
