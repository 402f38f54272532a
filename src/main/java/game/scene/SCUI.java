/*
 * Builds a data-driven screen from System.Cuis[FIndex]. Init runs the load event to completion,
 * then creates one control per item with a rising z order: buttons, text sprites, number sprites,
 * image sprites or scrollbars. Each update re-syncs every control with the current variables and
 * strings and checks the back key. It steps the after event once per frame, and only when that
 * finishes does it handle button clicks and bar values. A click starts the button's event in
 * buttonInter, which must finish before another click is read.
 */
package game.scene;

import android.graphics.Bitmap;
import android.util.Log;

import game.canvas.CMessage;
import game.data.DButton;
import game.data.DCustomUIData;
import game.data.DCustomUiItem;
import game.interpreter.IMain;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import main.rbrs.OBitmap;
import main.rbrs.OButton;
import main.rbrs.OColor;
import main.rbrs.OFont;
import main.rbrs.OInput;
import main.rbrs.OScrollbar;
import main.rbrs.OSprite;
import main.rbrs.TempVar;

public class SCUI extends SBase {
	
	/**
	 * Index into System.Cuis; Bulid also copies it to TempVar.CUIFromIndex.
	 */
	private int FIndex;
	private int zBase;
	private boolean onLoad;
	private DCustomUIData data;
	/**
	 * onloadInter runs fully inside Init, loadingInter is stepped once per frame, and buttonInter
	 * is created per click.
	 */
	private IMain onloadInter,loadingInter,buttonInter;
	public SCUI(int index) {
		super(index);
	}
	@Override
	public void Bulid(Object value) {
		this.FIndex = (Integer) value;
		TempVar.CUIFromIndex = FIndex;
	}
	@Override
	public void Init() {
		data = TempVar.data.System.Cuis[FIndex];
		onLoad = true;
		zBase = 10000;
		onloadInter = new IMain();
		onloadInter.JumpStory(data.loadEvent);
		onloadInter.isCui = true;
		loadingInter = new IMain();
		loadingInter.JumpStory(data.afterEvent);
		loadingInter.isCui = true;
		sprites = new ArrayList<OSprite>();
		buttons = new ArrayList<OButton>();
		bars = new ArrayList<OScrollbar>();
		// This blocks until the load event ends, so variables and strings it sets are in place
		// before the controls read them.
		while(!onloadInter.IsFinish())
			onloadInter.Update();
		if(onLoad){
			for (DCustomUiItem c : data.controls) {
				loadControls(c);
				// Each control gets the next z, from 10000 upward, so later items draw above
				// earlier ones.
				zBase++;
			}
			onLoad = false;
		}
	}
	private void loadControls(DCustomUiItem c) {
		switch (c.type) {
		case 0:
			int i;
			OButton b;
			// A user index names a variable holding a 1-based button number: a value of 3 gives
			// Buttons[2], and a value of 0 gives -1, which maps to the last button.
			if(c.isUserIndex) 
				i = TempVar.system.vars.GetVar(c.index)-1;
			else 
				i = c.index;
			// An out-of-range index throws, is caught and printed, and the control is skipped.
			try {
				if(i==-1)
					i = TempVar.data.System.Buttons.length-1;
				DButton db = TempVar.data.System.Buttons[i];
				b = new OButton(db.image01 + "",db.image02 + "");
				int[] points = GetContrlPoint(c);
				b.SetX(points[0]);
				b.SetY(points[1]);
				// The resolved index is kept so updateControl reloads bitmaps only when it
				// changes.
				b.index = i;
				b.tag = c;
				b.SetVisible(true);
				b.SetZ(zBase);
				buttons.add(b);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 1:
			OSprite s = new OSprite();
			int dx = 0,dy = 0,width,height,length;
			width = TempVar.gm.font.GetWidth(TempVar.system.string.GetString(c.index));
			// Height allows one FontSize row per element of split(""), roughly one per character,
			// so any number of line breaks fits.
			length = TempVar.system.string.GetString(c.index).split("").length;
			height = TempVar.data.System.FontSize;
			s.SetBitmap(Bitmap.createBitmap(width+5,
					height*length+5, Bitmap.Config.ARGB_4444));
			OColor color = c.color;
			String st = CMessage.TextAnalysis(TempVar.system.string.GetString(c.index));
			while(st.length()>0){
				String smin = st.substring(0, 1);
				st = st.substring(1, st.length());
				char cm = smin.toCharArray()[0];
				// marker chars from TextAnalysis: new line and color change
				if(cm == '\u00c8'){
					dy +=height;
					dx = 0;
					continue;
				}else if(cm == '\u00ca'){
					// s1[0] is taken as the colour text and s1[1] as the rest of the string to
					// draw.
					String[] s1 = CMessage.TextToTemp(st, "[", "]", "");
					st = s1[1];
					color = new OColor(s1[0]);
					continue;
				}
				int w = TempVar.gm.font.GetWidth(smin);
				s.paint.setTextSize(TempVar.data.System.FontSize);
				// The system font is drawn with an offset of -height/3+3; with height 24 that
				// draws at dy-5.
				if(TempVar.IsUserBitmapFont)
					s.DrawText(smin, dx, dy,color);
				else	s.DrawText(smin, dx, dy-height/3+3,color,height);
				dx += w;
			}
			s.visible = true;
			int[] points = GetContrlPoint(c);
			s.x = points[0];
			s.y = points[1];
			// "tag" links back to the item, and "text" holds the last rendered value that
			// updateControl compares against.
			s.e.put("tag", c);
			s.e.put("text", TempVar.system.string.GetString(c.index));
			s.SetLevel(zBase);
			sprites.add(s);
			break;
		case 2:
			OSprite sv = new OSprite();
			// For type 2, a user index means the number is drawn with the picture font in image1;
			// an empty image1 falls back to plain text.
			boolean isPic = c.isUserIndex;
			if(isPic &&c.image1.length()<=0)
			{
				isPic = false;
			}
			if(!isPic)
			{
				int w = TempVar.gm.font.GetWidth(TempVar.system.vars.GetVar(c.index)+"");
				int h = TempVar.data.System.FontSize;
				sv.SetBitmap(Bitmap.createBitmap(w*2, h,
						Bitmap.Config.ARGB_8888));
				sv.paint.setTextSize(TempVar.data.System.FontSize);
				if(TempVar.IsUserBitmapFont)
					sv.DrawText(TempVar.system.vars.GetVar(c.index)+"", 0, 0, c.color);
				else 			sv.DrawText(TempVar.system.vars.GetVar(c.index)+"", 0, -(h/3)+3, c.color,h);
			}else{
				try {
					OFont f = new OFont(c.image1);
					int w = f.GetNumWidth(TempVar.system.vars.GetVar(c.index));
					int h = f.GetNumHeight();
					sv.SetBitmap(Bitmap.createBitmap(w,h, Bitmap.Config.ARGB_8888));
					sv.DrawNumber(f, TempVar.system.vars.GetVar(c.index), 0, 0);
					// The font is kept so updateControl can redraw with it and dispose can call
					// DisposeNum on it.
					sv.e.put("font", f);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			sv.visible = true;
			int[] points2 = GetContrlPoint(c);
			sv.x = points2[0];
			sv.y = points2[1];
			sv.e.put("tag", c);
			// Stored as an Integer, which updateControl casts back.
			sv.e.put("text", TempVar.system.vars.GetVar(c.index));
			sv.SetLevel(zBase);
			sprites.add(sv);
			break;
			case 3:
				OSprite sp = new OSprite();
				String path="Graphics/Other/"+ (c.isUserString?TempVar.system.string.GetString(c.stringIndex):c.image1);
				// Doubled slashes and doubled backslashes collapse to "/", and the cleaned path is
				// also stored as "text" for change detection.
				path = path.replace("//", "/");
				path = path.replace("\\\\", "/");
				Log.d("",path);
				sp.SetBitmap(OBitmap.LoadBitamp(path));
				sp.visible = true;
				int[] points3 = GetContrlPoint(c);
				sp.x = points3[0];
				sp.y = points3[1];
				sp.e.put("tag", c);
				sp.e.put("text", path);
				sp.SetLevel(zBase);
				sprites.add(sp);
			break;
		case 4:
			// Current value comes from variable index, and the maximum from variable maxIndex.
			OScrollbar bar = new OScrollbar(c.image1, c.image2, TempVar.system.vars.GetVar(c.index),
					TempVar.system.vars.GetVar(c.maxIndex),false);
			int[] points4 = GetContrlPoint(c);
			bar.SetX(points4[0]);
			bar.SetY(points4[1]);
			bar.SetVisible(true);
			bar.SetZ(zBase);
			bar.tag = c;
			bars.add(bar);
		default:
			break;
		}
	}
	/**
	 * With isUserVar, x and y are variable numbers: x=5 uses the value of variable 5 as the left
	 * position.
	 */
	public int[] GetContrlPoint(DCustomUiItem c) {
		int points[];
		points = new int[2];
		points[0] = c.isUserVar ? TempVar.system.vars.GetVar(c.x) : c.x;
		points[1] = c.isUserVar ? TempVar.system.vars.GetVar(c.y) : c.y;
		return points;
	}
	@Override
	public void update() {
		updateControl();
		updateClose();
		// Buttons and bars are ignored until the after event has finished.
		if(!loadingInter.IsFinish())
			loadingInter.Update();
		else{
			if(buttonInter != null){
				if(!buttonInter.IsFinish()){
					buttonInter.Update();
					// While a button event runs, the return stops another click from starting.
					return;
				}else{
					buttonInter =null;
				}
			}
			updateButton();
			updateBar();
		}
	}
	public void updateControl() {
		OButton b; OScrollbar osb;
		OSprite s;
		DCustomUiItem c;
		String[] s1;
		String sx1,sx2;
		Iterator<OButton> iterator = buttons.iterator();
		while (iterator.hasNext()) 
		{
			b = iterator.next();
			c = (DCustomUiItem) b.tag;
			int i;
			if(c.isUserIndex) 
				i = TempVar.system.vars.GetVar(c.index)-1;
			else 
				i = c.index;
			try {
				if(i==-1)
					i = TempVar.data.System.Buttons.length-1;
				// Bitmaps are reloaded only when the resolved button changes; position is
				// refreshed every frame.
				if(i !=b.index){
				DButton db = TempVar.data.System.Buttons[i];
				b.SetBitmap(db.image01 + "",db.image02 + "");
				b.index = i;
				b.SetVisible(true);
				}
				int[] points = GetContrlPoint(c);
				b.SetX(points[0]);
				b.SetY(points[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Iterator<OSprite> iterator2 = sprites.iterator();
		while (iterator2.hasNext()) 
		{
			int width,height,length;
			s = iterator2.next();
			c = (DCustomUiItem) s.e.get("tag");
			if(c.type == 1){
				 sx1 = TempVar.system.string.GetString(c.index);
				 sx2 = (String) s.e.get("text");
				if(!sx1.equals(sx2)){
					s.SetBitmap(null);
					int dx = 0,dy = 0;
					// The redraw scales by zoomScene, takes row height from GetHeight("|") and
					// draws without the system-font offset used at load.
					width = (int) (TempVar.gm.font.GetWidth(TempVar.system.string.GetString(c.index)) * TempVar.zoomScene);
					length = TempVar.system.string.GetString(c.index).split("").length;
					height = (int) (TempVar.gm.font.GetHeight("|") * TempVar.zoomScene);
					s.SetBitmap(Bitmap.createBitmap(width+5,
							height*length+5, Bitmap.Config.ARGB_4444));
					OColor color = c.color;
					String st = CMessage.TextAnalysis(TempVar.system.string.GetString(c.index));
					while(st.length()>0){
						String smin = st.substring(0, 1);
						st = st.substring(1, st.length());
						char cm = smin.toCharArray()[0];
						if(cm == '\u00c8'){
							dy +=height;
							dx = 0;
							continue;
						}else if(cm == '\u00ca'){
							s1 = CMessage.TextToTemp(st, "[", "]", "");
							st = s1[1];
							color = new OColor(s1[0]);
							continue;	
						}
						int w = TempVar.gm.font.GetWidth(smin);
						s.paint.setTextSize(TempVar.data.System.FontSize);
						s.DrawText(smin, dx, dy,color);
						dx += w;
					}
					s.e.put("text", TempVar.system.string.GetString(c.index));
				}
			}else if(c.type == 2){
				int varValue = TempVar.system.vars.GetVar(c.index);
				// The cast matches the Integer stored at load; the sprite is redrawn only when the
				// variable differs.
				int textValue = (Integer) s.e.get("text");
				if(varValue != textValue){
					s.SetBitmap(null);
					boolean isPic = c.isUserIndex;
					if(isPic &&c.image1.length()<=0)
					{
						isPic = false;
					}
					if(!isPic)
					{
						width = TempVar.gm.font.GetWidth(TempVar.system.vars.GetVar(c.index) + "");
						height = TempVar.gm.font.GetHeight(TempVar.system.vars.GetVar(c.index) + ""); 
						s.SetBitmap(Bitmap.createBitmap(width, height,
								Bitmap.Config.ARGB_8888));
						s.paint.setTextSize(TempVar.data.System.FontSize);
						s.DrawText(TempVar.system.vars.GetVar(c.index) + "", 0, 0,c.color);
					}else{
						OFont f = (OFont) s.e.get("font");
						width = f.GetNumWidth(TempVar.system.vars.GetVar(c.index));
						height = f.GetNumHeight();
						s.SetBitmap(Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888));
						s.DrawNumber(f, TempVar.system.vars.GetVar(c.index), 0, 0);
					}
					s.e.put("text", TempVar.system.vars.GetVar(c.index));
				}
			}else if(c.type == 3){
				String path="Graphics/Other/"+ (c.isUserString?TempVar.system.string.GetString(c.stringIndex):c.image1);
				path = path.replace("//", "/");
				path = path.replace("\\\\", "/");
				sx2 = (String) s.e.get("text");
				if(!path.equals(sx2))
				{
					s.SetBitmap(null);
					s.SetBitmap(OBitmap.LoadBitamp(path));
					s.e.put("text", path);	
				}
				
			}
			int[] points = GetContrlPoint(c);
			s.x = points[0];
			s.y = points[1];
		}
		Iterator<OScrollbar> iterator3 = bars.iterator();
		while (iterator3.hasNext()) 
		{
			osb = iterator3.next();
			c = (DCustomUiItem) osb.tag;
			int[] points = GetContrlPoint(c);
			// The value is set before moveBar, then the position is refreshed.
			osb.SetValue(TempVar.system.vars.GetVar(c.index), TempVar.system.vars.GetVar(c.maxIndex));
			osb.moveBar();
			osb.SetX(points[0]);
			osb.SetY(points[1]);
		}
	}
	public void updateBar() {
		DCustomUiItem c;
		for (OScrollbar osb : bars) {
			if (osb == null) {
				continue;
			}
			c = (DCustomUiItem) osb.tag;
			osb.SetValue(TempVar.system.vars.GetVar(c.index), TempVar.system.vars.GetVar(c.maxIndex));
			osb.moveBar();
		}
	}
	/**
	 * Replaces any earlier interpreter; update steps it until it finishes.
	 */
	public void cmdButton(DCustomUiItem c) {
		buttonInter = new IMain();
		buttonInter.isCui = true;
		buttonInter.JumpStory(c.events);
	}
	@Override
	public void dispose() {
		Iterator<OButton> iterator = buttons.iterator();
		while (iterator.hasNext()) {
			OButton b = iterator.next();
			if (b != null) {
				b.Dispose();
			}
		}
		Iterator<OSprite> iterator2 = sprites.iterator();
		while (iterator2.hasNext()) {
			OSprite s = iterator2.next();
			if (s != null) {
				s.Dispose();
				if(s.e.get("font")!=null)
					((OFont)s.e.get("font")).DisposeNum();
			}
		}
		Iterator<OScrollbar> iterator3 = bars.iterator();
		while (iterator3.hasNext()) {
			OScrollbar osb = iterator3.next();
			if (osb != null) {
				osb.Dispose();
			}
		}
		// Clearing the lists makes a second dispose do nothing.
		buttons.clear();
		sprites.clear();
		bars.clear();
	}
	public void updateClose() {
		// The back key exits only when the item data allows it, and then leads to SGame.
		if(OInput.BackButton && data.isKeyExit){
			dispose();
			TempVar.scene = new SGame();
		}
	}
	public void updateButton() {
		OButton b;
		for (Iterator<OButton> iterator = buttons.iterator(); iterator
				.hasNext();) {
			b = iterator.next();
			if (b == null) {
				continue;
			}
			b.update();
			if(b.IsClick()){
				cmdButton((DCustomUiItem) b.tag);
				// At most one clicked button is handled per frame.
				break;
			}
		}
	}
	/**
	 * These lists are created in Init and stay null before it runs.
	 */
	private List<OButton> buttons;
	private List<OSprite> sprites;
	private List<OScrollbar> bars;
}
