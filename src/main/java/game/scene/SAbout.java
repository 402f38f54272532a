/*
 * Shows an about screen: a sprite that fades in with the about text drawn onto it one character at
 * a time, plus a "more games" button and a back button. Bulid must run before Init, because Init
 * reads the flag Bulid sets to decide whether to load the title background. After that, update
 * polls both buttons each frame. Back disposes the screen, and more-games posts a call to the UI
 * thread.
 */
package game.scene;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Paint;

import cn.play.dserv.CheckTool;

import main.box.data.DRemberValue;
import main.rbrs.OBitmap;
import main.rbrs.OButton;
import main.rbrs.OColor;
import main.rbrs.OSprite;
import main.rbrs.TempVar;

public class SAbout extends SBase {

	private OButton moreGame,back;
	private OSprite about,tempTitle,mianzeBack;
	private Paint paint;
	/**
	 * True when the screen was opened from the title; it decides whether tempTitle is loaded and
	 * whether dispose returns to STitle.
	 */
	private boolean IsTittle;
	
	public SAbout(boolean isTittle){
		super(isTittle);
	}

	@Override
	public void Bulid(Object value) {
		// The value must be a Boolean: any other type throws ClassCastException, and null throws
		// NullPointerException on unboxing.
		IsTittle = (Boolean) value;
	}

	@Override
	public void Init() {
		if(IsTittle)
		{
			tempTitle = new OSprite();
			tempTitle.SetBitmap(OBitmap.LoadBitamp("Graphics/Background/"+ TempVar.data.System.Title.titleImage));
			// Level 5999 keeps the title image just under the about sprite (6000) and the buttons
			// (6001).
			tempTitle.SetLevel(5999);
		}
		paint = new Paint();
		about = new OSprite();
		// A mutable ARGB_8888 copy is taken so the text can be drawn onto the bitmap below.
		about.SetBitmap(OBitmap.LoadBitmapAssets(TempVar.context.getResources(),"system/mianzeback.png").copy(Bitmap.Config.ARGB_8888, true));
		about.SetLevel(6000);
		about.SetXY(0,0);
		// Starts fully transparent, then FadeTo raises opacity toward 255.
		about.opacity = 0;
		about.FadeTo(255, 5);
		String s = DRemberValue.aboutGame.aboutString;
		int dx = 0,dy = 0;
		int left = 50,top =10,w =0;
		paint.setTextSize(20);
		// "$" or a line wider than 400 starts a new line
		for(int i = 0;i < s.length();i++){
			String tp = s.substring(i,i+1);
			if(tp.equals("$") || dx >= 400){
				// The compound assignment truncates 24.0 to int, so each line break moves down 24
				// pixels; the first "$" puts text at y 34 (24 plus top 10).
				dy+=20*1.2;
				dx = 0;
				if(tp.equals("$"))
					continue;
			}
			about.drawSystemAbout(tp,dx +left, dy+top, new OColor(0,0,0), 20);
			// The wrap check runs before drawing, so a line can run one character past 400 before
			// wrapping.
			w = (int) paint.measureText(tp);
			dx+=w;
		}
		moreGame = new OButton(OBitmap.LoadBitmapAssets(TempVar.context.getResources(),"system/more_game_f.png"), 
				OBitmap.LoadBitmapAssets(TempVar.context.getResources(),"system/more_game_b.png"),false,
				"",null, false);
		// Both buttons are placed from the bottom-right: moreGame three button-heights up and back
		// 1.5 heights up, so moreGame sits above back.
		moreGame.SetX((int) (TempVar.GameWidth-moreGame.Width()-55));
		moreGame.SetY((int) (TempVar.GameHeight-moreGame.Height()*3));
		moreGame.SetZ(6001);
		moreGame.SetVisible(true);
		
		back = new OButton(OBitmap.LoadBitmapAssets(TempVar.context.getResources(),"system/back_f.png"), 
				OBitmap.LoadBitmapAssets(TempVar.context.getResources(),"system/back_b.png"),false,
				"",null, false);
		back.SetX((int) (TempVar.GameWidth-back.Width()-50));
		back.SetY((int) (TempVar.GameHeight-back.Height()*1.5));
		back.SetZ(6001);
		back.SetVisible(true);
	}

	@Override
	public void update() {
		// back is null until Init runs, so update before Init does nothing.
		if(back!=null)
		{
			back.update();
			if(back.IsClick())
				dispose();
			
			moreGame.update();
			if(moreGame.IsClick()){
				((Activity)TempVar.context).runOnUiThread(new Runnable() {// ui操作

							@Override
							public void run() {
								CheckTool.more(TempVar.context);
							}
						});
			}
		}	
	}

	@Override
	public void dispose() {
		if(IsTittle)
			TempVar.scene = new STitle(false);
		if(about!=null)
			about.Dispose();
		if(mianzeBack != null)
			mianzeBack.Dispose();
		if(moreGame!=null)
			moreGame.Dispose();
		if(this.back!=null)
			this.back.Dispose();
		if(IsTittle)
			tempTitle.Dispose();
	}
	
}
