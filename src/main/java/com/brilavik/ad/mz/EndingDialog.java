package com.brilavik.ad.mz;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.mapps.android.view.AdView;
import com.brilavik.alarmcall.R;

/**
 * Exit dialog with the ending ad (ending_ad) over two buttons: bt_left calls onRedirect (the
 * caller exits), bt_right calls onCancel (the caller dismisses and stays).
 */
public class EndingDialog extends Dialog {
	private AdView mAdView;
	
	public EndingDialog(Context context, final View.OnClickListener onRedirect, final View.OnClickListener onCancel) {
		super(context, R.style.SimpleDialog);
		setContentView(R.layout.ending_dialog);
		
		mAdView = (AdView)findViewById(R.id.ending_ad);
		findViewById(R.id.bt_left).setOnClickListener(onRedirect);
		findViewById(R.id.bt_right).setOnClickListener(onCancel);
	}
	
	/**
	 * Hands the ad codes (publisher, media, section) to the ad view; the fourth value is unused.
	 */
	public void setCode(int publisher, int media, int section, int x) {
		mAdView.setAdViewCode(String.valueOf(publisher), String.valueOf(media), String.valueOf(section));
	}
	
	@Override
	public void show() {
		super.show();
		mAdView.StartService();
	}
	
	@Override
	public void dismiss() {
		mAdView.StopService();
		super.dismiss();
	}
}
