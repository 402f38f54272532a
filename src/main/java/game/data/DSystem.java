/*
 * Reads the global game settings from the game file in a fixed order. It reads the font, the menu
 * flag and index, the click sound, the title skip and start story, then the button table, the
 * title screen, the save screen and the custom screens. Each table is preceded by its count, and
 * flags are ints where nonzero means true.
 */
package game.data;

import main.rbrs.OColor;
import main.rbrs.OWRFile;

public class DSystem
{
	public int FontSize;
	public OColor FontUiColor;
	public boolean ShowSystemMenu;
	public int MenuIndex;
	public DAudio SEClick;
	public boolean SkipTitle;
	public int StartStoryId;
	public DButton[] Buttons;
	public DTitle Title;
	public DSaveData SaveData;
	public DCustomUIData[] Cuis;
	public DSystem(OWRFile r)
	{
		FontSize = r.read_int32();
		FontUiColor = new OColor(r.read_string());
		ShowSystemMenu = r.read_int32() != 0;
		MenuIndex = r.read_int32();
		SEClick = new DAudio(r.read_string(), r.read_int32());
		SkipTitle = r.read_int32() != 0;
		StartStoryId = r.read_int32();
		Buttons = new DButton[r.read_int32()];
		for (int i = 0; i < Buttons.length; i++)
			Buttons[i] = new DButton(r);
		Title = new DTitle(r);
		SaveData = new DSaveData(r);
		Cuis = new DCustomUIData[r.read_int32()];
		for (int i = 0; i < Cuis.length; i++)
			Cuis[i] = new DCustomUIData(r);
	}
}
