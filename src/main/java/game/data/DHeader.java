/*
 * Holds the project version and id strings read from the game file header.
 */
package game.data;

public class DHeader
{
	public String ProjectVersion, ProjectGuid;
}
