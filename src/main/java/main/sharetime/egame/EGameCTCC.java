/*
 * Starts a ctcc payment through EgamePay with the caller's parameter map and reacts to the result.
 * Success marks the matching DRemberValue.dF item as bought and calls aSp.exit(). Failure and
 * cancel only show an alert and leave the provider open.
 */
package main.sharetime.egame;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import java.util.HashMap;
import java.util.Map;

import main.box.data.DRemberValue;
import main.scoreshop.AServiceProvide;

/**
 * @ClassName: EGameCTCC
 * ctcc的支付方式，由eGame提供的接入的支付方式
 * */
public class EGameCTCC {

    public static void Pay(final Context mContext, HashMap<String, String>  payParams, final AServiceProvide aSp) {
        // Built once here so both failure callbacks reuse it, each setting its own message before
        // show().
        final AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setTitle("支付SDK测试");
        EgamePay.pay(mContext, payParams, new EgamePayListener() {
            @Override
            public void paySuccess(Map payInfo) {
                Toast.makeText(mContext, "道具" + payInfo.get("toolsDesc") + "支付成功", Toast.LENGTH_SHORT).show();
                // The SDK's toolsAlias is matched against each dF entry's ctccPaycode, and the
                // first match wins. If nothing matches, pos stays -1 and nothing is marked bought.
                String paycode = (String) payInfo.get("toolsAlias");
                // 查找对应的payCode
                int pos = -1;
                for(int i = 0; i < DRemberValue.dF.size(); i++)
                {
                    if(DRemberValue.dF.get(i).ctccPaycode.equals(paycode))
                    {
                        pos = i;
                        break;
                    }
                }
                if(pos != -1)
                {
                    DRemberValue.logic.SetBuySuccess(pos);
                }

                // Runs whether or not a matching item was found.
                aSp.exit();
            }

            @Override
            public void payFailed(Map payInfo, int error) {
                dialog.setMessage("道具" + payInfo.get("toolsDesc") + "支付失败：错误代码：" + error);
                dialog.show();
            }

            @Override
            public void payCancel(Map payInfo) {
                dialog.setMessage("道具" + payInfo.get("toolsDesc") + "支付已取消");
                dialog.show();
            }
        });

    }
}
