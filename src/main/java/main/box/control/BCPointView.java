/*
 * Draws count dots centred along the view, the selected one white and the rest grey.
 */
package main.box.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class BCPointView extends View {

	public int count;
	private int selected;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public BCPointView(Context context) {
		super(context);
	}

	public BCPointView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSelection(int position) {
		// Wraps the position into range, e.g. 7 with 5 dots selects dot 2.
		selected = count > 0 ? position % count : 0;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius is a quarter of the height and the dots are two diameters apart; e.g. height
		// 8, width 100 and 3 dots put centres at 42, 50 and 58.
		float r = getHeight() / 4f, step = r * 4, x = (getWidth() - step * (count - 1)) / 2;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == selected ? Color.WHITE : Color.GRAY);
			canvas.drawCircle(x + i * step, getHeight() / 2f, r, paint);
		}
	}
}
