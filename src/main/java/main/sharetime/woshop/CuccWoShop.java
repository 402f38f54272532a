/*
 * Pays for a cucc item through the Utils unipay SDK. Pay() records the paycode in jfPoint and
 * starts the payment. In the listener, flag 1 marks the DRemberValue.dF item whose cuccPaycode
 * equals jfPoint as bought. Flags 2 and 3 toast the SDK's error text. All three flags exit the
 * service provider, while any other flag does nothing.
 */
package main.sharetime.woshop;

import android.content.Context;
import android.widget.Toast;

import com.unicom.dcLoader.Utils;

import main.box.data.DRemberValue;
import main.scoreshop.AServiceProvide;

/**
 * @ClassName: CuccWoShop
 * */
public class CuccWoShop {
    /**
     * Overwritten by each Pay() call and read by the listener, so one instance should have only
     * one payment in progress at a time.
     */
    String jfPoint = "";
    AServiceProvide aServiceProvide;
    public CuccWoShop(AServiceProvide asp)
    {
        aServiceProvide = asp;
    }

    public void Pay(Context mContext, String paycode)
    {
        jfPoint = paycode;
        Utils.getInstances().pay(mContext, paycode, new paylistener(mContext));
    }

    private class paylistener implements Utils.UnipayPayResultListener
    {
        private Context mContext;
        public paylistener(Context pContext)
        {
            mContext = pContext;
        }
        @Override
        public void PayResult(String paycode, int flag, int flag2, String error)
        {
            switch (flag) {
                case 1 :
                    // 成功后的处理 此处为cucc的paycode
                    int pos = -1;
                    for(int i = 0; i < DRemberValue.dF.size(); i++)
                    {
                        // Matching uses the stored jfPoint, not the callback's paycode argument,
                        // and each cuccPaycode must be non-null.
                        if(DRemberValue.dF.get(i).cuccPaycode.equals(jfPoint))
                        {
                            pos = i;
                            break;
                        }
                    }
                    if(pos != -1)
                    {
                        DRemberValue.logic.SetBuySuccess(pos);
                    }
                    aServiceProvide.exit();
                    Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
                    aServiceProvide.exit();
                    break;
                case 3:
                    Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
                    aServiceProvide.exit();
                default :
                    break;
            }
        }
    }
}
