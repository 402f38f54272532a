/*
 * Hosts one of several full-screen panels chosen by the integer "type" extra of the starting
 * intent; types 4 to 7 each build a different panel class, with 6 also passing a guid and 7 a
 * goodid. Each panel is created, given the inflater and this activity through SetMakeLayout, added
 * to the alone_main layout and then initialised, and it stays in nowRelativeLayout so the back key
 * and activity results can reach it. The activity registers itself in TempVar.allActivities, the
 * shared list that the back handlers pop from.
 */
package main.alone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import main.org_alone42342.st.R;
import main.rbrs.TempVar;
import main.scoreshop.AServiceProvide;
import main.scoreshop.AStoreShop;
import main.sharetime.ShareTimes;

public class MainAlone extends Activity {

	/**
	 * The panel on screen, or null when the intent had no extras or an unmatched type.
	 */
	public RelativeLayout nowRelativeLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.alone_main);

		// Registering before Init means a panel's back handler that pops the last list entry finds
		// this activity there.
		TempVar.allActivities.add(this);// 添加到总activity管理
		Init();
	}

	private void Init() {
		Bundle bundle = this.getIntent().getExtras();
		LinearLayout mainlayout = (LinearLayout) this
				.findViewById(R.id.alone_main);
		// Clearing the children and nowRelativeLayout first means an unmatched type leaves an
		// empty screen with no panel.
		mainlayout.removeAllViews();
		nowRelativeLayout = null;
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE); // --居中
		if (bundle != null) {
			if (bundle.getInt("type") == 4) {
				nowRelativeLayout = new AGameOption(this);
				((AGameOption) nowRelativeLayout).SetMakeLayout(
						getLayoutInflater(), this);
				// Each panel is added to the layout before its Init, because AMoreGame.Init finds
				// webView and b_m_back through this activity and they must already be attached.
				mainlayout.addView(nowRelativeLayout, rlp);
				((AGameOption) nowRelativeLayout).Init();
			} else if (bundle.getInt("type") == 5) {
				nowRelativeLayout = new AStoreShop(this);
				((AStoreShop) nowRelativeLayout).SetMakeLayout(
						getLayoutInflater(), this);
				mainlayout.addView(nowRelativeLayout, rlp);
				((AStoreShop) nowRelativeLayout).Init();

			} else if (bundle.getInt("type") == 6) {
				String guid = bundle.getString("guid");
				nowRelativeLayout = new AMoreGame(this);
				((AMoreGame) nowRelativeLayout).SetMakeLayout(
						getLayoutInflater(), this, guid);
				mainlayout.addView(nowRelativeLayout, rlp);
				((AMoreGame) nowRelativeLayout).Init();
			} else if (bundle.getInt("type") == 7) {
				int goodid = bundle.getInt("goodid");

				nowRelativeLayout = new AServiceProvide(this);
				((AServiceProvide) nowRelativeLayout).SetMakeLayout(
						getLayoutInflater(), this, goodid);

				mainlayout.addView(nowRelativeLayout, rlp);
				((AServiceProvide) nowRelativeLayout).Init();

			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the web panel, back first steps through the page history; only with no history left
		// is this activity unregistered and the default back handling run. For any other panel, or
		// none, the last registered activity is finished and removed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (nowRelativeLayout instanceof AMoreGame) {
				if (((AMoreGame) nowRelativeLayout).BackPage()) {

				} else {
					TempVar.allActivities.remove(this);
					return super.onKeyDown(keyCode, event);
				}
			} else {
				TempVar.allActivities.get(TempVar.allActivities.size() - 1)
						.finish();
				TempVar.allActivities.remove(TempVar.allActivities.size() - 1);
			}
			// Consuming the key stops default back handling after a history step or a manual
			// finish.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 7 re-initialises the panel as an AStoreShop, so it relies on the type 5
		// panel being the one on screen.
		if (requestCode == 7) {
			((AStoreShop) nowRelativeLayout).Init();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		ShareTimes.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ShareTimes.onResume(this);
	}

}
