/*
 * Shows one weather page in a WebView. initLayout reads the intent extras that WeatherActivity
 * sets: "date" becomes the title and "url" is loaded with JavaScript enabled. A progress dialog is
 * shown during the load. mWebViewClient dismisses it when the page finishes or fails, and
 * onDestroy dismisses it if the screen closes first.
 */
package com.brilavik.alarmcall;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.brilavik.common.Utils;

public class WeatherWebActivity extends Activity {
	private Dialog mDialog = null;
	private TextView tvTitle = null;
	private ImageButton btnBack = null;
	private WebView webView = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weather_web);
		
		initLayout();
	}

	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);

	}
	
	
	@Override
	protected void onDestroy() {
		// The page may still be loading, its progress dialog still up.
		if (mDialog != null)
			mDialog.dismiss();
		
		super.onDestroy();
	}
	
	
	@Override
	protected void onStart() {
		// Sent from onStart, so every return to this screen counts as another page event.
		Tracker tracker = ((AlarmCallApplication)getApplication()).getTracker(AlarmCallApplication.TrackerName.APP_TRACKER);
		tracker.send(new HitBuilders.EventBuilder()
					.setCategory(Utils.STAT_CATEGORY_PAGE)
					.setAction(Utils.STAT_ACTION_MAIN)
					.setLabel(Utils.STAT_LABEL_WEATHER_LIST)
					.build());
		
		super.onStart();
	}

	
	
	private void initLayout(){
		mDialog = new Dialog(this, R.style.SimpleDialog);
		mDialog.addContentView(new ProgressBar(this), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		tvTitle = (TextView)findViewById(R.id.tvTitle);
		btnBack = (ImageButton)findViewById(R.id.btnBack);
		webView = (WebView)findViewById(R.id.webview);
		
		getIntent().getBooleanExtra("istoday", false);
		try{
			String szDate = getIntent().getStringExtra("date");
			// If reading the extra throws, a fixed fallback title is shown instead.
			tvTitle.setText(szDate);
		}catch (Exception ex){
			tvTitle.setText("\ufffd\ufffd\ufffd\ufffd");
			ex.printStackTrace();
		}
		
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		String url = getIntent().getStringExtra("url");
		// The client is set before loadUrl so the first page's finish or error callback can
		// dismiss the dialog.
		webView.setWebViewClient(mWebViewClient);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(url);
		
		if (mDialog != null)
			mDialog.show();
	}
	
    WebViewClient mWebViewClient = new WebViewClient() {
		@Override
		public void onPageFinished(WebView view, String url) {
			// This may fire more than once per load, for example on redirects; dismissing a dialog
			// that is already closed does nothing.
			if (mDialog!=null)
				mDialog.dismiss();

			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Errors dismiss the dialog too, so a failed load does not leave the spinner up.
			if (mDialog!=null)
				mDialog.dismiss();

			super.onReceivedError(view, errorCode, description, failingUrl);
		}
    };
	
}
