package main.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import main.AppDriver;
import main.box.data.DRemberValue;
import main.opalyer.OrgPlayerActivity;
import main.org_alone42342.st.R;
import main.rbrs.OWRFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActiveTest {
	@Test
	public void startLoadsMapsShopAndPurchasesThenOpensPlayer() throws Exception {
		// A purchase of the 5-flower story recorded in the game's folder, then the start created anew in
		// the same process: it reads the same folder.
		AppDriver.startMain();
		String base = DRemberValue.PathBase;
		assertTrue(base.endsWith("/" + RuntimeEnvironment.getApplication().getString(R.string.org_gindex) + "/"));
		List<Byte> bytes = new ArrayList<Byte>();
		OWRFile.writeMs("ORGGOD", bytes);
		OWRFile.writeInt(5, bytes);
		OWRFile.writeFile(base + "3005.oge", bytes);

		Intent next = AppDriver.startMain();

		assertEquals(OrgPlayerActivity.class.getName(), next.getComponent().getClassName());
		assertFalse(DRemberValue.HaveWeb);
		assertEquals("5a3c9e10-7d2b-4c61-9f84-0b1e6a2d7c35", AppDriver.main.guid);
		assertTrue(DRemberValue.fileHash.containsKey("Graphics/Background/title.png"));
		assertTrue(DRemberValue.dirHash.containsKey("graphics/cg"));
		assertEquals(2, DRemberValue.dF.size());
		assertEquals(0, DRemberValue.packType);
		assertTrue(DRemberValue.openOneStory(5));
		assertFalse(DRemberValue.openOneStory(3));
		assertEquals("5", DRemberValue.device.GetSharePreValue("3005"));
		assertEquals("0", DRemberValue.device.GetSharePreValue("3003"));
	}

	@Test
	public void returningToTheStartDoesNotOpenThePlayerAgain() throws Exception {
		AppDriver.stop();
		ActivityController<MainActive> c = Robolectric.buildActivity(MainActive.class).setup();
		MainActive start = c.get();
		AppDriver.waitFor(() -> shadowOf(start).getNextStartedActivity() != null);
		c.pause().stop().restart().resume();
		long end = System.currentTimeMillis() + 2500;
		AppDriver.waitFor(() -> System.currentTimeMillis() > end);
		assertNull(shadowOf(start).getNextStartedActivity());
	}
}
