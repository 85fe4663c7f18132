/*
 * Receives a scheduled alarm broadcast. If the item repeats today and is not switched off, it
 * closes open system dialogs and starts AlarmAlertActivity with the alarm id and snooze state.
 */
package com.brilavik.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brilavik.common.AlarmItem;
import com.brilavik.common.Utils;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AlarmItem aItem = Utils.getInstance().getAlarmDataFromIntent(intent);

		if(Utils.getInstance().checkToday(aItem.repeat) == true) {
			if(aItem.alarmStatus != AlarmItem.ALARM_OFF) {
				Intent i = new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS");
				context.sendBroadcast(i);

				int snoozeCount = aItem.snoozeCount;
				boolean snoozeOn = false;

				// Any count above 0 marks the launch as a snooze; for example, count 2 gives
				// snoozeOn true.
				if(snoozeCount > 0) {
					snoozeOn = true;
				} else {
					snoozeOn = false;
				}

		        Intent alarmAlert = new Intent(context, AlarmAlertActivity.class);
		        // SINGLE_TOP sends the intent to onNewIntent when the activity is already on top.
		        alarmAlert.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
		        
		        alarmAlert.putExtra(Utils.PREF_ALARM_ID, aItem.alarmId);
		        alarmAlert.putExtra(Utils.PREF_ALARM_SNOOZE_ON, snoozeOn);
		        alarmAlert.putExtra(Utils.PREF_ALARM_SNOOZE_COUNT, snoozeCount);
		        
		        context.startActivity(alarmAlert);
			}
		}
    }
}
