package main.rbrs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/** Holds every sprite (sb) and draws them each frame on gd, zoomed and offset to the screen. */
public class GraphicsMain {
	public Canvas gd;
	public Paint p = new Paint();
	public OViewport sb;
	public OFont font;
	private final Paint dp = new Paint(Paint.FILTER_BITMAP_FLAG);

	public GraphicsMain(Canvas g) {
		gd = g;
		Init(false);
	}

	/** New sprite list and game font (at System.FontSize); bitmapFont: widths from TempVar.hotPath. */
	public void Init(boolean bitmapFont) {
		sb = new OViewport(null, 0, 0, TempVar.GameWidth, TempVar.GameHeight);
		font = new OFont(TempVar.data == null ? 20 : TempVar.data.System.FontSize, bitmapFont);
	}

	public void Dispose() {
		sb.clear();
	}

	/** Advances fades; draws only when gd is set. */
	public void update() {
		sb.step();
		Canvas g = gd;
		if (g == null)
			return;
		g.drawColor(Color.BLACK);
		draw(g, TempVar.zoomScene, TempVar.Dleft, TempVar.Dtop);
	}

	private void draw(Canvas c, float zoom, int left, int top) {
		c.save();
		c.translate(left, top);
		c.scale(zoom, zoom);
		sb.draw(c, dp, 255);
		c.restore();
	}

	/** The current frame as a new bitmap of the game area at this zoom. */
	public Bitmap MakerScene(float zoom) {
		Bitmap b = Bitmap.createBitmap(Math.max(1, (int) (TempVar.GameWidth * zoom)),
				Math.max(1, (int) (TempVar.GameHeight * zoom)), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		c.drawColor(Color.BLACK);
		draw(c, zoom, 0, 0);
		return b;
	}
}
