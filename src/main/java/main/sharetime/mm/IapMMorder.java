/*
 * Wraps the mm Purchase instance for one context. The constructor wires one ApopWin into both
 * IAPHandler and IAPListener, reads the cmcc appId and appKey from DRemberValue.dSp, sets them and
 * starts init. order() then shows the progress dialog and places a single-unit order whose result
 * arrives in IAPListener.
 */
package main.sharetime.mm;

import android.content.Context;

import main.box.data.DRemberValue;
import main.pop.ApopWin;
import main.scoreshop.AServiceProvide;

import mm.purchasesdk.Purchase;

/**
 * @ClassName: IapMMorder
 * 此类是用于通过移动SDK获取到计费Code后，调用移动来进行支付
 * */
public class IapMMorder {
    /**
     * Static, so each new IapMMorder overwrites it with Purchase.getInstance().
     */
    public  static Purchase purchase;

    private IAPListener mListener;
    private Context mContext;
    private IAPHandler iapHandler ;

    private String AppId;
    private String AppKey;
    private ApopWin apopWin;
    private AServiceProvide aSP;

    // 构造函数
    public IapMMorder(Context context, AServiceProvide aSp)
    {
        mContext = context;
        apopWin = new ApopWin(mContext);
        aSP = aSp;
        iapHandler = new IAPHandler(mContext, apopWin);
        mListener = new IAPListener(mContext, iapHandler, apopWin, aSP);
        purchase = Purchase.getInstance();
        // DRemberValue.dSp must hold a "cmcc" entry, or these lookups throw NullPointerException
        // before the SDK is set up.
        AppId = DRemberValue.dSp.get("cmcc").appId;
        AppKey = DRemberValue.dSp.get("cmcc").appKey;
        // 为计费应用设置Appid和Appkey
        try
        {
            // Set before init. Failures in either step are only printed, and construction still
            // completes.
            purchase.setAppInfo(AppId, AppKey);
        }catch(Exception e1)
        {
            e1.printStackTrace();
        }
        // 初始化计费代码
        try
        {
            purchase.init(mContext, mListener);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // 进行支付
    public void order(Context context, String payCode)
    {
        apopWin.showProgressDialog();
        try
        {
            purchase.order(
                    mContext,
                    payCode, 1,
                    false,
                    mListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
