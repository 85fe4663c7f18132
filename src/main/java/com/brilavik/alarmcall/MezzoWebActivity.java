package com.brilavik.alarmcall;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The maker's "other apps" site (string mezzo_micro_site) in a WebView, opened from the alarm
 * list's other-apps row; back returns there.
 */
public class MezzoWebActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mezzo_web);
		
		findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		WebView webView = (WebView)findViewById(R.id.webview);
		// Links open inside this WebView rather than in a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(getString(R.string.mezzo_micro_site));
	}
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
	}
}
