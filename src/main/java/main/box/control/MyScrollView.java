package main.box.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

	private boolean bottomMove, loadComment;

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBottomMove(boolean bottomMove) {
		this.bottomMove = bottomMove;
	}

	public void setLoadComment(boolean loadComment) {
		this.loadComment = loadComment;
	}
}
