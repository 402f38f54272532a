/*
 * Draws a fill gauge from two bitmaps stretched over the view: the first as the base, and the
 * second cut from its bottom by Index percent. SetImage stores the pair and redraws; Dispose
 * recycles them.
 */
package main.box.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class BCLoadImage extends View {

	public int Index;
	private Bitmap[] images;

	public BCLoadImage(Context context) {
		super(context);
	}

	public BCLoadImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void SetImage(Bitmap[] images, int height, int width) {
		this.images = images;
		invalidate();
	}

	public void Dispose() {
		if (images != null)
			for (Bitmap b : images)
				if (b != null)
					b.recycle();
		images = null;
	}

	// images[0] whole, images[1] revealed from the bottom up to Index percent
	@Override
	protected void onDraw(Canvas canvas) {
		if (images == null || images[0] == null || images[1] == null)
			return;
		int width = getWidth(), height = getHeight();
		canvas.drawBitmap(images[0], null, new Rect(0, 0, width, height), null);
		int i = Math.max(0, Math.min(100, Index));
		Bitmap full = images[1];
		// The same fraction of the source and the view height is used; e.g. Index 40 with a
		// 200-pixel image in a 100-pixel view copies the bottom 80 source rows into the bottom 40
		// view rows.
		int sh = full.getHeight() * i / 100, dh = height * i / 100;
		canvas.drawBitmap(full, new Rect(0, full.getHeight() - sh, full.getWidth(), full.getHeight()),
				new Rect(0, height - dh, width, height), null);
	}
}
