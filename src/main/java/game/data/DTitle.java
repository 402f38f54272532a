/*
 * Reads the title screen settings: the logo flag and image, the title background, music with its
 * volume, then a counted list of placed buttons.
 */
package game.data;

import main.rbrs.OWRFile;

public class DTitle
{
	public boolean showLogo;
	public DFileName logoImage, titleImage;
	public DAudio bgm;
	public DButton.Place[] buttons;
	public DTitle(OWRFile r)
	{
		showLogo = r.read_int32() != 0;
		logoImage = new DFileName(r.read_string());
		titleImage = new DFileName(r.read_string());
		bgm = new DAudio(r.read_string(), r.read_int32());
		buttons = new DButton.Place[r.read_int32()];
		for (int i = 0; i < buttons.length; i++)
			buttons[i] = new DButton.Place(r);
	}
}
