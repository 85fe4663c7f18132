/*
 * Turns an alarm launch into stored state and hands off to MainActivity. The alarm id and snooze
 * extras from the intent go into shared preferences, with the status set to standby. Then
 * MainActivity is started and this activity finishes at once. onCreate does this for a fresh
 * launch and onNewIntent for an intent that reaches an existing instance.
 */
package com.brilavik.alarm;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.WindowManager;

import com.brilavik.alarmcall.MainActivity;
import com.brilavik.alarmcall.R;
import com.brilavik.common.Utils;

public class AlarmAlertActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_alarm_alert);

        // Missing extras fall back to id -1, snooze off and count 0, and those defaults are stored
        // as they are.
        int auid = getIntent().getIntExtra(Utils.PREF_ALARM_ID, -1);
        boolean snooze_on = getIntent().getBooleanExtra(Utils.PREF_ALARM_SNOOZE_ON, false);
        int snooze_count = getIntent().getIntExtra(Utils.PREF_ALARM_SNOOZE_COUNT, 0);
        
		SharedPreferences pref = getSharedPreferences(Utils.PREFERENCES, MODE_PRIVATE);
		SharedPreferences.Editor ePref = pref.edit();
		ePref.putInt(Utils.PREF_ALARM_ID, auid);
		ePref.putInt(Utils.PREF_ALARM_STATUS, Utils.ALARM_STATUS_STANDBY);
		ePref.putBoolean(Utils.PREF_ALARM_SNOOZE_ON, snooze_on);
		ePref.putInt(Utils.PREF_ALARM_SNOOZE_COUNT, snooze_count);
		// commit writes synchronously, so these values are on disk before MainActivity is started
		// below.
		ePref.commit();

        // Lets this window show over the lock screen and turn the display on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		Intent main = new Intent(AlarmAlertActivity.this, MainActivity.class);
		// NEW_TASK with CLEAR_TOP opens MainActivity in a task and clears anything stacked above
		// an existing instance of it.
		main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_FROM_BACKGROUND);
		startActivity(main);
		
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
        // Repeats the onCreate steps for an intent delivered to the instance already on top, which
        // the receiver's SINGLE_TOP flag allows.
        int auid = intent.getIntExtra(Utils.PREF_ALARM_ID, -1);
        boolean snooze_on = intent.getBooleanExtra(Utils.PREF_ALARM_SNOOZE_ON, false);
        int snooze_count = intent.getIntExtra(Utils.PREF_ALARM_SNOOZE_COUNT, 0);
        
		SharedPreferences pref = getSharedPreferences(Utils.PREFERENCES, MODE_PRIVATE);
		SharedPreferences.Editor ePref = pref.edit();
		ePref.putInt(Utils.PREF_ALARM_ID, auid);
		ePref.putInt(Utils.PREF_ALARM_STATUS, Utils.ALARM_STATUS_STANDBY);
		ePref.putBoolean(Utils.PREF_ALARM_SNOOZE_ON, snooze_on);
		ePref.putInt(Utils.PREF_ALARM_SNOOZE_COUNT, snooze_count);
		ePref.commit();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent main = new Intent(AlarmAlertActivity.this, MainActivity.class);
		main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_FROM_BACKGROUND);
		startActivity(main);
		finish();
		
		super.onNewIntent(intent);
	}
}
