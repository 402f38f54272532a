package main.box.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import main.box.MainActive;
import main.box.root.GERootMethod;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoxRulesTest {

	@Before
	public void setUp() {
		DRemberValue.BoxContext = Robolectric.buildActivity(MainActive.class).get();
	}

	@Test
	public void makeGimsPadsShortAndCutsLongIndexes() {
		assertEquals("123000", DRemberValue.MakeGIMS("n123"));
		assertEquals("d00000", DRemberValue.MakeGIMS("nd"));
		assertEquals("123456", DRemberValue.MakeGIMS("n123456"));
		assertEquals("123456", DRemberValue.MakeGIMS("n12345678"));
	}

	@Test
	public void avgColorOfHalfRedHalfBlue() {
		Bitmap b = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
		int r = Color.RED, u = Color.BLUE;
		b.setPixels(new int[] { r, r, u, u, r, r, u, u }, 0, 4, 0, 0, 4, 2);
		DColorO.getAvgColor(new Bitmap[] { b, b });
		assertEquals(2, DRemberValue.avgColor.size());
		assertEquals(Color.argb(255, 127, 0, 127), (int) DRemberValue.avgColor.get(1));
	}

	@Test
	public void goodsListIsTheFlowersOfOrgGoods() throws Exception {
		String xml = GERootMethod.InputStreamTOString(DRemberValue.BoxContext.getAssets().open("OrgGoods.xml"));
		List<Integer> expected = new ArrayList<Integer>();
		Matcher m = Pattern.compile("<flower>\\s*(\\d+)\\s*</flower>").matcher(xml);
		while (m.find())
			expected.add(Integer.valueOf(m.group(1)));
		assertFalse(expected.isEmpty());
		DRemberValue.GetGoodsInfo();
		assertEquals(expected, DRemberValue.flowerList);
	}

	@Test
	public void sharePreValueIsEmptyUntilSet() {
		assertEquals("", new DDeviceInfor().GetSharePreValue("3003"));
		new DDeviceInfor().SetSharePreValue("3003", "3");
		assertEquals("3", new DDeviceInfor().GetSharePreValue("3003"));
	}
}
