package com.brilavik.guide;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.brilavik.alarmcall.R;
import com.brilavik.common.Utils;

/**
 * A one-time guide screen: it shows its layout, and closing it (the X button or back) stores its
 * pref as true, so the screen that opens it while the pref is false never opens it again.
 */
public abstract class GuideActivity extends Activity {
	private final int layoutId;
	private final String prefName;
	
	protected GuideActivity(int layoutId, String prefName) {
		this.layoutId = layoutId;
		this.prefName = prefName;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutId);
		
		findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
	public void finish() {
		Utils.getInstance().putBooleanPref(prefName, true, getBaseContext());
		super.finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
