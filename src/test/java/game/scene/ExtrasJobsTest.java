/*
 * End-to-end tests of the title's extra screens, run through AppDriver and the shared helpers of
 * GameJobsTest. Each test starts MainActive and the player, taps at game coordinates, and waits
 * for a scene. It then checks pixels of a rendered frame, OAudio's private statics read by
 * reflection, or the dialogs shown. tearDown stops the player and resets packType, which some
 * tests change. The about-line tests build SAbout directly, without the app.
 */
package game.scene;

import static org.junit.Assert.*;
import static game.scene.GameJobsTest.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.lang.reflect.Field;

import main.AppDriver;
import main.box.data.DAboutGame;
import main.box.data.DRemberValue;
import main.rbrs.GraphicsMain;
import main.rbrs.OAudio;
import main.rbrs.TempVar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** CG gallery, music room, settings, about and exit; and the about text's line breaks. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExtrasJobsTest {
	/**
	 * stop clears the game statics so the next test loads anew. packType goes back to 0 because
	 * several tests set 3.
	 */
	@After
	public void tearDown() throws Exception {
		AppDriver.stop();
		DRemberValue.packType = 0;
	}

	/**
	 * Reads a private static of OAudio. An int field comes back boxed, so assertEquals(25,
	 * audio(...)) compares Integers.
	 */
	static Object audio(String name) throws Exception {
		Field f = OAudio.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}

	/**
	 * Title buttons are stacked 58 pixels apart from y 254. Button 2 is at 370, button 3 at 428,
	 * and the same rule gives 486 for settings and 544 for exit.
	 */
	static void open(int button, Class<?> scene) throws Exception {
		title(AppDriver.startMain());
		AppDriver.tap(400, 254 + button * 58);
		AppDriver.waitFor(is(scene));
	}

	/**
	 * Sends one raw event of the given action, so a drag can be made from separate down, move and
	 * up events, which AppDriver.tap cannot do.
	 */
	static void touch(int action, int x, int y) {
		long t = SystemClock.uptimeMillis();
		AppDriver.view.onTouchEvent(MotionEvent.obtain(t, t, action, TempVar.Dleft + x * TempVar.zoomScene, TempVar.Dtop + y * TempVar.zoomScene, 0));
		AppDriver.pause(150);
	}

	@Test
	public void cgThumbnailOpensFullScreenAndBackGoesToTheTitle() throws Exception {
		open(2, SCG.class);
		int back = Color.rgb(120, 40, 90), middle = Color.rgb(240, 180, 200);
		assertEquals(back, frame().getPixel(45, 45));
		assertEquals(middle, frame().getPixel(100, 100));
		// The first tap shows the picture full screen: its back colour now lies under (100, 100)
		// and its middle colour further in. The second tap returns to the thumbnails.
		AppDriver.tap(100, 100);
		AppDriver.waitFor(() -> frame().getPixel(100, 100) == back && frame().getPixel(250, 200) == middle);
		AppDriver.tap(100, 100);
		AppDriver.waitFor(() -> frame().getPixel(100, 100) == middle);
		// (690, 552) is the back button that the settings and about tests also use.
		AppDriver.tap(690, 552);
		AppDriver.waitFor(is(STitle.class));
	}

	@Test
	public void musicRoomPlaysEachTrackByNameThenBackGoesToTheTitle() throws Exception {
		// Gives every data source a 100000 ms duration, so the shadow MediaPlayer can prepare and
		// play.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100000, 0));
		open(3, SBGM.class);
		Bitmap f = frame();
		// The two name areas differ, showing that each track's name is drawn.
		assertFalse(Bitmap.createBitmap(f, 60, 200, 200, 56).sameAs(Bitmap.createBitmap(f, 300, 200, 200, 56)));
		AppDriver.tap(400, 228);
		AppDriver.waitFor(() -> "Audio/BGM/track2.wav".equals(audio("bgmPath")) && ((MediaPlayer) audio("bgm")).isPlaying());
		AppDriver.key(KeyEvent.KEYCODE_BACK);
		AppDriver.waitFor(is(STitle.class));
		// Going back to the title restarts the title music.
		assertEquals("Audio/BGM/title.wav", audio("bgmPath"));
	}

	@Test
	public void settingsVolumesApplyAtOnceAndStayAfterARestart() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100000, 0));
		Intent in = AppDriver.startMain();
		title(in);
		AppDriver.tap(400, 486);
		AppDriver.waitFor(is(SSystem.class));
		AppDriver.tap(325, 232); // BGM bar (250,220) 300 wide, tapped at a quarter
		touch(MotionEvent.ACTION_DOWN, 400, 352); // SE bar dragged to 80
		// On the bar from x 250 that is 300 wide, a drag ending at 490 gives (490 - 250) / 300 =
		// 0.8, so SE becomes 80.
		touch(MotionEvent.ACTION_MOVE, 490, 352);
		touch(MotionEvent.ACTION_UP, 490, 352);
		AppDriver.waitFor(() -> TempVar.system.other.SeVolume == 80);
		assertEquals(25, TempVar.system.other.BgmVolume);
		// The new BGM value reaches the playing MediaPlayer at once, as volume 0.25.
		assertEquals(0.25f, shadowOf((MediaPlayer) audio("bgm")).getLeftVolume(), 0.001f);
		AppDriver.key(KeyEvent.KEYCODE_BACK);
		AppDriver.waitFor(is(STitle.class));

		AppDriver.stop();
		// Restarting with the same intent keeps the game folder, so the stored volumes are read
		// back into the system data and OAudio.
		title(in);
		assertEquals(25, TempVar.system.other.BgmVolume);
		assertEquals(25, audio("bgmPercent"));
		assertEquals(80, audio("sePercent"));
		// opened from the menu, settings go back to the game
		AppDriver.tap(400, 254);
		AppDriver.waitFor(is(SGame.class));
		AppDriver.tap(752, 24);
		AppDriver.waitFor(is(SMenu.class));
		// Menu button 2 (163 + 2 * 66) is Setting.
		AppDriver.tap(400, 295);
		AppDriver.waitFor(is(SSystem.class));
		AppDriver.tap(690, 552);
		AppDriver.waitFor(is(SGame.class));
	}

	@Test
	public void aboutShowsTheGameLinesMoreGamesAndBack() throws Exception {
		Intent in = AppDriver.startMain();
		// packType is set after MainActive starts but before the player does, so the title is
		// built with it.
		DRemberValue.packType = 3;
		title(in);
		AppDriver.tap(752, 24);
		AppDriver.waitFor(is(SAbout.class));
		// The about text uses '$' as its line separator and holds four lines.
		String[] lines = DRemberValue.aboutGame.aboutString.split("\\$");
		assertEquals(4, lines.length);
		AppDriver.waitFor(() -> frame().getPixel(10, 10) == Color.rgb(240, 236, 220));
		for (int k = 0; k < 4; k++)
			assertEquals(lines[k], !lines[k].isEmpty(), inked(frame(), 12 + k * 24));
		AppDriver.tap(645, 480);
		AppDriver.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("更多游戏", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		AppDriver.tap(690, 552);
		AppDriver.waitFor(is(STitle.class));
	}

	// Dark text in the about line whose top is y.
	static boolean inked(Bitmap b, int y) {
		// Scans x 50 to 499 over 20 rows. A red channel below 100 counts as ink against the light
		// background.
		for (int x = 50; x < 500; x++)
			for (int j = y; j < y + 20; j++)
				if (Color.red(b.getPixel(x, j)) < 100)
					return true;
		return false;
	}

	/**
	 * A new GraphicsMain per call keeps earlier drawings out. Five frames let SAbout draw before
	 * the frame is taken at zoom 1.
	 */
	static Bitmap about(String name) {
		DRemberValue.aboutGame = new DAboutGame(name, "1.0", "Co", "123");
		TempVar.gm = new GraphicsMain(null);
		new SAbout(false);
		for (int i = 0; i < 5; i++)
			TempVar.gm.update();
		return TempVar.gm.MakerScene(1);
	}

	@Test
	public void aboutLineBreaksAt400PixelsAsAtADollarLosingNothing() {
		TempVar.context = RuntimeEnvironment.getApplication();
		Paint p = new Paint();
		p.setTextSize(20);
		// n is the smallest count of W whose width reaches 400. With w = 19, n = (400 + 18) / 19 =
		// 22, which is 418 pixels, where 21 would give only 399.
		int w = (int) p.measureText("W"), n = (400 + w - 1) / w;
		String a = "";
		for (int i = 0; i < n; i++)
			a += "W";
		Bitmap wide = about(a + "WWW");
		assertTrue(wide.sameAs(about(a + "$WWW")));
		assertTrue(inked(wide, 36));
		// Dropping one W changes the frame, so no character is lost at the break.
		assertFalse(wide.sameAs(about(a + "$WW")));
	}

	@Test
	public void exitAsksOnBackAndEndsTheGameThroughItsDisposePath() throws Exception {
		// NoExit turns System.exit into an exception inside the test. The JVM's own manager is put
		// back in finally.
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new AppDriver.NoExit());
		try {
			Intent in = AppDriver.startMain();
			title(in);
			AppDriver.key(KeyEvent.KEYCODE_BACK);
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(d.isShowing());
			d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			ended();

			AppDriver.stop();
			DRemberValue.packType = 3;
			title(in);
			AppDriver.key(KeyEvent.KEYCODE_BACK);
			// With packType 3, a new dialog replaces the first one.
			AppDriver.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != d);
			assertEquals("确定退出游戏？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			AppDriver.waitFor(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
			assertTrue(TempVar.scene instanceof STitle);
			// Title button 5 (254 + 5 * 58) ends the game without asking.
			AppDriver.tap(400, 544);
			ended();
		} finally {
			System.setSecurityManager(old);
		}
	}

	/**
	 * An ended game has cleared data, scene and logic, and its player activity is finishing.
	 */
	private static void ended() throws Exception {
		AppDriver.waitFor(() -> TempVar.data == null);
		assertNull(TempVar.scene);
		assertNull(TempVar.logic);
		assertTrue(AppDriver.player.isFinishing());
	}
}
