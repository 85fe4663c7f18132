/*
 * Robolectric tests of the statistics panel on the main screen. They cover month stepping, the day
 * buttons, switching between list and graph modes, the graph's drawing and touch handling, the
 * monthly average, and editing one day's record. Before each test a fresh Utils singleton is made
 * and an Android id and PREF_GUIDE_MAIN are stored. Records are seeded with dates as yyyyMMdd and
 * times as minutes after midnight. start() then opens MainActivity and the right menu to reach
 * layoutMainHistory, so main and stat must be set before any helper runs. Recorder stands in for
 * the graph's Canvas and lists the lines and bitmaps drawn.
 */
package com.brilavik.alarmcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brilavik.TestServer;
import com.brilavik.common.StatItem;
import com.brilavik.common.Utils;
import com.brilavik.database.DatabaseAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainStatisticsLayoutTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final DatabaseAdapter db = new DatabaseAdapter(app);
	/**
	 * Set by start(); click, text, day and touchRow all read stat, so they need start() first.
	 */
	private MainActivity main;
	private MainStatisticsLayout stat;

	/** Records the graph's lines and bitmaps (by drawable name) with their positions. */
	private class Recorder extends Canvas {
		/**
		 * Draw calls in the order they happen; tests read it by index, so the order of grid and
		 * data drawing matters.
		 */
		final List<String> calls = new ArrayList<String>();
		@Override public void drawLine(float x1, float y1, float x2, float y2, Paint p) {
			// Coordinates are cut to int, so a point at 676.7 is logged as 676.
			calls.add("line " + (int) x1 + "," + (int) y1 + " " + (int) x2 + "," + (int) y2);
		}
		@Override public void drawBitmap(Bitmap b, float x, float y, Paint p) {
			// Bitmaps are logged by the entry name of the drawable they came from, such as
			// icon_dot, followed by the top-left corner.
			calls.add(app.getResources().getResourceEntryName(shadowOf(b).getCreatedFromResId()) + " " + (int) x + "," + (int) y);
		}
	}

	@Before
	public void reset() throws Exception {
		ReflectionHelpers.setStaticField(Utils.class, "pInstance", null); // a new Utils singleton each test
		// A fixed Android id stored before the activity is built, so each run reads the same
		// value.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		Utils.getInstance().putBooleanPref(Utils.PREF_GUIDE_MAIN, true, app);
	}

	private void start(boolean graphMode) {
		// setup() runs the activity through create, start and resume. idle() then lets posted
		// layout work finish before the menu is tapped.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		main.findViewById(R.id.btnRightMenu).performClick();
		stat = main.findViewById(R.id.layoutMainHistory);
		// The panel opens in list mode; one press of btnStatMode shows the graph.
		if (graphMode) click(R.id.btnStatMode);
	}

	private static void idle() {
		// Runs the main looper and moves its clock 500 ms, so delayed posts within that window run
		// too.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	private void seed(String date, int alarmtime, int type, int waketime) {
		// -1 is the id given to a row not yet stored. For example, 420 and 430 mean alarm 07:00
		// and wake 07:10.
		db.statInsertData(new StatItem(-1, date, alarmtime, type, waketime));
	}

	private void click(int id) {
		stat.findViewById(id).performClick();
		idle();
	}

	private String text(int id) {
		return ((TextView) stat.findViewById(id)).getText().toString();
	}

	private static void touch(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	/** Day button n (1-based); initGraph replaces the buttons' ids with their index. */
	private View day(int n) {
		// The day buttons sit inside the first child of hScrollDays, and index n - 1 picks day n,
		// whatever ids initGraph gave them.
		return ((ViewGroup) ((ViewGroup) stat.findViewById(R.id.hScrollDays)).getChildAt(0)).getChildAt(n - 1);
	}

	private int visibleDays() {
		int n = 0;
		// There are always 31 buttons; a month shows as many as it has days.
		for (int i = 1; i <= 31; i++) if (day(i).getVisibility() == View.VISIBLE) n++;
		return n;
	}

	/** Steps with the month buttons until the title reads yyyy.MM. */
	private void goTo(String month) {
		// Zero-padded yyyy.MM titles compare as strings in date order ("2023.02" < "2024.01"), so
		// the loop steps back or forward and reads the title again after each click.
		while (!text(R.id.tvStatisticsMonth).equals(month))
			click(month.compareTo(text(R.id.tvStatisticsMonth)) < 0 ? R.id.btnMonthPre : R.id.btnMonthNext);
	}

	private Dialog touchRow(int id) {
		touch(stat.findViewById(id), 10, 10);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void monthShowsItsDaysAndAGraphThatScrollsWithHoursAndDays() {
		start(true);
		goTo("2024.01");
		List<Integer> days = new ArrayList<Integer>();
		// The click sits in the loop's update, so each count is taken before stepping. 2024 is a
		// leap year, so February shows 29.
		for (int i = 0; i < 4; i++, click(R.id.btnMonthNext)) days.add(visibleDays());
		assertEquals(Arrays.asList(31, 29, 31, 30), days);
		goTo("2023.02");
		// 2023 is not a leap year. Day 1 is selected after the month changes.
		assertEquals(28, visibleDays());
		assertTrue(day(1).isSelected());

		View graph = stat.findViewById(R.id.viewGraph);
		// One day button's width for each day: with 40 px buttons, 28 × 40 = 1120.
		assertEquals(day(1).getWidth() * 28, graph.getWidth());
		assertEquals(40 * 24, graph.getHeight()); // back_time.png is 40 px high
		// Scrolling the graph moves the day bar and the hour column with it, on the matching axis.
		stat.findViewById(R.id.hScrollGraph).scrollTo(200, 0);
		assertEquals(200, stat.findViewById(R.id.hScrollDays).getScrollX());
		stat.findViewById(R.id.scrollGraph).scrollTo(0, 300);
		assertEquals(300, stat.findViewById(R.id.scrollTime).getScrollY());
	}

	@Test
	public void monthStepsWrapTheYearAndReloadTheMonth() {
		seed("20241205", 420, 1, 430);
		start(false);
		goTo("2025.01");
		// January 2025 has no rows, so the average shows the no-record message.
		assertEquals(getString(R.string.msg_no_record), text(R.id.tvAverageList));
		click(R.id.btnMonthPre);
		assertEquals("2024.12", text(R.id.tvStatisticsMonth));
		// Stepping back from January wraps to December of the year before and selects its first
		// day.
		assertEquals("2024.12.01", text(R.id.tvStatisticsDay).substring(0, 10));
		assertEquals(1, ((ListView) stat.findViewById(R.id.listStatistics)).getAdapter().getCount());
		// The single December record woke at 430 minutes, 07:10, which is its average.
		assertTrue(text(R.id.tvAverageList).contains("07:10 AM"));
		click(R.id.btnMonthNext);
		assertEquals("2025.01", text(R.id.tvStatisticsMonth));
	}

	@Test
	public void graphDrawsDotsBubblesAndLinesOfRecordedDays() {
		seed("20240212", 420, Utils.ALARMTYPE_BASICALARM, 425);
		seed("20240213", 420, Utils.ALARMTYPE_MOTHERCALL, 450);
		seed("20240215", 1380, Utils.ALARMTYPE_BOSSMSG, 1410);
		seed("20240216", 420, Utils.ALARMTYPE_BASICALARM, 0);
		start(true);
		goTo("2024.02");
		// Day 13 is selected before drawing, which turns its dot and bubble into the _on images.
		touch(day(13), 5, 5);

		Recorder canvas = new Recorder();
		stat.findViewById(R.id.viewGraph).draw(canvas);
		// 40 px days, 40 px hours, graph 960 px high: day d is centred at 40d - 20, minute m at 960 - 40m/60
		assertEquals("line 0,920 1160,920", canvas.calls.get(23));
		// Day 12 at 425 min: x 460, y ≈ 676.7, logged as 677. Day 13 at 450: (500, 660). A line
		// joins only these two, the consecutive pair. Dots sit 7 px up and left of their point
		// (453,670). Day 15 at 1410 lies near the top (580, 20), so its bubble uses bubble_down.
		// Day 12 (basic alarm) gets no bubble. Day 16 (wake 0) draws nothing.
		assertEquals(Arrays.asList("line 460,677 500,660", "icon_dot 453,670",
				"icon_dot_on 493,653", "icon_bubble_on 482,625", "icon_record_mom 482,625",
				"icon_dot 573,13", "icon_bubble_down 562,27", "icon_record_boss 562,27"),
				canvas.calls.subList(24, canvas.calls.size()));
	}

	@Test
	public void tappingADayShowsItsRecordAndScrollsTheGraphToIt() {
		seed("20240213", 420, Utils.ALARMTYPE_MOTHERCALL, 450);
		start(true);
		goTo("2024.02");
		touch(day(13), 5, 5);
		assertTrue(day(13).isSelected());
		assertEquals("2024.02.13 (\u022d)", text(R.id.tvStatisticsDay)); // the weekday text is the given (garbled) one
		// The alarm time 420 shows as 07:00 AM and the wake time 450 as 07:30 AM.
		assertEquals("07:00 AM", text(R.id.tvDayAlarmTime));
		assertEquals(getString(R.string.alarmtype_momcall), text(R.id.tvDayAlarmType));
		assertEquals("07:30 AM", text(R.id.tvWakeTime));
		stat.draw(new Canvas()); // a frame: the scroll views run their smooth scroll
		View h = stat.findViewById(R.id.hScrollGraph), v = stat.findViewById(R.id.scrollGraph);
		// Day 13's wake point is at (500, 660); after the smooth scroll it lies inside both
		// visible windows.
		assertTrue(h.getScrollX() < 500 && 500 < h.getScrollX() + h.getWidth());
		assertTrue(v.getScrollY() < 660 && 660 < v.getScrollY() + v.getHeight());

		touch(day(14), 5, 5);
		assertEquals(0, db.statSelectStatItem(2024, 2, 14).waketime); // an empty row is stored for the day
		String none = getString(R.string.msg_no_record);
		assertEquals(Arrays.asList(none, none, none),
				Arrays.asList(text(R.id.tvDayAlarmTime), text(R.id.tvDayAlarmType), text(R.id.tvWakeTime)));
	}

	@Test
	public void touchingTheGraphNearAWakePointSelectsTheDayElsewhereTogglesTheAverage() {
		seed("20240213", 420, Utils.ALARMTYPE_BASICALARM, 450);
		start(true);
		goTo("2024.02");
		View graph = stat.findViewById(R.id.viewGraph), average = stat.findViewById(R.id.layoutAverage);
		// (505, 665) is within a few px of day 13's point (500, 660), so the touch selects that
		// day and the average stays shown.
		touch(graph, 505, 665);
		assertTrue(day(13).isSelected());
		assertEquals(View.VISIBLE, average.getVisibility());
		// A touch away from any wake point toggles the average box: hidden here, shown again by
		// the next touch, which leaves day 13 selected.
		touch(graph, 505, 300);
		assertEquals(View.INVISIBLE, average.getVisibility());
		touch(graph, 100, 665);
		assertEquals(View.VISIBLE, average.getVisibility());
		assertTrue(day(13).isSelected());
	}

	@Test
	public void averageCountsOnlyDaysWithAWakeTime() {
		seed("20240212", 420, 1, 420);
		seed("20240213", 420, 1, 480);
		seed("20240214", 420, 1, 0);
		start(false);
		goTo("2024.02");
		// Day 14 has wake 0 and is left out: (420 + 480) / 2 = 450 is 07:30. Counting it would
		// give 900 / 3 = 300, 05:00.
		String average = getString(R.string.title_average_1) + " 07:30 AM " + getString(R.string.title_average_2);
		assertEquals(average, text(R.id.tvAverage));
		assertEquals(average, text(R.id.tvAverageList));
	}

	@Test
	public void modeButtonSwitchesListAndGraphAndTheListShowsRecordedDays() {
		seed("20240212", 420, Utils.ALARMTYPE_BASICALARM, 425);
		seed("20240213", 420, Utils.ALARMTYPE_MOTHERCALL, 450);
		seed("20240214", 420, Utils.ALARMTYPE_BOSSMSG, 0);
		start(false);
		// The list layout is shown first; each press of the mode button swaps it with the graph
		// layout.
		assertEquals(View.VISIBLE, stat.findViewById(R.id.layoutList).getVisibility());
		click(R.id.btnStatMode);
		assertEquals(View.GONE, stat.findViewById(R.id.layoutList).getVisibility());
		assertEquals(View.VISIBLE, stat.findViewById(R.id.layoutGraph).getVisibility());
		click(R.id.btnStatMode);
		assertEquals(View.GONE, stat.findViewById(R.id.layoutGraph).getVisibility());

		goTo("2024.02");
		ListView list = stat.findViewById(R.id.listStatistics);
		// Only days 12 and 13 get rows; day 14's wake time of 0 keeps it out. Row 1 is day 13,
		// with the mom icon and wake 07:30.
		assertEquals(2, list.getChildCount());
		View row = list.getChildAt(1);
		assertEquals(R.drawable.icon_mom, shadowOf(((ImageView) row.findViewById(R.id.cellImgIcon)).getDrawable()).getCreatedFromResId());
		assertEquals("2024.02.13 (\u022d)", ((TextView) row.findViewById(R.id.cellTvDate)).getText().toString());
		assertEquals("07:30 AM", ((TextView) row.findViewById(R.id.cellTvTime)).getText().toString());
		list.performItemClick(row, 1, 1);
		idle();
		// Tapping a recorded day's row opens no other screen.
		assertEquals(null, shadowOf(main).getNextStartedActivity());

		goTo("2024.03");
		assertEquals(1, list.getChildCount());
		// A month with no records shows one row holding the no-record layout.
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.cellNorecordLayout).getVisibility());
		list.performItemClick(list.getChildAt(0), 0, 0); // message 13 to MainActivity
		idle();
		Intent add = shadowOf(main).getNextStartedActivity();
		assertEquals(AlarmSetActivity.class.getName(), add.getComponent().getClassName());
		// Tapping that row opens AlarmSetActivity in add mode.
		assertEquals(Utils.ALARM_ADDMODE, add.getIntExtra(Utils.ALARM_MODE, 0));
	}

	@Test
	public void infoRowsEditTheDayAndTheButtonsSaveOrCancelIt() throws Exception {
		seed("20240213", 420, Utils.ALARMTYPE_BASICALARM, 0);
		start(true);
		goTo("2024.02");
		touch(day(13), 5, 5);
		click(R.id.btnStatSave);
		// Saving a day that has no wake time stops with a toast and stores nothing.
		assertEquals(getString(R.string.alert_stat_no_waketime), ShadowToast.getTextOfLatestToast());

		// Each info row opens a dialog. Picking a minute up or a boss call changes only what is
		// shown; Cancel restores the stored 07:00 and basic-alarm type.
		Dialog picker = touchRow(R.id.layoutAlarmtime);
		picker.findViewById(R.id.btnMinuteUp).performClick();
		picker.findViewById(R.id.btnSave).performClick();
		assertEquals("07:01 AM", text(R.id.tvDayAlarmTime));
		touchRow(R.id.layoutAlarmtype).findViewById(R.id.btnTypeBosscall).performClick();
		assertEquals(getString(R.string.alarmtype_bosscall), text(R.id.tvDayAlarmType));
		click(R.id.btnStatCancel);
		assertEquals("07:00 AM", text(R.id.tvDayAlarmTime));
		assertEquals(getString(R.string.alarmtype_alarm), text(R.id.tvDayAlarmType));

		picker = touchRow(R.id.layoutWaketime);
		TimePickerLayout time = picker.findViewById(R.id.timePicker);
		time.setCurrentHour(6);
		time.setCurrentMinute(45);
		picker.findViewById(R.id.btnSave).performClick();
		assertEquals("06:45 AM", text(R.id.tvWakeTime));
		click(R.id.btnStatSave);
		// 06:45 is 6 × 60 + 45 = 405 minutes, stored on save.
		assertEquals(405, db.statSelectStatItem(2024, 2, 13).waketime);
		assertEquals(getString(R.string.alert_stat_edit_save),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString());
		assertTrue(text(R.id.tvAverage).contains("06:45 AM")); // the month is rebuilt

		// The edit button sends a log request whose last parameter is the statistics-edit code.
		try (TestServer server = new TestServer()) {
			click(R.id.btnStatEdit);
			assertNotNull(server.await("GET stats.example/mothercall/log_app.php"));
			assertTrue(server.requests.get(server.requests.size() - 1).endsWith("&a=" + Utils.ST_STATISTICS_EDIT));
		}
	}

	private String getString(int id) {
		return app.getString(id);
	}
}
