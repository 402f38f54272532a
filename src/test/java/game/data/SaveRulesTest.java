package game.data;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import game.interpreter.IMain;
import main.rbrs.TempVar;

@RunWith(RobolectricTestRunner.class)
public class SaveRulesTest
{
	@Before
	public void setUp() throws Exception
	{
		File dir = Files.createTempDirectory("hdata").toFile();
		TempVar.GamePath = dir.getPath() + "/";
		TempVar.context = RuntimeEnvironment.getApplication();
		TempVar.data = new DMain();
		TempVar.system = new DGameSystem();
		TempVar.logic = new IMain();
	}

	@Test
	public void gameOrgIsReadWhole()
	{
		assertEquals(800, TempVar.GameWidth);
		assertEquals(600, TempVar.GameHeight);
		assertEquals(6, TempVar.data.System.Title.buttons.length);
		assertEquals(1, TempVar.data.System.Cuis.length);
		assertEquals("Prologue", TempVar.data.Stories.get(0).name);
	}

	@Test
	public void saveThenLoadGivesBackVariablesStringsAndPosition()
	{
		TempVar.logic.JumpStory(0);
		TempVar.logic.pos = 3;
		TempVar.system.vars.SetVar(1, 5);
		TempVar.system.string.SetString(1, "Alice");
		DSaveFile.SaveData(2);

		String[] head = DSaveFile.ReadHead(2);
		assertTrue(head[0], head[0].matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		assertEquals("Prologue", head[1]);

		TempVar.system = new DGameSystem();
		TempVar.logic.JumpStory(4);
		assertTrue(DSaveFile.LoadData(2));
		assertEquals(5, TempVar.system.vars.GetVar(1));
		assertEquals("Alice", TempVar.system.string.GetString(1));
		assertEquals("", TempVar.system.string.GetString(2));
		assertEquals(0, TempVar.logic.storyId);
		assertEquals(3, TempVar.logic.pos);
	}

	@Test
	public void emptySlotHasNoHeadAndDoesNotLoad()
	{
		assertNull(DSaveFile.ReadHead(1));
		assertFalse(DSaveFile.LoadData(1));
	}

	@Test
	public void volumeIsKeptAcrossLoad()
	{
		DGameOther fresh = new DGameOther();
		fresh.LoadData();
		assertEquals(100, fresh.BgmVolume);
		assertEquals(100, fresh.SeVolume);

		TempVar.system.other.BgmVolume = 40;
		TempVar.system.other.SeVolume = 70;
		TempVar.system.other.SaveData();

		DGameOther other = new DGameOther();
		other.LoadData();
		assertEquals(40, other.BgmVolume);
		assertEquals(70, other.SeVolume);
	}
}
