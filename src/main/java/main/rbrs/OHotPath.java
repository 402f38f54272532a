package main.rbrs;

/** Width table of the game font's first 256 chars, read by OFont in bitmap-font mode. */
public class OHotPath {
	public int[] widths;

	public void GetWidth() {
		int[] w = new int[256];
		for (int i = 32; i < w.length; i++)
			w[i] = (int) Math.ceil(TempVar.gm.font.paint.measureText(String.valueOf((char) i)));
		widths = w;
	}
}
