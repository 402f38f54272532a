/*
 * A layout whose helpers switch it between visible and invisible, keeping its space, and set its
 * background colour; isCanMove is only a public flag here.
 */
package main.box.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class BCMoveLayout2 extends RelativeLayout {

	public boolean isCanMove;

	public BCMoveLayout2(Context context) {
		super(context);
	}

	public BCMoveLayout2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setShopImag(boolean show) {
		setVisibility(show ? VISIBLE : INVISIBLE);
	}

	public void setChange(int colour) {
		setBackgroundColor(colour);
	}
}
