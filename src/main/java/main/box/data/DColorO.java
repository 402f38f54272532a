package main.box.data;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;

public class DColorO {

	public static class RGBAddValue {
		public int r, g, b;
	}

	public static void getAvgColor(Bitmap[] bitmaps) {
		DRemberValue.avgColor = new ArrayList<Integer>();
		for (Bitmap bmp : bitmaps) {
			if (bmp == null || bmp.isRecycled()) {
				DRemberValue.avgColor.add(Color.BLACK);
				continue;
			}
			int w = bmp.getWidth(), h = bmp.getHeight();
			int[] row = new int[w];
			long a = 0, r = 0, g = 0, b = 0, n = (long) w * h;
			for (int y = 0; y < h; y++) {
				bmp.getPixels(row, 0, w, 0, y, w, 1);
				for (int c : row) {
					a += Color.alpha(c);
					r += Color.red(c);
					g += Color.green(c);
					b += Color.blue(c);
				}
			}
			DRemberValue.avgColor.add(Color.argb((int) (a / n), (int) (r / n), (int) (g / n), (int) (b / n)));
		}
	}
}
