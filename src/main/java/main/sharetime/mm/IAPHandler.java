package main.sharetime.mm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import main.pop.ApopWin;

public class IAPHandler extends Handler {

	public static final int INIT_FINISH = 10000;
	public static final int BILL_FINISH = 10001;
	public static final int QUERY_FINISH = 10002;

	private Context context;
	private ApopWin apopWin;

	public IAPHandler(Context context, ApopWin apopWin) {
		super(Looper.getMainLooper());
		this.context = context;
		this.apopWin = apopWin;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case INIT_FINISH:
			if (msg.obj != null)
				Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			break;
		case BILL_FINISH:
		case QUERY_FINISH:
			apopWin.dismissProgressDialog();
			break;
		}
	}
}
