package main.rbrs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import game.canvas.CMain;
import game.data.DGameSystem;
import game.data.DMain;
import game.interpreter.IMain;
import game.scene.SBase;

import java.util.ArrayList;
import java.util.List;

public class TempVar {
	public static SBase scene;
	public static DMain data;
	public static DGameSystem system;
	public static IMain logic;
	public static CMain canvas;
	public static GraphicsMain gm;
	public static Context context;
	public static OHotPath hotPath = new OHotPath();
	public static Bitmap saveBitmap;
	public static List<Activity> allActivities = new ArrayList<Activity>();
	public static String GamePath = "";
	public static int Scenewidth, Sceneheight, GameWidth = 800, GameHeight = 600;
	public static float zoomScene = 1, zoomSceneF = 1;
	public static int Dleft, Dtop;
	public static boolean isHD, IsZoom = true, IsUserBitmapFont = false;
	public static int FPS = 30;
	public static int CUIFromIndex = -1;
}
