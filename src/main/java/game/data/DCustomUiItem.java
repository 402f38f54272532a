/*
 * Reads one custom screen item field by field from the game file. The read order must match the
 * file layout, and each flag is an int where any nonzero value means true.
 */
package game.data;

import main.rbrs.OColor;
import main.rbrs.OWRFile;

public class DCustomUiItem
{
	// type: 0 button, 1 text, 2 number, 3 image, 4 bar
	public int type, x, y;
	public boolean isUserVar;
	public int index;
	public boolean isUserIndex;
	public OColor color;
	public String image1, image2;
	public boolean isUserString;
	public int stringIndex, maxIndex, events;
	public DCustomUiItem(OWRFile r)
	{
		type = r.read_int32();
		x = r.read_int32();
		y = r.read_int32();
		isUserVar = r.read_int32() != 0;
		index = r.read_int32();
		isUserIndex = r.read_int32() != 0;
		color = new OColor(r.read_string());
		image1 = r.read_string();
		image2 = r.read_string();
		isUserString = r.read_int32() != 0;
		stringIndex = r.read_int32();
		maxIndex = r.read_int32();
		events = r.read_int32();
	}
}
