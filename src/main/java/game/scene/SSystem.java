/*
 * A volume settings screen with a centred slider from 0 to 100 for music and another for sound
 * effects, plus labels and a back button. The constructor flag, read in Bulid before Init runs,
 * picks both the title background or a dimmed overlay and where the back button leads. Each update
 * pushes changed slider values into the shared settings and the audio player. The values are
 * written to disk only when the screen is left.
 */
package game.scene;

import android.content.res.Resources;
import android.graphics.Bitmap;

import game.data.DGameOther;
import main.rbrs.OAudio;
import main.rbrs.OBitmap;
import main.rbrs.OButton;
import main.rbrs.OInput;
import main.rbrs.OScrollbar;
import main.rbrs.OSprite;
import main.rbrs.TempVar;

public class SSystem extends SBase
{
	private boolean fromTitle;
	private OSprite bg, label;
	private OButton back;
	private OScrollbar bgm, se;
	private int barX;

	public SSystem(boolean fromTitle)
	{
		super(fromTitle);
	}

	public void Bulid(Object value)
	{
		fromTitle = (Boolean) value;
	}

	public void Init()
	{
		bg = fromTitle ? SMenu.TitleBack() : SMenu.Dim();
		back = SMenu.BackButton();
		DGameOther other = TempVar.system.other;
		bgm = Bar(other.BgmVolume, 220);
		se = Bar(other.SeVolume, 340);
		int size = TempVar.data.System.FontSize;
		label = new OSprite();
		// The label bitmap fits both lines: the 120-pixel gap between the bars plus one line of
		// text.
		label.SetBitmap(Bitmap.createBitmap(TempVar.GameWidth - barX, 340 - 220 + size, Bitmap.Config.ARGB_8888));
		label.paint.setTextSize(size);
		label.DrawText("音乐音量", 0, 0, TempVar.data.System.FontUiColor, size);
		label.DrawText("音效音量", 0, 340 - 220, TempVar.data.System.FontUiColor, size);
		label.x = barX;
		label.y = 220 - size - 10;
		label.SetLevel(6001);
	}

	private OScrollbar Bar(int value, int y)
	{
		Resources res = TempVar.context.getResources();
		Bitmap back = OBitmap.LoadBitmapAssets(res, "system/bar_back.png");
		OScrollbar bar = new OScrollbar(back, OBitmap.LoadBitmapAssets(res, "system/bar_front.png"), value, 100, false);
		// Both bars load the same background image, so barX comes out the same after either call;
		// the label uses it as its left edge.
		barX = (TempVar.GameWidth - back.getWidth()) / 2;
		bar.SetX(barX);
		bar.SetY(y);
		bar.SetZ(6001);
		bar.SetVisible(true);
		return bar;
	}

	public void update()
	{
		back.update();
		if (back.IsClick() || OInput.BackButton)
		{
			dispose();
			TempVar.system.other.SaveData();
			if (fromTitle)
				TempVar.scene = new STitle(false);
			else
				SMenu.BackToGame();
			return;
		}
		bgm.moveBar();
		se.moveBar();
		int b = bgm.GetValue(), s = se.GetValue();
		DGameOther other = TempVar.system.other;
		if (b != other.BgmVolume || s != other.SeVolume)
		{
			other.BgmVolume = b;
			other.SeVolume = s;
			OAudio.SetVolume(b, s);
		}
	}

	public void dispose()
	{
		bg.Dispose();
		label.Dispose();
		back.Dispose();
		bgm.Dispose();
		se.Dispose();
	}
}
