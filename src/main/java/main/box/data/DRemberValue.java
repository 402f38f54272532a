/*
 * Holds the app's shared global state as static fields, plus the startup steps that fill them.
 * getScoreShopInfo is the main entry point and needs BoxContext already set. It reads the channel
 * index and version and builds device info. It then loads provider pay codes and flower items from
 * a packaged .dat asset through GetServiceProviderInfo. Finally it creates DBusinessLogic, which
 * uses dF, device and flower to restore purchases. openOneStory answers membership queries on that
 * purchased-flower list, and other helpers cover MD5 hex strings, the six-character channel code,
 * goods from an XML asset and launching an APK installer.
 */
package main.box.data;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import main.box.MainActive;
import main.box.root.DBusinessLogic;
import main.box.root.GERootMethod;
import main.org_alone42342.st.R;
import main.rbrs.OWRFile;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.XML;

public class DRemberValue {

    public static boolean gameDataLack=false;
    public static Bitmap LoadBitmap;
    public static boolean isAllOpen = false;//是否含有所有线路
    public static List<DFlowerStory> dFlowerStory;
    public static List<DFlowerStory> tdFlowerStory;
    public static boolean isloadGameFlower = false;

    public static List<Dflowers> dF;//花朵的信息，例如flower,flowerName,各个运营商Paycode
    /**
     * Keyed "cmcc", "cucc" and "ctcc"; filled by GetServiceProviderInfo.
     */
    public static Map<String, DServiceProvider> dSp;
    public static DReadDataTemp dataTemp; //读DAT接口

    // 常量
    public static String PathBase = Environment.getExternalStorageDirectory() + "/AvgOrangeAlone/";

    public static String gIndex; // 游戏渠道号（例如：d000000）
    public static int adScendLeave;//广告得花数上限

    public static int srcPath = 0;//不同支付路径

    public static DBusinessLogic businessLogic;

    public static final int MAXFLOWER = 5;

    public static DLogin Login;
    public static int FileProess = 0;
    public static int FileNow = 0;
    public static int FileMax = 0;

    public static boolean inWifi = true;

    public static String n_g_index; //运营商渠道号
    public static String gameIMS;  //游戏IMS

    public static DAboutGame aboutGame;

    public static int loadingCount;

    public static DDeviceInfor device;  // 手机信息
    public static MainActive BoxContext;  // 主体的Context

    public static HashMap<String, String> dirHash;
    public static HashMap<String, String> fileHash;

    // 可变
    public static int scoreOfShop = -1;

    public static boolean HaveWeb;
    public static String WebUrl = "";

    //游戏详细里面的TAB滑动后用来判断是评论还是游戏或是游戏截图（2：游戏截图）
    public static int gameDetailTab = 0;

    public static int APPType;

    //商城商品
    public static List<DGoods> orangeGoods;

    // 登陆后的基本信息
    public static boolean isLogin = false;
    public static String user_id;

    public static List<Integer> avgColor;
    public static List<DColorO.RGBAddValue> avgColorChange;
    // 动画第一次进入的循环
    public static int page = 0;

    //动画第一次进入的循环的最大数目花
    public static int maxFlower = 0;

    public static int SellRMB = 0;
    public static int maxSpendF = 0;

    // 评论相关//
    public static List<DGameComment> commentList;
    public static int commentCount;  // 评论总数
    public static String scoreType;  //评论类型
    public static String scoreType_game;
    public static String scoreType_charge;
    public static String scoreType_free;
    public static Bitmap commentHeadImage;   //评论头像

    public static Bitmap shopBitmap;

    public static int haveAd;//状态栏是否有广告

    // 花
    public static List<Integer> flower;

    /**
     * Returns the lowercase hex MD5 of the whole array, two digits per byte (32 characters), or
     * null when b is null or the digest fails. Adding 256 turns a signed byte such as -1 into 255,
     * which prints as "ff". Values below 16 get a leading 0, so 10 prints as "0a".
     */
    public static String getFileMD5(byte[] b) {
        String s = null;
        if(b != null){
            StringBuffer Sbuf = new StringBuffer("");
            try{
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.update(b,0,b.length);
                byte[] buff = md.digest();

                for(int offset=0; offset<buff.length; offset++){
                    int j = buff[offset];
                    if(j<0)j+=256;
                    if(j<16)Sbuf.append("0");
                    Sbuf.append(Integer.toHexString(j));
                }
            } catch (Exception e) {
                e.printStackTrace();
                return s;
            }
            s = Sbuf.toString();
        }
        return s;
    }

    /**
     * Read from the .dat asset by GetServiceProviderInfo; a value of 4 also sets isClear.
     */
    public static int packType = 0;
    public static boolean isClear = false;//是否有彩蛋
    public static int downLong;//下载长度

    /**
     * flower is created first, and device and dF are filled before DBusinessLogic is built,
     * because its constructor reads dF and device and adds to flower. Example: a gindex of
     * "d000000" gives n_g_index "nd000000" and gameIMS "d00000". If the package lookup fails,
     * verName stays empty.
     */
    public static void getScoreShopInfo() {
        flower = new ArrayList<>();
        gIndex = BoxContext.getString(R.string.org_gindex);
        String verName = "";
        PackageManager pm = BoxContext.getPackageManager();
        try {
            PackageInfo pinfo = pm.getPackageInfo(BoxContext.getPackageName(), 0);
            verName = pinfo.versionName; // 版本名
        } catch (Exception e) {
            e.printStackTrace();
        }
        aboutGame = new DAboutGame(
                BoxContext.getString(R.string.app_name),
                verName,
                BoxContext.getString(R.string.dev_company),
                BoxContext.getString(R.string.phone_no));
        n_g_index = "n" + gIndex;
        gameIMS = MakeGIMS(n_g_index);
        device = new DDeviceInfor(); // 实例化DDevidenInfor类时，这个手机信息类就生成了
        device.GetDeviceInfor();
        device.GetHostIp();

        GetServiceProviderInfo();

        logic = new DBusinessLogic();

        srcPath = 1;
    }

    /**
     * Linear search that returns true when is appears in flower; flower must already exist.
     */
    public static boolean openOneStory(int is)
    {
        boolean isFind = false;
        for(int i:flower)
        {
            if(i==is)
            {
                isFind=true;
                break;
            }
        }
        return isFind;
    }
    /**
     * Finds the largest flower value among open stories, then lowers every closed story's value by
     * that amount and stores it back as a string. Example: open stories at 2 and 5 give 5, so a
     * closed story at 8 becomes "3". With no open stories nothing changes, and a closed value
     * below the maximum turns negative. Each flower string must parse as an int, or
     * Integer.valueOf throws NumberFormatException.
     */
    public static void GetFlowerStatus()
    {
        int flower = 0;
        for(int i = 0;i < dFlowerStory.size();i ++)
        {
            if(dFlowerStory.get(i).isOpen)
            {
                if(flower<=Integer.valueOf(dFlowerStory.get(i).flower))
                {
                    flower = Integer.valueOf(dFlowerStory.get(i).flower);
                }
            }
        }
        for(int i = 0;i < dFlowerStory.size();i ++)
        {
            if(!dFlowerStory.get(i).isOpen)
            {
                int f = Integer.valueOf(dFlowerStory.get(i).flower)-flower;
                dFlowerStory.get(i).flower = String.valueOf(f);
            }
        }
    }
    /**
     * Drops the first character, then keeps up to six following characters, padding with "0" to
     * reach six. Examples: "nd0001" gives "d00010" and "nd000000" gives "d00000". gindex must be
     * non-empty, since substring(1, 0) throws.
     */
    public static String MakeGIMS(String gindex)//取渠道号第1到6位，不足6位补0
    {
        String GIMS;
        int i;
        if(gindex.length()<7)
        {

            GIMS = gindex.substring(1,gindex.length());
            int len = GIMS.length();
            for(i = 0;i < 6-len;i ++)
            {
                GIMS = GIMS + "0";
            }
        }
        else
            GIMS = gindex.substring(1, 7);
        return GIMS;
    }

    public static void GetServiceProviderInfo()
    {
        dSp = new HashMap<>();
        dF = new ArrayList<Dflowers>();

        // On an IOException the stack trace is printed, and dSp and dF keep whatever was read
        // before the failure.
        try {
            // Default asset, used when R.string.auto is not "0" or when cc_type matches none of 0
            // to 4.
            String fi="org_st.dat";
            if(BoxContext.getString(R.string.auto).equals("0"))
            {
                String type = BoxContext.getString(R.string.cc_type);
                if(type.equals("0"))
                {
                    fi = "org_st_all.dat";
                }
                else if(type.equals("1"))
                {
                    fi ="org_st_mm.dat";
                }
                else if(type.equals("2"))
                {
                    fi ="org_st_lt.dat";
                }
                else if(type.equals("3"))
                {
                    fi ="org_st_egame.dat";
                }
                else if(type.equals("4"))
                {
                    fi ="org_st_clear.dat";
                    isClear = true;
                }
            }
            // The reads below must follow the asset's field order exactly: a header read by
            // readMs, an int, a string, packType, two strings, then the three provider blocks and
            // the flower list.
            OWRFile read = new OWRFile(BoxContext.getAssets().open(fi));
            read.readMs();
            read.read_int32();
            read.read_string();
            packType = read.read_int32();
            if(packType == 4) {
                isClear = true;
            }
            read.read_string();
            read.read_string();

            DServiceProvider cmcc = new DServiceProvider();
            cmcc.appId = read.read_string();
            cmcc.appKey = read.read_string();
            cmcc.payCodes = new ArrayList<String>();
            int cmc = read.read_int32();
            for(int i = 0;i < cmc;i ++)
            {
                cmcc.payCodes.add(read.read_string());
            }
            dSp.put("cmcc",cmcc);

            DServiceProvider cucc = new DServiceProvider();
            cucc.appId = read.read_string();
            cucc.appKey = read.read_string();
            cucc.payCodes = new ArrayList<String>();
            cmc = read.read_int32();
            for(int i = 0;i < cmc;i ++)
            {
                cucc.payCodes.add(read.read_string());
            }
            dSp.put("cucc",cucc);

            // This block carries only a count and pay codes, so appId and appKey stay empty.
            DServiceProvider ctcc = new DServiceProvider();
            ctcc.appId = "";
            ctcc.appKey = "";
            ctcc.payCodes = new ArrayList<String>();
            cmc = read.read_int32();
            for(int i = 0;i < cmc;i ++)
            {
                ctcc.payCodes.add(read.read_string());
            }
            dSp.put("ctcc",ctcc);


            // Each flower takes the i-th pay code from each provider, so every provider needs at
            // least cf codes for get(i) to succeed.
            int cf = read.read_int32();
            for(int i = 0;i < cf;i ++)
            {
                dF.add(new Dflowers(read.read_int32(),read.read_string()));
                dF.get(i).cmccPaycode = dSp.get("cmcc").payCodes.get(i);
                dF.get(i).cuccPaycode = dSp.get("cucc").payCodes.get(i);
                dF.get(i).ctccPaycode = dSp.get("ctcc").payCodes.get(i);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Flower values read from OrgGoods.xml by GetGoodsInfo.
     */
    public static List<Integer> flowerList;

    /**
     * Reads OrgGoods.xml, converts it into JSON with org.json XML and collects each entry of
     * flowers/flower as an int. Any exception, such as a missing asset, a missing key or a
     * non-numeric entry, is printed, and flowerList keeps the values parsed so far.
     */
    public static void GetGoodsInfo()
    {
        flowerList = new ArrayList<>();
        try {

            //读取xml文件
            InputStream inputStream = DRemberValue.BoxContext.getAssets().open("OrgGoods.xml");
            //将xml文件转换成字符串
            String xmlString = GERootMethod.InputStreamTOString(inputStream);
            JSONObject jsonObject = XML.toJSONObject(xmlString);
            if (jsonObject!=null) {
                JSONObject json = jsonObject.getJSONObject("flowers");
                JSONArray fJson = json.getJSONArray("flower");
                for(int i = 0 ; i < fJson.length() ; i++){
                    String fs = fJson.getString(i);
                    int f = Integer.valueOf(fs);
                    flowerList.add(f);
                }
            }

        }catch(Exception e){e.printStackTrace();}
    }

    /**
     * Starts an activity to view the file as an APK package; FLAG_ACTIVITY_NEW_TASK allows
     * starting it from a context that is not an activity.
     */
    public static void openFile(File file,Context context){
        Log.e("OpenFile", file.getName());
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Set by getScoreShopInfo; building it restores purchased flowers into flower.
     */
    public static DBusinessLogic logic;
}
