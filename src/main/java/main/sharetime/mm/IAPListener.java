/*
 * Receives callbacks from the mm purchase SDK started by IapMMorder. Billing codes 102, 104 and
 * 1001 count as success. On a billing result, the returned Paycode is matched to a DRemberValue.dF
 * entry by cmccPaycode and that item is marked bought; a toast then shows the outcome, the shared
 * progress dialog is dismissed and the service provider exits. The init result goes to IAPHandler
 * as message 10000 carrying the reason text, while query and unsubscribe results are only toasted.
 */
package main.sharetime.mm;

import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;

import main.box.data.DRemberValue;
import main.pop.ApopWin;
import main.scoreshop.AServiceProvide;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

/*
 * 用以处理在初始化/获取销售代码/退订过程中的回调事件监听
 */
public class IAPListener implements OnPurchaseListener {

	private final String TAG = "IAPListener";
	private Context context;   // 存储Activity环境变量
	/**
	 * Only onInitFinish sends a message through this handler.
	 */
	private IAPHandler iapHandler;  // 用以获取支付反馈消息
	private ApopWin apopWin;
	private AServiceProvide aSp;
	/*
	 * 构造函数
	 */
	public IAPListener(Context contextIn, IAPHandler handlerIn, ApopWin apopWinin, AServiceProvide aServiceProvide) {
		context = contextIn;
		iapHandler = handlerIn;
		apopWin = apopWinin;
		aSp = aServiceProvide;
	}

	@Override
	public void onAfterApply() {
	}

	@Override
	public void onAfterDownload() {
	}

	@Override
	public void onBeforeApply() {
	}

	@Override
	public void onBeforeDownload() {
	}

	@Override
	public void onBillingFinish(int code, HashMap arg1)
	{
		Log.d(TAG, "billing finish, status code = " + code);
		String result = "订购结果：订购成功";
		iapHandler.obtainMessage(10001);
		String paycode =null;

		/**
		 * 订购成功
		 */
		if (code == 102
				|| code == 104
				|| code == 1001) {

			// arg1 may be null on success; paycode then stays null and no item is marked bought.
			if (arg1!=null){
				// 剩余时间
				String valueLeftDay = (String) arg1.get("LeftDay");
				if (valueLeftDay != null && valueLeftDay.trim().length() != 0)
					result += ",剩余时间 " + valueLeftDay;

				// 订单号 OrderID
				String valueOrderID = (String) arg1.get("OrderId");
				if (valueOrderID != null && valueOrderID.trim().length() != 0)
					result += ",OrderID ?" + valueOrderID;

				// 计费点 Paycode
				paycode = (String) arg1.get("Paycode");
				if (paycode != null && paycode.trim().length() != 0)
					result += ",Paycode:" + paycode;

				// 交易号 TradeID
				String valueTradeID = (String) arg1.get("TradeID");
				if (valueTradeID != null && valueTradeID.trim().length() != 0)
					result += ",tradeID:" + valueTradeID;

				// 订单类型 ORDERTYPE
				String valueOrderType = (String) arg1.get("OrderType");
				if (valueTradeID != null && valueTradeID.trim().length() != 0)
					result += ",ORDERTYPE:" + valueOrderType;
			}
			result = "购买成功";
		}
		else{
			// 支付失败，原因统一通过Purchase.getReason(int)来获得具体的原因
			result = "订购结果" + Purchase.getReason(code);
		}

		// 查找对应的payCode
		int pos = -1;
		// On failure paycode is null, and String.equals(null) is false, so pos stays -1. Each dF
		// entry's cmccPaycode must be non-null, or this loop throws NullPointerException.
		for(int i = 0; i < DRemberValue.dF.size(); i++)
		{
			if(DRemberValue.dF.get(i).cmccPaycode.equals(paycode))
			{
				pos = i;
				break;
			}
		}
		if(pos != -1)
		{
			DRemberValue.logic.SetBuySuccess(pos);
		}

		Toast.makeText(context, result, Toast.LENGTH_LONG).show();
		apopWin.dismissProgressDialog();
		// The provider exits after every billing result, successful or not.
		aSp.exit();
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onQueryFinish(int code, HashMap arg1) {
		Log.d(TAG, "license finish, status code = " + code);
	    iapHandler.obtainMessage(10002); 
    	String result = "查询成功,该商品已购买";
		// Only code 101 means the item is already owned. In that branch arg1 is read without a
		// null check, so the SDK must supply it.
		if (code != 101) {
			result = "查询结果" + Purchase.getReason(code);
		}else{ 

			// 剩余时间
			String valueLeftDay = (String) arg1.get("LeftDay");
			if (valueLeftDay != null && valueLeftDay.trim().length() != 0)
				result += ",剩余时间 " + valueLeftDay;

			// 订单号 OrderID
			String valueOrderID = (String) arg1.get("OrderId");
			if (valueOrderID != null && valueOrderID.trim().length() != 0)
				result += ",OrderID?" + valueOrderID;

			// 计费点 Paycode
			String paycode = (String) arg1.get("Paycode");
			if (paycode != null && paycode.trim().length() != 0)
				result += ",Paycode:" + paycode;
		}
		Toast.makeText(context, result, Toast.LENGTH_LONG).show(); 
		apopWin.dismissProgressDialog();
	}

	@Override
	public void onInitFinish(int code) {
		Log.d(TAG, "Init finish, status code = " + code);
		// Unlike the other callbacks, this hands the text to the handler instead of showing a
		// toast, and it does not touch the progress dialog.
		Message message = iapHandler.obtainMessage(10000);
		String result = "初始化结果：" + Purchase.getReason(code);
		message.obj = result;
		message.sendToTarget();
	}

	@Override
	public void onUnsubscribeFinish(int code) {
		// Only the SDK's reason text is shown; the provider is not exited here.
		String result = "" + Purchase.getReason(code);
		Toast.makeText(context, result, Toast.LENGTH_LONG).show(); 
		apopWin.dismissProgressDialog();
	}
}
