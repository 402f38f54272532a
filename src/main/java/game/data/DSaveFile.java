/*
 * Writes and reads numbered save slots as save<i>.oge under the game path. Each file holds a
 * header, then the date and story name as two strings, which is the part ReadHead returns for slot
 * lists. Next come the story id, the command position, and the variable and string tables, each
 * preceded by its length. LoadData reads into fresh tables, and it replaces the live state and
 * moves the interpreter only after the whole file is read.
 */
package game.data;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import main.rbrs.OWRFile;
import main.rbrs.TempVar;

public class DSaveFile
{
	private static String Path(int i)
	{
		return TempVar.GamePath + "save" + i + ".oge";
	}
	public static void SaveData(int i)
	{
		int id = TempVar.logic.storyId;
		List<Byte> list = new ArrayList<Byte>();
		OWRFile.writeMs("ORGSAVE", list);
		OWRFile.writeString(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), list);
		// An out-of-range story id, such as the -1 set on returning to the title, stores an empty
		// name.
		OWRFile.writeString(id >= 0 && id < TempVar.data.Stories.size() ? TempVar.data.Stories.get(id).name : "", list);
		OWRFile.writeInt(id, list);
		OWRFile.writeInt(TempVar.logic.pos, list);
		int[] v = TempVar.system.vars.values;
		OWRFile.writeInt(v.length, list);
		for (int k = 0; k < v.length; k++)
			OWRFile.writeInt(v[k], list);
		DGameString s = TempVar.system.string;
		OWRFile.writeInt(s.values.length, list);
		for (int k = 0; k < s.values.length; k++)
			OWRFile.writeString(s.GetString(k), list);
		OWRFile.writeFile(Path(i), list);
	}
	public static String[] ReadHead(int i)
	{
		if (!new File(Path(i)).exists())
			return null;
		OWRFile r = new OWRFile(Path(i));
		r.readMs();
		String[] head = new String[] { r.read_string(), r.read_string() };
		r.close_read();
		return head;
	}
	public static boolean LoadData(int i)
	{
		if (!new File(Path(i)).exists())
			return false;
		OWRFile r = new OWRFile(Path(i));
		r.readMs();
		r.read_string();
		r.read_string();
		int id = r.read_int32();
		int pos = r.read_int32();
		DGameVariables vars = new DGameVariables();
		int n = r.read_int32();
		for (int k = 0; k < n; k++)
			vars.SetVar(k, r.read_int32());
		DGameString s = new DGameString();
		n = r.read_int32();
		for (int k = 0; k < n; k++)
			s.SetString(k, r.read_string());
		r.close_read();
		TempVar.system.vars = vars;
		TempVar.system.string = s;
		// JumpStory resets pos to 0, so the saved position must be restored after it.
		TempVar.logic.JumpStory(id);
		TempVar.logic.pos = pos;
		return true;
	}
}
