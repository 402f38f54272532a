/*
 * Runs the game on a SurfaceView. When the surface appears and no game data is loaded, a daemon
 * thread builds the shared TempVar state (scaling, system data, graphics, start scene) while the
 * frame thread draws an animated loading screen. After loading, the same frame thread updates
 * audio, draws through TempVar.gm and advances the current scene at TempVar.FPS. Touch and key
 * callbacks write static OInput flags that scenes read on later frames. Popups are requested
 * through popType and shown by a Handler, and exit is a static flag the frame loop acts on by
 * disposing shared state and ending the process.
 */
package main.opalyer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.play.dserv.CheckTool;
import cn.play.dserv.ExitCallBack;

import game.data.DGameSystem;
import game.data.DMain;
import game.scene.SAbout;
import game.scene.SCUI;
import game.scene.SGame;
import game.scene.SStart;
import game.scene.STitle;

import java.math.BigDecimal;
import java.util.Random;

import main.alone.MainAlone;
import main.box.data.DRemberValue;
import main.org_alone42342.st.R;
import main.rbrs.GraphicsMain;
import main.rbrs.OAudio;
import main.rbrs.OBitmap;
import main.rbrs.OFont;
import main.rbrs.OInput;
import main.rbrs.TempVar;

public class GameMainScene extends SurfaceView implements SurfaceHolder.Callback,
		Runnable, View.OnLongClickListener {

	public static boolean FirstLoadTip = false;	 //第一次进入时的提示

	/**
	 * Keeps the frame loop alive; set when the surface is created, cleared when it is destroyed,
	 * on exit, or when no scene remains.
	 */
	private static Boolean GameStart;
	/**
	 * Start and end of the last frame in milliseconds, used for frame pacing and by drawFPS.
	 */
	long TimeStart;
	long TimeEnd;
	private SurfaceHolder sfh;
	/**
	 * Message code that makes the handler open the shop prompt.
	 */
	public static final int SHOP = 1;
	/**
	 * Any nonzero value is posted once as a handler message by the frame loop and then reset to 0.
	 */
	public static int popType = 0;
	public static Context mcontext;
	private Thread GameThread;
	/**
	 * Static so ExitGame can set it without an instance; the frame loop performs the actual
	 * teardown.
	 */
	private static boolean isdispose;
	int count = 0;
	public static boolean loadFail = false;
	private Bitmap[] loadingBitmap;
	/**
	 * Load step run on its own thread; it does nothing when TempVar.data already exists, so a
	 * recreated surface does not reload.
	 */
	Runnable initR = new Runnable() {
		@Override
		public void run() {
			DMain data = TempVar.data;
			try {
				if (data == null) {
					Loadproess = 0f;
					TempVar.data = new DMain();
					TempVar.isHD = false;
					if (TempVar.IsZoom) {
						// Fit by height first. For example, a 1920x1080 screen and an 800x600 game
						// give zoomScene 1.8 and Dleft (1920-1440)/2 = 240.
						TempVar.zoomScene = RoundFloat((float) TempVar.Sceneheight / TempVar.GameHeight);
						TempVar.zoomSceneF = RoundFloat((float) TempVar.GameHeight / TempVar.Sceneheight);
						// True only when the screen is at least as large as the game in both
						// dimensions.
						TempVar.isHD = (TempVar.Sceneheight >= TempVar.GameHeight) && (TempVar.Scenewidth >= TempVar.GameWidth);
						TempVar.Dleft = (int) (TempVar.Scenewidth - TempVar.GameWidth * TempVar.zoomScene) / 2;
						TempVar.Dtop = 0;
						// Height fit overflowed the width, so fit by width and centre vertically
						// instead. For example, a 1280x1024 screen and an 800x480 game give Dleft
						// -213 at zoom 2.133, then zoom 1.6 and Dtop (1024-768)/2 = 128.
						if (TempVar.Dleft < 0) {
							TempVar.zoomScene = RoundFloat((float) TempVar.Scenewidth / TempVar.GameWidth);
							TempVar.zoomSceneF = RoundFloat((float) TempVar.GameWidth / TempVar.Scenewidth);
							TempVar.Dleft = 0;
							TempVar.Dtop = (int) (TempVar.Sceneheight - TempVar.GameHeight * TempVar.zoomScene) / 2;
						}
					} else {
						TempVar.zoomScene = 1f;
						TempVar.zoomSceneF = 1f;
						TempVar.Dleft = (int) (TempVar.Scenewidth - TempVar.GameWidth * TempVar.zoomScene) / 2;
						TempVar.Dtop = (int) (TempVar.Sceneheight - TempVar.GameHeight * TempVar.zoomScene) / 2;
					}
					SGame.PostURL(4001);
					// From here on Scenewidth is the scaled game width, which the loading text and
					// the shop dialog width are centred against.
					TempVar.Scenewidth = (int) (TempVar.GameWidth * TempVar.zoomScene);
					TempVar.system = new DGameSystem();						
					if(TempVar.gm==null)
						TempVar.gm = new GraphicsMain(null);
					Log.d("game_w", TempVar.GameWidth+"");
					Log.d("game_h", TempVar.GameHeight+"");
					
					// Progress jumps straight from 0 to 100; no intermediate values are set here.
					Loadproess = 100f;
					TempVar.gm.Init(true);
					TempVar.hotPath.GetWidth();
					TempVar.gm.Dispose();
					if(TempVar.gm==null)
						Log.d("FONT", "NULLNULL");
					TempVar.gm.Init(TempVar.IsUserBitmapFont);
					
					TempVar.scene = new SStart();
					
					// Clearing this switches the frame loop from the loading screen to normal
					// frames before the loading bitmaps are released.
					Initing = false;
					loadingBitmap[0].recycle();
					loadingBitmap[0] = null;
					loadingBitmap[1].recycle();
					loadingBitmap[1] = null;
					loadingBitmap = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				// The next surface creation loads anew; the frame loop reports the failure.
				TempVar.data = null;
				loadFail = true;
				Initing = false;
			}
		}
	};
    int DownTime = 0;
	public static boolean ClickOne;
	public static boolean FromSave;
	public static boolean FiLoadSuccess;
	private int tipIndex;
	/**
	 * Bound to the looper of the thread that builds the view (the UI thread when built from the
	 * activity), so dialogs and toasts requested by the frame thread run there.
	 */
	final Handler updateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == SHOP) {
				LoadLackBoxDialog();
			} else if (msg.what == 0) {
				Toast.makeText(mcontext, R.string.u_init_fail, Toast.LENGTH_LONG).show();
				// Removed from the shared list before finishing, so the exit loop will not finish
				// it again.
				TempVar.allActivities.remove(mcontext);
				((Activity) mcontext).finish();
			}
		}
	};
	private int time = 0;
	/**
	 * Percentage shown on the loading screen, formatted with two decimals.
	 */
	public static float Loadproess;
	String[] tips;
	@SuppressWarnings("deprecation")
	public GameMainScene(Context context) {
		super(context);
		FirstLoadTip = false;
		mcontext = context;
		TempVar.context = context;
		tips = new String[2];
		tips[0]=TempVar.context.getString(R.string.game_title_tixing1);
		tips[1]=TempVar.context.getString(R.string.game_title_tixing2, TempVar.context.getString(R.string.game_title_tixing3));
		Initing = true;
		sfh = this.getHolder();
		sfh.addCallback(this);
		isdispose = false;
		setOnLongClickListener(this);
		setFocusableInTouchMode(true);
       this.setFocusable(true);
		//提示
		tipIndex = new Random().nextInt(tips.length);
}
	/**
	 * Rounds half-up to three decimals from the exact binary value of the float, e.g. 2.1333333
	 * becomes 2.133.
	 */
	public float RoundFloat(float f){
		BigDecimal bd = new BigDecimal(f);
		bd = bd.setScale(3, BigDecimal.ROUND_HALF_UP);
		return bd.floatValue();
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Loading bitmaps and the load thread are only set up on a cold start; otherwise only the
		// frame thread is restarted.
		if (TempVar.data == null) {
			loadingBitmap = new Bitmap[2];
			loadingBitmap[0] = OBitmap.LoadBitmapAssets(this.getResources(),
					"system/qg_run_01.png");
			loadingBitmap[1] = OBitmap.LoadBitmapAssets(this.getResources(),
					"system/qg_run_02.png");
			Thread initRun = new Thread(initR);
			// Daemon so a stalled load cannot keep the process alive.
			initRun.setDaemon(true);
			initRun.start();
		}
		GameStart = true;
		GameThread = new Thread(this);
		GameThread.start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		GameStart = false;
	}

	@Override
	public synchronized void run() {
		while (GameStart) {
			long ms = System.currentTimeMillis();
			if (!Initing) {
				if (loadFail) {
					loadFail = false;
					// A load failure sends a message whose what is 0, so the handler reports it
					// and closes the player.
					updateHandler.sendMessage(updateHandler.obtainMessage());
				} else {
					if(popType!=0){
						Message msg = updateHandler.obtainMessage();
						 msg.what = popType;		      
						 popType = 0;
						 updateHandler.sendMessage(msg);
					}
				OAudio.Update();
				updateDraw();
				update();
				}
			} else {
				updateInit();
			}
			// Exit path: stops all audio, disposes scene, logic, canvas, graphics and data in that
			// order, finishes every registered activity and ends the process.
			if (isdispose) {
				OAudio.StopBGM();
				OAudio.StopBGS();
				OAudio.StopVoice();
				TempVar.scene.dispose();
				TempVar.scene = null;
				TempVar.logic.Dispose();
				TempVar.logic=null;
				TempVar.canvas.Dispose();
				TempVar.canvas=null;
				TempVar.gm.Dispose();			
				TempVar.data.Dispose();	
				TempVar.data = null;
				GameStart = false;
				System.gc();
				for(Activity temp:TempVar.allActivities){
					temp.finish();
				}
				System.exit(0);				
			}
			TimeEnd = System.currentTimeMillis();
			TimeStart = ms;
			
			// Frame counter wrapping after 1000; update uses it to act on every fifth frame.
			time++;
			if(time>1000)
				time=0;
			
			// Sleeps out the rest of the frame budget. At FPS 30 the budget is 1000/30 = 33 ms, so
			// a 10 ms frame sleeps 23 ms and a frame over budget does not sleep.
			if (TimeEnd - TimeStart < 1000 / TempVar.FPS) {
				try {
					Thread.sleep(1000 / TempVar.FPS - (TimeEnd - TimeStart));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private boolean Initing;// 是否初始化

	/**
	 * Locks the surface canvas into gm.gd for gm.update to draw on, and posts it only if the lock
	 * returned a canvas; drawing exceptions are swallowed so the loop keeps running.
	 */
	public synchronized void updateDraw() {
		if (GameStart) {
			try {
				TempVar.gm.gd = sfh.lockCanvas();
				TempVar.gm.update();

			} catch (Exception e) {
			} finally {
				try {
					if (TempVar.gm.gd != null)
						sfh.unlockCanvasAndPost(TempVar.gm.gd);
				} catch (Exception e2) {
				}
			}
		}
	}

	private int Initindex;
	/**
	 * Draws one loading frame: two bitmaps alternating every three calls, the progress text
	 * beneath them and the chosen tip 40 px lower.
	 */
	public synchronized void updateInit() {
		Canvas g = sfh.lockCanvas();
		try {
			// Bitmaps already released means loading has finished, so leave loading mode without
			// drawing.
			if (loadingBitmap == null) {
				Initing = false;
				return;
			}
			Initindex++;
			g.drawColor(Color.BLACK);
			Paint paint = new Paint();
			paint.setTextSize(20);
			paint.setColor(Color.WHITE);
				g.drawBitmap(loadingBitmap[(Initindex / 3 % 2)],
						(TempVar.Scenewidth - loadingBitmap[Initindex % 2]
								.getWidth()) / 2, (TempVar.Sceneheight - loadingBitmap[Initindex % 2]
										.getHeight()) / 2-25, paint);
				// With Loadproess at 0 this reads the loading label followed by 0.00%.
				String p = TempVar.context.getString(R.string.liuding_loading)+"" + String.format("%.2f", Loadproess)+"%";
			g.drawText(p, (TempVar.Scenewidth-OFont.GetWidth(p, paint))/2, (TempVar.Sceneheight - loadingBitmap[Initindex % 2].getHeight())/2
					+loadingBitmap[Initindex % 2].getHeight(), paint);
			g.drawText(tips[tipIndex], (TempVar.Scenewidth-OFont.GetWidth(tips[tipIndex], paint))/2, (TempVar.Sceneheight - loadingBitmap[Initindex % 2].getHeight())/2
					+loadingBitmap[Initindex % 2].getHeight()+40, paint);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				sfh.unlockCanvasAndPost(g);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}
	/**
	 * Advances the current scene and derives timed input states from the raw touch flags.
	 */
	public synchronized void update() {
		if (TempVar.scene != null)
			TempVar.scene.update();
		// Losing the scene ends the frame loop.
		if (TempVar.scene == null) {
			GameStart = false;
		}
		// A release is cleared only on every fifth frame, so scenes can see OnTouchUp for up to
		// five frames.
		if ((time % 5)==0)
			if (OInput.OnTouchUp)
				OInput.OnTouchUp = false;
		if (OInput.OnTouchDown)
			DownTime++;
		// Counts frames with the finger down; at FPS 30 a long press is reported after 24 frames,
		// about 0.8 s.
		if (DownTime >= TempVar.FPS * 1 * 0.8f)
			OInput.OnTouchLong = true;
	}

	/**
	 * Overlay with the current frame rate and the sb size. When a frame exceeds its budget the
	 * rate is 1000 divided by its length (50 ms gives 20); otherwise FPS itself is shown.
	 */
	public synchronized void drawFPS() {
		int fps;
		if ((int) (TimeEnd - TimeStart) > 1000 / TempVar.FPS)
			fps = 1000 / ((int) (TimeEnd - TimeStart));
		else
			fps = TempVar.FPS;
		int w1 = 0;
		TempVar.gm.p.setColor(Color.BLACK);
		TempVar.gm.p.setAlpha(120);
		w1 =  OFont.GetWidth(TempVar.context.getString(R.string.tongpingjingling)
				+ TempVar.gm.sb.GetSize(), TempVar.gm.p);
		TempVar.gm.gd.drawRect(new Rect(0, 0, w1 + 20, 50), TempVar.gm.p);
		TempVar.gm.p.setColor(Color.WHITE);
		TempVar.gm.p.setAlpha(255);
		TempVar.gm.gd.drawText("FPS:" + fps, 10, 20, TempVar.gm.p);
		TempVar.gm.gd.drawText(TempVar.context.getString(R.string.tongpingjingling)
				+ TempVar.gm.sb.GetSize(), 10, 40, TempVar.gm.p);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		OInput.HomeButton = false;
		OInput.BackButton = false;
		OInput.MenuButton = false;
		return false;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and Home are consumed; Menu and other keys return false. The exit prompt appears
		// only in the listed scenes and only after loading has finished.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			OInput.BackButton = true;
			OInput.MenuButton = false;
			OInput.HomeButton = false;
			if ((TempVar.scene instanceof SGame)||(TempVar.scene instanceof STitle)||(TempVar.scene instanceof SCUI) || (TempVar.scene instanceof SAbout)) {
				if(!Initing)
					ReBoxDialog();
			}
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			OInput.HomeButton = true;
			OInput.MenuButton = false;
			OInput.BackButton = false;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			OInput.HomeButton = false;
			OInput.MenuButton = true;
			OInput.BackButton = false;
			return false;
		} else {
			OInput.MenuButton = false;
			OInput.HomeButton = false;
			OInput.BackButton = false;
			return false;
		}
		return true;
	}

	private Dialog shopDialog;
	/**
	 * When packType is 3, exit goes through CheckTool on the UI thread; otherwise a confirmation
	 * dialog is shown. Both paths only call ExitGame on confirmation.
	 */
	public static void ReBoxDialog() {
		if(DRemberValue.packType != 3){
			new AlertDialog.Builder(mcontext)
				.setTitle("是否退出【"+mcontext.getString(R.string.app_name)+"】？")
		        .setPositiveButton("退出", new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int whichButton) {
		                	ExitGame();
		                }
		            }
				).setNegativeButton("取消", null).show();
		}else{
			((Activity) TempVar.context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					CheckTool.exit(TempVar.context, new ExitCallBack() {
						
						@Override
						public void exit() {
							ExitGame();
						}
						
						@Override
						public void cancel() {
						}
					});
				}
			});
		}
		
	}
	/**
	 * Only raises the flag; teardown happens on the next pass of the frame loop.
	 */
	public static void ExitGame() {
		isdispose = true;
	}

	/**
	 * Without FromSave it shows the prompt whose confirm button opens MainAlone with type 5; with
	 * FromSave it shows one of three toasts chosen by FiLoadSuccess and then ClickOne. Every
	 * FromSave branch resets FromSave.
	 */
	public void LoadLackBoxDialog() {
		if (!FromSave) {
			shopDialog = new Dialog(mcontext,
					R.style.Theme_dialog);
			View promptView = ((Activity) mcontext).getLayoutInflater().inflate(
					R.layout.alone_goshop_title, null);
			promptView = promptView.findViewById(R.id.a_title);
			shopDialog.setContentView(promptView);
			WindowManager.LayoutParams lp = shopDialog.getWindow()
					.getAttributes();
			// Half the scaled game width; applied after show, since the window attributes are set
			// once the dialog is visible.
			lp.width = (TempVar.Scenewidth / 2);
			shopDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
			TextView resmsg = (TextView) promptView
					.findViewById(R.id.a_title_res);
			if(ClickOne){
				resmsg.setText(this.getResources().getString(R.string.is_open_load_pf)+"。");
				ClickOne = false;
			}else {
				resmsg.setText(this.getResources().getString(R.string.is_open_load_p)+"?");
			}
			Button cancelButton = (Button) promptView.findViewById(R.id.a_cencel);
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (shopDialog.isShowing())
						shopDialog.cancel();
				}
			});
			Button gotoButton = (Button) promptView.findViewById(R.id.a_goto);
			gotoButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (shopDialog.isShowing()) {
						shopDialog.cancel();
						Intent intent = new Intent();
						intent.setClass(TempVar.context, MainAlone.class);
						intent.putExtra("type", 5);
						TempVar.context.startActivity(intent);
					}
				}
			});
	
			if (!shopDialog.isShowing()) {
				shopDialog.show();
				shopDialog.getWindow().setAttributes(lp);
			}
		} else {
			if(FiLoadSuccess){
        	  Toast.makeText(mcontext, TempVar.context.getString(R.string.title_open_load_success_tip), Toast.LENGTH_LONG).show();
        	  FromSave = false;
        	  FiLoadSuccess = false;
          }else if(ClickOne){
        	  Toast.makeText(mcontext, TempVar.context.getString(R.string.title_open_load_po), Toast.LENGTH_LONG).show();
        	  ClickOne = false;
        	  FromSave = false;
          }else{
        	  Toast.makeText(mcontext, TempVar.context.getString(R.string.title_open_load_tip), Toast.LENGTH_LONG).show();
        	  FromSave = false;
          }
		}

	}

	@Override
	public boolean onLongClick(View v) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Down records both the start point (TouchDX/TouchDY) and the current point, Move updates
		// only the current point, and Up resets the long-press counter.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			OInput.OnTouchDown = true;
			OInput.OnTouchUp = false;
			OInput.TouchDX = OInput.TouchX = event.getX();
			OInput.TouchDY = OInput.TouchY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			OInput.OnTouchMove = true;
			OInput.OnTouchUp = false;
			OInput.TouchX = event.getX();
			OInput.TouchY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			DownTime = 0;
			OInput.OnTouchUp = true;
			OInput.OnTouchMove = false;
			OInput.OnTouchDown = false;
			OInput.OnTouchLong = false;
		} else {
			DownTime = 0;
			OInput.OnTouchUp = false;
			OInput.OnTouchMove = false;
			OInput.OnTouchDown = false;
			OInput.OnTouchLong = false;
			return false;
		}
		return true;
	}

}
