/*
 * Lists every file under Audio/BGM as a two-column grid of word buttons over the title background;
 * clicking one plays that file at volume 100. The back button or the device back key returns to
 * the title, and the title music restarts only if a track was played here.
 */
package game.scene;

import java.util.ArrayList;
import java.util.List;

import game.data.DTitle;
import main.rbrs.OAudio;
import main.rbrs.OButton;
import main.rbrs.OInput;
import main.rbrs.OSprite;
import main.rbrs.TempVar;

public class SBGM extends SBase
{
	private OSprite bg;
	private OButton back;
	private List<OButton> buttons;
	private boolean played;

	public SBGM(boolean fromTitle)
	{
		super(fromTitle);
	}

	public void Init()
	{
		bg = SMenu.TitleBack();
		back = SMenu.BackButton();
		buttons = new ArrayList<OButton>();
		for (String path : SCG.Files("Audio/BGM"))
		{
			// The label drops the folder and the last extension, e.g. "Audio/BGM/theme.ogg"
			// becomes "theme".
			String name = path.substring(path.lastIndexOf('/') + 1);
			if (name.lastIndexOf('.') > 0)
				name = name.substring(0, name.lastIndexOf('.'));
			OButton b = SMenu.WordButton(name);
			int i = buttons.size();
			// The grid slot comes from the index, e.g. i 3 goes to column 1, row 1.
			b.SetX(60 + i % 2 * (b.Width() + 40));
			b.SetY(200 + i / 2 * (b.Height() + 10));
			b.tag = path;
			buttons.add(b);
		}
	}

	public void update()
	{
		back.update();
		if (back.IsClick() || OInput.BackButton)
		{
			dispose();
			// the title's own music again
			DTitle t = TempVar.data.System.Title;
			if (played && !t.bgm.FileName.IsNil())
				OAudio.StartBGM("Audio/BGM/" + t.bgm.FileName.name, t.bgm.Volume);
			TempVar.scene = new STitle(false);
			return;
		}
		for (OButton b : buttons)
		{
			b.update();
			if (b.IsClick())
			{
				OAudio.StartBGM((String) b.tag, 100);
				played = true;
			}
		}
	}

	public void dispose()
	{
		bg.Dispose();
		back.Dispose();
		for (OButton b : buttons)
			b.Dispose();
	}
}
