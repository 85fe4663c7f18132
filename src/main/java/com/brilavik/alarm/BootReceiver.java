/*
 * After boot, reads all stored alarms and schedules again each one whose status is ON, since
 * scheduled alarms are cleared when the device restarts.
 */
package com.brilavik.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brilavik.common.AlarmItem;
import com.brilavik.common.Utils;
import com.brilavik.database.DatabaseAdapter;

import java.util.ArrayList;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action do nothing.
        if ("android.intent.action.BOOT_COMPLETED".equals(intent.getAction())) {
		    ArrayList<AlarmItem> listOfAlarms = new ArrayList<AlarmItem>();
	
	        DatabaseAdapter dbAdapter = new DatabaseAdapter(context);
	        listOfAlarms = dbAdapter.selectAllList();            
	        for(int i = 0; i < listOfAlarms.size(); i++) {
	            AlarmItem aItem = listOfAlarms.get(i);
	            if(aItem.alarmStatus == AlarmItem.ALARM_ON) 
	                Utils.getInstance().onAlarm(context, aItem);
	        }
        }
    }
}
