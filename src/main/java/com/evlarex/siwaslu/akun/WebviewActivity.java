package com.evlarex.siwaslu.akun;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.evlarex.siwaslu.R;
import com.evlarex.siwaslu.utilities.ConnectionDetector;
import com.evlarex.siwaslu.utilities.Utils;

/**
 * Shows the page named by the "link" extra in a WebView under the toolbar, as ManualActivity
 * shows the manual. When offline, only the no-internet panel is shown and nothing loads.
 */
public class WebviewActivity extends AppCompatActivity {

	private WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webviewtoolbar);
		Utils.setupActionBar(this, R.id.toolbar, true, "", "", R.drawable.ic_logo);
		webView = (WebView) findViewById(R.id.webViewtoolbar);
		LinearLayout mllnointernet = (LinearLayout) findViewById(R.id.llnointernet);
		if (new ConnectionDetector(this).isConnectingToInternet()) {
			// Links open in this same WebView instead of another app.
			webView.setWebViewClient(new WebViewClient());
			webView.getSettings().setJavaScriptEnabled(true);
			webView.loadUrl(getIntent().getStringExtra("link"));
		} else {
			mllnointernet.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the WebView history first and closes the screen only when there is none.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
		}
		return super.onOptionsItemSelected(item);
	}
}
