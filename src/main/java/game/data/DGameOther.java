/*
 * Holds the BGM and SE volumes, 100 each by default, and stores them in system.oge under the game
 * path. LoadData keeps the defaults when no file exists and applies the volumes to the audio
 * player in both cases. SaveData writes a header and then the two ints, in the order LoadData
 * reads them.
 */
package game.data;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import main.rbrs.OAudio;
import main.rbrs.OWRFile;
import main.rbrs.TempVar;

public class DGameOther
{
	public int BgmVolume = 100, SeVolume = 100;
	public void LoadData()
	{
		String path = TempVar.GamePath + "system.oge";
		if (new File(path).exists())
		{
			OWRFile r = new OWRFile(path);
			r.readMs();
			BgmVolume = r.read_int32();
			SeVolume = r.read_int32();
			r.close_read();
		}
		OAudio.SetVolume(BgmVolume, SeVolume);
	}
	public void SaveData()
	{
		List<Byte> list = new ArrayList<Byte>();
		OWRFile.writeMs("ORGSYS", list);
		OWRFile.writeInt(BgmVolume, list);
		OWRFile.writeInt(SeVolume, list);
		OWRFile.writeFile(TempVar.GamePath + "system.oge", list);
	}
}
