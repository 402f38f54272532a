/*
 * Reads one story from the game file: its name, then a count followed by that many commands in
 * order.
 */
package game.data;

import java.util.ArrayList;
import java.util.List;

import main.rbrs.OWRFile;

public class DStory
{
	public String name;
	public List<DCommand> commands = new ArrayList<DCommand>();
	public DStory(OWRFile r)
	{
		name = r.read_string();
		int n = r.read_int32();
		for (int i = 0; i < n; i++)
			commands.add(new DCommand(r));
	}
}
