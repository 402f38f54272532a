package main.rbrs;

import android.graphics.Bitmap;
import android.graphics.Paint;

/** The game font (gm.font), or a number font cut from an image of the ten digits side by side. */
public class OFont {
	public Paint paint;
	private boolean bitmapFont;
	Bitmap num;
	int numW;

	OFont(int size, boolean bitmapFont) {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(size);
		this.bitmapFont = bitmapFont;
	}

	/** Number font from "Graphics/Other/" + name. */
	public OFont(String name) {
		num = OBitmap.LoadBitamp("Graphics/Other/" + name);
		numW = num.getWidth() / 10;
	}

	public static int GetWidth(String text, Paint paint) {
		return (int) paint.measureText(text);
	}

	public int GetWidth(String text) {
		int[] w = TempVar.hotPath.widths;
		if (!bitmapFont || w == null)
			return (int) Math.ceil(paint.measureText(text));
		int n = 0;
		for (char c : text.toCharArray())
			n += c < w.length ? w[c] : (int) Math.ceil(paint.measureText(String.valueOf(c)));
		return n;
	}

	public int GetHeight(String text) {
		Paint.FontMetrics m = paint.getFontMetrics();
		return (int) Math.ceil(m.descent - m.ascent);
	}

	public int GetNumWidth(int v) {
		return String.valueOf(v).length() * numW;
	}

	public int GetNumHeight() {
		return num.getHeight();
	}

	public void DisposeNum() {
		num.recycle();
	}
}
