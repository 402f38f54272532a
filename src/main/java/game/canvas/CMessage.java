/*
 * Draws dialogue text into a bottom-centred message box made of two sprites: a background and a
 * transparent layer of the same size that the text is painted on. ShowMessage lays the text out
 * one character at a time, with wrapping and colour codes. TouchNext then turns the next fresh
 * touch release into a "continue" that hides the box. Clear drops the showing state while Hide
 * only hides, so MsgboxFadeIn can bring back a box that was hidden but not cleared.
 */
package game.canvas;

import android.graphics.Bitmap;

import main.rbrs.OBitmap;
import main.rbrs.OColor;
import main.rbrs.OInput;
import main.rbrs.OSprite;
import main.rbrs.TempVar;

public class CMessage
{
	private static final int MARGIN = 20;
	private OSprite back, text;
	/**
	 * showing marks a current message; lastUp and lastScene hold the touch-up flag and the scene
	 * seen at the last check, for edge detection.
	 */
	private boolean showing, lastUp;
	private Object lastScene;

	public CMessage()
	{
		Bitmap b = OBitmap.LoadBitmapAssets(TempVar.context.getResources(), "system/msgbox.png");
		back = new OSprite();
		back.SetBitmap(b);
		back.x = (TempVar.GameWidth - b.getWidth()) / 2;
		back.y = TempVar.GameHeight - b.getHeight();
		back.SetLevel(5000);
		text = new OSprite();
		text.SetBitmap(Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888));
		text.x = back.x;
		text.y = back.y;
		text.SetLevel(5001);
		SetVisible(false);
	}

	private void SetVisible(boolean v)
	{
		back.visible = v;
		text.visible = v;
	}

	public void ShowMessage(String s)
	{
		text.Clear();
		int size = TempVar.data.System.FontSize, width = text.GetBitmap().getWidth() - MARGIN * 2;
		OColor color = TempVar.data.System.FontUiColor;
		text.paint.setTextSize(size);
		int dx = 0, dy = 0;
		String st = TextAnalysis(s);
		while (st.length() > 0)
		{
			char c = st.charAt(0);
			st = st.substring(1);
			// A line-break marker from TextAnalysis resets x and moves down one line, which is the
			// font size plus 4 pixels.
			if (c == '\u00c8')
			{
				dx = 0;
				dy += size + 4;
				continue;
			}
			else if (c == '\u00ca')
			{
				// A colour marker reads the text between the brackets as the new colour and
				// carries on after the closing bracket.
				String[] t = TextToTemp(st, "[", "]", "");
				st = t[1];
				color = new OColor(t[0]);
				continue;
			}
			String ch = String.valueOf(c);
			int w = TempVar.gm.font.GetWidth(ch);
			// Wraps before any character that would pass the line width; e.g. width 400, dx 390
			// and w 16 start a new line.
			if (dx + w > width)
			{
				dx = 0;
				dy += size + 4;
			}
			text.DrawText(ch, MARGIN + dx, MARGIN + dy, color, size);
			dx += w;
		}
		showing = true;
		back.opacity = 255;
		text.opacity = 255;
		SetVisible(true);
		// Recording the current touch state and scene means a release that is already active when
		// the message appears does not count as the next tap.
		lastUp = OInput.OnTouchUp;
		lastScene = TempVar.scene;
	}

	// True once for each new touch released in the same scene (not begun on the menu buttons);
	// the touch is consumed and the box hidden until the next message.
	public boolean TouchNext()
	{
		boolean up = OInput.OnTouchUp;
		boolean edge = up && !lastUp && TempVar.scene == lastScene;
		lastUp = up;
		lastScene = TempVar.scene;
		if (!edge || TempVar.canvas.OnButton(OInput.TouchDX, OInput.TouchDY))
			return false;
		OInput.OnTouchUp = false;
		lastUp = false;
		showing = false;
		SetVisible(false);
		return true;
	}

	public void Hide()
	{
		SetVisible(false);
	}

	public void Clear()
	{
		showing = false;
		SetVisible(false);
	}

	public void MsgboxFadeIn()
	{
		if (!showing)
			return;
		SetVisible(true);
		back.opacity = 0;
		back.FadeTo(255, 10);
		text.opacity = 0;
		text.FadeTo(255, 10);
	}

	public void Dispose()
	{
		back.Dispose();
		text.Dispose();
	}

	// "\n" becomes '\u00c8' (new line), "\c[r,g,b]" becomes '\u00ca' followed by "[r,g,b]".
	public static String TextAnalysis(String s)
	{
		return s.replace("\\n", "\u00c8").replace("\n", "\u00c8").replace("\\c[", "\u00ca[");
	}

	// {the text inside the first open..close, the text after close}
	public static String[] TextToTemp(String text, String open, String close, String x)
	{
		int a = text.indexOf(open);
		int b = a < 0 ? -1 : text.indexOf(close, a + open.length());
		if (b < 0)
			return new String[] { "", text };
		return new String[] { text.substring(a + open.length(), b), text.substring(b + close.length()) };
	}
}
