/*
 * Robolectric tests of the main screen's alarm list: the on/off and delete buttons in each row,
 * the all-off/all-on button row, and the next-alarm icon and clock digits. They also cover the
 * one-time Korean dialog that switches the o'clock setting on. Each test seeds alarms through its
 * DatabaseAdapter, builds MainActivity with helpers shared from AlarmSetActivityTest, and drives
 * the views by clicks and touch events. It then checks the stored alarm status and the ids that
 * scheduled(app) reports. Every UI action is followed by idle(), so the work it posts runs before
 * anything is asserted.
 */
package com.brilavik.alarmcall;

import static com.brilavik.alarmcall.AlarmSetActivityTest.alarm;
import static com.brilavik.alarmcall.AlarmSetActivityTest.click;
import static com.brilavik.alarmcall.AlarmSetActivityTest.idle;
import static com.brilavik.alarmcall.AlarmSetActivityTest.scheduled;
import static com.brilavik.alarmcall.AlarmSetActivityTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brilavik.TestServer;
import com.brilavik.common.AlarmItem;
import com.brilavik.common.Utils;
import com.brilavik.database.DatabaseAdapter;

import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The alarm list on the main screen; alarms at 07:00 and 09:00 (ids 1, 2), both on and scheduled, unless a test says other. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.brilavik.common", "com.brilavik.alarmcall"})
public class MainAlarmlistLayoutTest {
	// One application per test from Robolectric's runtime; db and every activity built here share
	// it, so rows inserted before startMain() are the ones the list shows.
	private final Application app = RuntimeEnvironment.getApplication();
	private final DatabaseAdapter db = new DatabaseAdapter(app);

	@Before
	public void setUp() throws Exception {
		// Setup shared with AlarmSetActivityTest, run before any alarm is inserted or activity
		// built.
		AlarmSetActivityTest.device(app);
	}

	// Alarm times are minutes after midnight, so 7 * 60 = 420 is 07:00 and 9 * 60 = 540 is 09:00.
	// They become ids 1 and 2.
	private void twoAlarms() {
		db.insertData(alarm(7 * 60));
		db.insertData(alarm(9 * 60));
		// Each stored row is passed to onAlarm, so scheduled(app) lists both ids before the screen
		// opens and the on/off tests have a schedule to change.
		for (AlarmItem a : db.selectAllList()) Utils.getInstance().onAlarm(app, a);
	}

	// getChildAt counts laid-out children, so i is a position on screen. After the alarm rows
	// comes the row holding btnOffAllAlarm: index 2 with two alarms, 1 with one.
	static View row(MainActivity main, int i) {
		return ((ListView) main.findViewById(R.id.listAlarm)).getChildAt(i);
	}

	/** Part of an alarm row: 4 the on/off button, 5 the delete button (the adapter renumbers their ids). */
	static View part(MainActivity main, int i, int part) {
		return ((ViewGroup) row(main, i).findViewById(R.id.cellAlarmLayout)).getChildAt(part);
	}

	/** A finger put down on the row at x `from`, moved to `to` and lifted. */
	static void touch(View row, int from, int to) {
		// All three events are at y 10 and share time 0. Only the x distance from DOWN to MOVE/UP
		// makes a swipe, and the last event lifts at `to`.
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 10, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, to, 10, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, to, 10, 0));
		idle();
	}

	private static String rowText(MainActivity main, int i, int id) {
		return ((TextView) row(main, i).findViewById(id)).getText().toString();
	}

	private static int icon(MainActivity main) {
		// Gives the resource id the icon's drawable was created from, so tests compare R.drawable
		// ids rather than bitmaps.
		return shadowOf(((ImageView) main.findViewById(R.id.imgMainAlarmIcon)).getDrawable()).getCreatedFromResId();
	}

	/** Add button, Save on the alarm screen, and its result back to the main screen. */
	private static void addAlarm(MainActivity main) {
		click(main, R.id.btnAlarmAdd);
		// The Intent the add button started. Building AlarmSetActivity from it and handing the
		// result back to it below plays the system's round trip.
		Intent open = shadowOf(main).getNextStartedActivity();
		AlarmSetActivity set = Robolectric.buildActivity(AlarmSetActivity.class, open).setup().get();
		idle();
		click(set, R.id.btnEveryday);
		click(set, R.id.btnSave);
		assertTrue(set.isFinishing());
		// Delivers the alarm screen's result code and data to MainActivity's onActivityResult,
		// which refreshes the list and icon.
		shadowOf(main).receiveResult(open, shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());
		idle();
	}

	@Test
	public void onOffButtonSwitchesOneAlarmAndItsSchedule() {
		twoAlarms();
		MainActivity main = startMain();
		// Row 0 is the 07:00 alarm (id 1); a selected on/off button means the alarm is on.
		assertTrue(part(main, 0, 4).isSelected());
		part(main, 0, 4).performClick();
		idle();
		assertEquals(AlarmItem.ALARM_OFF, db.selectAlarmItemFromAlarmId(1).alarmStatus);
		// Switching id 1 off takes it out of the schedule and leaves id 2 untouched.
		assertEquals(List.of(2), scheduled(app));
		assertFalse(part(main, 0, 4).isSelected());
		part(main, 0, 4).performClick();
		idle();
		assertEquals(AlarmItem.ALARM_ON, db.selectAlarmItemFromAlarmId(1).alarmStatus);
		// Switching it back on stores ALARM_ON and schedules it again, so both ids are listed.
		assertEquals(2, scheduled(app).size());
	}

	@Test
	public void swipeRightShowsDeleteButtonWhichDeletes() {
		twoAlarms();
		MainActivity main = startMain();
		// A 30 px drag stays short of delete mode. The next drag of 70 px (10 to 80) reaches it,
		// swapping the on/off button for the delete button.
		touch(row(main, 0), 10, 40); // 30 px: no delete mode
		assertEquals(View.GONE, part(main, 0, 5).getVisibility());
		touch(row(main, 0), 10, 80);
		assertEquals(View.VISIBLE, part(main, 0, 5).getVisibility());
		assertEquals(View.GONE, part(main, 0, 4).getVisibility());
		part(main, 0, 5).performClick();
		idle();
		// Deleting removes id 1 from both the database and the schedule. The list is rebuilt with
		// 09:00 first, and that row is back out of delete mode.
		assertEquals(1, db.selectAllList().size());
		assertEquals(List.of(2), scheduled(app));
		assertEquals("09:00 AM", rowText(main, 0, R.id.cellTvTime));
		assertEquals(View.VISIBLE, part(main, 0, 4).getVisibility());
	}

	@Test
	public void allOffThenAllOn() {
		twoAlarms();
		MainActivity main = startMain();
		// With two alarms the button row is child 2. The same button flips between the off-all and
		// on-all titles.
		Runnable press = () -> { row(main, 2).findViewById(R.id.btnOffAllAlarm).performClick(); idle(); };
		assertEquals(app.getString(R.string.btn_title_alarm_off_all), rowText(main, 2, R.id.btnOffAllAlarm));
		press.run();
		for (AlarmItem a : db.selectAllList()) assertEquals(AlarmItem.ALARM_OFF, a.alarmStatus);
		// All off leaves nothing scheduled; all on below schedules both alarms again.
		assertEquals(List.of(), scheduled(app));
		assertEquals(app.getString(R.string.btn_title_alarm_on_all), rowText(main, 2, R.id.btnOffAllAlarm));
		press.run();
		for (AlarmItem a : db.selectAllList()) assertEquals(AlarmItem.ALARM_ON, a.alarmStatus);
		assertEquals(2, scheduled(app).size());
		assertEquals(app.getString(R.string.btn_title_alarm_off_all), rowText(main, 2, R.id.btnOffAllAlarm));
	}

	@Test
	public void aSaveAfterAllOffOffersAllOffAgain() {
		db.insertData(alarm(7 * 60));
		MainActivity main = startMain();
		// With one alarm the button row is child 1. Pressing it switches everything off before a
		// new alarm is saved.
		row(main, 1).findViewById(R.id.btnOffAllAlarm).performClick();
		idle();
		addAlarm(main);
		// Saving a new alarm after all-off brings back the off-all title on the button row, now
		// child 2 because the list has two alarms.
		assertEquals(app.getString(R.string.btn_title_alarm_off_all), rowText(main, 2, R.id.btnOffAllAlarm));
	}

	@Test
	public void listAndNextAlarmIconFollowASave() {
		MainActivity main = startMain();
		// With no alarms the icon is icon_noalarm; after one everyday alarm is saved it becomes
		// icon_call.
		assertEquals(R.drawable.icon_noalarm, icon(main));
		addAlarm(main);
		assertEquals("08:05 AM", rowText(main, 0, R.id.cellTvTime));
		assertEquals(app.getString(R.string.title_everyday), rowText(main, 0, R.id.cellTvDays));
		assertEquals(app.getColor(R.color.title_font_cell_everyday),
				((TextView) row(main, 0).findViewById(R.id.cellTvDays)).getCurrentTextColor());
		assertEquals(R.drawable.icon_call, icon(main));
	}

	private static int digit(MainActivity main, int id) {
		return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void nextAlarmIsTheEarliestOnTheNearestDayUpToTodayNextWeek() {
		// DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday).
		int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK); // the next alarm follows the real clock
		// an alarm on today's weekday only, at 00:00 (passed): it rings next week, so not all alarms are off
		AlarmItem weekly = alarm(0);
		// repeat is a weekday bitmask with bit (day - 1). For a Tuesday (3), 1 << 2 = 4 marks
		// Tuesdays only.
		weekly.repeat = 1 << (today - 1);
		db.insertData(weekly);
		assertEquals(R.drawable.icon_call, icon(startMain()));
		// PREF_ALARM_ALL_OFF stays false because the weekly alarm still has a coming ring.
		assertFalse(Utils.getInstance().getBooleanPref(Utils.PREF_ALARM_ALL_OFF, false, app));

		// tomorrow-only alarms at 09:00 and 06:30, the later one listed first: holding the clock shows 06:30
		for (int time : new int[] {9 * 60, 6 * 60 + 30}) {
			AlarmItem tomorrow = alarm(time);
			// today % 7 is tomorrow's bit. Tuesday (3) gives bit 3, Wednesday's. Saturday (7)
			// wraps to bit 0, Sunday's.
			tomorrow.repeat = 1 << (today % 7);
			db.insertData(tomorrow);
		}
		MainActivity main = startMain();
		// A DOWN on layoutTime counts as holding the clock, which switches the digit images to the
		// next alarm's time.
		main.findViewById(R.id.layoutTime).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		idle();
		// Hour ones digit 6 and minute tens digit 3 mean 06:30 is shown: the earlier alarm of the
		// two, though 09:00 was inserted first.
		assertEquals(Utils.getInstance().getIdFromNumber(6, 2), digit(main, R.id.imgTimeHourOne));
		assertEquals(Utils.getInstance().getIdFromNumber(3, 2), digit(main, R.id.imgTimeMinuteTen));
	}

	@Test
	@Config(qualifiers = "ko-rKR")
	public void inKoreaASecondAlarmSwitchesOclockOnOnceWithItsDialog() throws Exception {
		db.insertData(alarm(7 * 60));
		MainActivity main = startMain();
		// TestServer records the requests the app sends while it is open; closing it after the
		// block ends the recording.
		try (TestServer server = new TestServer()) {
			addAlarm(main);
			assertEquals(app.getString(R.string.alert_oclick_noti_auto), AlarmSetActivityTest.dialogText());
			assertTrue(Utils.getInstance().getBooleanPref(Utils.PREF_OCLOCK_STATUS, false, app));
			// The notice request carries status=1 for the o'clock setting that was just switched
			// on.
			assertTrue(server.await("GET stats.example/mothercall/noti.php").endsWith("&status=1"));
		}
		// A later result (code 0, no data) must not add a dialog, so the automatic switch and its
		// notice happen once.
		int dialogs = ShadowDialog.getShownDialogs().size();
		shadowOf(main).receiveResult(new Intent(main, AlarmSetActivity.class), 0, null);
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
	}
}
