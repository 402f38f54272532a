/*
 * Runs the in-game scene: each frame it first handles menu input, then advances the story
 * interpreter and redraws the shared canvas. Opening the system menu captures a scaled screenshot
 * into TempVar.saveBitmap, which the save screen later writes as a slot thumbnail. PostURL sends a
 * fire-and-forget web log request.
 */
package game.scene;

import android.os.Build;

import java.net.URLEncoder;

import main.box.data.DRemberValue;
import main.opalyer.GameMainScene;
import main.rbrs.OInput;
import main.rbrs.OWeb;
import main.rbrs.TempVar;

public class SGame extends SBase
{	
	public void Init()
	{		
		// Resets the custom-UI origin so screens opened later know they came from the game itself.
		TempVar.CUIFromIndex=-1;
		TempVar.canvas.menu.SetVisible(TempVar.data.System.ShowSystemMenu);
		if(!DRemberValue.isClear)
			TempVar.canvas.menu1.SetVisible(true);
		else
			TempVar.canvas.menu1.SetVisible(false);
	}
	
	public void update()
	{
		updateKey();
		if(TempVar.logic!=null)
			TempVar.logic.Update();
		if(TempVar.logic!=null)
			TempVar.canvas.Update();
	}
	public void dispose()
	{
		
	}
	public void updateKey()
	{
		if (OInput.MenuButton||TempVar.canvas.menu.IsClick())//打开系统菜单
		{
			if(TempVar.data.System.ShowSystemMenu)
			{
				TempVar.data.System.SEClick.Play();
				if(TempVar.saveBitmap!=null)
				{
					TempVar.saveBitmap.recycle();
					TempVar.saveBitmap = null;
				}
				// Screenshot scale comes from a percentage: a zoom of 50 captures at 0.5 scale.
				TempVar.saveBitmap = TempVar.gm.MakerScene(TempVar.data.System.SaveData.zoom*1.0f/100);
				// Menu index 0 with no custom UIs defined, or the value 10001, opens the built-in
				// menu; any other value opens that custom UI.
				if(TempVar.data.System.MenuIndex==0 &&(TempVar.data.System.Cuis==null||TempVar.data.System.Cuis.length<=0))
					TempVar.scene = new SMenu();
				else if(TempVar.data.System.MenuIndex==10001)
					TempVar.scene = new SMenu();
				else
					TempVar.scene = new SCUI(TempVar.data.System.MenuIndex);
			}
		}
		if(TempVar.canvas.menu1.IsClick())//打开剧本module
		{
			GameMainScene.popType = 1;
		}
		
		
	}
	/**
	 * Builds a log request from the operation id, device build ID, URL-encoded project name, GUID
	 * and version. It does nothing when srcPath is 0, and any failure is only printed.
	 */
	public static void PostURL(int id)
	{
		try
		{
			if(DRemberValue.srcPath == 0)
			return;
			
			String url = "http://log.gamehost.example/api/oweb_log.php?token=&op=" + id + "&mac=" + Build.ID + "&name=" + URLEncoder.encode(TempVar.data.ProjectName) + "&guid=" + TempVar.data.Headr.ProjectGuid + "&version=" + TempVar.data.Headr.ProjectVersion;
			OWeb.GetUrl(url);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
