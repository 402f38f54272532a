/*
 * Shows the images under Graphics/CG as 160x120 thumbnails in rows of four over the title
 * background. Tapping a thumbnail opens that image full size and hides the grid. While it is open,
 * update only waits for a new touch release, which closes it and shows the grid again. The back
 * button or the device back key disposes everything and returns to the title.
 */
package game.scene;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import main.box.data.DRemberValue;
import main.rbrs.OBitmap;
import main.rbrs.OButton;
import main.rbrs.OInput;
import main.rbrs.OSprite;
import main.rbrs.TempVar;

public class SCG extends SBase
{
	private OSprite bg, full;
	private OButton back;
	private List<OButton> thumbs;
	private boolean lastUp;

	public SCG(boolean fromTitle)
	{
		super(fromTitle);
	}

	public void Init()
	{
		bg = SMenu.TitleBack();
		back = SMenu.BackButton();
		thumbs = new ArrayList<OButton>();
		for (String path : Files("Graphics/CG"))
		{
			Bitmap b = OBitmap.LoadBitamp(path);
			if (b == null)
				continue;
			Bitmap t = Bitmap.createScaledBitmap(b, 160, 120, true);
			// Only the scaled copy is kept; the full image is loaded again when its thumbnail is
			// tapped.
			b.recycle();
			int i = thumbs.size();
			OButton ob = new OButton(t, t, false, "", null, false);
			ob.SetX(40 + i % 4 * 190);
			ob.SetY(40 + i / 4 * 150);
			ob.SetZ(6001);
			ob.SetVisible(true);
			ob.tag = path;
			thumbs.add(ob);
		}
	}

	public void update()
	{
		if (full != null)
		{
			// a new touch, released, closes the full view
			boolean up = OInput.OnTouchUp;
			// The touch state at the moment of opening is stored in lastUp, so the release that
			// opened the view does not close it; only a later one does.
			if (up && !lastUp)
			{
				OInput.OnTouchUp = false;
				full.Dispose();
				full = null;
				Show(true);
				return;
			}
			lastUp = up;
			return;
		}
		back.update();
		if (back.IsClick() || OInput.BackButton)
		{
			dispose();
			TempVar.scene = new STitle(false);
			return;
		}
		for (OButton b : thumbs)
		{
			b.update();
			if (b.IsClick())
			{
				full = new OSprite();
				full.SetBitmap(OBitmap.LoadBitamp((String) b.tag));
				full.SetLevel(6100);
				lastUp = OInput.OnTouchUp;
				Show(false);
				return;
			}
		}
	}

	private void Show(boolean v)
	{
		back.SetVisible(v);
		for (OButton b : thumbs)
			b.SetVisible(v);
	}

	public void dispose()
	{
		bg.Dispose();
		back.Dispose();
		if (full != null)
			full.Dispose();
		for (OButton b : thumbs)
			b.Dispose();
	}

	// The game paths under a game folder (e.g. "Graphics/CG"), sorted.
	public static List<String> Files(String dir)
	{
		List<String> list = new ArrayList<String>();
		// Only keys starting with dir plus a slash match, so "Graphics/CG" does not pick up
		// "Graphics/CG2/a.png".
		for (String k : DRemberValue.fileHash.keySet())
			if (k.startsWith(dir + "/"))
				list.add(k);
		Collections.sort(list);
		return list;
	}
}
