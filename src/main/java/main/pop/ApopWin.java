package main.pop;

import android.app.ProgressDialog;
import android.content.Context;

import main.org_alone42342.st.R;

public class ApopWin {

	private ProgressDialog progressDialog;

	public ApopWin(Context context) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(context.getString(R.string.ordering));
		progressDialog.setCanceledOnTouchOutside(false);
	}

	public void showProgressDialog() {
		progressDialog.show();
	}

	public void dismissProgressDialog() {
		if (progressDialog.isShowing())
			progressDialog.dismiss();
	}
}
