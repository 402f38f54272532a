package game.data;

import main.rbrs.OWRFile;

/**
 * Front and back image names of a system button, read in that order.
 */
public class DButton
{
	public DFileName image01, image02;
	public DButton(OWRFile r)
	{
		image01 = new DFileName(r.read_string());
		image02 = new DFileName(r.read_string());
	}
	// A button placed on a screen: index into System.Buttons and position.
	public static class Place
	{
		public int index, x, y;
		/**
		 * Three int32 values in the order index, x, y.
		 */
		public Place(OWRFile r)
		{
			index = r.read_int32();
			x = r.read_int32();
			y = r.read_int32();
		}
	}
}
