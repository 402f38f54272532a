// Stand-in for the China Mobile MM billing SDK's listener.
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
	void onAfterApply();

	void onAfterDownload();

	void onBeforeApply();

	void onBeforeDownload();

	void onBillingFinish(int code, HashMap info);

	void onQueryFinish(int code, HashMap info);

	void onInitFinish(int code);

	void onUnsubscribeFinish(int code);
}
