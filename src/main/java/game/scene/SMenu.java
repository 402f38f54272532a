package game.scene;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.content.res.Resources;

import main.rbrs.OBitmap;
import main.rbrs.OButton;
import main.rbrs.OInput;
import main.rbrs.OSprite;
import main.rbrs.TempVar;

/**
 * The in-game pause menu over the dimmed game.
 */
public class SMenu extends SBase
{
	private OSprite dim;
	private OButton[] buttons;

	public void Init()
	{
		// Clears the menu key flag that opened this screen.
		OInput.MenuButton = false;
		TempVar.canvas.Hide();
		dim = Dim();
		String[] tags = { "Save", "Load", "Setting", "Title", "Back" };
		String[] words = { "保存", "读取", "设置", "标题", "返回" };
		buttons = new OButton[tags.length];
		for (int i = 0; i < buttons.length; i++)
		{
			OButton b = WordButton(words[i]);
			b.SetX((TempVar.GameWidth - b.Width()) / 2);
			// A vertically centred column with a step of height + 10. For example, GameHeight 480
			// and height 40 gives a top of 115 and steps of 50.
			b.SetY((TempVar.GameHeight - buttons.length * (b.Height() + 10)) / 2 + i * (b.Height() + 10));
			b.SetZ(7001);
			b.tag = tags[i];
			buttons[i] = b;
		}
	}

	public void update()
	{
		if (OInput.BackButton)
		{
			Go("Back");
			return;
		}
		for (OButton b : buttons)
		{
			b.update();
			if (b.IsClick())
			{
				Go((String) b.tag);
				return;
			}
		}
	}

	private void Go(String tag)
	{
		// This screen is disposed before the next one is built.
		dispose();
		if (tag.equals("Save"))
			TempVar.scene = new SFile(false, true);
		else if (tag.equals("Load"))
			TempVar.scene = new SFile(false, false);
		else if (tag.equals("Setting"))
			TempVar.scene = new SSystem(false);
		else if (tag.equals("Title"))
		{
			// Going to the title means no save follows, so the snapshot is released.
			FreeSaveBitmap();
			TempVar.scene = new STitle(true);
		}
		else
			BackToGame();
	}

	// Back to the game under this screen, with its message box.
	static void BackToGame()
	{
		FreeSaveBitmap();
		TempVar.canvas.message.MsgboxFadeIn();
		TempVar.scene = new SGame();
	}

	public void dispose()
	{
		dim.Dispose();
		for (OButton b : buttons)
			b.Dispose();
	}

	// The snapshot SGame took for a save is dropped when no save screen follows.
	static void FreeSaveBitmap()
	{
		// Recycled and nulled, so IMain takes a fresh snapshot on the next save.
		if (TempVar.saveBitmap != null)
			TempVar.saveBitmap.recycle();
		TempVar.saveBitmap = null;
	}

	// A half-dark sprite over the whole game area.
	static OSprite Dim()
	{
		OSprite s = new OSprite();
		Bitmap b = Bitmap.createBitmap(TempVar.GameWidth, TempVar.GameHeight, Bitmap.Config.ARGB_8888);
		// Black at alpha 160 out of 255.
		b.eraseColor(Color.argb(160, 0, 0, 0));
		s.SetBitmap(b);
		// Level 5999 sits above the message box sprites at 5000 and 5001.
		s.SetLevel(5999);
		return s;
	}

	// The title background, under the engine screens opened from the title.
	static OSprite TitleBack()
	{
		OSprite s = new OSprite();
		s.SetBitmap(OBitmap.LoadBitamp("Graphics/Background/" + TempVar.data.System.Title.titleImage));
		s.SetLevel(5999);
		return s;
	}

	// A button from assets/system/<name>_f.png and <name>_b.png, with text drawn on both.
	static OButton SystemButton(String name, String text)
	{
		Resources res = TempVar.context.getResources();
		OButton b = new OButton(OBitmap.LoadBitmapAssets(res, "system/" + name + "_f.png"),
				OBitmap.LoadBitmapAssets(res, "system/" + name + "_b.png"), false, text, null, false);
		b.SetZ(6001);
		b.SetVisible(true);
		return b;
	}

	static OButton BackButton()
	{
		OButton b = SystemButton("back", "");
		b.SetX(TempVar.GameWidth - b.Width() - 50);
		// Leaves a bottom gap of half a button height.
		b.SetY(TempVar.GameHeight - b.Height() * 3 / 2);
		return b;
	}

	// The generic system button with a word on it.
	static OButton WordButton(String word)
	{
		return SystemButton("button", word);
	}
}
