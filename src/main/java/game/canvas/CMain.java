/*
 * Builds the in-game overlay: a message box plus two buttons loaded from assets, placed side by
 * side at the top right and hidden at start. Update, Hide, Clear and Dispose pass on to the
 * message and both buttons. OnButton maps a screen point into game coordinates, so touches on a
 * shown button can be told apart from taps meant for the message.
 */
package game.canvas;

import android.content.res.Resources;

import main.rbrs.OBitmap;
import main.rbrs.OButton;
import main.rbrs.OSprite;
import main.rbrs.TempVar;

public class CMain
{
	public CMessage message;
	public OButton menu, menu1;

	public CMain()
	{
		message = new CMessage();
		menu = Button("menu");
		menu.SetX(TempVar.GameWidth - menu.Width());
		menu1 = Button("shop");
		// menu1 sits just left of menu; e.g. game width 800 and two 64-pixel buttons put menu at
		// 736 and menu1 at 672.
		menu1.SetX(TempVar.GameWidth - menu.Width() - menu1.Width());
	}

	private static OButton Button(String name)
	{
		Resources res = TempVar.context.getResources();
		OButton b = new OButton(OBitmap.LoadBitmapAssets(res, "system/" + name + "_f.png"),
				OBitmap.LoadBitmapAssets(res, "system/" + name + "_b.png"), false, "", null, false);
		b.SetY(0);
		b.SetZ(5500);
		b.SetVisible(false);
		return b;
	}

	public void Update()
	{
		menu.update();
		menu1.update();
	}

	// True when the screen point (x, y) is on a shown menu button.
	public boolean OnButton(float x, float y)
	{
		// Screen to game coordinates: subtract the offset, then divide by the zoom; e.g. x 250
		// with Dleft 50 and zoom 2 gives 100.
		float gx = (x - TempVar.Dleft) / TempVar.zoomScene, gy = (y - TempVar.Dtop) / TempVar.zoomScene;
		return In(menu, gx, gy) || In(menu1, gx, gy);
	}

	private static boolean In(OButton b, float x, float y)
	{
		OSprite s = b.Sprite();
		return s.visible && x >= s.x && x < s.x + b.Width() && y >= s.y && y < s.y + b.Height();
	}

	// Hides the message box and the buttons while another screen is over the game.
	public void Hide()
	{
		message.Hide();
		menu.SetVisible(false);
		menu1.SetVisible(false);
	}

	public void Clear()
	{
		Hide();
		message.Clear();
	}

	public void Dispose()
	{
		message.Dispose();
		menu.Dispose();
		menu1.Dispose();
	}
}
