package main.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class WebNet {

	private static boolean IsType(Context context, int type) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == type;
	}

	public static boolean IsMobileNet(Context context) {
		return IsType(context, ConnectivityManager.TYPE_MOBILE);
	}

	public static boolean IsWIFI(Context context) {
		return IsType(context, ConnectivityManager.TYPE_WIFI);
	}
}
