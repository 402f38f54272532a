package main.rbrs;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** A clipped group of sprites, ordered by level; GraphicsMain.sb is the root one. */
public class OViewport extends OSprite {
	public int width, height;
	private final List<OSprite> list = new ArrayList<OSprite>();

	public OViewport(int x, int y, int width, int height) {
		this(TempVar.gm == null ? null : TempVar.gm.sb, x, y, width, height);
	}

	public OViewport(OViewport parent, int x, int y, int width, int height) {
		super(parent);
		SetXY(x, y);
		this.width = width;
		this.height = height;
	}

	void add(OSprite s) {
		synchronized (list) {
			list.add(s);
		}
		sort();
	}

	void remove(OSprite s) {
		synchronized (list) {
			list.remove(s);
		}
	}

	void sort() {
		synchronized (list) {
			Collections.sort(list, new Comparator<OSprite>() {
				public int compare(OSprite a, OSprite b) {
					return a.level < b.level ? -1 : a.level > b.level ? 1 : 0;
				}
			});
		}
	}

	OSprite[] items() {
		synchronized (list) {
			return list.toArray(new OSprite[list.size()]);
		}
	}

	void clear() {
		synchronized (list) {
			list.clear();
		}
	}

	/** Sprites on screen, those in inner viewports included. */
	public int GetSize() {
		int n = 0;
		for (OSprite s : items())
			n += s instanceof OViewport ? ((OViewport) s).GetSize() : 1;
		return n;
	}

	@Override
	void step() {
		super.step();
		for (OSprite s : items())
			s.step();
	}

	@Override
	void draw(Canvas c, Paint p, int alpha) {
		if (!visible)
			return;
		c.save();
		c.clipRect(x, y, x + width, y + height);
		c.translate(x, y);
		for (OSprite s : items())
			s.draw(c, p, opacity * alpha / 255);
		c.restore();
	}
}
