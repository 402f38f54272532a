// Stand-in for the China Unicom billing SDK: no carrier is reached; every order answers unpaid
// (flag 2) unless a test has called answerPaid(true).
package com.unicom.dcLoader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Utils {
	public interface UnipayPayResultListener {
		void PayResult(String paycode, int flag, int flag2, String error);
	}

	private static Utils instance;
	private boolean paid;

	public static Utils getInstances() {
		if (instance == null)
			instance = new Utils();
		return instance;
	}

	public void answerPaid(boolean isPaid) {
		paid = isPaid;
	}

	public void onResume(Context context) {
	}

	public void onPause(Context context) {
	}

	public void pay(Context context, final String paycode, final UnipayPayResultListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (paid)
					listener.PayResult(paycode, 1, 0, "");
				else
					listener.PayResult(paycode, 2, 0, "支付未完成");
			}
		});
	}
}
