package game.data;

import main.rbrs.OWRFile;

public class DCommand
{
	// code: 1 message(text), 2 var a = b, 3 string a = text, 4 jump to story a, 5 open custom UI a,
	// 6 close custom UI, 7 save screen, 8 load screen, 9 back to title
	public int code, a, b;
	public String text;
	/**
	 * Every command carries all four fields, read in the order code, a, b, text.
	 */
	public DCommand(OWRFile r)
	{
		code = r.read_int32();
		a = r.read_int32();
		b = r.read_int32();
		text = r.read_string();
	}
}
