/*
 * Records one alarm history entry: id, date string, wake time, alarm type and wake duration. The
 * two short constructors set id and type to -1 and both times to 0; the date-only form keeps the
 * given date, the no-argument form uses an empty string.
 */
package com.brilavik.common;

// history & stat
public class StatItem {
    public int      statId;
    public String   alarmdate;  // alarmed date
    
    public int    	alarmtime;	// actual wake-up time
    public int 	    alarmtype;  // alarm type 
    public int      waketime;	// actual wake-up duration time
    
    public StatItem() {
        statId = -1;
        alarmdate = "";
        alarmtime = 0;
        alarmtype = -1;
        waketime = 0;
    }

    public StatItem(String date) {
        statId = -1;
        alarmdate = date;
        alarmtime = 0;
        alarmtype = -1;
        waketime = 0;
    }

    public StatItem(int _statId, String _alarmdate, int _alarmtime, int _alarmtype, int _waketime) {
        statId = _statId;
        alarmdate = _alarmdate;
        alarmtime = _alarmtime;
        alarmtype = _alarmtype;
        waketime = _waketime;
    }
}
