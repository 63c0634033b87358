/*
 * Shows a web manual inside a WebView, but only when the device reports a connection; otherwise
 * the no-internet layout is shown and nothing is loaded. Before each load, all WebView cookies are
 * wiped, so the page starts without any earlier session. A chrome client drives a blocking
 * progress dialog from load progress. A custom client steers link navigation. The back key walks
 * the WebView history before it closes the screen, and a menu item opens the same address in an
 * outside app.
 */
package com.evlarex.siwaslu.akun;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.evlarex.siwaslu.R;
import com.evlarex.siwaslu.utilities.ConnectionDetector;
import com.evlarex.siwaslu.utilities.Utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Vector;

public class ManualActivity extends AppCompatActivity {

	SweetAlertDialog pDialog;
	LinearLayout mllnointernet;

	private ConnectionDetector cd;
	String token = "";

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webviewtoolbar);
		cd = new ConnectionDetector(this);
		pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
		pDialog.setTitleText("Mohon Tunggu");
		Utils.setupActionBar(this, R.id.toolbar, true, "", "", R.drawable.ic_logo);
		webView = (WebView) findViewById(R.id.webViewtoolbar);
		mllnointernet = (LinearLayout) findViewById(R.id.llnointernet);
		webView.canGoBack();
		if (cd.isConnectingToInternet()) {
			String url = "https://manual.example/bukupanduan";
			startWebView(url);
		} else {
			mllnointernet.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hashes the platform-default bytes of s. Each digest byte becomes two lowercase hex digits,
	 * high nibble first, so byte 0xAB appends "ab" and a 16-byte MD5 digest yields 32 characters.
	 * Returns null if the MD5 algorithm is unavailable.
	 */
	private String md5(final String s) {
		final String MD5 = "MD5";
		try {
			// Create MD5 Hash
			MessageDigest digest = java.security.MessageDigest
					.getInstance(MD5);
			digest.reset();
			digest.update(s.getBytes());
			byte[] messageDigest = digest.digest();
			// Create Hex String
			StringBuilder hexString = new StringBuilder(messageDigest.length << 1);
			for (int i = 0; i < messageDigest.length; i++) {
				final int high = messageDigest[i] & 0xF0;
				final int low = messageDigest[i] & 0x0F;
				hexString.append(Character.forDigit(high >> 4, 16)).append(Character.forDigit(low, 16));
			}
			return hexString.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
	}

	// WebView
	private WebView webView;

	/**
	 * Clear cookies by url
	 *
	 * @param url
	 *            url
	 * @param cookieManager
	 *            CookieManager instance
	 * @param cookieSyncManager
	 *            CookieSyncManager instance
	 */
	@SuppressWarnings("deprecation")
	public static void clearCookieByUrl(String url, CookieManager cookieManager,
										CookieSyncManager cookieSyncManager) {
		String host = Uri.parse(url).getHost();
		clearCookieByUrlInternal(url, cookieManager, cookieSyncManager);
		clearCookieByUrlInternal("http://." + host, cookieManager, cookieSyncManager);
		clearCookieByUrlInternal("https://." + host, cookieManager, cookieSyncManager);

	}

	@SuppressWarnings("deprecation")
	private static void clearCookieByUrlInternal(String url, CookieManager cookieManager,
												 CookieSyncManager cookieSyncManager) {
		if (TextUtils.isEmpty(url)) {
			return;
		}

		// Each cookie found for the URL is overwritten with the value -1 under the same name. Sync
		// runs only when at least one name was found.
		String cookies = cookieManager.getCookie(url);
		Vector<String> names = getCookieNamesByUrl(cookies);
		if (names != null && !names.isEmpty()) {
			int size = names.size();
			for (int i = 0; i < size; i++) {
				String name = names.get(i);
				String newValue = name + "=-1";
				cookieManager.setCookie(url, newValue);

			}
			cookieSyncManager.sync();

		}
	}

	/**
	 * Turns a Cookie header string into its cookie names, e.g. "a=1; b=2; junk" gives [a, b].
	 * Pieces without '=' are skipped. Returns null rather than an empty vector when the input is
	 * empty or holds no names.
	 */
	private static Vector<String> getCookieNamesByUrl(String cookies) {
		if (TextUtils.isEmpty(cookies)) {
			return null;
		}
		String[] keys = cookies.split(";");
		int num = keys.length;
		for (int i = 0; i < num; i++) {
			keys[i] = keys[i].trim();
		}
		Vector<String> keysV = new Vector<String>();
		for (int i = 0; i < num; i++) {
			if (TextUtils.isEmpty(keys[i]) || !keys[i].contains("=")) {
				continue;
			}
			String[] temp = keys[i].split("=");
			String key = temp[0];
			keysV.add(key);
		}
		if (keysV.isEmpty()) {
			return null;
		}
		return keysV;
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void startWebView(String url) {

		// From API 22 the asynchronous remove-all plus flush is used. Older releases need
		// CookieSyncManager, which must be created and started before cookies are removed and
		// synced afterwards. Both paths run before loadUrl so the first request carries no stored
		// cookies.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
			CookieManager.getInstance().removeAllCookies(null);
			CookieManager.getInstance().flush();
		} else {

			CookieSyncManager cookieSyncMngr=CookieSyncManager.createInstance(getApplicationContext());
			cookieSyncMngr.startSync();
			CookieManager cookieManager=CookieManager.getInstance();
			cookieManager.removeAllCookie();
			cookieManager.removeSessionCookie();
			cookieSyncMngr.stopSync();
			cookieSyncMngr.sync();
		}

		webView.setWebChromeClient(new WebChromeClient()
		{
			ProgressDialog progressDialog;
			public void onProgressChanged(WebView view, int progress)
			{
				// Any progress report shows the non-cancelable dialog if it is not already up, and
				// a report of 100 dismisses it. At 100 the dialog can therefore be shown and
				// dismissed within the same call.
				if (progressDialog == null && !pDialog.isShowing()){
					pDialog.setCancelable(false);
					pDialog.show();
				}
				if(progress == 100) {
					if(pDialog!=null){
						if (pDialog.isShowing()) {
							pDialog.dismiss();
						}
					}
					progressDialog = null;
				}
			}
		});
		webView.setWebViewClient(new MyWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(url);
	}

	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			String[] parts = url.split(";");
			if (parts.length > 4) {
				String part_get_url  = parts[4];
				String[] split_url  = part_get_url.split("=");
				view.loadUrl(split_url[1]);
			} else {
				view.loadUrl(url);
			}

			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap icon) {
			super.onPageStarted(view, url, icon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_manual, menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the page history and only closes the activity once there is nothing
		// left to go back to. The event is consumed in both cases.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					if (webView.canGoBack()) {
						webView.goBack();
					} else {
						finish();
					}
					return true;
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
			case android.R.id.home:
				finish();
				overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
				break;
			case R.id.action_download:
				Uri manual = Uri.parse("https://manual.example/bukupanduan");
				Intent openManual = new Intent(Intent.ACTION_VIEW, manual);
				// The external viewer is started only if some installed app can handle the intent,
				// so a missing browser does not crash the screen.
				if (openManual.resolveActivity(getPackageManager()) != null) {
					startActivity(openManual);
				}
				break;
			default:
				return super.onOptionsItemSelected(item);
		}
		return super.onOptionsItemSelected(item);

	}
}
