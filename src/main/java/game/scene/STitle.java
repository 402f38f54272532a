/*
 * Drives the title screen. Init clears the canvas, stops sounds, sets up the about button, and
 * then either starts the logo sequence or builds the title directly. During the logo sequence,
 * waitFrames gates each phase: the logo fades in, fadeOutLogo starts the fade-out, and once that
 * wait ends StartNormal builds the background, buttons and music. Button clicks dispose the title
 * and switch TempVar.scene to the chosen screen.
 */
package game.scene;

import android.util.Log;

import game.data.DButton;
import game.data.DGameVariables;
import game.data.DTitle;

import main.box.data.DRemberValue;
import main.opalyer.GameMainScene;
import main.rbrs.OAudio;
import main.rbrs.OBitmap;
import main.rbrs.OButton;
import main.rbrs.OSprite;
import main.rbrs.TempVar;

public class STitle extends SBase
{
	private DTitle data;
	private OSprite bg;
	private OButton[] buttons;
	private OSprite logo;
	private OButton about;
	/**
	 * True only on a fresh start; screens returning to the title pass false, which skips the logo
	 * and does not restart the BGM.
	 */
	private boolean isRun;
	private boolean toTitle;
	private boolean logoEnd;
	private int waitFrames;
	private int fadeFrames;
	public STitle(boolean IsRun)
	{
		super(IsRun);
	}
	public void Bulid(Object IsRun)
	{
		this.isRun = (Boolean)IsRun;
	}
	public void Init()
	{
		TempVar.canvas.Clear();
		data = TempVar.data.System.Title;
		OAudio.StopSE();
		OAudio.StopBGS();
		OAudio.StopVoice();
		about = new OButton(OBitmap.LoadBitmapAssets(TempVar.context.getResources(),"system/about.png"), OBitmap.LoadBitmapAssets(TempVar.context.getResources(), "system/about.png"),false,"",null,false);
		about.SetX(TempVar.GameWidth - about.Width());
		about.SetY(0);
		about.SetZ(5100);
		
			
		// The about button is shown only for pack type 3, and is hidden again when isClear is set.
		if(DRemberValue.packType==3)
			about.SetVisible(true);
		else
			about.SetVisible(false);
		
		about.tag = "about";
		if(DRemberValue.isClear)
			about.SetVisible(false);
		Log.d("isrun",""+isRun);
		// The logo plays only on a fresh start with a logo configured; its fades take 30 frames
		// each.
		if (data.showLogo && data.logoImage.name.length() > 0&&isRun)
		{
			fadeFrames = 30;
			StartLogo();
		}
		else
		{
			fadeFrames = 15;
			StartNormal();
		}
	}
	
	private void StartLogo()
	{
		logo = new OSprite();
		logo.SetBitmap(OBitmap.LoadBitamp("Graphics/UI/" + data.logoImage));
		logo.x = 0;
		logo.y = 0;
		logo.opacity = 0;
		logo.FadeTo(255, fadeFrames);
		waitFrames = fadeFrames;
	}
	
	private void StartNormal()
	{
		// Resetting toTitle makes update call StartNormal just once. Afterwards fadeOutLogo finds
		// logoEnd already set and does nothing.
		toTitle = false;
		bg = new OSprite();
		bg.SetBitmap(OBitmap.LoadBitamp("Graphics/Background/" + data.titleImage));
		buttons = new OButton[data.buttons.length];
		// Tags are assigned by position: the first configured button becomes NewGame, the second
		// LoadGame, and so on.
		String[] types = new String[]{"NewGame", "LoadGame", "CG", "BGM", "Setting", "Exit"};
		for (int i = 0; i < buttons.length; i++)
		{
			DButton b = TempVar.data.System.Buttons[data.buttons[i].index];
			if (b.image01.IsNil() || b.image02.IsNil())
			{
				// A button with a missing image leaves a null slot, which update and dispose skip.
				continue;
			}
			OButton button = new OButton(b.image01 + "", b.image02 + "",false);
			button.SetX(data.buttons[i].x);
			button.SetY(data.buttons[i].y);
			button.SetVisible(true);
			button.tag = types[i];
			buttons[i] = button;
		}
		if (!data.bgm.FileName.IsNil())
		{
			if(isRun)
			{
				
				OAudio.StartBGM("Audio/BGM/" + data.bgm.FileName.name, data.bgm.Volume);
			}
		}
		else
		{
			OAudio.StopBGM();
		}
	}
	/**
	 * With 30 fade frames, the logo fades in over 30 updates, the fade-out then waits 30 more, and
	 * only after that are the title and its buttons built.
	 */
	public void update()
	{
		if (waitFrames > 0)
		{
			waitFrames--;
		}
		else
		{
			if (toTitle && logoEnd)
			{
				StartNormal();
			}
			else
			{
				fadeOutLogo();
			}
			if (about != null)
			{
				about.update();
				if (about.IsClick())
				{

					dispose();
					TempVar.scene = new SAbout(true);
				}
			}
			if (buttons != null)
			{
				for (OButton b : buttons)
				{
					if (b != null)
					{
						b.update();
						if (b.IsClick())
						{
							buttonClick(b);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Except for Exit, every choice disposes the title before replacing the scene. NewGame also
	 * resets the game variables, jumps to the starting story and fades out the BGM.
	 */
	public void buttonClick(OButton b)
	{
		if (b.tag.equals("NewGame"))
		{
			SGame.PostURL(4002);
			TempVar.system.vars = new DGameVariables();
			TempVar.logic.JumpStory(TempVar.data.System.StartStoryId);
			dispose();
			TempVar.scene = new SGame();
			OAudio.BgmFade(2);
		}
		else if (b.tag.equals("LoadGame"))
		{
			dispose();
			TempVar.scene=new SFile(true, false);
		}
		else if (b.tag.equals("CG"))
		{
			dispose();
			TempVar.scene = new SCG(true);
		}
		else if (b.tag.equals("BGM"))
		{
			dispose();
			TempVar.scene = new SBGM(true);
		}
		else if (b.tag.equals("Setting"))
		{
			dispose();
			TempVar.scene = new SSystem(true);
		}
		else if (b.tag.equals("Exit"))
		{
			GameMainScene.ExitGame();
		}
	}
	
	/**
	 * Acts only once per logo run, since it sets both flags that block it.
	 */
	public void fadeOutLogo()
	{
		if (data.showLogo && !logoEnd && !toTitle && logo != null)
		{
			logo.FadeTo(0, fadeFrames);
			waitFrames = fadeFrames;
			toTitle = true;
			logoEnd = true;
		}
	}
	
	public void dispose()
	{
		if (logo != null)
		{
			logo.Dispose();
		}
		if (bg != null)
		{
			bg.Dispose();
		}
		if (buttons != null)
		{
			for (OButton b : buttons)
			{
				if (b != null)
				{
					b.Dispose();
				}
			}
		}
		if (about != null)
		{
			about.Dispose();
		}
	}
}
