/*
 * Runs story commands from the loaded game data, keeping the current story and command index.
 * Update is called repeatedly and runs commands in a loop until one must wait or swaps the scene,
 * so each call resumes where the last one stopped. Commands that open another screen advance pos
 * before leaving, so the story goes on after them on return.
 */
package game.interpreter;

import game.data.DCommand;
import game.scene.SCUI;
import game.scene.SFile;
import game.scene.SGame;
import game.scene.STitle;
import main.rbrs.TempVar;

public class IMain
{
	public boolean isCui;
	public int storyId = -1, pos;
	private boolean waiting;

	public void JumpStory(int id)
	{
		storyId = id;
		pos = 0;
		waiting = false;
	}

	public boolean IsFinish()
	{
		return storyId < 0 || storyId >= TempVar.data.Stories.size()
				|| pos >= TempVar.data.Stories.get(storyId).commands.size();
	}

	// Runs commands until a message waits, the scene changes or the story ends.
	public void Update()
	{
		while (!IsFinish())
		{
			DCommand c = TempVar.data.Stories.get(storyId).commands.get(pos);
			switch (c.code)
			{
			case 1:
				if (isCui)
					break;
				// A message takes at least two calls: the first shows it and stops, and later
				// calls wait for TouchNext before moving on.
				if (!waiting)
				{
					TempVar.canvas.message.ShowMessage(c.text);
					waiting = true;
					return;
				}
				if (!TempVar.canvas.message.TouchNext())
					return;
				waiting = false;
				break;
			case 2:
				TempVar.system.vars.SetVar(c.a, c.b);
				break;
			case 3:
				TempVar.system.string.SetString(c.a, c.text);
				break;
			case 4:
				JumpStory(c.a);
				// continue skips the pos++ below, so the target story starts at command 0.
				continue;
			case 5:
				pos++;
				TempVar.scene.dispose();
				TempVar.scene = new SCUI(c.a);
				return;
			case 6:
				if (TempVar.scene instanceof SGame)
					break;
				pos++;
				TempVar.scene.dispose();
				TempVar.scene = new SGame();
				return;
			case 7:
			case 8:
				pos++;
				if (c.code == 7 && TempVar.saveBitmap == null)
					TempVar.saveBitmap = TempVar.gm.MakerScene(TempVar.data.System.SaveData.zoom * 1.0f / 100);
				TempVar.canvas.Hide();
				TempVar.scene.dispose();
				TempVar.scene = new SFile(false, c.code == 7);
				return;
			case 9:
				storyId = -1;
				TempVar.scene.dispose();
				TempVar.scene = new STitle(true);
				return;
			}
			pos++;
		}
	}

	public void Dispose()
	{
		storyId = -1;
		waiting = false;
	}
}
