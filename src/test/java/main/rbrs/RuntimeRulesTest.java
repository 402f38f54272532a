package main.rbrs;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.box.data.DRemberValue;
import main.box.data.Dflowers;
import main.box.root.DBusinessLogic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RuntimeRulesTest {
	private String dir;

	@Before
	public void setUp() throws Exception {
		dir = Files.createTempDirectory("hrbrs").toFile().getPath() + "/";
		TempVar.context = RuntimeEnvironment.getApplication();
		TempVar.GamePath = dir;
		DRemberValue.fileHash = new HashMap<String, String>();
	}

	@Test
	public void bytesWrittenAreReadBack() {
		List<Byte> l = new ArrayList<Byte>();
		OWRFile.writeMs("ORGSAVE", l);
		OWRFile.writeInt(-7, l);
		OWRFile.writeString("名字 x", l);
		byte[] b = new byte[l.size()];
		for (int i = 0; i < b.length; i++)
			b[i] = l.get(i);
		assertEquals(7, b[0]);
		OWRFile r = new OWRFile(new ByteArrayInputStream(b));
		assertEquals("ORGSAVE", r.readMs());
		assertEquals(-7, r.read_int32());
		assertEquals("名字 x", r.read_string());
	}

	@Test
	public void purchaseFileReadsBackAsOrggodAndFlower() {
		DRemberValue.PathBase = dir;
		DRemberValue.dF = new ArrayList<Dflowers>();
		DRemberValue.flower = new ArrayList<Integer>();
		DBusinessLogic logic = new DBusinessLogic();
		DRemberValue.dF.add(new Dflowers(5, "five"));
		logic.SetBuySuccessSD(0);
		OWRFile r = new OWRFile(dir + "3005.oge");
		assertEquals("ORGGOD", r.readMs());
		assertEquals(5, r.read_int32());
		r.close_read();
		logic.GetGoodsFormSD();
		assertEquals(5, (int) DRemberValue.flower.get(0));
	}

	@Test
	public void buttonClicksOnlyWhenReleasedOnItThroughZoomAndOffset() {
		TempVar.gm = new GraphicsMain(null);
		TempVar.zoomScene = 1.2f;
		TempVar.Dleft = 160;
		TempVar.Dtop = 0;
		OInput.OnTouchUp = false;
		OViewport vp = new OViewport(40, 30, 400, 400);
		Bitmap img = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
		OButton b = new OButton(img, img, false, "", vp, true);
		b.SetX(60);
		b.SetY(170);
		// game point (110, 210) inside the button; on the screen (292, 252)
		touch(292, 252, true);
		b.update();
		assertFalse(b.IsClick());
		touch(292, 252, false);
		b.update();
		assertTrue(b.IsClick());
		b.update();
		assertFalse(b.IsClick());
		// the unmapped point is not on it
		touch(110, 210, true);
		touch(110, 210, false);
		b.update();
		assertFalse(b.IsClick());
		// begun on it, released outside
		touch(292, 252, true);
		b.update();
		OInput.TouchX = 160 + 1.2f * 260;
		touch(OInput.TouchX, 252, false);
		b.update();
		assertFalse(b.IsClick());
		assertEquals(1, TempVar.gm.sb.GetSize());
	}

	private static void touch(float x, float y, boolean down) {
		if (down) {
			OInput.TouchDX = x;
			OInput.TouchDY = y;
		}
		OInput.TouchX = x;
		OInput.TouchY = y;
		OInput.OnTouchDown = down;
		OInput.OnTouchUp = !down;
	}

	@Test
	public void missingGamePathGivesNullAndSavedThumbnailIsFound() {
		assertNull(OBitmap.LoadBitamp("Graphics/None/x.png"));
		Bitmap shot = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
		OBitmap.saveBmp("save_pic1.jpg0", shot, Bitmap.CompressFormat.JPEG);
		assertTrue(new File(dir + "save_pic1.jpg0").exists());
		assertEquals(80, OBitmap.LoadBitampAllPath(dir + "save_pic1.jpg", null).getWidth());
		assertEquals(60, OBitmap.LoadBitamp("save_pic1.jpg").getHeight());
	}
}
