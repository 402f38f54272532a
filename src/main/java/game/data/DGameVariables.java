/*
 * A fixed table of 100 integer game variables, all starting at zero.
 */
package game.data;

public class DGameVariables
{
	public int[] values = new int[100];
	public int GetVar(int i)
	{
		return values[i];
	}
	public void SetVar(int i, int v)
	{
		values[i] = v;
	}
}
