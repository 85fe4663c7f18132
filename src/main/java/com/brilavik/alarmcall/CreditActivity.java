package com.brilavik.alarmcall;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * The credits, opened from the version text in the alarm list's last row; back returns there.
 */
public class CreditActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_credit);
		
		findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.appear_from_left, R.anim.disappear_to_right);
	}
}
