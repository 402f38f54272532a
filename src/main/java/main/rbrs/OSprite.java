package main.rbrs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.HashMap;

/** A bitmap on screen, in GraphicsMain's sb or in a viewport; text is drawn on a copy that Clear drops. */
public class OSprite {
	public int x, y, level;
	public boolean visible = true;
	public int opacity = 255;
	public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public HashMap<String, Object> e = new HashMap<String, Object>();
	OViewport parent;
	Bitmap show;
	boolean drawn;
	private Bitmap src, bmp;
	private boolean used;
	private float ux, uy;
	private int fadeTo, fadeLeft;

	public OSprite() {
		this(TempVar.gm == null ? null : TempVar.gm.sb);
	}

	public OSprite(OViewport vp) {
		parent = vp;
		if (vp != null)
			vp.add(this);
		used = OInput.OnTouchUp;
		ux = OInput.TouchDX;
		uy = OInput.TouchDY;
	}

	public void SetBitmap(Bitmap b) {
		src = bmp = b;
		drawn = false;
	}

	public Bitmap GetBitmap() {
		return bmp;
	}

	public void SetXY(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void SetLevel(int z) {
		level = z;
		if (parent != null)
			parent.sort();
	}

	public void FadeTo(int to, int frames) {
		fadeTo = to;
		fadeLeft = frames;
		if (frames <= 0)
			opacity = to;
	}

	void step() {
		if (fadeLeft > 0) {
			opacity += (fadeTo - opacity) / fadeLeft;
			fadeLeft--;
		}
	}

	void draw(Canvas c, Paint p, int alpha) {
		Bitmap b = show != null ? show : bmp;
		if (!visible || b == null || b.isRecycled())
			return;
		p.setAlpha(opacity * alpha / 255);
		c.drawBitmap(b, x, y, p);
	}

	public void Dispose() {
		if (parent != null)
			parent.remove(this);
		parent = null;
	}

	private Canvas edit() {
		if (!drawn) {
			bmp = src.copy(Bitmap.Config.ARGB_8888, true);
			drawn = true;
		}
		return new Canvas(bmp);
	}

	/** y is the top of the text. */
	public void DrawText(String t, int x, int y, OColor c) {
		Canvas g = edit();
		paint.setColor(c.GetColor());
		g.drawText(t, x, y - paint.ascent(), paint);
	}

	/** Baseline at y + size. */
	public void DrawText(String t, int x, int y, OColor c, int size) {
		Canvas g = edit();
		paint.setTextSize(size);
		paint.setColor(c.GetColor());
		g.drawText(t, x, y + size, paint);
	}

	public void drawSystemAbout(String t, int x, int y, OColor c, int size) {
		DrawText(t, x, y, c, size);
	}

	public void DrawNumber(OFont f, int v, int x, int y) {
		Canvas g = edit();
		String s = String.valueOf(v);
		int w = f.numW, h = f.num.getHeight();
		for (int i = 0; i < s.length(); i++) {
			int d = s.charAt(i) - '0';
			if (d >= 0 && d <= 9)
				g.drawBitmap(f.num, new Rect(d * w, 0, d * w + w, h), new Rect(x + i * w, y, x + i * w + w, y + h), null);
		}
	}

	public void Clear() {
		bmp = src;
		drawn = false;
	}

	int w() {
		return src == null ? 0 : src.getWidth();
	}

	int h() {
		return src == null ? 0 : src.getHeight();
	}

	/** Screen pixels (OInput) to this sprite's own coordinates, through zoom, offset and viewports. */
	float[] local(float sx, float sy) {
		float gx = (sx - TempVar.Dleft) / TempVar.zoomScene - x, gy = (sy - TempVar.Dtop) / TempVar.zoomScene - y;
		for (OViewport v = parent; v != null; v = v.parent) {
			gx -= v.x;
			gy -= v.y;
		}
		return new float[] { gx, gy };
	}

	boolean Hit(float sx, float sy, int w, int h) {
		float[] p = local(sx, sy);
		return parent != null && visible && p[0] >= 0 && p[1] >= 0 && p[0] < w && p[1] < h;
	}

	/** True once for each touch release (OnTouchUp) that this sprite has not yet seen. */
	boolean Released() {
		if (!OInput.OnTouchUp) {
			used = false;
			return false;
		}
		if (used && ux == OInput.TouchDX && uy == OInput.TouchDY)
			return false;
		used = true;
		ux = OInput.TouchDX;
		uy = OInput.TouchDY;
		return true;
	}
}
