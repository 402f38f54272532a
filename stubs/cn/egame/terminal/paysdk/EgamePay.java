// Stand-in for the egame (China Telecom) billing SDK: no carrier is reached; every order answers
// unpaid (payFailed) unless a test has called answerPaid(true).
package cn.egame.terminal.paysdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class EgamePay {
	public static final int NOT_PAID = -1;
	private static boolean paid;

	public static void answerPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static void init(Context context) {
	}

	public static void pay(Context context, final Map<String, String> payParams, final EgamePayListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (paid)
					listener.paySuccess(payParams);
				else
					listener.payFailed(payParams, NOT_PAID);
			}
		});
	}
}
