/*
 * Exercises DatabaseAdapter against the Robolectric app database, which each test starts empty. It
 * covers the alarm table (insert, ordered select, update, delete, time-clash check), the
 * statistics table keyed by yyyyMMdd date strings, and the theme table. Ids start at 1 and follow
 * insert order. The tests rely on this to find the rows they inserted without reading ids back.
 */
package com.brilavik.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brilavik.common.AlarmItem;
import com.brilavik.common.StatItem;
import com.brilavik.common.ThemaItem;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseAdapterTest {
	private final DatabaseAdapter db = new DatabaseAdapter(RuntimeEnvironment.getApplication());

	/**
	 * All alarms share the same sound, contacts and messages so only time and repeat differ; the
	 * id 0 passed here is not kept, as inserted rows come back numbered 1, 2 and 3.
	 */
	private static AlarmItem alarm(int time, int repeat) {
		return new AlarmItem(0, AlarmItem.ALARM_ON, time, repeat, "Bell", "/s/bell", AlarmItem.ALARM_ON, "Mom",
				"0101", "wake", AlarmItem.ALARM_OFF, AlarmItem.ALARM_OFF, "Boss", "0202", "late", 2);
	}

	/**
	 * Statistics rows are passed with statId -1; insert reports success as true, which is asserted
	 * for every row.
	 */
	private void stat(String date, int time, int type, int wake) {
		assertTrue(db.statInsertData(new StatItem(-1, date, time, type, wake)));
	}

	@Test
	public void alarmsRoundTripOrderedByTime() {
		// Inserted out of time order on purpose, so the select's ordering is what puts them in
		// sequence.
		db.insertData(alarm(600, AlarmItem.NOREPEAT));
		db.insertData(alarm(420, AlarmItem.WEEKDAY));
		db.insertData(alarm(480, AlarmItem.EVERYDAY));

		ArrayList<AlarmItem> list = db.selectAllList();
		assertEquals(3, list.size());
		// selectAllList sorts by alarmTime ascending; the 420-minute alarm was the second insert,
		// so its id is 2.
		assertEquals(420, list.get(0).alarmTime);
		assertEquals(480, list.get(1).alarmTime);
		assertEquals(600, list.get(2).alarmTime);
		AlarmItem a = list.get(0);
		assertEquals(2, a.alarmId);
		assertEquals(AlarmItem.WEEKDAY, a.repeat);
		// These checks cover the column mapping, including the mother message status given as
		// ALARM_OFF and the snooze count of 2.
		assertEquals("/s/bell", a.alarmSoundPath);
		assertEquals("0101", a.motherPhoneNumber);
		assertEquals(AlarmItem.ALARM_OFF, a.motherMessageStatus);
		assertEquals("late", a.bossMessage);
		assertEquals(2, a.snoozeCount);
		assertEquals(3, db.getMaxId());
	}

	@Test
	public void updateAndDeleteActOnTheAlarmId() {
		db.insertData(alarm(600, AlarmItem.NOREPEAT));
		db.insertData(alarm(420, AlarmItem.NOREPEAT));
		// Id 1 is the 600-minute alarm, the first inserted.
		AlarmItem a = db.selectAlarmItemFromAlarmId(1);
		a.alarmTime = 300;
		a.alarmStatus = AlarmItem.ALARM_OFF;
		// updateData finds the row by the item's alarmId; once moved to 300 minutes it sorts
		// first, ahead of the 420-minute alarm.
		assertTrue(db.updateData(a));

		ArrayList<AlarmItem> list = db.selectAllList();
		assertEquals(1, list.get(0).alarmId);
		assertEquals(300, list.get(0).alarmTime);
		assertEquals(AlarmItem.ALARM_OFF, list.get(0).alarmStatus);
		assertEquals(420, list.get(1).alarmTime);

		assertTrue(db.deleteData(1));
		// After delete, the existence check is false and the select gives null, not an empty item.
		assertFalse(db.checkDataFromAlarmId(1));
		assertNull(db.selectAlarmItemFromAlarmId(1));
		assertTrue(db.checkDataFromAlarmId(2));
	}

	@Test
	public void checkAlarmTimeExcludesTheAlarmsOwnId() {
		db.insertData(alarm(450, AlarmItem.NOREPEAT));
		// checkAlarmTime(time, id) reports whether an alarm other than id has that time: the only
		// 450 alarm has id 1, so excluding id 1 finds none, id 0 finds it, and 451 matches
		// nothing.
		assertFalse(db.checkAlarmTime(450, 1));
		assertTrue(db.checkAlarmTime(450, 0));
		assertFalse(db.checkAlarmTime(451, 0));
	}

	@Test
	public void statisticsByMonthPrefixAndByDay() {
		stat("20240315", 430, 1, 5);
		stat("20240301", 420, 2, 3);
		stat("20240401", 400, 1, 1);
		stat("20241101", 410, 3, 2);

		// Rows are selected by year-month prefix and ordered by date, so 20240301 comes first
		// though it was inserted second.
		ArrayList<StatItem> march = db.statSelectFromYYYYMM("202403");
		assertEquals(2, march.size());
		assertEquals("20240301", march.get(0).alarmdate);
		assertEquals(2, march.get(0).alarmtype);
		assertEquals("20240315", march.get(1).alarmdate);
		assertEquals(0, db.statSelectFromYYYYMM("202401").size());

		// Year, month and day are numbers with a 1-based month; (2024, 11, 1) finds "20241101",
		// and (2024, 3, 2) finds no row, giving null.
		StatItem day = db.statSelectStatItem(2024, 11, 1);
		assertEquals(410, day.alarmtime);
		assertEquals(2, day.waketime);
		assertNull(db.statSelectStatItem(2024, 3, 2));
		assertTrue(db.statCheckDataFromYYYYMMDD("20240401"));
		// The existence check needs the whole eight-character date; a six-character prefix does
		// not match.
		assertFalse(db.statCheckDataFromYYYYMMDD("202404"));

		// The update is matched by date, since the item's statId is -1; alarm time and wake time
		// of 20240315 change to 500 and 9.
		assertTrue(db.statUpdateData(new StatItem(-1, "20240315", 500, 3, 9)));
		StatItem updated = db.statSelectStatItemFromYYYYMMDD("20240315");
		assertEquals(500, updated.alarmtime);
		assertEquals(9, updated.waketime);
		assertTrue(db.statDeleteData(updated.statId));
		assertFalse(db.statCheckDataFromYYYYMMDD("20240315"));
	}

	@Test
	public void monthAverageIgnoresWakeTimeZeroAndOtherMonths() {
		stat("20240301", 420, 1, 10);
		stat("20240302", 420, 1, 0);
		stat("20240303", 420, 1, 30);
		stat("20240401", 420, 1, 100);
		stat("20241101", 420, 1, 50);

		// March has wake times 10, 0 and 30; the zero is skipped, so (10 + 30) / 2 = 20; April's
		// 100 is left out. January gives 0 with no rows; "20241101" does not count for month 1, so
		// the month must be padded to "01".
		assertEquals(20, db.statAverageWakeTime(2024, 3));
		assertEquals(0, db.statAverageWakeTime(2024, 1));
		assertEquals(50, db.statAverageWakeTime(2024, 11));
	}

	@Test
	public void themesInsertSelectDeleteAndMaxId() {
		// The max theme id is 0 on an empty table.
		assertEquals(0, db.themaGetMaxId());
		assertTrue(db.themaInsertData(new ThemaItem(-1, "Sea", "/t/1am", "/t/1pm", "/t/1th")));
		assertTrue(db.themaInsertData(new ThemaItem(-1, "Hill", "/t/2am", "/t/2pm", "/t/2th")));

		ArrayList<ThemaItem> list = db.themaSelectAll();
		assertEquals(2, list.size());
		// Themes come back in id order starting at 1, with each path field mapped to its own
		// column.
		assertEquals(1, list.get(0).themaId);
		assertEquals("Sea", list.get(0).themaName);
		assertEquals("Hill", list.get(1).themaName);
		assertEquals("/t/2am", list.get(1).amPhotoPath);
		assertEquals("/t/2pm", list.get(1).pmPhotoPath);
		assertEquals("/t/2th", list.get(1).thumbPath);
		assertEquals(2, db.themaGetMaxId());

		assertTrue(db.themaDeleteData(2));
		assertEquals(1, db.themaSelectAll().size());
		// After deleting theme 2 the max drops back to 1, so it is read from the remaining rows
		// rather than kept as a counter.
		assertEquals(1, db.themaGetMaxId());
	}
}
