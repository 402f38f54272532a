/*
 * Groups the runtime game state: number variables, strings and volume settings.
 */
package game.data;

public class DGameSystem
{
	public DGameVariables vars = new DGameVariables();
	public DGameString string = new DGameString();
	public DGameOther other = new DGameOther();
}
