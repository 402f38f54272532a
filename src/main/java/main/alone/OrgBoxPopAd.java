/*
 * Overlays an inflated ad panel on the given activity's content, horizontally centred at the top
 * with fixed margins. The close button removes the panel from whatever parent it was added to, and
 * tapping the image starts an app download through DownLoad.DownLoadApp. The context must be an
 * Activity, since it is cast both to inflate the layout and to add the view.
 */
package main.alone;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import main.box.root.DownLoad;
import main.org_alone42342.st.R;

public class OrgBoxPopAd {

	public static void showAD(final Context mContext) {
		final RelativeLayout layout = (RelativeLayout) ((Activity) mContext)
				.getLayoutInflater().inflate(
						R.layout.alone_oplayer_box_ad, null)
				.findViewById(R.id.a_oplayer_load_layout);
		ImageView loadImageView = (ImageView) layout
				.findViewById(R.id.a_oplayer_load);
		Button closeButton = (Button) layout.findViewById(R.id.ad_close);
		closeButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The parent is looked up at click time because addContentView decides where the
				// panel is placed.
				ViewGroup parent = (ViewGroup) layout.getParent();
				parent.removeView(layout);
			}
		});

		loadImageView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				DownLoad.DownLoadApp(mContext,
						"http://www.gamedownload.example/player.apk");
			}
		});
		if (layout != null) {

			// 获取该应用程序的LayoutParams对象
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
			// 宽
					FrameLayout.LayoutParams.WRAP_CONTENT,
					// 高
					FrameLayout.LayoutParams.WRAP_CONTENT);
			// Margins are raw pixels with no density scaling: 50 above and below, 200 on each
			// side.
			lp.topMargin = 50;
			lp.bottomMargin = 50;
			lp.leftMargin = 200;
			lp.rightMargin = 200;
			lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
			// 将控件添加到FrameLayout的容器身上

			((Activity) mContext).addContentView(layout, lp);
		}
	}

}
