/*
 * Reads the layout of the save/load screen from the game file: background, close and back buttons,
 * slot count, a viewport rectangle, grid spacing, where to draw the date and name, and the
 * snapshot position and zoom. Fields are read strictly in declaration order, and the two show
 * flags are ints where nonzero means true.
 */
package game.data;

import main.rbrs.OWRFile;

public class DSaveData
{
	public DFileName backImage;
	public DButton.Place closeButton, backButton;
	public int max;
	public Viewport viewport;
	public int column, spanCol, spanRow;
	public boolean showDate;
	public int dateX, dateY;
	public boolean showMapName;
	public int nameX, nameY, picX, picY, zoom;
	public DSaveData(OWRFile r)
	{
		backImage = new DFileName(r.read_string());
		closeButton = new DButton.Place(r);
		backButton = new DButton.Place(r);
		max = r.read_int32();
		viewport = new Viewport();
		viewport.x = r.read_int32();
		viewport.y = r.read_int32();
		viewport.width = r.read_int32();
		viewport.height = r.read_int32();
		column = r.read_int32();
		spanCol = r.read_int32();
		spanRow = r.read_int32();
		showDate = r.read_int32() != 0;
		dateX = r.read_int32();
		dateY = r.read_int32();
		showMapName = r.read_int32() != 0;
		nameX = r.read_int32();
		nameY = r.read_int32();
		picX = r.read_int32();
		picY = r.read_int32();
		zoom = r.read_int32();
	}
	public static class Viewport
	{
		public int x, y, width, height;
	}
}
