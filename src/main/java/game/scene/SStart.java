/*
 * Acts as the first scene: it creates the shared canvas and story interpreter if they do not exist
 * yet. On first launch, detected by a missing marker file, it shows a start image until the screen
 * is touched. After that it loads system data and either jumps straight to the starting story or
 * opens the title.
 */
package game.scene;

import android.util.Log;

import game.canvas.CMain;
import game.interpreter.IMain;

import java.io.File;
import java.io.IOException;

import main.box.data.DRemberValue;
import main.rbrs.OBitmap;
import main.rbrs.OButton;
import main.rbrs.OInput;
import main.rbrs.OSprite;
import main.rbrs.TempVar;

public class SStart extends SBase
{
	OSprite statr;
	boolean IsStart;
	OSprite back;
	OButton oButton;
	public void Init()
	{
		
		if (TempVar.canvas == null)
			TempVar.canvas = new CMain();
		if (TempVar.logic == null)
			TempVar.logic = new IMain();
		// The marker file is created right after the check, so the start image appears on one
		// launch only. If creating it fails, the image simply shows again next time.
		if (!new File(DRemberValue.PathBase + "gfirst.oge").exists())
		{
			statr = new OSprite();
			
			statr.SetBitmap(OBitmap.LoadBitmapAssets(TempVar.context.getResources(), "system/game_start.jpg"));
			IsStart = true;
			try
			{
				new File(DRemberValue.PathBase + "gfirst.oge").createNewFile();
			}
			catch (IOException e){}
		}
	}
	public void update()
	{
		if (IsStart)
		{
			if (OInput.OnTouchDown)
			{
				dispose();
				IsStart = false;
			}
		}
		else
		{
			// Runs in the first update without a start image, or in the frame after the touch, and
			// replaces this scene at once.
			TempVar.system.other.LoadData();
			if(TempVar.data.System.SkipTitle){
				TempVar.logic.JumpStory(TempVar.data.System.StartStoryId);
				TempVar.scene=new SGame();
			}else{
			TempVar.scene = new STitle(true);}
		}
	}
	/**
	 * Any failure while releasing the start sprite is caught and logged, not thrown.
	 */
	public void dispose()
	{
		try
		{
			statr.Dispose();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.e("WEB",e.toString());
		}
	}
}
