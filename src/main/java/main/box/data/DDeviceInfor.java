package main.box.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class DDeviceInfor {

	public int width, height, screenHeight;

	public void GetDeviceInfor() {
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) DRemberValue.BoxContext.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		height = dm.heightPixels;
	}

	public String GetHostIp() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress a : Collections.list(ni.getInetAddresses())) {
					if (!a.isLoopbackAddress() && a instanceof Inet4Address)
						return a.getHostAddress();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	private SharedPreferences prefs() {
		return DRemberValue.BoxContext.getSharedPreferences("org_alone", Context.MODE_PRIVATE);
	}

	public String GetSharePreValue(String key) {
		return prefs().getString(key, "");
	}

	public void SetSharePreValue(String key, String value) {
		prefs().edit().putString(key, value).commit();
	}
}
