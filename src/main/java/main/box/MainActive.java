/*
 * Launch screen that prepares shared global state and then opens the player. onCreate fixes the
 * game base path, window flags and SDK setup and picks a start layout from the cc_type string. The
 * first onStart runs a worker thread that fetches the web config, loads the file and directory
 * maps and the guid from assets, waits one second and posts to handler, whose handleMessage calls
 * removeStartView on the main thread to start OrgPlayerActivity. Back finishes every registered
 * activity and exits the process.
 */
package main.box;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import cn.egame.terminal.paysdk.EgamePay;

import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.box.root.GERootMethod;
import main.opalyer.OrgPlayerActivity;
import main.org_alone42342.st.R;
import main.rbrs.OWRFile;
import main.rbrs.OWeb;
import main.rbrs.TempVar;
import main.sharetime.ShareTimes;

public class MainActive extends Activity {

	/**
	 * Filled from the game.org asset by InitWork on the worker thread; null until then.
	 */
	public String guid; // 游戏的guid

	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 静态变量的初始化。数据分析、手机支付SDK初始化
		DRemberValue.BoxContext = this;
		String gameFolder = getResources().getString(R.string.org_gindex) + "/";
		// Appending only when PathBase lacks the trailing folder keeps a recreated activity from
		// doubling it, e.g. with folder "g1/" the path "base/g1/" stays as it is instead of
		// becoming "base/g1/g1/".
		if (!DRemberValue.PathBase.endsWith("/" + gameFolder))
			DRemberValue.PathBase = DRemberValue.PathBase + gameFolder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature must come before setContentView below, as the platform requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		TempVar.allActivities.add(this);// 添加到总activity管理
		TCAgent.init(this);
		EgamePay.init(this);
		TCAgent.setReportUncaughtExceptions(true);
		// Any cc_type other than "3" gets the default start layout.
		if (!getString(R.string.cc_type).equals("3")) {
			setContentView(R.layout.app_start_org);
		} else {
			setContentView(R.layout.app_start_ctcc_egame);
		}
	}

	/**
	 * Created on the main thread with the activity, so handleMessage runs removeStartView on the
	 * UI thread although the message comes from the worker.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			removeStartView();
		}
	};

	@Override
	protected void onStart() {
		super.onStart();

		// isFirst lets the load run once per activity instance, so returning to this screen does
		// not start it again.
		if (isFirst) {
			isFirst = false;
			new Thread(new Runnable() {
				public void run() {
					String json = OWeb.GetUrl("http://api.gameportal.example/m/cfg.php?device=android&test=0");
					// A null response only marks that no web config is available; the loading
					// below still runs.
					if (json != null) {
						DWebConfig.Init(json);
						DRemberValue.HaveWeb = true;
					} else {
						DRemberValue.HaveWeb = false;
					}
					try {

						InitWork();
						DRemberValue.getScoreShopInfo();
						// The sleep holds the start screen at least one second after loading; if
						// interrupted, the message is still sent.
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					handler.sendMessage(handler.obtainMessage());
				}
			}).start();
		}
	}

	public void InitWork() {

		GERootMethod.GetRam();
		File fbase = new File(DRemberValue.PathBase);
		if (!fbase.exists())
			fbase.mkdir();
		try {
			DRemberValue.fileHash = new HashMap<String, String>();
			DRemberValue.dirHash = new HashMap<String, String>();
			try {
				File f = new File(DRemberValue.PathBase
						+ getResources().getString(R.string.app_name) + "/");
				f.mkdirs();
				// filelist.map holds a 32-bit count followed by that many string pairs; each value
				// is lower-cased and stored under its key.
				OWRFile read = new OWRFile(getResources().getAssets()
						.open("game/filelist.map"));

				int lens = read.read_int32();
				for (int i = 0; i < lens; i++) {
					String k = read.read_string();
					String v = read.read_string();
					v = v.toLowerCase();
					DRemberValue.fileHash.put(k, v);
				}
				read.close_read();
				read = new OWRFile(getResources().getAssets()
						.open("game/dirlist.map"));

				lens = read.read_int32();
				for (int i = 0; i < lens; i++) {
					String k = read.read_string();
					String v = read.read_string();
					// A leading backslash is dropped and the second string lower-cased to form the
					// key, mapping it to the first string, so dirHash runs the opposite way to
					// fileHash; e.g. "\Data" becomes key "data".
					if (v.indexOf('\\') == 0)
						v = v.substring(1, v.length());

					v = v.toLowerCase();
					DRemberValue.dirHash.put(v, k);
				}
				read.close_read();

				read = new OWRFile(getResources().getAssets()
						.open("game/game.org"));
				// After readMs, two strings are skipped and the third string read is the guid.
				read.readMs();
				read.read_string();
				read.read_string();
				guid = read.read_string();
				read.close_read();
				GERootMethod.GetRam();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any existing TempVar.gm is disposed and GamePath set to PathBase plus the app-name folder
	 * made in InitWork before the player activity starts.
	 */
	public void removeStartView() {
		if (TempVar.gm != null) {
			TempVar.gm.Dispose();
		}
		System.gc();

		TempVar.GamePath = DRemberValue.PathBase
				+ getResources().getString(R.string.app_name) + "/";

		Intent intent = new Intent();
		intent.setClass(this, OrgPlayerActivity.class);
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Every registered activity is finished before System.exit ends the process.
			for (Activity ac : TempVar.allActivities) {
				ac.finish();
			}
			System.exit(0);
			return true;
		}

		return super.onKeyDown(keyCode, event);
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

	private boolean isFirst = true;
}
