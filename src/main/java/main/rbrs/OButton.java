package main.rbrs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/** Two-image button; IsClick is true in the frame where a touch that began on it is released on it. */
public class OButton {
	public Object tag;
	public int index;
	private OSprite sprite;
	private Bitmap b1, b2;
	private boolean click;

	public OButton(String img1, String img2) {
		this(img1, img2, false);
	}

	public OButton(String img1, String img2, boolean b) {
		this(OBitmap.LoadBitamp("Graphics/Button/" + img1), OBitmap.LoadBitamp("Graphics/Button/" + img2), b, "", null, false);
	}

	/** text is drawn in the middle of both images; mutable gives the sprite its own drawable copy. */
	public OButton(Bitmap img1, Bitmap img2, boolean b, String text, OViewport vp, boolean mutable) {
		sprite = vp == null ? new OSprite() : new OSprite(vp);
		boolean copy = mutable || text != null && text.length() > 0;
		b1 = copy ? label(img1, text) : img1;
		b2 = copy ? label(img2, text) : img2;
		sprite.SetBitmap(b1);
	}

	private static Bitmap label(Bitmap b, String t) {
		if (b == null)
			return null;
		b = b.copy(Bitmap.Config.ARGB_8888, true);
		if (t != null && t.length() > 0) {
			Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
			p.setColor(Color.WHITE);
			p.setTextSize(b.getHeight() / 2);
			new Canvas(b).drawText(t, (b.getWidth() - p.measureText(t)) / 2, (b.getHeight() - p.ascent() - p.descent()) / 2, p);
		}
		return b;
	}

	public void SetBitmap(String img1, String img2) {
		b1 = OBitmap.LoadBitamp("Graphics/Button/" + img1);
		b2 = OBitmap.LoadBitamp("Graphics/Button/" + img2);
		sprite.SetBitmap(b1);
	}

	public void update() {
		int w = Width(), h = Height();
		boolean on = sprite.Hit(OInput.TouchDX, OInput.TouchDY, w, h) && sprite.Hit(OInput.TouchX, OInput.TouchY, w, h);
		click = sprite.Released() && on;
		sprite.show = OInput.OnTouchDown && on && !sprite.drawn ? b2 : null;
	}

	public boolean IsClick() {
		return click;
	}

	public OSprite Sprite() {
		return sprite;
	}

	public int Width() {
		return sprite.w();
	}

	public int Height() {
		return sprite.h();
	}

	public void SetX(int x) {
		sprite.x = x;
	}

	public void SetY(int y) {
		sprite.y = y;
	}

	public void SetZ(int z) {
		sprite.SetLevel(z);
	}

	public void SetVisible(boolean v) {
		sprite.visible = v;
	}

	public void SetOpactiy(int o) {
		sprite.opacity = o;
	}

	public void SetFade(int to, int frames) {
		sprite.FadeTo(to, frames);
	}

	public void Dispose() {
		sprite.Dispose();
	}
}
