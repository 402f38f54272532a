/*
 * Runs the start screen of a packaged game: a splash image with a progress label, a background
 * thread that loads asset maps and screenshots and may fetch a remote config, then a switch to the
 * main layout. Handlers carry each step back to the main thread, because the loader thread and the
 * timer threads must not touch views. Most state is shared through static fields of DRemberValue
 * and TempVar, such as the file and directory maps, the current page, the open tab and the comment
 * count. The main layout offers screenshot paging, a detail or comment tab, buttons that open
 * other screens or the player, and a back-key exit dialog.
 */
package main.box;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import main.alone.AGameDeatil;
import main.alone.AGameLocal;
import main.alone.MainAlone;
import main.box.control.BCIndexGallery;
import main.box.control.BCLoadImage;
import main.box.control.BCMoveLayout2;
import main.box.control.BCNavigationPic;
import main.box.control.BCPointView;
import main.box.control.MyScrollView;
import main.box.control.MyViewPager;
import main.box.data.DColorO;
import main.box.data.DRemberValue;
import main.box.data.DWebConfig;
import main.net.WebNet;
import main.opalyer.OrgPlayerActivity;
import main.org_alone42342.st.R;
import main.rbrs.OBitmap;
import main.rbrs.OWRFile;
import main.rbrs.OWeb;
import main.rbrs.TempVar;

@SuppressLint("ValidFragment")
public class MainActive_old extends Activity implements Runnable,OnClickListener,OnItemClickListener,OnItemSelectedListener {
	private static final int SINAWEIBO_SHARE=1;
	private static final int TENCENTWEIBO_SHARE=2;
	private Dialog dialog;
	private String DownAppUrl = "http://www.game-portal.example/game/mobileDown?gindex=";
	private DownloadCompleteReceiver receiver;
	private boolean receiverRegistered;
	private String urlString="http://www.game-portal.example";

	public static int heightTitle;
	public static int heightBottom;
	public static int heightGroupB;
	public static int WidthPhone;
	public static int HeightPhone;

	/**
	 * Set by the scroll view's touch listener: 1 when the finger lifts with the list scrolled to
	 * its end, otherwise 0.
	 */
	public static int ScrollType=0;
	private String guid;
	/**
	 * Screenshots from the assets "screenshot" folder, one slot per file; a slot holding
	 * nullBitmap has been released and is reloaded on the next load pass.
	 */
	Bitmap[] bitmaps;
	Bitmap nullBitmap;
	 /**
	  * Becomes true once the game starts, which ends the four-second screenshot rotation loop.
	  */
	 private boolean isFirstTouch;
	 private Thread updateThread;
	/**
	 * Receives the loader thread's final message and swaps in the main layout on the main thread.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			InitActive();
		}
	};
	/**
	 * Resets the loading image to index 0 and makes the progress text visible and focused.
	 */
	Handler visiblePT=new Handler(){
		public void handleMessage(Message msg) {
			((BCLoadImage)findViewById(R.id.imageView1)).Index=0;
			findViewById(R.id.textView1).setVisibility(View.VISIBLE);
			findViewById(R.id.textView1).setFocusable(true);
			findViewById(R.id.textView1).setFocusableInTouchMode(true);
			findViewById(R.id.textView1).requestFocus();
			findViewById(R.id.textView1).requestFocusFromTouch();
		}
	};
	/**
	 * Posts a progress tick every 100 ms until FileProess reaches 100; the handler that receives
	 * each tick is what updates that value.
	 */
	Runnable updateR=new Runnable() {
		@Override
		public void run() {
			do {
				try {
					Thread.sleep(100);
				} catch (Exception e) {
				}
				Message msg = updateP.obtainMessage();
				updateP.sendMessage(msg);
			} while (DRemberValue.FileProess != 100);
		}
	};
	Handler updateP = new Handler() {
		public void handleMessage(Message msg) {
			BCLoadImage i = (BCLoadImage) findViewById(R.id.imageView1);
			// Integer percentage, e.g. FileNow 30 of FileMax 120 gives 25; FileMax must be
			// non-zero, since integer division by zero throws.
			DRemberValue.FileProess = DRemberValue.FileNow * 100/ DRemberValue.FileMax;
			if (DRemberValue.FileProess >=100&&i!=null) {
				((BCLoadImage) findViewById(R.id.imageView1)).Dispose();
			}
			if (i != null) {
				((TextView) findViewById(R.id.textView1))
						.setText(getResources().getString(
								R.string.start_text)
								+ DRemberValue.FileProess + "%");
				((BCLoadImage) findViewById(R.id.imageView1)).Index = DRemberValue.FileProess;
				((BCLoadImage) findViewById(R.id.imageView1)).invalidate();
			}
		}
	};
	 private BCIndexGallery indexGallery;
	private boolean isShareing;

	@SuppressLint("CutPasteId")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // requestWindowFeature must run before setContentView, or Android throws; the activity is
		 // also added to the list the exit dialog finishes.
		 isShareing=false;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		TempVar.allActivities.add(this);
		TCAgent.init(this);
		TCAgent.setReportUncaughtExceptions(true);
		setContentView(R.layout.app_start);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		((BCLoadImage) findViewById(R.id.imageView1)).SetImage(
				new Bitmap[] {
						OBitmap.LoadBitmap(getResources(), R.drawable.defaultx_load),
						OBitmap.LoadBitmap(getResources(), R.drawable.defaultx) },
				displayMetrics.heightPixels, displayMetrics.widthPixels);
		((BCLoadImage) findViewById(R.id.imageView1)).Index=0;
		receiver = new DownloadCompleteReceiver();
		 DRemberValue.page=0;
		 isFirstTouch=false;
		 // A daemon thread does not keep the process alive; this one runs the screenshot rotation
		 // loop.
		 updateThread=new Thread(updateImagesRunnable);
		 updateThread.setDaemon(true);
	}
	/**
	 * Field initialisers run before the constructor body, so a new instance starts with init true
	 * until InitWork completes.
	 */
	private boolean init=false;
	private boolean initB;
	
	public MainActive_old(){
		init=true;
	}

	@Override
	protected void onStart() {
		super.onStart();
		Bundle bundle=getIntent().getExtras();
		boolean back=false;
		if (bundle!=null) {
			back=bundle.getBoolean("back");
		}
		// A "back" extra rebuilds the main layout at once; otherwise, while init is still true,
		// loading runs off the main thread, and after that only the shop image is restored.
		if(back){
			InitActive();
		}else if(init){
			new Thread(this).start();
		}else{
			if(imgshop!=null){
				imgshop.isCanMove=true;
				imgshop.setShopImag(true);
			}
		}
	}

	Handler initHandler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			initButton();
		};
	};
	
	@Override
	protected void onRestart() {
		try{
		// Reloads only the screenshots that were recycled or replaced by nullBitmap in
		// disposeBitmap; sizes bitmaps as InitWork does when it has not run.
		String flLists[]=this.getAssets().list("screenshot");
		if(bitmaps==null)
			bitmaps = new Bitmap[flLists.length];
		for(int i=0;i<flLists.length;i++){
			if(bitmaps[i]==null||bitmaps[i].isRecycled()||bitmaps[i]==nullBitmap)
				bitmaps[i]=OBitmap.LoadBitmapAssets(getResources(), "screenshot/"+flLists[i]);
		}
		DColorO.getAvgColor(bitmaps);
		}catch(IOException ex){
			ex.printStackTrace();
		}
		// The tab buttons and comment count are rebuilt through handlers so the view work runs on
		// the main thread, once InitActive has shown them.
		if(findViewById(R.id.gameCommentRadioButton)!=null){
			initHandler.sendMessage(initHandler.obtainMessage());
			loadCommentHandler.sendMessage(loadCommentHandler.obtainMessage());
		}
		super.onRestart();
	}

	@Override
	public void run() {
		// Exceptions are only logged, and the final message below is still sent, so the main
		// layout appears even if loading or the config fetch fails.
		try {
			InitWork();
			Thread.sleep(1000);
			// The remote config is only requested on a mobile or Wi-Fi connection; without a reply
			// the score shop info is still loaded.
			if (WebNet.IsMobileNet(DRemberValue.BoxContext)||WebNet.IsWIFI(DRemberValue.BoxContext)){
				String str=OWeb
						.GetUrl("http://api.game-config.example/m/cfg.php?device=android&test=0");
				if(str!=null){
					DWebConfig.Init(str);
					DRemberValue.getScoreShopInfo();
				}else
					DRemberValue.getScoreShopInfo();
			} else{
				DRemberValue.getScoreShopInfo();
				Message message=handler.obtainMessage();
				handler.sendMessage(message);
			}
		} catch (Exception e) {
			Log.e("WEB", e.toString());
		}
		Message message=handler.obtainMessage();
		handler.sendMessage(message);
	}

	// 加载游戏文件与截图
	public void InitWork() {

		// local game start
		File fbase = new File(DRemberValue.PathBase);
		// Creates the base folder, loads the placeholder bitmap and any missing screenshots, works
		// out their average colours, then reads the game's file map, directory map and guid from
		// the assets.
		if (!fbase.exists())
			fbase.mkdir();
		try {
			nullBitmap = OBitmap.LoadBitmap(getResources(), R.drawable.nil);
			String[] flLists=this.getAssets().list("screenshot");
			if(bitmaps==null)
			bitmaps = new Bitmap[flLists.length];
			int i=0;
			while(i<flLists.length){
				if(bitmaps[i]==null||bitmaps[i].isRecycled()||bitmaps[i]==nullBitmap){
					bitmaps[i]=OBitmap.LoadBitmapAssets(getResources(), "screenshot/"+flLists[i]);
				}
				i++;
			}
			DColorO.getAvgColor(bitmaps);
			DRemberValue.fileHash = new HashMap<String, String>();
			DRemberValue.dirHash = new HashMap<String, String>();
			// Load Path :
			try {
				File f = new File(DRemberValue.PathBase
						+ getResources().getString(R.string.app_name) + "/");
				f.mkdirs();
				OWRFile fl = new OWRFile(getResources().getAssets().open(
						"game/filelist.map"));
				// The map starts with a 32-bit count followed by that many key and value strings;
				// values are lower-cased before storing.
				int count = fl.read_int32();
				int index = 0;
				while (index < count) {
					String key = fl.read_string();
					String value = fl.read_string();
					value = value.toLowerCase();
					DRemberValue.fileHash.put(key, value);
					index++;
				}
				fl.close_read();
				// load dir list
				OWRFile fl1 = new OWRFile(getResources().getAssets().open(
						"game/dirlist.map"));
				count = fl1.read_int32();
				index = 0;
				while (index < count) {
					String key = fl1.read_string();
					String value = fl1.read_string();

					// Directory entries are stored reversed, value to key, with one leading
					// backslash dropped, e.g. "\Data" becomes the key "data".
					if (value.indexOf('\\') == 0)
						value = value.substring(1, value.length());
					value = value.toLowerCase();
					DRemberValue.dirHash.put(value, key);
					index++;
				}
				fl1.close_read();
				// getGameInfo
				OWRFile fg = new OWRFile(getResources().getAssets()
						.open("game/game.org"));
				// The header is read first and the next two strings are skipped; the third string
				// is the guid later passed to the more-games screen.
				fg.readMs();
				fg.read_string();
				fg.read_string();
				guid = fg.read_string();
				fg.close_read();
			} catch (IOException exc) {
				exc.printStackTrace();
			}  
			// The inner catch swallows map read errors, so init still turns false; only an error
			// outside it leaves init true and lets the next onStart load again.
			init=false;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void InitActive() {
		// Replaces the splash layout; must run on the main thread, which is why the loader thread
		// reaches it through handler.
		setContentView(R.layout.main_layout);
		imgshop=(BCMoveLayout2)findViewById(R.id.free_shop_layout);
	}
	
	@SuppressLint("NewApi")
	private void initButton() {
		// Restores the tab chosen last time: callOnClick runs the button's click listener and
		// setChecked marks it.
		if(DRemberValue.gameDetailTab==1){
			((RadioButton)this.findViewById(R.id.gameCommentRadioButton)).callOnClick();
			((RadioButton)findViewById(R.id.gameCommentRadioButton)).setChecked(true);
		}else{
			((RadioButton)this.findViewById(R.id.gameDetailRadioButton)).callOnClick();
			((RadioButton)findViewById(R.id.gameDetailRadioButton)).setChecked(true);
		}
	}

	public void initPointView(int length) {
		pointView=(BCPointView)findViewById(R.id.point_layout);
		pointView.count=length;
		// The point view gets a large offset plus the page, e.g. 4 screenshots on page 2 gives
		// 402, and later handlers reduce positions by modulo, so 402 % 4 is still page 2.
		pointView.setSelection(length*100+DRemberValue.page);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		((BCIndexGallery)findViewById(R.id.main_view_pager)).setSelection(position+1);
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is posted to a handler, so the views are updated in a later message instead
		// of inside the selection callback.
		Message msg=selectHandler.obtainMessage();
		msg.what=position;
		selectHandler.sendMessage(msg);
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	Handler selectHandler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			pointView.setSelection(msg.what);
			// The shop layout takes the average colour of the selected screenshot, e.g. position
			// 402 with 4 colours uses index 2.
			imgshop.setChange(DRemberValue.avgColor.get(msg.what%DRemberValue.avgColor.size()));
			DRemberValue.page=msg.what%indexGallery.MaxSelect;
		};
	};
	Runnable updateImagesRunnable = new Runnable() {
		  @Override
		  public void run () {
		   while(true) {
		    try {
		     // An interrupt is only printed; the loop keeps running until isFirstTouch is set.
		     Thread.sleep(4000);
		    } catch (InterruptedException e) {
		     e.printStackTrace();
		    }
		    if(isFirstTouch)return;
		    updateHandler.sendMessage(updateHandler.obtainMessage());
		   }
		  }
		 };
		 
		 Handler updateHandler = new Handler() {
		  @Override
		  public void handleMessage (Message msg) {
		   // With a single screenshot there is nothing to rotate; bitmaps must already be loaded
		   // when viewPager is set.
		   if (viewPager != null&&bitmaps.length!=1) {
			   int currentPosition = viewPager.getCurrentItem() + 1;
		    viewPager.setCurrentItem(currentPosition);
		    if(imgshop!=null)
		    imgshop.setChange(DRemberValue.avgColor.get(currentPosition%DRemberValue.avgColor.size()));
		   }
		  }
		 };
	// 返回键弹出退出对话框，按键一律拦截
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ReBoxDialog();
		}
		// Every key is consumed, so no key reaches the default handling, including the default
		// back action.
		return true;
	}

	// 退出确认对话框
	public void ReBoxDialog() {
		dialog=new Dialog(this,R.style.Theme_dialog);
		LayoutInflater inf=this.getLayoutInflater();
		View view = inf.inflate(R.layout.alone_exit_title, null);
		View exitView=view.findViewById(R.id.a_title);
		dialog.setContentView(exitView);
		//得到当前显示的宽度
		Display mDisplay=getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// Dividing before multiplying truncates, e.g. a width of 1000 gives 333 * 2 = 666; the
		// width is applied after show().
		lp.width=mDisplay.getWidth()/3*2;
		 dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		TextView text=(TextView) exitView.findViewById(R.id.a_title_res);
		text.setText(getResources().getString(R.string.exit)+"【"+getResources().getString(R.string.app_name)+"】?");
		Button cencel=(Button) exitView.findViewById(R.id.a_cencel);
		cencel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(dialog.isShowing())
				dialog.cancel();
			}
		});
		Button exit=(Button) exitView.findViewById(R.id.a_exit);
		exit.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				if(dialog.isShowing()){
					dialog.cancel();
					// Every activity in the shared list is finished before the process exits.
					for (Activity activity : TempVar.allActivities) {
						activity.finish();
					}
					System.exit(0);
				}
			}
		});
		dialog.show();
		//设置宽度
		dialog.getWindow().setAttributes(lp);
	}

	/**
	 * Returns 0 when no context is stored; otherwise multiplies by the display density and rounds
	 * half up, e.g. 10 at density 2.0 gives 20.
	 */
	public static int pxTodip(float px) {
		int dip = 0;
		if(DRemberValue.BoxContext==null)
			return dip;
		float scale = DRemberValue.BoxContext.getResources().getDisplayMetrics().density;
		dip = (int) ((px * scale) + 0.5f);
		return dip;
	}
	/**
	 * Dispatches on the view id; the type extra tells MainAlone which screen to show, and the
	 * "setting" case starts it through the stored context instead of this activity.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.setting) {
			Intent intent = new Intent();
			intent.setClass(this, MainAlone.class);
			intent.putExtra("type", 4);
			DRemberValue.BoxContext.startActivity(intent);
		}else
		if (v.getId() == R.id.give_game) {
			Intent intent = new Intent();
			intent.setClass(this, MainAlone.class);
			intent.putExtra("type", 5);
			this.startActivity(intent);
		} else if (v.getId() == R.id.start_game) {
			// Starting the game ends the screenshot rotation and the shop movement, disposes any
			// previous game object and points TempVar.GamePath at the game's folder under the base
			// path.
			isFirstTouch=true;
			imgshop.isCanMove=false;
			DRemberValue.adScendLeave=10;
			TCAgent.onEvent(this,getResources().getString(R.string.enter), getResources().getString(R.string.app_name));
			if(TempVar.gm!=null)
				TempVar.gm.Dispose();
			TempVar.gm=null;
			System.gc();
			TempVar.GamePath = DRemberValue.PathBase
					+ getResources().getString(R.string.app_name) + "/";
			Intent intent = new Intent();
			intent.setClass(this, OrgPlayerActivity.class);
			this.startActivity(intent);
		} else if (v.getId() == R.id.more_game) {
			Intent intent = new Intent();
			intent.setClass(this, MainAlone.class);
			intent.putExtra("type", 6);
			intent.putExtra("guid", guid);
			this.startActivity(intent);
		} else if (v.getId() == R.id.free_shop) {
			Intent intent = new Intent();
			intent.setClass(this, MainAlone.class);
			intent.putExtra("type", 5);
			this.startActivity(intent);
		}else if(v.getId()==R.id.share_btn){
			// isShareing blocks a second share while one is open; onResume clears it.
			if(!isShareing){
			showShare();	
			}
		}
	}
	
	private BCNavigationPic npic;
	public void LoadSharePack(){
	}
	private LinearLayout detailGroup;
	private Button shareBtn;
	private RelativeLayout spitLayout;
	/**
	 * On any download-complete broadcast, opens box_update.apk from the base path if that file
	 * exists, whichever download finished.
	 */
	class DownloadCompleteReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {

				// 下载完成，自动安装文件
				intent.getLongExtra(
						DownloadManager.EXTRA_DOWNLOAD_ID, -1);
				File file = new File(DRemberValue.PathBase + "box_update.apk");
				if (file.exists()) {
				DRemberValue.openFile(file, context);
				}
			}
		}
	}

	/**
	 * Each slot is set to nullBitmap before the old bitmap is recycled, so the adapter never sees
	 * a recycled bitmap and later load passes know to reload it; bitmaps and npic must be
	 * non-null.
	 */
	public void disposeBitmap() {
		for (int i = 0; i < bitmaps.length; i++) {
			Bitmap temp=bitmaps[i];
			bitmaps[i]=nullBitmap;
			temp.recycle();
	    }
		npic.notifyDataSetChanged();
	}

	/**
	 * Both tabs share one set of layout params that fill the container, aligned to its top and
	 * centred horizontally.
	 */
	private OnClickListener onGameTabClick=new OnClickListener() {
		
		@Override
		public void onClick(View buttonId) {
			LinearLayout mainlayout=(LinearLayout) MainActive_old.this.findViewById(R.id.game_detail_fill);
			nowRelativeLayout=null;
			 RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
					 RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			rlp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			if(buttonId.getId()==R.id.gameDetailRadioButton){
				callGameDetail(buttonId.getId(),mainlayout,rlp);
			}else if(buttonId.getId()==R.id.gameCommentRadioButton){
				callGameComment(buttonId.getId(),mainlayout,rlp);
			}
		}
	};
	
	private RelativeLayout nowRelativeLayout;
	/**
	 * Records tab 0 and its button colours, then replaces the container's content with a new
	 * detail view; SetMakeLayout runs before addView and Init after it, and scroll and spitLayout
	 * must be non-null.
	 */
	@SuppressWarnings("deprecation")
	private void callGameDetail(int buttonId, LinearLayout mainlayout,
			RelativeLayout.LayoutParams rlp) {
		scroll.setBottomMove(false);
		scroll.setLoadComment(false);
		DRemberValue.gameDetailTab=0;
		((RadioButton)findViewById(R.id.gameDetailRadioButton)).setTextColor(Color.WHITE);
		((RadioButton)findViewById(R.id.gameCommentRadioButton)).setTextColor(0xffeead0e);
		mainlayout.removeAllViews();
		spitLayout.setVisibility(View.GONE);
        nowRelativeLayout=new AGameDeatil(this);
        ((AGameDeatil)nowRelativeLayout).SetMakeLayout(this.getLayoutInflater(),this);
        mainlayout.addView(nowRelativeLayout,rlp);
        ((AGameDeatil)nowRelativeLayout).Init();
	}

	/**
	 * Same steps as the detail tab, but records tab 1 and turns on comment loading in the scroll
	 * view.
	 */
	@SuppressWarnings("deprecation")
	private void callGameComment(int buttonId, LinearLayout mainlayout,
			RelativeLayout.LayoutParams rlp) {
		mainlayout.removeAllViews();
		Log.d("WEB", "点击了评论");
		scroll.setBottomMove(false);
		scroll.setLoadComment(true);
		DRemberValue.gameDetailTab=1;
		((RadioButton)findViewById(R.id.gameDetailRadioButton)).setTextColor(0xffeead0e);
		((RadioButton)findViewById(R.id.gameCommentRadioButton)).setTextColor(Color.WHITE);
		spitLayout.setVisibility(View.GONE);
			 nowRelativeLayout=new AGameLocal(this);
			 ((AGameLocal)nowRelativeLayout).SetMakeLayout(this.getLayoutInflater(),this);
			 mainlayout.addView(nowRelativeLayout,rlp);
			 ((AGameLocal)nowRelativeLayout).Init();
		
	}
	Handler loadCommentHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			String commentStr;
			// Counts of 10000 or more get a fixed label; e.g. 987 is shown as the number itself.
			if(DRemberValue.commentCount>=10000)
				commentStr="1万多";
				else
				commentStr=String.valueOf(DRemberValue.commentCount);
			     ((RadioButton)findViewById(R.id.gameCommentRadioButton)).setText("评论("+commentStr+")");
		}
	};
	/**
	 * True only when the active network's subtype is CDMA, GPRS or EDGE; with no active network
	 * the null info throws inside the try, which is logged, and false is returned.
	 */
	public boolean Is2G(){
		boolean is=false;
		ConnectivityManager	connectMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo info = connectMgr.getActiveNetworkInfo();
		try {
				 if(info.getSubtype()==TelephonyManager.NETWORK_TYPE_CDMA||info.getSubtype()==TelephonyManager.NETWORK_TYPE_GPRS||info.getSubtype()==TelephonyManager.NETWORK_TYPE_EDGE) is=true;
		        } catch (Exception e) {
		        	Log.e("WEB", "MainActive:(Is2G  207 line)"+e.toString());
				}
		
		
		return is;
	}
	
	
	@SuppressLint("NewApi")
	@Override
	public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
		super.onWindowAttributesChanged(params);
	}
	
	@Override
	protected void onResume() {
		isShareing=false;
		IntentFilter filter = new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		// Registered on the first onResume and unregistered in onDestroy.
		if(!receiverRegistered)
			registerReceiver(receiver, filter);
		receiverRegistered=true;
		super.onResume();
		TCAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
	}
	 /**
	  * Stores the display width and height and the visible frame height, which leaves out system
	  * bars, in DRemberValue.device; mContext must be an Activity, as it is cast to one.
	  */
	 @SuppressWarnings("deprecation")
	 public static void Resolution(Context mContext){
		 Display mDisplay=((Activity)mContext).getWindowManager().getDefaultDisplay();
		    int W=mDisplay.getWidth();
		    int H=mDisplay.getHeight();
		    DRemberValue.device.height = H;
			DRemberValue.device.width = W;
		    Rect rect = new Rect();
			((Activity)mContext).getWindow().getDecorView()
					.getWindowVisibleDisplayFrame(rect);
			DRemberValue.device.screenHeight = rect.height();
	 }
		
		private MyViewPager viewPager;
		private BCMoveLayout2 imgshop;
		
		/**
		 * The receiver is unregistered whenever it exists; it is created in onCreate and
		 * registered in the first onResume.
		 */
		@Override
		protected void onDestroy() {
			if (receiver != null) {
				unregisterReceiver(receiver);
			}
			super.onDestroy();
		}

		private LinearLayout bottomLayout;
		private void showShare() {
		}
		
		private BCPointView pointView;

		 private MyScrollView scroll;  
		 /**
		  * Sets up scrolling helpers and a touch listener on the main scroll view; the view must
		  * already be in the current layout.
		  */
		 public void InitMyScrollView(){
			 RelativeLayout mlayout=(RelativeLayout)findViewById(R.id.main_title_layout);
			 Handler mHandler=new Handler();
			 final Runnable mScrollToBottom=new Runnable(){
				 @Override
				 public void run(){
					 // Steps 30 px every 15 ms until scrollY equals the view's height; interrupt()
					 // only sets a flag on the current thread, so the loop ends because nothing is
					 // posted again.
					 int off=scroll.getHeight();  
					 if(off>0){  
						 scroll.scrollBy(0, 30);  
						 if(scroll.getScrollY()==off){  
							 Thread.currentThread().interrupt();  
						 }else{  
						 mHandler.postDelayed(this, 15);    
						 }
					 }
				 }  
			 };
			 
			 final Runnable mScrollToTop=new Runnable(){
				 @Override
				 public void run(){
						// Steps back 30 px every 15 ms until scrollY reaches 0.
						int off=0;
					 if(off>=0){  
						 scroll.scrollBy(0, -30);
						 if(scroll.getScrollY()==off){  
							 Thread.currentThread().interrupt();  
						 }else{  
						 mHandler.postDelayed(this, 15);  
					 	}
					 }
				 }  
			 };
			 mlayout.setOnClickListener(new OnClickListener(){
				 @Override
				 public void onClick(View v){
				 }
			 });      
			 
			 scroll=(MyScrollView)findViewById(R.id.scrollView1);  
			 scroll.setVerticalScrollBarEnabled(false);
			 // 抬手时滚动到底部记为1，其余为0
			 scroll.setOnTouchListener(new OnTouchListener(){

				// Returns false so the scroll view still handles every event itself.
				@Override
				public boolean onTouch(View view, MotionEvent e) {
					if(e.getAction()==MotionEvent.ACTION_CANCEL){
					}else if(e.getAction()==MotionEvent.ACTION_DOWN){
					}else if(e.getAction()==MotionEvent.ACTION_MOVE){
						ScrollType=0;
					}else if(e.getAction()==MotionEvent.ACTION_UP){
						View childView=scroll.getChildAt(0);
				         // Bottom means scrollY equals child height minus view height, e.g. a 2000
				         // px child in an 800 px view is at the bottom at 1200.
				         if(view.getScrollY()==(childView.getHeight()-view.getHeight())){ 
							 ScrollType=1;
						 }else{
							 ScrollType=0;
						 }
					}
					return false;
				}  
				
	        });
		 }
}
