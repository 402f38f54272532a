package main.box.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

public class MyViewPager extends ViewFlipper {

	private int current;

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getCurrentItem() {
		return current;
	}

	public void setCurrentItem(int item) {
		current = item;
		if (getChildCount() > 0)
			setDisplayedChild(item % getChildCount());
	}
}
