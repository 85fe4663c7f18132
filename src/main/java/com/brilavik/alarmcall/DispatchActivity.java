package com.brilavik.alarmcall;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * The Dispatch sponsor theme's page, opened from the theme list (ThemaActivity.goDispatchTheme);
 * back returns there.
 */
public class DispatchActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dispatch);
		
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
