/*
 * Shows a web page in a WebView taken from the hosting MainAlone activity, together with a back
 * label that closes the topmost registered activity. SetMakeLayout must run before Init: it stores
 * the inflater, host and guid, inflates the panel layout and clears DRemberValue.WebUrl, so Init
 * then loads the built redirect URL rather than a page left from an earlier visit. While browsing,
 * the WebViewClient records every followed link in DRemberValue.WebUrl and, except .apk links, in
 * urls, and BackPage lets the host walk the WebView history.
 */
package main.alone;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import main.box.data.DRemberValue;
import main.org_alone42342.st.R;
import main.rbrs.OColor;
import main.rbrs.TempVar;

public class AMoreGame extends RelativeLayout {

	private LayoutInflater inflater;
	private MainAlone mainAlone;
	private WebView web;

	private TextView back;

	private String url;
	private List<String> urls;

	private String guid;

	private DownloadManager downloadManager;

	public AMoreGame(Context context) {
		super(context);
	}

	/**
	 * Init reads mainAlone and guid set here and the client it installs adds to urls, so this call
	 * must come first.
	 */
	public void SetMakeLayout(LayoutInflater inf, MainAlone main, String guid) {
		inflater = inf;
		mainAlone = main;
		this.guid = guid;
		urls = new ArrayList<String>();

		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		LinearLayout rl = (LinearLayout) inflater.inflate(
				R.layout.box_makergame, null);
		// The inflated root is searched for the box_makergame view, and that view is added to fill
		// this panel.
		rl = (LinearLayout) rl.findViewById(R.id.box_makergame);
		addView(rl, rlp);

		downloadManager = (DownloadManager) main
				.getSystemService(Context.DOWNLOAD_SERVICE);
		DRemberValue.WebUrl = "";// 打开新的游戏简介，需要关闭原来的打开的url先。
	}

	/**
	 * Returns true when the WebView had history and stepped back, false otherwise so the caller
	 * can close the screen instead; web is only assigned in Init, so this must not run before
	 * Init.
	 */
	public boolean BackPage() {
		if (web.canGoBack()) {
			web.goBack();
			return true;
		} else
			return false;
	}

	public void GoBack() {
		if (web != null) {
		}
	}

	@SuppressLint("SdCardPath")
	public void Init() {
		LoadBack();

		// The one-argument URLEncoder.encode uses the platform default charset, so spaces in the
		// guid or app name become + and non-ASCII characters become percent escapes.
		url = "http://api.gameportal.example/m/redirect.php?id=10&guid="
				+ URLEncoder.encode(guid)
				+ "&name="
				+ URLEncoder.encode(getResources().getString(R.string.app_name));
		// The WebView and the back label are looked up through the host activity, so the panel's
		// layout must already be attached to the host's content before Init runs.
		web = (WebView) mainAlone.findViewById(R.id.webView);
		WebSettings settings = web.getSettings();
		settings.setBuiltInZoomControls(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setUseWideViewPort(true);// 可任意比例缩放。
		settings.setLoadWithOverviewMode(true);

		settings.setSavePassword(true);
		settings.setSaveFormData(true);

		settings.setJavaScriptEnabled(true);
		settings.setGeolocationEnabled(true);
		settings.setGeolocationDatabasePath(mainAlone.getDir("geolocation", Context.MODE_PRIVATE).getPath());
		settings.setDomStorageEnabled(true);

		web.requestFocus();
		web.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// SetMakeLayout has just set WebUrl to the empty literal, so on this path the redirect URL
		// is loaded; a different remembered URL reloads that page instead.
		if (DRemberValue.WebUrl == "") {
			web.loadUrl(url);
		} else {
			web.loadUrl(DRemberValue.WebUrl);
		}

		web.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view,
					final String url) {
				// Each followed link is remembered globally before loading, and .apk links are
				// loaded but kept out of urls.
				DRemberValue.WebUrl = url;
				if (url.endsWith(".apk")) {
				} else {
					urls.add(url);
				}
				// Loading in this same view and returning true keeps navigation inside the WebView
				// rather than handing the link to another app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public boolean shouldOverrideKeyEvent(final WebView view,
					KeyEvent event) {
				// The back key reloads the current page and returns false, so the key still
				// reaches the host activity's own back handling.
				if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
					view.loadUrl(view.getUrl());
					return false;
				} else {
					return super.shouldOverrideKeyEvent(view, event);
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url,
					Bitmap favicon) {
				if (url.endsWith("player.apk")) {
				}
				super.onPageStarted(view, url, favicon);
			}

		});
	}

	/**
	 * Clicking the label finishes and removes the last entry of TempVar.allActivities, which
	 * requires the list to be non-empty and its last entry to be the screen meant to close.
	 */
	private void LoadBack() {
		back = (TextView) mainAlone.findViewById(R.id.b_m_back);
		back.setText("＜主页");
		back.setTextColor(new OColor(229, 115, 46).GetColor());
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TempVar.allActivities.get(TempVar.allActivities.size() - 1)
						.finish();
				TempVar.allActivities.remove(TempVar.allActivities.size() - 1);
			}
		});
	}

}
