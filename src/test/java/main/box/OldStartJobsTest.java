package main.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import java.io.File;
import java.util.concurrent.Callable;

import main.AppDriver;
import main.alone.MainAlone;
import main.box.control.BCLoadImage;
import main.box.control.BCMoveLayout2;
import main.box.data.DRemberValue;
import main.opalyer.OrgPlayerActivity;
import main.org_alone42342.st.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OldStartJobsTest {
	ActivityController<MainActive_old> c;
	MainActive_old old;

	@After
	public void tearDown() throws Exception {
		AppDriver.stop();
	}

	/** As the app runs it: the launcher first, then MainActive_old by an explicit intent, up to main_layout. */
	private void startOld(boolean checkSplash) throws Exception {
		AppDriver.startMain();
		c = Robolectric.buildActivity(MainActive_old.class,
				new Intent(RuntimeEnvironment.getApplication(), MainActive_old.class)).setup();
		old = c.get();
		if (checkSplash) {
			assertTrue(old.findViewById(R.id.imageView1) instanceof BCLoadImage);
			assertEquals(old.getString(R.string.start_text), ((TextView) old.findViewById(R.id.textView1)).getText().toString());
		}
		AppDriver.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return old.findViewById(R.id.start_game) != null;
			}
		});
	}

	private Intent click(int id) {
		old.findViewById(id).performClick();
		return shadowOf(old).getNextStartedActivity();
	}

	@Test
	public void oldStartScreenReachesPlayerShopMoreOptionsAndExit() throws Exception {
		startOld(true);
		assertEquals(1, DRemberValue.avgColor.size());

		Intent i = click(R.id.start_game);
		assertEquals(OrgPlayerActivity.class.getName(), i.getComponent().getClassName());
		BCMoveLayout2 shop = (BCMoveLayout2) old.findViewById(R.id.free_shop_layout);
		assertFalse(shop.isCanMove);
		c.pause().stop().restart().resume();
		AppDriver.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return true;
			}
		});
		assertTrue(shop.isCanMove);

		for (int id : new int[] { R.id.give_game, R.id.free_shop }) {
			i = click(id);
			assertEquals(MainAlone.class.getName(), i.getComponent().getClassName());
			assertEquals(5, i.getIntExtra("type", 0));
		}
		i = click(R.id.more_game);
		assertEquals(6, i.getIntExtra("type", 0));
		assertEquals(AppDriver.main.guid, i.getStringExtra("guid"));
		assertEquals(4, click(R.id.setting).getIntExtra("type", 0));

		assertTrue(old.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertTrue(((TextView) d.findViewById(R.id.a_title_res)).getText().toString().contains(old.getString(R.string.app_name)));
		SecurityManager sm = System.getSecurityManager();
		System.setSecurityManager(new AppDriver.NoExit());
		boolean exited = false;
		try {
			d.findViewById(R.id.a_exit).performClick();
		} catch (SecurityException e) {
			exited = true;
		} finally {
			System.setSecurityManager(sm);
		}
		assertTrue(exited);
		assertFalse(d.isShowing());
		assertTrue(old.isFinishing());
	}

	@Test
	public void leavingAndReturningOnTheSplashOrAfterABackStartKeepsWorking() throws Exception {
		AppDriver.startMain();
		Intent i = new Intent(RuntimeEnvironment.getApplication(), MainActive_old.class);
		c = Robolectric.buildActivity(MainActive_old.class, i).setup();
		old = c.get();
		c.pause().stop().restart().resume(); // still on the splash
		AppDriver.waitFor(() -> old.findViewById(R.id.start_game) != null);

		c = Robolectric.buildActivity(MainActive_old.class, i.putExtra("back", true)).setup();
		old = c.get();
		assertNotNull(old.findViewById(R.id.start_game));
		c.pause().stop().restart().resume();
		AppDriver.waitFor(() -> true);
		assertNotNull(old.bitmaps[0]);
	}

	@Test
	public void md5AndDownloadedApkOpensInstaller() throws Exception {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", DRemberValue.getFileMD5("abc".getBytes("UTF-8")));
		startOld(false);
		File apk = new File(DRemberValue.PathBase + "box_update.apk");
		apk.getParentFile().mkdirs();
		apk.createNewFile();
		old.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		AppDriver.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return true;
			}
		});
		Intent i = shadowOf(old).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("application/vnd.android.package-archive", i.getType());
		assertEquals(apk.getAbsolutePath(), i.getData().getPath());
	}
}
