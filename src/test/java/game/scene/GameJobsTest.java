/*
 * Play-through tests of the sample story in the running app, plus one SCUI test built without the
 * app. The static helpers here are also imported by ExtrasJobsTest. is and frame check the scene
 * and its pixels, title starts the player and gets past the intro, newGame waits until the message
 * box is drawn, and next and menu make the common taps. All game state lives in TempVar's statics,
 * so tearDown stops the app after each test.
 */
package game.scene;

import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.KeyEvent;

import java.io.File;
import java.util.concurrent.Callable;

import game.data.DCustomUiItem;
import game.data.DGameSystem;
import game.data.DMain;
import game.data.DSaveFile;
import main.AppDriver;
import main.rbrs.GraphicsMain;
import main.rbrs.OBitmap;
import main.rbrs.OInput;
import main.rbrs.TempVar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Story play, system menu, save and load, custom UI; and SCUI's variable-driven controls. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameJobsTest {
	/**
	 * BOX is the message box colour, seen at (30, 590) once the game frame is drawn. BAR is the
	 * fill of the custom UI's bar.
	 */
	static final int BOX = Color.rgb(20, 25, 45), BAR = Color.rgb(60, 200, 80);

	@After
	public void tearDown() throws Exception {
		AppDriver.stop();
	}

	/**
	 * The scene is read on every poll, not when the callable is made.
	 */
	static Callable<Boolean> is(Class<?> c) {
		return () -> c.isInstance(TempVar.scene);
	}

	static Bitmap frame() {
		// Renders the current scene at zoom 1, so pixel positions are game coordinates.
		return TempVar.gm.MakerScene(1);
	}

	// A tap made while a screen still fades in is not taken: tap again until it was.
	static void tapUntil(int x, int y, Callable<Boolean> done) throws Exception {
		// The condition is checked before tapping, so no extra tap reaches the next screen once
		// the action has taken.
		AppDriver.waitFor(() -> {
			if (!done.call())
				AppDriver.tap(x, y);
			return done.call();
		});
	}

	// Starts the player up to the title and waits out its logo; the same intent keeps the game's folder.
	static void title(Intent in) throws Exception {
		AppDriver.startPlayer(in);
		AppDriver.waitFor(() -> {
			// A tap skips the SStart intro.
			if (TempVar.scene instanceof SStart)
				AppDriver.tapScreen(10, 10);
			return TempVar.scene instanceof STitle;
		});
		AppDriver.pause(2500); // the title's logo
	}

	static Intent newGame() throws Exception {
		Intent in = AppDriver.startMain();
		title(in);
		// Title button 0 (y 254) is the new game. The returned intent lets a test restart with the
		// same game folder.
		AppDriver.tap(400, 254);
		AppDriver.waitFor(() -> TempVar.scene instanceof SGame && frame().getPixel(30, 590) == BOX);
		return in;
	}

	static void next(int pos) throws Exception {
		// Taps the middle of the screen, then waits for the interpreter to reach pos.
		AppDriver.tap(400, 300);
		AppDriver.waitFor(() -> TempVar.logic.pos == pos);
	}

	// Opens the menu and taps its button k (0 Save, 1 Load, 2 Setting, 3 Title, 4 Back).
	static void menu(int k) throws Exception {
		AppDriver.tap(752, 24);
		AppDriver.waitFor(is(SMenu.class));
		// The buttons are 66 pixels apart from y 163, so Load is at 229 and Back at 427.
		AppDriver.tap(400, 163 + k * 66);
	}

	@Test
	public void newGameShowsMessagesThatATouchAdvances() throws Exception {
		newGame();
		assertEquals(0, TempVar.logic.pos);
		// Snapshot of the message area, taken before and after the tap to show that the text
		// changed.
		Bitmap hello = Bitmap.createBitmap(frame(), 20, 440, 760, 160);
		next(3);
		assertEquals(5, TempVar.system.vars.GetVar(1));
		assertEquals("Alice", TempVar.system.string.GetString(1));
		Bitmap second = Bitmap.createBitmap(frame(), 20, 440, 760, 160);
		// Point (10, 150) of the crop is (30, 590) on screen, so the box is still drawn.
		assertEquals(BOX, second.getPixel(10, 150));
		assertFalse(hello.sameAs(second));
		AppDriver.tap(400, 300);
		AppDriver.waitFor(is(SCUI.class));
		assertEquals(10, TempVar.system.vars.GetVar(2));
	}

	@Test
	public void menuButtonAndMenuKeyOpenSMenuOrTheCustomUi() throws Exception {
		newGame();
		menu(4);
		AppDriver.waitFor(is(SGame.class));
		AppDriver.key(KeyEvent.KEYCODE_MENU);
		AppDriver.waitFor(is(SMenu.class));
		AppDriver.key(KeyEvent.KEYCODE_BACK);
		AppDriver.waitFor(is(SGame.class));
		// With MenuIndex 0, the menu button opens custom UI 0 instead of SMenu. Opening it does
		// not move the story, which stays at pos 0.
		TempVar.data.System.MenuIndex = 0;
		AppDriver.tap(752, 24);
		AppDriver.waitFor(is(SCUI.class));
		assertEquals(0, TempVar.logic.pos);
	}

	@Test
	public void slotTwoSavedFromTheMenuLoadsFromTheMenuAndLaterFromTheTitle() throws Exception {
		Intent in = newGame();
		next(3);
		menu(0);
		File save = new File(TempVar.GamePath + "save2.oge");
		// (215, 305) is slot 2. Taps repeat until its file is written, because the file screen may
		// still be fading in.
		tapUntil(215, 305, save::exists);
		AppDriver.waitFor(is(SGame.class));
		// Index 1 of the save head holds the story's name.
		assertEquals("Prologue", DSaveFile.ReadHead(2)[1]);
		assertTrue(new File(TempVar.GamePath + "save_pic2.jpg0").exists());
		AppDriver.tap(400, 300);
		AppDriver.waitFor(is(SCUI.class));
		// (640, 444) is the custom UI's close button.
		AppDriver.tap(640, 444);
		AppDriver.waitFor(is(SGame.class));
		assertTrue(TempVar.logic.IsFinish());
		menu(1);
		tapUntil(215, 305, () -> TempVar.logic.pos == 3);
		AppDriver.waitFor(() -> TempVar.scene instanceof SGame && frame().getPixel(30, 590) == BOX);

		AppDriver.stop();
		title(in);
		// After the restart, var 1 is back to 0 until a save is loaded.
		assertEquals(0, TempVar.system.vars.GetVar(1));
		// Title button 1 (254 + 58) opens the file screen to load.
		AppDriver.tap(400, 312);
		// slot 2 (50,250) shows date, name and picture where the empty slot 3 (400,250) shows none
		int slot = OBitmap.LoadBitamp("Graphics/Button/slot_1.png").getPixel(150, 50);
		// Pixel (150, 50) of the bare slot image lands at (400 + 150, 250 + 50), so the empty slot
		// 3 has been drawn.
		AppDriver.waitFor(() -> TempVar.scene instanceof SFile && frame().getPixel(550, 300) == slot);
		Bitmap f = frame();
		// Each rectangle (x, y, w, h) is relative to a slot's corner and is compared between slot
		// 2 at x 50 and slot 3 at x 400.
		for (int[] r : new int[][] { { 10, 10, 120, 90 }, { 140, 20, 180, 30 }, { 140, 60, 180, 30 } })
			assertFalse(Bitmap.createBitmap(f, 50 + r[0], 250 + r[1], r[2], r[3])
					.sameAs(Bitmap.createBitmap(f, 400 + r[0], 250 + r[1], r[2], r[3])));
		tapUntil(215, 305, () -> TempVar.logic.pos == 3);
		AppDriver.waitFor(is(SGame.class));
		assertEquals(0, TempVar.logic.storyId);
		assertEquals(5, TempVar.system.vars.GetVar(1));
		assertEquals("Alice", TempVar.system.string.GetString(1));
	}

	@Test
	public void customUiShowsItsValuesAndItsButtonsSaveLoadAndClose() throws Exception {
		newGame();
		next(3);
		AppDriver.tap(400, 300);
		AppDriver.waitFor(is(SCUI.class));
		Bitmap f = frame();
		assertTrue(inked(f, 80, 80, 120, 30)); // string 1
		assertTrue(inked(f, 80, 130, 40, 30)); // var 1 as text
		assertEquals(Color.rgb(255, 230, 80), f.getPixel(83, 183)); // var 1 = 5 in the image font
		assertEquals(Color.BLACK, f.getPixel(91, 187));
		assertEquals(Color.rgb(40, 140, 120), f.getPixel(530, 90));
		assertEquals(BAR, f.getPixel(220, 252)); // var 1 of var 2: half the bar
		assertNotEquals(BAR, f.getPixel(240, 252));

		// (160, 444) is the custom UI's save button and (400, 444) its load button.
		AppDriver.tap(160, 444);
		AppDriver.waitFor(is(SFile.class));
		tapUntil(215, 305, new File(TempVar.GamePath + "save2.oge")::exists);
		AppDriver.waitFor(is(SCUI.class));
		// Changing var 1 with no touch moves the bar's end out to 270, so the bar follows the
		// variable on each frame.
		TempVar.system.vars.SetVar(1, 7);
		AppDriver.waitFor(() -> frame().getPixel(270, 252) == BAR);
		AppDriver.tap(400, 444);
		AppDriver.waitFor(is(SFile.class));
		// Loading puts var 1 back to 5, and the bar shrinks again.
		tapUntil(215, 305, () -> TempVar.system.vars.GetVar(1) == 5);
		AppDriver.waitFor(() -> TempVar.scene instanceof SCUI && frame().getPixel(270, 252) != BAR);
		AppDriver.tap(640, 444);
		AppDriver.waitFor(is(SGame.class));
	}

	/**
	 * Any non-black pixel counts, unlike ExtrasJobsTest.inked, which looks for dark ones.
	 */
	static boolean inked(Bitmap b, int x, int y, int w, int h) {
		for (int i = x; i < x + w; i++)
			for (int j = y; j < y + h; j++)
				if (b.getPixel(i, j) != Color.BLACK)
					return true;
		return false;
	}

	@Test
	public void cuiButtonTakesItsImageAndPlaceFromVariables() throws Exception {
		TempVar.context = RuntimeEnvironment.getApplication();
		AppDriver.readFileMap();
		TempVar.data = new DMain();
		TempVar.system = new DGameSystem();
		TempVar.gm = new GraphicsMain(null);
		TempVar.zoomScene = 1;
		TempVar.Dleft = TempVar.Dtop = 0;
		OInput.OnTouchDown = OInput.OnTouchUp = false;
		// With both flags set, index, x and y name variables: the image index comes from var 20
		// and the place from vars 21 and 22.
		DCustomUiItem c = TempVar.data.System.Cuis[0].controls[5];
		c.isUserIndex = c.isUserVar = true;
		c.index = 20;
		c.x = 21;
		c.y = 22;
		TempVar.system.vars.SetVar(20, 1);
		TempVar.system.vars.SetVar(21, 300);
		TempVar.system.vars.SetVar(22, 100);
		SCUI s = new SCUI(0);
		int newGame = OBitmap.LoadBitamp("Graphics/Button/new_1.png").getPixel(6, 24);
		// Pixel (6, 24) of the image lands at (300 + 6, 100 + 24).
		assertEquals(newGame, frame().getPixel(306, 124));
		// 0 picks the last button image
		TempVar.system.vars.SetVar(20, 0);
		TempVar.system.vars.SetVar(21, 500);
		// One update moves the button to x 500 with the other image, and its old place no longer
		// shows it.
		s.update();
		assertEquals(OBitmap.LoadBitamp("Graphics/Button/cui_close_1.png").getPixel(6, 24), frame().getPixel(506, 124));
		assertNotEquals(newGame, frame().getPixel(306, 124));
	}
}
