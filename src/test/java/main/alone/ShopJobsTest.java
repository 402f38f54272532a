/*
 * Tests MainAlone's screens, which its intent picks through the "type" extra: 4 for options, 5 for
 * the shop list, 6 for the more-games page and 7 for payment of a "goodid". The payment SDK
 * classes answer through answerPaid, and each test puts that back to unpaid in finally. A bought
 * good is checked through openOneStory, a shared preference keyed by the good, and a .oge file
 * under PathBase. Each test calls startMain first so that DRemberValue's statics exist.
 */
package main.alone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Looper;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import cn.egame.terminal.paysdk.EgamePay;
import com.unicom.dcLoader.Utils;
import java.io.File;
import java.util.concurrent.Callable;
import game.scene.SGame;
import main.AppDriver;
import main.box.data.DRemberValue;
import main.org_alone42342.st.R;
import main.rbrs.*;
import mm.purchasesdk.Purchase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
	private static MainAlone open(Intent i) {
		return Robolectric.buildActivity(MainAlone.class, i).setup().get();
	}

	private static MainAlone open(int type, int goodid) {
		return open(new Intent().putExtra("type", type).putExtra("goodid", goodid));
	}

	/**
	 * Clicks the given carrier rows in order, so the last one is the chosen carrier. It then
	 * orders and runs the posted main-thread work.
	 */
	private static MainAlone order(int goodid, int... rows) {
		MainAlone pay = open(7, goodid);
		for (int r : rows)
			pay.findViewById(r).performClick();
		pay.findViewById(R.id.go_order).performClick();
		idle();
		return pay;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View row(Activity shop, int i) {
		ListView list = shop.findViewById(R.id.store_list);
		// Robolectric creates no list rows until populateItems is called.
		shadowOf(list).populateItems();
		return list.getChildAt(i);
	}

	private static Button buy(Activity shop, int i) {
		return row(shop, i).findViewById(R.id.score_button);
	}

	private static String text(Object o, int id) {
		// An activity is searched through its decor view, and any other object is taken as the
		// view itself.
		View v = o instanceof Activity ? ((Activity) o).getWindow().getDecorView() : (View) o;
		return v.<TextView>findViewById(id).getText().toString();
	}

	@Test
	public void gameShopButtonPromptsThenOpensShop() throws Exception {
		AppDriver.startGame();
		AppDriver.waitFor(() -> {
			// New game is tapped until the title takes it, as the title may still be fading in.
			AppDriver.tap(400, 254); // NewGame, until the title takes it
			return TempVar.scene instanceof SGame;
		});
		int x = (int) TempVar.canvas.menu1.Sprite().x + TempVar.canvas.menu1.Width() / 2;
		// Taps the shop button only while no dialog shows, so one prompt is open when the wait
		// ends.
		Callable<Boolean> prompt = () -> {
			Dialog d = ShadowDialog.getLatestDialog();
			if (d == null || !d.isShowing())
				AppDriver.tap(x, 10); // the story-shop button
			return d != null && d.isShowing();
		};
		AppDriver.waitFor(prompt);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("是否开启后续剧情?", text(d.getWindow().getDecorView(), R.id.a_title_res));
		// Cancel only hides the prompt, so it can be opened again.
		d.findViewById(R.id.a_cencel).performClick();
		assertFalse(d.isShowing());
		AppDriver.waitFor(prompt);
		ShadowDialog.getLatestDialog().findViewById(R.id.a_goto).performClick();
		Intent next = shadowOf(AppDriver.player).getNextStartedActivity();
		assertEquals(MainAlone.class.getName(), next.getComponent().getClassName());
		// The shop started from the prompt lists two goods.
		assertEquals(2, open(next).<ListView>findViewById(R.id.store_list).getCount());
	}

	@Test
	public void shopListsGoodsAndOpensPayment() throws Exception {
		AppDriver.startMain();
		// Good 0 counts as bought, so its row's button is disabled.
		DRemberValue.logic.SetBuySuccess(0);
		MainAlone shop = open(5, 0);
		assertEquals("开启剧情 Chapter Two", text(row(shop, 0), R.id.store_title) + " " + text(row(shop, 0), R.id.score_consume_content));
		assertEquals(View.GONE, row(shop, 1).findViewById(R.id.store_title).getVisibility());
		assertEquals("Chapter Three", text(row(shop, 1), R.id.score_consume_content));
		assertEquals("开启", buy(shop, 0).getText());
		assertFalse(buy(shop, 0).isEnabled());
		assertEquals("5.00元", buy(shop, 1).getText());
		buy(shop, 1).performClick();
		// The request code is the payment type 7, and row 1 carries good 3005.
		IntentForResult r = shadowOf(shop).getNextStartedActivityForResult();
		assertEquals(7, r.requestCode);
		assertEquals("Bundle[{goodid=3005, type=7}]", r.intent.getExtras().toString());
		shop.findViewById(R.id.go_back_game).performClick();
		assertTrue(shop.isFinishing());
	}

	@Test
	public void paidOrderIsRecordedShownBoughtAndRestored() throws Exception {
		AppDriver.startMain();
		MainAlone shop = open(5, 0);
		buy(shop, 1).performClick();
		IntentForResult r = shadowOf(shop).getNextStartedActivityForResult();
		MainAlone pay = open(r.intent);
		assertEquals("Chapter Three 5.00元", text(pay, R.id.goods_name) + " " + text(pay, R.id.goods_price));
		pay.findViewById(R.id.cmcc_btn).performClick();
		// Makes the next order answer paid. finally resets it so that later orders stay unpaid.
		Purchase.getInstance().answerPaid(true);
		try {
			pay.findViewById(R.id.go_order).performClick();
			// A dialog shows while the order runs and is gone once the main looper has run.
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			idle();
		} finally {
			Purchase.getInstance().answerPaid(false);
		}
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
		assertTrue(pay.isFinishing());
		// A paid 3005 stores "5" under its id, and its .oge file holds "ORGGOD" and then 5.
		assertEquals("5", DRemberValue.device.GetSharePreValue("3005"));
		OWRFile f = new OWRFile(DRemberValue.PathBase + "3005.oge");
		assertEquals("ORGGOD 5", f.readMs() + " " + f.read_int32());
		f.close_read();
		// When the result comes back, the shop checks the row again and disables it.
		shadowOf(shop).receiveResult(r.intent, Activity.RESULT_CANCELED, null);
		assertFalse(buy(shop, 1).isEnabled());
		// A new start still finds story 5 open, read back from what was stored.
		AppDriver.startMain();
		assertTrue(DRemberValue.openOneStory(5));
	}

	@Test
	public void payCodeFollowsTheChosenCarrier() throws Exception {
		AppDriver.startMain();
		Utils.getInstances().answerPaid(true);
		EgamePay.answerPaid(true);
		try {
			// cucc is clicked last, so the cmcc radio button ends unchecked.
			MainAlone pay = order(3003, R.id.cmcc_btn, R.id.cucc_btn);
			assertFalse(((CompoundButton) pay.findViewById(R.id.cmcc_rb)).isChecked());
			assertTrue(DRemberValue.openOneStory(3));
			assertFalse(DRemberValue.openOneStory(5));
			assertTrue(order(3005, R.id.ctcc_btn).isFinishing());
			assertTrue(DRemberValue.openOneStory(5));
		} finally {
			Utils.getInstances().answerPaid(false);
			EgamePay.answerPaid(false);
		}
	}

	@Test
	public void unpaidOrUnorderableLeavesNothingBought() throws Exception {
		AppDriver.startMain();
		// With no carrier chosen, ordering does nothing and shows no dialog.
		assertFalse(order(3005).isFinishing());
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(order(3005, R.id.ctcc_btn).isFinishing());
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("支付失败"));
		assertTrue(order(3005, R.id.cmcc_btn).isFinishing());
		assertEquals("订购结果未支付(401)", ShadowToast.getTextOfLatestToast());
		// An unknown good gives a toast, and nothing is bought.
		order(9999, R.id.cucc_btn);
		assertEquals("商品无效", ShadowToast.getTextOfLatestToast());
		assertFalse(DRemberValue.openOneStory(5));
		assertEquals("0", DRemberValue.device.GetSharePreValue("3005"));
		assertFalse(new File(DRemberValue.PathBase + "3005.oge").exists());
	}

	@Test
	public void carriersShownFollowPackType() throws Exception {
		AppDriver.startMain();
		int[] rows = { R.id.cmcc_btn, R.id.cucc_btn, R.id.ctcc_btn };
		// packType 0 shows all three carriers, while 1 to 3 show only row p - 1. For example, p =
		// 2 shows only cucc, at c = 1.
		for (int p = 3; p >= 0; p--) {
			DRemberValue.packType = p;
			MainAlone pay = open(7, 3005);
			for (int c = 0; c < 3; c++)
				assertEquals(p == 0 || p == c + 1, pay.findViewById(rows[c]).getVisibility() == View.VISIBLE);
		}
	}

	@Test
	public void moreGamesLoadsPageAndBacksThroughHistory() throws Exception {
		AppDriver.startMain();
		// The guid extra goes into the loaded page's URL.
		Intent i = new Intent().putExtra("type", 6).putExtra("guid", "g1");
		MainAlone more = open(i);
		WebView web = (WebView) more.findViewById(R.id.webView);
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("guid=g1"));
		assertEquals("＜主页", text(more, R.id.b_m_back));
		// While the page has history, back goes back in the page and the activity stays open.
		shadowOf(web).setCanGoBack(true);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		more.onKeyDown(back.getKeyCode(), back);
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(more.isFinishing());
		// With no history left, the key is passed on, and the system back finishes the activity
		// and removes it from allActivities.
		shadowOf(web).setCanGoBack(false);
		more.onKeyDown(back.getKeyCode(), back);
		more.onBackPressed(); // the system's back, as the page passed the key on
		assertTrue(more.isFinishing());
		assertFalse(TempVar.allActivities.contains(more));
		more = open(i);
		more.findViewById(R.id.b_m_back).performClick();
		assertTrue(more.isFinishing());
	}

	@Test
	public void optionsApplyToTheNextPlayerLoad() throws Exception {
		Intent player = AppDriver.startMain();
		MainAlone opt = open(4, 0);
		CompoundButton zoom = opt.findViewById(R.id.o_check1), font = opt.findViewById(R.id.o_check2);
		// Zoom starts checked and the bitmap font unchecked, and each click flips one of them.
		assertTrue(zoom.isChecked());
		assertFalse(font.isChecked());
		try {
			zoom.performClick();
			font.performClick();
			assertTrue(TempVar.IsUserBitmapFont);
			opt.findViewById(R.id.a_gameoptionback).performClick();
			assertTrue(opt.isFinishing());
			AppDriver.startPlayer(player);
			AppDriver.waitFor(() -> TempVar.scene != null);
			// With zoom off, the next player load uses zoom 1. finally restores both statics for
			// later tests.
			assertEquals(1f, TempVar.zoomScene, 0f);
		} finally {
			TempVar.IsZoom = true;
			TempVar.IsUserBitmapFont = false;
		}
	}

	@Test
	public void adPopUpDownloadsAndCloses() throws Exception {
		AppDriver.startMain();
		MainAlone host = open(4, 0);
		OrgBoxPopAd.showAD(host);
		// The download button queues one request and shows a toast, and close removes the pop-up's
		// layout.
		host.findViewById(R.id.a_oplayer_load).performClick();
		assertEquals(1, shadowOf((DownloadManager) host.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
		assertEquals("已加入下载任务", ShadowToast.getTextOfLatestToast());
		host.findViewById(R.id.ad_close).performClick();
		assertNull(host.findViewById(R.id.a_oplayer_load_layout));
	}
}
