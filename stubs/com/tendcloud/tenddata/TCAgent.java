// Stand-in for the TalkingData analytics SDK: events are only logged, nothing is sent.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class TCAgent {
	public static void init(Context context) {
		Log.d("TCAgent", "init");
	}

	public static void setReportUncaughtExceptions(boolean report) {
	}

	public static void onEvent(Context context, String id, String label) {
		Log.d("TCAgent", id + ":" + label);
	}

	public static void onPause(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}
}
