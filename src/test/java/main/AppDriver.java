package main;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.security.Permission;
import java.util.HashMap;
import java.util.concurrent.Callable;

import game.scene.SStart;
import main.box.MainActive;
import main.box.data.DRemberValue;
import main.opalyer.GameMainScene;
import main.opalyer.OrgPlayerActivity;
import main.rbrs.OWRFile;
import main.rbrs.TempVar;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSurfaceView;

/** Drives the app as the system would: starts MainActive, then the player, its surface, touches and keys. */
public class AppDriver {
	public static MainActive main;
	public static OrgPlayerActivity player;
	public static GameMainScene view;

	/** Starts MainActive and waits for the intent it sends to the player; the player is not started. */
	public static Intent startMain() throws Exception {
		// Any player from an earlier start is stopped first, so its frame loop and statics do not
		// leak in.
		stop();
		main = Robolectric.buildActivity(MainActive.class).setup().get();
		// A one-element array carries the intent out of the anonymous class.
		final Intent[] next = new Intent[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Robolectric records the intent without launching the player, so the player can
				// be started separately.
				next[0] = shadowOf(main).getNextStartedActivity();
				return next[0] != null;
			}
		});
		return next[0];
	}

	/** Starts the app up to the first scene after SStart's intro (the title, or the game with SkipTitle). */
	public static void startGame() throws Exception {
		startPlayer(startMain());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				if (TempVar.scene instanceof SStart)
					tapScreen(10, 10);
				return TempVar.scene != null && !(TempVar.scene instanceof SStart);
			}
		});
	}

	public static void startPlayer(Intent intent) throws Exception {
		player = Robolectric.buildActivity(OrgPlayerActivity.class, intent).setup().get();
		// The game view is the first child of the content view.
		view = (GameMainScene) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
		// The fake surface holder does not signal creation itself; calling surfaceCreated by hand
		// does what the system would when the surface appears.
		for (SurfaceHolder.Callback c : shadowOf(view).getFakeSurfaceHolder().getCallbacks())
			c.surfaceCreated(view.getHolder());
	}

	/** Ends the frame loop of an earlier player and clears the game's static state, so the next start loads anew. */
	public static void stop() throws Exception {
		if (view != null) {
			for (SurfaceHolder.Callback c : shadowOf(view).getFakeSurfaceHolder().getCallbacks())
				c.surfaceDestroyed(view.getHolder());
			// Gives the frame loop 150 ms to see the destroyed surface before the statics it uses
			// are cleared.
			Thread.sleep(150);
			view = null;
		}
		TempVar.data = null;
		TempVar.scene = null;
		TempVar.logic = null;
		TempVar.canvas = null;
		TempVar.gm = null;
		TempVar.allActivities.clear();
		DRemberValue.flower = null;
		// Each test has a new external storage folder: the game's folder starts there, as on a new install.
		String root = Environment.getExternalStorageDirectory() + "/AvgOrangeAlone/";
		// The path is only reset when it lies outside this test's storage root, so a path already
		// under the root is kept.
		if (!DRemberValue.PathBase.startsWith(root))
			DRemberValue.PathBase = root;
	}

	/**
	 * A surface that hands out a canvas on a screen-sized bitmap, as a device's does, for the first frame only:
	 * later loading frames could draw the loading images while the loader recycles them.
	 */
	@Implements(SurfaceView.class)
	public static class ScreenSurface extends ShadowSurfaceView {
		public static Bitmap firstFrame;
		private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
			private final Bitmap screen = Bitmap.createBitmap(TempVar.Scenewidth, TempVar.Sceneheight, Bitmap.Config.ARGB_8888);

			public Canvas lockCanvas() {
				// Returns null once the first frame is kept, so no later frame draws here.
				return firstFrame == null ? new Canvas(screen) : null;
			}

			public void unlockCanvasAndPost(Canvas c) {
				if (firstFrame == null)
					firstFrame = screen.copy(Bitmap.Config.ARGB_8888, false);
			}
		};

		@Implementation
		protected SurfaceHolder getHolder() {
			return holder;
		}

		public FakeSurfaceHolder getFakeSurfaceHolder() {
			return holder;
		}
	}

	/** Holds the loader at its "game_w" log line until a frame is on screen, as a slow device would. */
	@Implements(android.util.Log.class)
	public static class SlowLoad extends ShadowLog {
		@Implementation
		protected static int d(String tag, String msg) {
			// Waits at most 200 * 10 ms = 2 s, and only for the "game_w" tag.
			for (int i = 0; i < 200 && "game_w".equals(tag) && ScreenSurface.firstFrame == null; i++)
				pause(10);
			return ShadowLog.d(tag, msg);
		}
	}

	/** Reads the game's file map as MainActive does, for tests that build game objects without starting the app. */
	public static void readFileMap() throws Exception {
		DRemberValue.fileHash = new HashMap<String, String>();
		OWRFile r = new OWRFile(TempVar.context.getAssets().open("game/filelist.map"));
		// The map is a count followed by that many key and value pairs; values are stored in lower
		// case.
		for (int i = r.read_int32(); i > 0; i--)
			DRemberValue.fileHash.put(r.read_string(), r.read_string().toLowerCase());
		r.close_read();
	}

	/** Turns System.exit into a SecurityException, so that an exit path can run inside the test JVM. */
	public static class NoExit extends SecurityManager {
		/**
		 * Every other permission is allowed, so only exit is refused.
		 */
		public void checkPermission(Permission perm) {
		}

		public void checkPermission(Permission perm, Object context) {
		}

		public void checkExit(int status) {
			throw new SecurityException("exit " + status);
		}
	}

	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// Gives up after 20 s; between checks the main looper is idled so work posted to it runs.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out, scene " + TempVar.scene);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(30);
		}
		// Idles once more, so work posted just as the condition came true also runs.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A touch at game coordinates, mapped to the screen through the player's zoom and offset. */
	public static void tap(int gx, int gy) {
		// With zoom 2 and Dleft 40, for example, gx 100 maps to 40 + 200 = 240.
		tapScreen(TempVar.Dleft + gx * TempVar.zoomScene, TempVar.Dtop + gy * TempVar.zoomScene);
	}

	public static void tapScreen(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		// The pauses give the frame loop time to see the press and then the release.
		pause(150);
		touch(MotionEvent.ACTION_UP, x, y);
		pause(250);
	}

	private static void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		view.onTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	public static void key(int code) {
		// Down and up are sent with a pause between them, like a real key press.
		view.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
		pause(150);
		view.onKeyUp(code, new KeyEvent(KeyEvent.ACTION_UP, code));
		pause(100);
	}

	public static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}
}
