/*
 * Drives the save/load slot screen, opened either from the title or from inside a game. Init reads
 * the shared save-screen settings and builds a background, a close button and up to twelve slot
 * buttons inside a viewport. Each slot shows header text and a thumbnail, and the whole screen
 * then fades in. Each update counts down the fade frames, and input is polled only once that
 * countdown is at zero. A slot click saves or loads depending on IsSave, and an exit fade ends in
 * dispose, which releases everything and picks the next scene from FTitle, ifLoad and the
 * custom-UI index captured at Init.
 */
package game.scene;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import game.data.DButton;
import game.data.DSaveData;
import game.data.DSaveFile;

import java.io.File;

import main.box.data.DRemberValue;
import main.rbrs.OBitmap;
import main.rbrs.OButton;
import main.rbrs.OInput;
import main.rbrs.OSprite;
import main.rbrs.OViewport;
import main.rbrs.TempVar;

public class SFile extends SBase
{
	/**
	 * Custom-UI index copied at Init; -1 means the screen was not opened from a custom UI, so
	 * leaving returns to the game scene instead.
	 */
	private int CUIIndex;
	private boolean FTitle;
	private boolean IsSave;
	private OSprite back;
	private OButton closeButton;
	private DSaveData data;
	private OButton[] buttons; 
	/**
	 * Frames left in the current fade; while positive, update ignores all input.
	 */
	private int wait;
	private boolean isExit;
	private OViewport viewport;
	private OSprite tempTitle;
	/**
	 * Set only after a successful load, so dispose goes into the game rather than back to where
	 * the screen was opened from.
	 */
	boolean ifLoad = false;
	public SFile(boolean fTitle,boolean isSave)
	{
		super(new boolean[]{fTitle,isSave});
	}
	/**
	 * Unpacks the same two-element array the constructor hands to the base class: element 0 is the
	 * from-title flag and element 1 is the save-mode flag.
	 */
	public void Bulid(Object value)
	{
		boolean[] values = (boolean[])value;
		this.FTitle = values[0];
		this.IsSave = values[1];
	}
	public void Init()
	{
		CUIIndex = TempVar.CUIFromIndex;
		data = TempVar.data.System.SaveData;
		// When opened from the title, the title background is redrawn underneath, at a lower level
		// than the screen's own background.
		if (FTitle)
		{
			tempTitle = new OSprite();
			tempTitle.SetBitmap(OBitmap.LoadBitamp("Graphics/Background/" + TempVar.data.System.Title.titleImage));
			tempTitle.SetLevel(5999);
		}
		back = new OSprite();
		if (!data.backImage.IsNil())
		{
			back.SetBitmap(OBitmap.LoadBitamp("Graphics/UI/" + data.backImage));
		}
		else
		{
			// A 1x1 alpha bitmap keeps back non-empty, so the fade calls below work when no
			// background image is configured.
			back.SetBitmap(Bitmap.createBitmap(1,1,Bitmap.Config.ALPHA_8));
		}
		back.SetLevel(6000);
		DButton b = TempVar.data.System.Buttons[data.closeButton.index];
		closeButton = new OButton(b.image01 + "", b.image02 + "",false);
		closeButton.SetZ(6003);
		closeButton.SetX(data.closeButton.x);
		closeButton.SetY(data.closeButton.y);
		closeButton.SetVisible(true);
		closeButton.tag = "Back";
		closeButton.index = -1;
		int count = data.max;
		int max =  12;
		// Slot count is capped at 12: a max of 20 gives 12 buttons, while a max of 5 gives 5.
		buttons  = new OButton[ count > max ? max : count];
		viewport = new OViewport(data.viewport.x, data.viewport.y, data.viewport.width, data.viewport.height);
		viewport.SetLevel(6002);
		DButton db = TempVar.data.System.Buttons[data.backButton.index];
		Bitmap bmp1 = OBitmap.LoadBitamp("Graphics/Button/" + db.image01);
		Bitmap bmp2 = OBitmap.LoadBitamp("Graphics/Button/" + db.image02);
		for (int i = 0; i < buttons.length; i++)
		{
			buttons[i] = SetButton(i, bmp1, bmp2);
		}
		// Starts transparent and fades everything to full opacity.
		FadeScene(0, 255, false);
	}
	
	/**
	 * Sets every element to the start opacity and fades it to the target over the same 5 frames.
	 * An exit fade makes update call dispose when the counter reaches zero.
	 */
	public void FadeScene(int start, int To, boolean isExit)
	{
		wait = 5;
		for (int i = 0; i < buttons.length; i++)
		{
			buttons[i].SetOpactiy(start);
			buttons[i].SetFade(To, wait);
		}
		closeButton.SetOpactiy(start);
		closeButton.SetFade(To, wait);
		back.opacity = start;
		back.FadeTo(To, wait);
		this.isExit = isExit;
	}
	
	public OButton SetButton(int index, Bitmap bmp1, Bitmap bmp2)
	{
		OButton b = new OButton(bmp1,bmp2,false,"",viewport,true);
		// Lays slots out row by row: with 3 columns, index 4 lands at column 1, row 1, that is x =
		// spanCol and y = spanRow.
		int x = (index % data.column) * data.spanCol;
		int y = (index / data.column) * data.spanRow;
		b.SetX(x);
		b.SetY(y);
		b.SetVisible(true);
		b.tag = "Click";
		b.index = index;
		String[] head = DSaveFile.ReadHead(index);
		// A null header leaves the slot as a bare button with no text or thumbnail.
		if (head != null)
		{
			if (data.showDate)
			{
				b.Sprite().paint.setTextSize(TempVar.data.System.FontSize);
				b.Sprite().DrawText(head[0], data.dateX, data.dateY, TempVar.data.System.FontUiColor, TempVar.data.System.FontSize);
			}
			if (data.showMapName)
			{
				b.Sprite().paint.setTextSize(TempVar.data.System.FontSize);
				b.Sprite().DrawText(head[1], data.nameX, data.nameY, TempVar.data.System.FontUiColor,TempVar.data.System.FontSize);
			}
			File f = new File(TempVar.GamePath+"save_pic" + index + ".jpg0");
			if (f.exists())
			{
				Canvas g = new Canvas(b.Sprite().GetBitmap());
				Bitmap bt = null;
				if(DRemberValue.srcPath==0)
					bt = OBitmap.LoadBitamp("save_pic" + index + ".jpg");
				else
					bt = OBitmap.LoadBitampAllPath(TempVar.GamePath + "save_pic" + index + ".jpg",null);
				if(bt!=null)
				{
					g.drawBitmap(bt, data.picX, data.picY, new Paint());
					bt.recycle();
				}
			}
		}
		return b;
	}
	/**
	 * With wait at 5, the next five calls only count down; on the fifth an exit fade disposes the
	 * screen.
	 */
	public void update()
	{
		if (wait > 0)
		{
			wait--;
			if (isExit && wait == 0)
			{
				dispose();
			}
		}
		else if (!updateMove())
		{
			updateButton();
		}
	}
	
	public void updateButton()
	{
		closeButton.update();
		if (closeButton.IsClick() || OInput.BackButton)
		{
			CmdBack();
		}
		else
		{
			for (OButton b : buttons)
			{
				b.update();
				if (b.IsClick())
				{
					CmdClick(b.index);
				}
			}
		}
	}
	
	public boolean updateMove()
	{
		return false;
	}
	
	/**
	 * From the title, the screen switches to a new title scene immediately with no fade-out.
	 * Otherwise it fades out, and dispose chooses the scene.
	 */
	public void CmdBack()
	{
		if (FTitle)
		{
			TempVar.scene = new STitle(false);
			dispose();
		}
		else
		{
			FadeScene(255, 0, true);
		}
	}
	public void CmdClick(int index)
	{
		if (IsSave)
		{
			if(DRemberValue.srcPath==0)
			{	
				cmdSave(index);
			}
			else
			{
				cmdSave(index);
			}
		}
		else
		{
			if(DRemberValue.srcPath==0)
			{
				cmdLoad(index);
			}
			else
			{	
				cmdLoad(index);
			}
		}
	}
	/**
	 * A failed load leaves the screen open and unchanged.
	 */
	public void cmdLoad(int index)
	{
		if (DSaveFile.LoadData(index))
		{
			ifLoad = true;
			FadeScene(255, 0, true);
		}
	}
	
	/**
	 * Stores the slot, writes the captured screenshot as its thumbnail if one exists, and redraws
	 * that slot before leaving the screen.
	 */
	public void cmdSave(int index)
	{
		DSaveFile.SaveData(index);
		if (TempVar.saveBitmap != null)
		{
			OBitmap.saveBmp("save_pic" + index + ".jpg0", TempVar.saveBitmap, Bitmap.CompressFormat.JPEG);
		}
		updateButtonDraw(index);
		CmdBack();
	}
	
	public void updateButtonDraw(int index)
	{
		// Finds the button by its slot index; the index must belong to one of the built buttons,
		// or b stays null.
		OButton b = null;
		for (int i = 0; i < buttons.length; i++)
		{
			if (buttons[i].index == index)
			{
				b = buttons[i];
				break;
			}
		}
		String[] head = DSaveFile.ReadHead(index);
		// Clears the sprite first so the new text and picture do not draw over the old ones.
		b.Sprite().Clear();
		if (data.showDate)
		{
			b.Sprite().paint.setTextSize(TempVar.data.System.FontSize);
			b.Sprite().DrawText(head[0], data.dateX, data.dateY, TempVar.data.System.FontUiColor,TempVar.data.System.FontSize);
		}
		if (data.showMapName)
		{
			b.Sprite().paint.setTextSize(TempVar.data.System.FontSize);
			b.Sprite().DrawText(head[1], data.nameX, data.nameY, TempVar.data.System.FontUiColor,TempVar.data.System.FontSize);
		}
		File f = new File(TempVar.GamePath+"save_pic" + index + ".jpg0");
		if (f.exists())
		{
			Canvas g = new Canvas(b.Sprite().GetBitmap());
			Bitmap bt = null;
			if(DRemberValue.srcPath==0)
			{				
				bt = OBitmap.LoadBitamp("save_pic" + index + ".jpg");
			}
			else
			{
				bt = OBitmap.LoadBitampAllPath(TempVar.GamePath+"save_pic" + index + ".jpg", null);				
			}
			if(bt!=null)
			{
				g.drawBitmap(bt, data.picX, data.picY, new Paint());
				bt.recycle();
			}
		}
	}
	
	/**
	 * Releases all sprites and the viewport, and recycles the shared screenshot so the next menu
	 * opening captures a fresh one. It then replaces the scene, except when leaving to the title
	 * without loading, because CmdBack has already set the title scene.
	 */
	public void dispose()
	{
		if (FTitle)
		{
			tempTitle.Dispose();
		}
		if (!FTitle)
		{
			// Inside a game, the message box is faded back in as the screen closes.
			TempVar.canvas.message.MsgboxFadeIn();
		}
		back.Dispose();
		closeButton.Dispose();
		for (OButton b : buttons)
		{
			b.Dispose();
		}
		viewport.Dispose();
		if (TempVar.saveBitmap != null && !TempVar.saveBitmap.isRecycled())
		{
			TempVar.saveBitmap.recycle();
		}
		TempVar.saveBitmap = null;
		if (ifLoad)
		{
			if(FTitle)
				TempVar.scene = new SGame();	
			else if(CUIIndex!=-1)
				TempVar.scene = new SCUI(TempVar.CUIFromIndex);
			else
				TempVar.scene = new SGame();	
		}
		else if(!FTitle)
		{
			if(CUIIndex!=-1)
				TempVar.scene = new SCUI(CUIIndex);
			else
				TempVar.scene = new SGame();
		}
		
	}
}
