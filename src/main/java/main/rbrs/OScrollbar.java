package main.rbrs;

import android.graphics.Bitmap;

/** A bar showing value of max: the front image clipped to that share of its width; drag or tap sets it. */
public class OScrollbar {
	public Object tag;
	private OViewport vp, clip;
	private OSprite back;
	private int value, max, fw;

	public OScrollbar(String img1, String img2, int value, int max, boolean b) {
		this(OBitmap.LoadBitamp("Graphics/Other/" + img1), OBitmap.LoadBitamp("Graphics/Other/" + img2), value, max, b);
	}

	public OScrollbar(Bitmap backImg, Bitmap barImg, int value, int max, boolean b) {
		fw = barImg == null ? 0 : barImg.getWidth();
		int fh = barImg == null ? 0 : barImg.getHeight();
		vp = new OViewport(0, 0, Math.max(backImg == null ? 0 : backImg.getWidth(), fw), Math.max(backImg == null ? 0 : backImg.getHeight(), fh));
		back = new OSprite(vp);
		back.SetBitmap(backImg);
		clip = new OViewport(vp, (vp.width - fw) / 2, (vp.height - fh) / 2, 0, fh);
		new OSprite(clip).SetBitmap(barImg);
		SetValue(value, max);
		moveBar();
	}

	public void SetValue(int value, int max) {
		this.value = value;
		this.max = max;
	}

	public int GetValue() {
		return value;
	}

	/** Takes a drag or tap on the bar into value, then sizes the shown part to value of max. */
	public void moveBar() {
		boolean up = back.Released();
		if (vp.visible && max > 0 && fw > 0 && (OInput.OnTouchDown || up) && back.Hit(OInput.TouchDX, OInput.TouchDY, vp.width, vp.height)) {
			float lx = back.local(OInput.TouchX, OInput.TouchY)[0] - clip.x;
			value = Math.max(0, Math.min(max, Math.round(lx * max / fw)));
		}
		clip.width = max <= 0 ? 0 : fw * Math.max(0, Math.min(value, max)) / max;
	}

	public void SetX(int x) {
		vp.x = x;
	}

	public void SetY(int y) {
		vp.y = y;
	}

	public void SetZ(int z) {
		vp.SetLevel(z);
	}

	public void SetVisible(boolean v) {
		vp.visible = v;
	}

	public void Dispose() {
		vp.Dispose();
	}
}
