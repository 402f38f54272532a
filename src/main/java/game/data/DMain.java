/*
 * Loads the whole game definition from the game/game.org asset at construction. After the header
 * it reads the project name, version and id, writes the game size into TempVar, then reads the
 * system settings and a counted list of stories, all in file order.
 */
package game.data;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import main.rbrs.OWRFile;
import main.rbrs.TempVar;

public class DMain
{
	public String ProjectName;
	public DHeader Headr = new DHeader();
	public DSystem System;
	public List<DStory> Stories = new ArrayList<DStory>();
	public DMain() throws IOException
	{
		OWRFile r = new OWRFile(TempVar.context.getAssets().open("game/game.org"));
		r.readMs();
		ProjectName = r.read_string();
		Headr.ProjectVersion = r.read_string();
		Headr.ProjectGuid = r.read_string();
		TempVar.GameWidth = r.read_int32();
		TempVar.GameHeight = r.read_int32();
		System = new DSystem(r);
		int n = r.read_int32();
		for (int i = 0; i < n; i++)
			Stories.add(new DStory(r));
		r.close_read();
	}
	public void Dispose()
	{
		Stories.clear();
	}
}
