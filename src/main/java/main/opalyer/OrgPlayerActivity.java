/*
 * Hosts the game view. onCreate prepares the window (keep screen on, fullscreen, no title), stores
 * the display size in TempVar, registers itself in TempVar.allActivities, asks for sensor
 * landscape and then replaces the inflated layout with a new GameMainScene. Pausing stops audio
 * and restarting resumes it.
 */
package main.opalyer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import main.org_alone42342.st.R;
import main.rbrs.OAudio;
import main.rbrs.TempVar;

public class OrgPlayerActivity extends Activity {
	public int count = 0;
	private Context context;
	private RelativeLayout adLayout;
	private GameMainScene gScene;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Must run before setContentView, because requestWindowFeature has to precede adding
		// content.
		Init();
		setContentView(R.layout.activity_org_player);
		adLayout = (RelativeLayout) findViewById(R.id.ad_layout);

        // Registered so the game's exit path and load-failure handler can finish it.
        TempVar.allActivities.add(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) 
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		
		gameStart();
	}
	
	public void gameStart(){
		adLayout.removeAllViews();
		// Replacing the content view discards the inflated layout, including the emptied ad
		// layout.
		gScene = new GameMainScene(context);
		gScene.setFocusable(true);
		setContentView(gScene);
	}
	
	public void Init(){		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// 隐藏通知栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Raw pixel size of the display, which the scene's load step scales the game against.
		TempVar.Sceneheight = metrics.heightPixels;
		TempVar.Scenewidth = metrics.widthPixels;

	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

    @Override
    protected void onStart() {
		super.onStart();
    }
    @Override
    protected void onPause() {
		super.onPause();	
      	 OAudio.AudioStop();
    }
    @Override
    protected void onRestart() {
		super.onRestart();
        OAudio.AudioStart();
    }
}
