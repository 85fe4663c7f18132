/*
 * Each time the service is created, schedules again every stored alarm whose status is ON; onBind
 * returns null, so it cannot be bound.
 */
package com.brilavik.alarm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.brilavik.common.AlarmItem;
import com.brilavik.common.Utils;
import com.brilavik.database.DatabaseAdapter;

import java.util.ArrayList;

public class AlarmService extends Service {

	@Override
    public IBinder onBind(Intent intent) {
        return null;
    }
	
	@Override
	public void onCreate() {
		ArrayList<AlarmItem> listOfAlarms = new ArrayList<AlarmItem>();

        DatabaseAdapter dbAdapter = new DatabaseAdapter(getApplicationContext());
        listOfAlarms = dbAdapter.selectAllList();

        for(int i = 0; i < listOfAlarms.size(); i++) {
        	AlarmItem aItem = listOfAlarms.get(i);
        	// Alarms with any other status are skipped and stay unscheduled.
        	if(aItem.alarmStatus == AlarmItem.ALARM_ON) {
    			Utils.getInstance().onAlarm(getApplicationContext(), aItem);
   	        }
        }

		super.onCreate();
	}
}
