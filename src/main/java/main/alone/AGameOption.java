/*
 * An options page inflated from a layout resource, with two check boxes bound to the zoom and
 * bitmap font flags in TempVar. SetMakeLayout adds the content and must run before Init, which
 * finds the views, copies the flags into them and registers this object as listener. Each change
 * writes straight back to its flag, and the back control closes the newest tracked activity.
 */
package main.alone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import main.org_alone42342.st.R;
import main.rbrs.TempVar;

public class AGameOption extends RelativeLayout implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	public AGameOption(Context context) {
		super(context);
	}

	public void SetMakeLayout(LayoutInflater inflater, MainAlone malone) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		View back = inflater.inflate(R.layout.alone_gameoption, null);
		addView(back.findViewById(R.id.a_gameoptionlayout), lp);
	}

	public void Init() {
		findViewById(R.id.a_gameoptionback).setOnClickListener(this);
		CompoundButton zoom = (CompoundButton) findViewById(R.id.o_check1);
		zoom.setChecked(TempVar.IsZoom);
		// setChecked runs before the listener is attached, so loading the current value does not
		// trigger a write back.
		zoom.setOnCheckedChangeListener(this);
		CompoundButton font = (CompoundButton) findViewById(R.id.o_check2);
		font.setChecked(TempVar.IsUserBitmapFont);
		font.setOnCheckedChangeListener(this);
	}

	public void onClick(View view) {
		if (view.getId() == R.id.a_gameoptionback) {
			// Finishes the last activity and removes it from the shared list, so the list stays in
			// step with what is open.
			TempVar.allActivities.get(TempVar.allActivities.size() - 1).finish();
			TempVar.allActivities.remove(TempVar.allActivities.size() - 1);
		}
	}

	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if (button.getId() == R.id.o_check1)
			TempVar.IsZoom = isChecked;
		else if (button.getId() == R.id.o_check2)
			TempVar.IsUserBitmapFont = isChecked;
	}
}
