/*
 * Unit tests that drive the story interpreter IMain directly, with no activity or surface. setUp
 * puts fresh game objects into TempVar's statics. touch then feeds one release through OInput and
 * runs one logic frame, and story appends a one-command story encoded with OWRFile. Tests check
 * that a message waits for a touch, that an earlier press does not dismiss it, that custom-UI mode
 * never waits, the jump, set and none commands, and text-marker parsing.
 */
package game.interpreter;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import game.canvas.CMain;
import game.canvas.CMessage;
import game.data.DGameSystem;
import game.data.DMain;
import game.data.DStory;
import game.scene.SCG;
import game.scene.SCUI;
import game.scene.SGame;
import main.AppDriver;
import main.rbrs.GraphicsMain;
import main.rbrs.OInput;
import main.rbrs.OWRFile;
import main.rbrs.TempVar;

@RunWith(RobolectricTestRunner.class)
public class StoryRulesTest
{
	// Sample story 0 "Prologue": message Hello, var 1 = 5, string 1 = Alice, message Second, open custom UI 0.
	@Before
	public void setUp() throws Exception
	{
		// Each run gets a new temporary game folder. GamePath is joined straight to file names, so
		// it must end with a slash.
		File dir = Files.createTempDirectory("hplay").toFile();
		TempVar.GamePath = dir.getPath() + "/";
		TempVar.context = RuntimeEnvironment.getApplication();
		// The file map is filled here the way MainActive fills it, because these game objects are
		// built without starting the app.
		AppDriver.readFileMap();
		// A zero offset and zoom 1 make screen and game coordinates equal, so touch(400, 300)
		// lands on game point (400, 300).
		TempVar.Dleft = TempVar.Dtop = 0;
		TempVar.zoomScene = 1;
		TempVar.data = new DMain();
		TempVar.system = new DGameSystem();
		TempVar.gm = new GraphicsMain(null);
		TempVar.canvas = new CMain();
		TempVar.logic = new IMain();
		TempVar.scene = new SGame();
		// Clears any touch flag left over from an earlier test, which the first Update would
		// otherwise take as a tap.
		OInput.OnTouchUp = OInput.OnTouchDown = false;
	}

	/**
	 * Puts the press and current position on one point and raises OnTouchUp, then runs exactly one
	 * Update, so each call is one tap seen by one frame.
	 */
	private static void touch(float x, float y)
	{
		OInput.TouchDX = OInput.TouchX = x;
		OInput.TouchDY = OInput.TouchY = y;
		OInput.OnTouchUp = true;
		TempVar.logic.Update();
	}

	/**
	 * Encodes a story named "test" holding one command (code, two ints, a string) and returns its
	 * index in Stories. For example, story(3, 7, 0, "x") sets string 7 to "x".
	 */
	private static int story(int code, int a, int b, String text)
	{
		List<Byte> l = new ArrayList<Byte>();
		OWRFile.writeString("test", l);
		OWRFile.writeInt(1, l);
		OWRFile.writeInt(code, l);
		OWRFile.writeInt(a, l);
		OWRFile.writeInt(b, l);
		OWRFile.writeString(text, l);
		byte[] bytes = new byte[l.size()];
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = l.get(i);
		TempVar.data.Stories.add(new DStory(new OWRFile(new ByteArrayInputStream(bytes))));
		return TempVar.data.Stories.size() - 1;
	}

	@Test
	public void textMarkers()
	{
		assertEquals("a\u00c8b\u00ca[255,0,0]red", CMessage.TextAnalysis("a\\nb\\c[255,0,0]red"));
		String st = "[255,0,0]rest]";
		// The split happens at the first closing bracket only, so a later "]" stays in the rest.
		assertArrayEquals(new String[] { "255,0,0", "rest]" }, CMessage.TextToTemp(st, "[", "]", ""));
	}

	@Test
	public void messageWaitsForOneTouchInTheGame()
	{
		IMain l = TempVar.logic;
		l.JumpStory(0);
		// Two frames with no touch leave the interpreter on the first message.
		l.Update();
		l.Update();
		assertEquals(0, l.pos);
		assertFalse(l.IsFinish());
		// One tap runs past the var and string commands and stops at the second message, at pos 3.
		touch(400, 300);
		assertEquals(3, l.pos);
		assertEquals(5, TempVar.system.vars.GetVar(1));
		assertEquals("Alice", TempVar.system.string.GetString(1));
		// The logic consumes the release, so it cannot advance a second message.
		assertFalse(OInput.OnTouchUp);
		l.Update();
		assertEquals(3, l.pos);
		// a touch on the menu button does not advance
		touch(TempVar.GameWidth - 5, 5);
		assertEquals(3, l.pos);
		OInput.OnTouchUp = false;
		l.Update();
		touch(400, 300);
		assertTrue(l.IsFinish());
		assertTrue(TempVar.scene instanceof SCUI);
		assertEquals(10, TempVar.system.vars.GetVar(2));
	}

	@Test
	public void stalePressDoesNotSkipAndLoadShowsMessageAgain()
	{
		IMain l = TempVar.logic;
		// The release is already raised before the jump: a press made before the message showed
		// must not dismiss it.
		OInput.OnTouchUp = true;
		l.JumpStory(0);
		// Starting at pos 3, as a load does, shows the second message again and never runs the
		// earlier set, so var 1 stays 0.
		l.pos = 3;
		l.Update();
		l.Update();
		assertEquals(3, l.pos);
		assertEquals(0, TempVar.system.vars.GetVar(1));
	}

	@Test
	public void noWaitInCustomUi()
	{
		IMain l = new IMain();
		l.JumpStory(0);
		// With isCui set, messages do not wait, so one Update runs the whole story through to the
		// custom UI.
		l.isCui = true;
		l.Update();
		assertTrue(l.IsFinish());
		assertEquals("Alice", TempVar.system.string.GetString(1));
		assertTrue(TempVar.scene instanceof SCUI);
	}

	@Test
	public void jumpSetAndNone()
	{
		// Command 4 with 1 leaves storyId at 1 after one frame, and that story finishes at once.
		int s = story(4, 1, 0, "");
		IMain l = new IMain();
		l.JumpStory(s);
		l.Update();
		assertEquals(1, l.storyId);
		assertTrue(l.IsFinish());
		assertEquals(10, TempVar.system.vars.GetVar(2));
		l.JumpStory(story(3, 7, 0, "x"));
		l.Update();
		assertEquals("x", TempVar.system.string.GetString(7));
		// Story -1 finishes immediately, and the following Update must not fail.
		l.JumpStory(-1);
		assertTrue(l.IsFinish());
		l.Update();
	}

	@Test
	public void folderListing()
	{
		// Paths come back in full, taken from the game's file map for the given folder.
		assertEquals(Arrays.asList("Graphics/CG/cg1.png"), SCG.Files("Graphics/CG"));
		assertEquals(Arrays.asList("Audio/BGM/title.wav", "Audio/BGM/track2.wav"), SCG.Files("Audio/BGM"));
	}
}
