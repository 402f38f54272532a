package main.rbrs;

import android.graphics.Color;

public class OColor {
	public int r, g, b;

	public OColor(int r, int g, int b) {
		this.r = r;
		this.g = g;
		this.b = b;
	}

	/** "r,g,b" */
	public OColor(String s) {
		String[] p = s.split(",");
		r = Integer.parseInt(p[0].trim());
		g = Integer.parseInt(p[1].trim());
		b = Integer.parseInt(p[2].trim());
	}

	public int GetColor() {
		return Color.rgb(r, g, b);
	}
}
