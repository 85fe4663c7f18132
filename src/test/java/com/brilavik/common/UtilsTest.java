/*
 * Tests the Utils helpers under Robolectric: alarm scheduling through the shadow AlarmManager, the
 * MD5 digest, day-of-week bit checks, 12-hour time text, repeat-day text and resetting the alarm
 * preferences. Scheduled alarms are looked up by the request code of their PendingIntent, and the
 * tests expect that code to equal the alarm id. Each test uses its own Utils made with new, not
 * the singleton.
 */
package com.brilavik.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.brilavik.alarmcall.R;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final Utils utils = new Utils();
	private final AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

	/**
	 * Builds an enabled alarm with only id, minute-of-day time and repeat bits set; every other
	 * field is null or zero, and the tested methods must cope with that.
	 */
	private static AlarmItem alarm(int id, int time, int repeat) {
		return new AlarmItem(id, AlarmItem.ALARM_ON, time, repeat, null, null, 0, null, null, null, 0, 0, null, null, null, 0);
	}

	/**
	 * Keys each alarm the shadow AlarmManager holds by its PendingIntent request code; two alarms
	 * with the same code would leave only the later one in the map.
	 */
	private Map<Integer, ScheduledAlarm> scheduledByRequestCode() {
		Map<Integer, ScheduledAlarm> map = new HashMap<Integer, ScheduledAlarm>();
		for (ScheduledAlarm a : shadowOf(alarmManager).getScheduledAlarms())
			map.put(shadowOf(a.operation).getRequestCode(), a);
		return map;
	}

	/**
	 * The month is a zero-based Calendar constant and the time is taken in the default time zone,
	 * the same zone Utils schedules in.
	 */
	private static long at(int year, int month, int day, int hour, int minute, int second) {
		return new GregorianCalendar(year, month, day, hour, minute, second).getTimeInMillis();
	}

	// Utils reads System.currentTimeMillis(); instrumenting its package lets SystemClock set that clock.
	@Test
	@Config(instrumentedPackages = "com.brilavik.common")
	public void onAlarmMovesTimesAtOrBeforeNowToTomorrowAndRepeatsDaily() {
		// Now is 07:30:20 on 31 December 2024, so alarm 1 (07:29) and alarm 2 (07:30, equal to the
		// minute) are at or before now and move to 1 January 2025, across the year end, while
		// alarm 3 (451 minutes, 07:31) stays today.
		SystemClock.setCurrentTimeMillis(at(2024, Calendar.DECEMBER, 31, 7, 30, 20));
		utils.onAlarm(app, alarm(1, 7 * 60 + 29, AlarmItem.NOREPEAT));
		utils.onAlarm(app, alarm(2, 7 * 60 + 30, AlarmItem.NOREPEAT));
		utils.onAlarm(app, alarm(3, 7 * 60 + 31, AlarmItem.WEEKDAY));

		Map<Integer, ScheduledAlarm> byId = scheduledByRequestCode();
		assertEquals(3, byId.size());
		assertEquals(at(2025, Calendar.JANUARY, 1, 7, 29, 0), byId.get(1).triggerAtTime);
		assertEquals(at(2025, Calendar.JANUARY, 1, 7, 30, 0), byId.get(2).triggerAtTime);
		// Interval 0 means the one-time alarm fires once, while the WEEKDAY alarm is still
		// scheduled every INTERVAL_DAY, not just on weekdays.
		assertEquals(0, byId.get(2).interval);
		assertEquals(at(2024, Calendar.DECEMBER, 31, 7, 31, 0), byId.get(3).triggerAtTime);
		assertEquals(AlarmManager.INTERVAL_DAY, byId.get(3).interval);
		assertEquals(AlarmManager.RTC_WAKEUP, byId.get(3).type);
	}

	@Test
	public void md5HashesEveryByteOfTheString() {
		// The input is non-ASCII, so each character is several bytes and the digest only matches
		// when all of them reach the hash.
		assertEquals("e4236382bc234fffc4c2e0483931be00", utils.getMD5Hash("알람"));
	}

	@Test
	public void checkTodayMatchesTodaysDayBit() {
		// The test maps DAY_OF_WEEK to a bit from bit 0 for Sunday; on a Wednesday, DAY_OF_WEEK is
		// 4, so today is 1 << 3 = 8.
		int today = 1 << (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1);
		assertTrue(utils.checkToday(today));
		// NOREPEAT counts as matching today, and EVERYDAY with today's bit cleared must not match.
		assertTrue(utils.checkToday(AlarmItem.NOREPEAT));
		assertFalse(utils.checkToday(AlarmItem.EVERYDAY & ~today));
	}

	@Test
	public void stringTimeFromMinutes() {
		// Zero minutes is midnight, shown as 12 AM; 785 is 13 * 60 + 5, shown as 01:05 PM with the
		// hour padded to two digits.
		assertEquals("12:00 AM", utils.getStringTimeFromMinutes(0));
		assertEquals("12:00 PM", utils.getStringTimeFromMinutes(720));
		assertEquals("01:05 PM", utils.getStringTimeFromMinutes(785));
	}

	/**
	 * Repeat text comes in two parts: weekday names in one string, Saturday and Sunday in the
	 * other.
	 */
	private void assertRepeat(int repeat, String weekday, String weekend) {
		assertEquals(weekday, utils.getStringWeekdayFromRepeat(repeat, app));
		assertEquals(weekend, utils.getStringWeekendFromRepeat(repeat, app));
	}

	@Test
	public void repeatStringsForPresets() {
		// Each preset gives one title; a one-time alarm reads as once in the weekday part, and the
		// weekend preset leaves the weekday part empty.
		assertRepeat(AlarmItem.EVERYDAY, app.getString(R.string.title_everyday), "");
		assertRepeat(AlarmItem.WEEKDAY, app.getString(R.string.title_weekday), "");
		assertRepeat(AlarmItem.WEEKEND, "", app.getString(R.string.title_weekend));
		assertRepeat(AlarmItem.NOREPEAT, app.getString(R.string.title_once), "");
	}

	@Test
	public void repeatStringsForMixedDays() {
		String mon = app.getString(R.string.title_mon), wed = app.getString(R.string.title_wed);
		String sat = app.getString(R.string.title_sat), sun = app.getString(R.string.title_sun);
		// Names within a part are joined by single spaces; with weekday names present the weekend
		// part begins with a space, but Sunday alone gives its name with no leading space.
		assertRepeat(AlarmItem.MONDAY | AlarmItem.WEDNESDAY | AlarmItem.SATURDAY | AlarmItem.SUNDAY,
				mon + " " + wed, " " + sat + " " + sun);
		assertRepeat(AlarmItem.SUNDAY, "", sun);
	}

	@Test
	public void resetAlarmClearsAlarmPrefsAndCancelsOnlyTheSnooze() {
		SharedPreferences pref = app.getSharedPreferences(Utils.PREFERENCES, Context.MODE_PRIVATE);
		// Stores the state of a snoozed alarm with id 4 and calls in progress, which resetAlarm
		// must clear.
		pref.edit().putInt(Utils.PREF_ALARM_ID, 4).putBoolean(Utils.PREF_ALARM_ON, true)
				.putBoolean(Utils.PREF_ALARM_SNOOZE_ON, true).putInt(Utils.PREF_ALARM_SNOOZE_COUNT, 3)
				.putInt(Utils.PREF_ALARM_STATUS, Utils.ALARM_STATUS_SNOOZE)
				.putInt(Utils.PREF_ALARM_MOMCALL, Utils.CALL_STANDBY)
				.putInt(Utils.PREF_ALARM_BOSSCALL, Utils.CALL_COMPLETE).commit();
		// Two alarms are now scheduled: the regular alarm 7 and a snooze for alarm 4; only the
		// snooze may be cancelled by the reset.
		utils.onAlarm(app, alarm(7, 600, AlarmItem.NOREPEAT));
		utils.addSnoozeAlarm(app, alarm(4, 420, AlarmItem.NOREPEAT));
		assertEquals(2, scheduledByRequestCode().size());

		utils.resetAlarm(app);

		// Where the expected value is a literal, the default passed to the getter differs from it,
		// so the check passes only if resetAlarm wrote that key.
		assertEquals(-1, pref.getInt(Utils.PREF_ALARM_ID, 0));
		assertFalse(pref.getBoolean(Utils.PREF_ALARM_ON, true));
		assertFalse(pref.getBoolean(Utils.PREF_ALARM_SNOOZE_ON, true));
		assertEquals(0, pref.getInt(Utils.PREF_ALARM_SNOOZE_COUNT, -1));
		assertEquals(Utils.ALARM_STATUS_OFF, pref.getInt(Utils.PREF_ALARM_STATUS, -1));
		assertEquals(Utils.CALL_NONE, pref.getInt(Utils.PREF_ALARM_MOMCALL, -1));
		assertEquals(Utils.CALL_NONE, pref.getInt(Utils.PREF_ALARM_BOSSCALL, -1));
		assertEquals(1, scheduledByRequestCode().size());
		assertTrue(scheduledByRequestCode().containsKey(7));
	}
}
