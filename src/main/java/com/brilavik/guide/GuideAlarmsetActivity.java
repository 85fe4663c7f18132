package com.brilavik.guide;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.brilavik.alarmcall.R;
import com.brilavik.common.Utils;

/**
 * One-time guide over the alarm setting screen (AlarmSetActivity).
 * It opens while Utils.PREF_GUIDE_ALARMSET is false; closing it (the X button or back) stores the pref
 * as true, so it never opens again.
 */
public class GuideAlarmsetActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_alarmset);
		
		findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
	public void finish() {
		Utils.getInstance().putBooleanPref(Utils.PREF_GUIDE_ALARMSET, true, getBaseContext());
		super.finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
