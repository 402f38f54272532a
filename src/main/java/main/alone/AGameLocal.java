/*
 * A layout with the same SetMakeLayout and Init entry points as the other pages; both do nothing
 * here.
 */
package main.alone;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

public class AGameLocal extends RelativeLayout {

	public AGameLocal(Context context) {
		super(context);
	}

	public void SetMakeLayout(LayoutInflater inflater, Activity activity) {
	}

	public void Init() {
	}
}
