/*
 * Runs the app in Robolectric on a 1280 by 720 landscape screen to the first scene after the
 * intro. It waits out the title's logo and writes the frame, drawn at the player's zoom, to
 * target/screen.png. It then prints the file and the scene's class.
 */
package main;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import main.rbrs.TempVar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The start command (README): runs the app in Robolectric, its host, and writes the screen as a PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class StartApp {
	@Test
	public void start() throws Exception {
		AppDriver.startGame();
		AppDriver.pause(2500);
		// The frame is drawn at zoomScene, not 1, so the PNG matches the scaled screen.
		Bitmap screen = TempVar.gm.MakerScene(TempVar.zoomScene);
		File png = new File("target/screen.png").getAbsoluteFile();
		png.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(png);
		screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen: " + png + "  scene: " + TempVar.scene.getClass().getName());
	}
}
