// Stand-in for the China Mobile MM billing SDK: no carrier is reached; every order answers unpaid
// unless a test has called answerPaid(true).
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Purchase {
	public static final int INIT_DONE = 100;
	public static final int PAID = 102;
	public static final int NOT_PAID = 401;
	private static Purchase instance;
	private boolean paid;

	public static Purchase getInstance() {
		if (instance == null)
			instance = new Purchase();
		return instance;
	}

	public void answerPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static String getReason(int code) {
		if (code == INIT_DONE)
			return "初始化完成";
		return code == PAID ? "订购成功" : "未支付(" + code + ")";
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, final OnPurchaseListener listener) {
		post(new Runnable() {
			public void run() {
				listener.onInitFinish(INIT_DONE);
			}
		});
	}

	public void order(Context context, final String payCode, int count, boolean query, final OnPurchaseListener listener) {
		post(new Runnable() {
			public void run() {
				HashMap<String, String> info = new HashMap<String, String>();
				info.put("Paycode", payCode);
				listener.onBillingFinish(paid ? PAID : NOT_PAID, info);
			}
		});
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
