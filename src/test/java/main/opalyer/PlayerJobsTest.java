package main.opalyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import game.scene.SBGM;
import game.scene.SCG;
import game.scene.SFile;
import game.scene.SGame;
import game.scene.SStart;
import game.scene.SSystem;
import game.scene.STitle;
import main.AppDriver;
import main.box.data.DRemberValue;
import main.org_alone42342.st.R;
import main.rbrs.OAudio;
import main.rbrs.OBitmap;
import main.rbrs.TempVar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerJobsTest {
	@After
	public void tearDown() throws Exception {
		AppDriver.stop();
	}

	private static Callable<Boolean> sceneIs(final Class<?> c) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return c.isInstance(TempVar.scene);
			}
		};
	}

	@Test
	@Config(qualifiers = "w1280dp-h720dp-land-mdpi", shadows = { AppDriver.ScreenSurface.class, AppDriver.SlowLoad.class })
	public void loadingShowsItsImageAndFitsAWideScreenByHeight() throws Exception {
		AppDriver.ScreenSurface.firstFrame = null;
		AppDriver.startPlayer(AppDriver.startMain());
		AppDriver.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return AppDriver.ScreenSurface.firstFrame != null && TempVar.scene instanceof SStart;
			}
		});
		Bitmap loading = AppDriver.ScreenSurface.firstFrame;
		int image = OBitmap.LoadBitmapAssets(AppDriver.player.getResources(), "system/qg_run_01.png").getPixel(10, 10);
		int imagePixels = 0, textPixels = 0;
		for (int y = 0; y < 720; y++)
			for (int x = 0; x < 1280; x++) {
				int p = loading.getPixel(x, y);
				imagePixels += p == image ? 1 : 0;
				textPixels += p == Color.WHITE && y > 400 ? 1 : 0; // the percent and the tip, below the image
			}
		assertTrue(imagePixels > 100 && textPixels > 100);
		assertEquals(1.2f, TempVar.zoomScene, 0.001f);
		assertEquals(160, TempVar.Dleft, 1);
		assertEquals(0, TempVar.Dtop);
		assertEquals(960, TempVar.Scenewidth);
	}

	/** A loader that fails part-way through building the game. */
	@Implements(android.util.Log.class)
	public static class FailingLoad extends ShadowLog {
		@Implementation
		protected static int d(String tag, String msg) {
			if ("game_w".equals(tag))
				throw new IllegalStateException("load failed");
			return ShadowLog.d(tag, msg);
		}
	}

	@Test
	@Config(shadows = FailingLoad.class)
	public void aFailedLoadIsReportedAndClosesThePlayer() throws Exception {
		AppDriver.startPlayer(AppDriver.startMain());
		AppDriver.waitFor(() -> AppDriver.player.isFinishing());
		assertEquals(AppDriver.player.getString(R.string.u_init_fail), ShadowToast.getTextOfLatestToast());
		assertNull(TempVar.data);
		assertFalse(TempVar.allActivities.contains(AppDriver.player));
	}

	@Test
	@Config(qualifiers = "w720dp-h1280dp-port-mdpi")
	public void loadingFitsATallScreenByWidth() throws Exception {
		AppDriver.startPlayer(AppDriver.startMain());
		AppDriver.waitFor(sceneIs(SStart.class));
		assertEquals(0.9f, TempVar.zoomScene, 0.001f);
		assertEquals(0, TempVar.Dleft);
		assertEquals(370, TempVar.Dtop);
	}

	@Test
	public void firstRunShowsTheStartImageOnceUntilATouch() throws Exception {
		android.content.Intent intent = AppDriver.startMain();
		AppDriver.startPlayer(intent);
		AppDriver.waitFor(sceneIs(SStart.class));
		AppDriver.pause(300);
		assertTrue(TempVar.scene instanceof SStart);
		assertTrue(new File(DRemberValue.PathBase + "gfirst.oge").exists());
		AppDriver.tap(400, 300);
		AppDriver.waitFor(sceneIs(STitle.class));

		AppDriver.stop();
		AppDriver.startPlayer(intent);
		AppDriver.waitFor(sceneIs(STitle.class));
	}

	@Test
	public void skipTitleStartsTheStartStory() throws Exception {
		AppDriver.startPlayer(AppDriver.startMain());
		AppDriver.waitFor(sceneIs(SStart.class));
		TempVar.data.System.SkipTitle = true;
		AppDriver.tap(400, 300);
		AppDriver.waitFor(sceneIs(SGame.class));
		assertEquals(TempVar.data.System.StartStoryId, TempVar.logic.storyId);
	}

	@Test
	public void titleFadesItsLogoThenShowsButtonsAndPlaysItsMusic() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100000, 0));
		AppDriver.startGame();
		final int newGame = OBitmap.LoadBitamp("Graphics/Button/new_1.png").getPixel(6, 24);
		assertNotEquals(newGame, TempVar.gm.MakerScene(1).getPixel(326, 254));
		final Field bgm = OAudio.class.getDeclaredField("bgm");
		bgm.setAccessible(true);
		AppDriver.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				MediaPlayer player = (MediaPlayer) bgm.get(null);
				return TempVar.gm.MakerScene(1).getPixel(326, 254) == newGame && player != null && player.isPlaying();
			}
		});
	}

	@Test
	public void eachTitleButtonOpensItsScene() throws Exception {
		AppDriver.startGame();
		Class<?>[] scenes = { SGame.class, SFile.class, SCG.class, SBGM.class, SSystem.class };
		for (int k = 4; k >= 0; k--) {
			AppDriver.waitFor(sceneIs(STitle.class));
			AppDriver.pause(2500);
			AppDriver.tap(400, 254 + k * 58);
			AppDriver.waitFor(sceneIs(scenes[k]));
			if (k > 0)
				AppDriver.key(android.view.KeyEvent.KEYCODE_BACK);
		}
		assertEquals(TempVar.data.System.StartStoryId, TempVar.logic.storyId);
	}
}
