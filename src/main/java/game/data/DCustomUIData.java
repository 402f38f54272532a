/*
 * Reads one custom screen from the game file: two event numbers, an exit flag stored as an int
 * where nonzero means true, then a count followed by that many items read in order.
 */
package game.data;

import main.rbrs.OWRFile;

public class DCustomUIData
{
	public int loadEvent, afterEvent;
	public boolean isKeyExit;
	public DCustomUiItem[] controls;
	public DCustomUIData(OWRFile r)
	{
		loadEvent = r.read_int32();
		afterEvent = r.read_int32();
		isKeyExit = r.read_int32() != 0;
		controls = new DCustomUiItem[r.read_int32()];
		for (int i = 0; i < controls.length; i++)
			controls[i] = new DCustomUiItem(r);
	}
}
