/*
 * Holds the key names and carrier codes used when storing payment data. It also forwards activity
 * resume and pause events to the payment SDKs chosen by DRemberValue.packType. ALL_TYPE notifies
 * both EgameAgent and Utils, CUCC_TYPE only Utils, and CTCC_TYPE only EgameAgent. CMCC_TYPE or any
 * other value notifies neither.
 */
package main.sharetime;

import android.app.Activity;

import cn.egame.terminal.sdk.log.EgameAgent;

import com.unicom.dcLoader.Utils;

import main.box.data.DRemberValue;

/**
 * @ClassName: 保留关于支付时,保存的数据集合
 * */
public class ShareTimes {
    /**
     * 保存appId信息的key
     */
    public final static String APPID_KEY = "appid";

    /**
     * 保存appKey信息的key
     */
    public final static String APPKEY_KEY = "appkey";

    /**
     * 保存分享次数的key
     */
    public final static String SHARE_TIMES = "sharetimes";

    /**
     * 保存分享时的时间
     */
    public final static String SHARE_TIME = "sharetime";

    public final static String SERVICE_PROVIDE = "serviceprovider";

    public final static String PAYCODE_KEY = "paycode";

    public static final String FLOWER_KEY = "flower";

    public static final String FLOWERS_KEY = "flowers";

    // 保存所对应的key值
    public static final String CMCC_KEY = "cmcc";
    public static final String CUCC_KEY = "cucc";
    public static final String CTCC_KEY = "ctcc";

    // 保存初始的移动, 联通， 电信, 总信的code
    public final static int ALL_TYPE = 0x0;
    public final static int CMCC_TYPE = 0x1;
    public final static int CUCC_TYPE = 0x2;
    public final static int CTCC_TYPE = 0x3;

    // 保存的计费点
    public final static int CMCC_ORDER = 0x0;
    public final static int CUCC_ORDER = 0x1;
    public final static int CTCC_ORDER = 0x2;



    /**
     * Meant to be called from the activity's own onResume and paired with onPause below, so each
     * SDK sees matching events.
     */
    public static void onResume(Activity mContext) {
        if (DRemberValue.packType == ALL_TYPE) {
            EgameAgent.onResume(mContext);
            Utils.getInstances().onResume(mContext);
        } else if (DRemberValue.packType == CUCC_TYPE) {
            Utils.getInstances().onResume(mContext);
        } else if (DRemberValue.packType == CTCC_TYPE) {
            EgameAgent.onResume(mContext);
        }
    }

    public static void onPause(Activity mContext) {
        if (DRemberValue.packType == ALL_TYPE) {
            EgameAgent.onPause(mContext);
            Utils.getInstances().onPause(mContext);
        } else if (DRemberValue.packType == CUCC_TYPE) {
            Utils.getInstances().onPause(mContext);
        } else if (DRemberValue.packType == CTCC_TYPE) {
            EgameAgent.onPause(mContext);
        }
    }

}
