/*
 * A layout holding one text view; SetMakeLayout must run before Init, which puts the app name on
 * the view created there.
 */
package main.alone;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import main.org_alone42342.st.R;

public class AGameDeatil extends RelativeLayout {

	private TextView name;

	public AGameDeatil(Context context) {
		super(context);
	}

	public void SetMakeLayout(LayoutInflater inflater, Activity activity) {
		name = new TextView(activity);
		addView(name);
	}

	public void Init() {
		name.setText(R.string.app_name);
	}
}
