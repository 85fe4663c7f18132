/*
 * Robolectric tests drive the theme picker screen and how it links to the main screen. Each test
 * starts from a fresh Utils singleton set to the US region. It then seeds the database or
 * preferences, builds activities with Robolectric and idles the main looper so that posted work
 * runs. Results are read back from grid cells, drawable resource ids, stored preferences and
 * started intents. User themes get real JPEG files of different sizes, so the width of the shown
 * bitmap tells which photo the main screen picked.
 */
package com.brilavik.alarmcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilavik.common.AlarmItem;
import com.brilavik.common.ThemaItem;
import com.brilavik.common.Utils;
import com.brilavik.database.DatabaseAdapter;
import com.brilavik.guide.GuideThemaActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ThemaActivityTest {
	/**
	 * JUnit makes a new instance for each test, so each test gets these fields fresh from
	 * Robolectric's application; mode 0 is MODE_PRIVATE.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences(Utils.PREFERENCES, 0);

	@Before
	public void setUp() throws Exception {
		// setIsKorea("US") then keeps the list free of the Korean-only theme, which the Korean
		// test expects at position 1.
		ReflectionHelpers.setStaticField(Utils.class, "pInstance", null); // a new Utils singleton each test
		Utils.getInstance().setIsKorea("US");
	}

	/**
	 * Runs only the tasks due now; delayed posts stay queued until idleFor moves the fake clock.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String jpeg(String name, int w, int h) throws Exception {
		File f = new File(app.getCacheDir(), name);
		try (FileOutputStream os = new FileOutputStream(f)) {
			Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
		}
		return f.getPath();
	}

	/** A user theme whose AM photo is 30x20 and PM photo 20x30. */
	private void addTheme(String name) throws Exception {
		new DatabaseAdapter(app).themaInsertData(new ThemaItem(0, name,
				jpeg(name + "_am.jpg", 30, 20), jpeg(name + "_pm.jpg", 20, 30), jpeg(name + "_t.jpg", 10, 10)));
	}

	/** Part of grid cell pos: 1 frame, 3 check box (the code renumbers their ids), -1 title. */
	static View cell(Activity a, int pos, int part) {
		// A grid cell holds a container (frame and check box) at child 0 and the title at child 1;
		// GridView.getChildAt indexes only the cells that are laid out, so pos must be one of
		// those.
		ViewGroup cell = (ViewGroup) ((GridView) a.findViewById(R.id.gridView)).getChildAt(pos);
		return part < 0 ? cell.getChildAt(1) : ((ViewGroup) cell.getChildAt(0)).getChildAt(part);
	}

	static int resId(View image) {
		// Tells a selected frame (theme_frame1_on) from an unselected one by the resource the
		// drawable came from.
		return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
	}

	static String dialogText() {
		// Reads the message of the most recently created dialog, so call it right after the click
		// that should open one.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString();
	}

	private MainActivity startMain() {
		// The phone permission and device id are in place before MainActivity is set up; idle()
		// then runs the work posted during create, start and resume.
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("358240051111110");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return main;
	}

	@Test
	public void firstTileOpensThemesAndChosenPhotoThemeShowsOnMain() throws Exception {
		// One user theme, so the grid holds the default at position 0 and "Sea" at position 1.
		addTheme("Sea");
		MainActivity main = startMain();
		while (shadowOf(main).getNextStartedActivity() != null);
		// The drain loop above drops the intents started during startup, so the next started
		// activity is the one from this click.
		main.findViewById(R.id.imgAni1).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(ThemaActivity.class.getName(), open.getComponent().getClassName());

		ThemaActivity thema = Robolectric.buildActivity(ThemaActivity.class, open).setup().get();
		idle();
		// The first visit to the theme screen also opens the guide.
		Intent guide = shadowOf(thema).getNextStartedActivity();
		assertEquals(GuideThemaActivity.class.getName(), guide.getComponent().getClassName());
		assertEquals(app.getString(R.string.title_default_thema_name), ((TextView) cell(thema, 0, -1)).getText().toString());
		// With no choice made yet, the default cell carries the "on" frame.
		assertEquals(R.drawable.theme_frame1_on, resId(cell(thema, 0, 1)));
		assertEquals("Sea", ((TextView) cell(thema, 1, -1)).getText().toString());
		assertEquals(R.drawable.theme_frame1, resId(cell(thema, 1, 1)));

		// The frame reacts to a raw ACTION_UP touch, not to performClick, so the event is
		// dispatched directly at (0,0).
		cell(thema, 1, 1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		idle();
		assertEquals(1, prefs.getInt(Utils.PREF_SELECTED_THEMA_ID, -1));
		assertEquals(0, prefs.getInt(Utils.PREF_SELECTED_THEMA_TYPE, -1));
		assertEquals(R.drawable.theme_frame1_on, resId(cell(thema, 1, 1)));
		assertEquals(R.drawable.theme_frame1, resId(cell(thema, 0, 1)));

		// Back returns RESULT_OK; receiveResult hands that result to main with the original
		// intent, which switches main to the user layout.
		thema.onBackPressed();
		assertEquals(Activity.RESULT_OK, shadowOf(thema).getResultCode());
		shadowOf(main).receiveResult(open, Activity.RESULT_OK, null);
		assertEquals(View.VISIBLE, main.findViewById(R.id.layoutMainUser).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.layoutMainDefault).getVisibility());
		Bitmap shown = ((BitmapDrawable) ((ImageView) main.findViewById(R.id.imgUserThema)).getDrawable()).getBitmap();
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// Example: at 09:00 the AM photo (30 wide) shows; at 20:00 the PM photo (20 wide) shows.
		assertEquals(hour >= 5 && hour < 18 ? 30 : 20, shown.getWidth()); // AM photo 05:00-17:59, else PM
		for (int id : new int[] { R.id.imgTimeHourTen, R.id.imgTimeHourOne, R.id.imgTimeDot, R.id.imgTimeMinuteOne })
			assertTrue(app.getResources().getResourceEntryName(resId(main.findViewById(id))).endsWith("_w"));
		// 1.1 s of fake time lets a delayed post start the edit icon's animation.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertNotNull(main.findViewById(R.id.imgThemaEdit).getAnimation());
		main.findViewById(R.id.imgThemaEdit).performClick();
		assertEquals(ThemaActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// the guide, once closed, does not open again
		GuideThemaActivity g = Robolectric.buildActivity(GuideThemaActivity.class, guide).setup().get();
		// After the guide is closed, a new theme screen starts no activity at all.
		g.findViewById(R.id.btnClose).performClick();
		ThemaActivity again = Robolectric.buildActivity(ThemaActivity.class).setup().get();
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void ringingAlarmKeepsThemeScreenShut() {
		// An alarm that is on, repeats every day and is set to the current minute; being the first
		// row it gets id 1, which matches PREF_ALARM_ID.
		new DatabaseAdapter(app).insertData(new AlarmItem(0, AlarmItem.ALARM_ON, Utils.getInstance().getIntTimeForMinute(),
				AlarmItem.EVERYDAY, "", "", 0, "", "", "", 0, 0, "", "", "", 0));
		prefs.edit().putInt(Utils.PREF_ALARM_ID, 1).putInt(Utils.PREF_ALARM_STATUS, Utils.ALARM_STATUS_STANDBY).commit();
		MainActivity main = startMain();
		// 100 ms of fake time is enough for main to find the due alarm and mark it playing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(Utils.ALARM_STATUS_PLAYING, prefs.getInt(Utils.PREF_ALARM_STATUS, -1));
		while (shadowOf(main).getNextStartedActivity() != null);
		main.findViewById(R.id.imgAni1).performClick();
		// While the alarm plays, neither the tile nor the edit icon starts the theme screen.
		main.findViewById(R.id.imgThemaEdit).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void editModeDeletesCheckedUserThemesAndActiveOneFallsBackToDefault() throws Exception {
		addTheme("A");
		addTheme("B");
		// Makes theme B (id 2, type 0) the active theme, so deleting it must reset the choice.
		Utils.getInstance().saveThema(app, 2, "am", "pm", 0);
		ThemaActivity thema = Robolectric.buildActivity(ThemaActivity.class).setup().get();
		idle();
		thema.findViewById(R.id.btnThemaEdit).performClick();
		idle();
		assertEquals(View.VISIBLE, thema.findViewById(R.id.layoutThemaTitleEdit).getVisibility());
		// Edit mode hides the check box on the default cell and shows it only on user themes.
		assertEquals(View.GONE, cell(thema, 0, 3).getVisibility());
		assertEquals(View.VISIBLE, cell(thema, 1, 3).getVisibility());
		assertEquals(View.VISIBLE, cell(thema, 2, 3).getVisibility());

		thema.findViewById(R.id.btnThemaDelete).performClick();
		// Delete with nothing checked only warns and removes nothing.
		assertEquals(app.getString(R.string.alert_thema_no_selected), dialogText());

		thema.findViewById(R.id.btnThemaSelectAll).performClick();
		idle();
		// Select all checks both user theme cells.
		assertTrue(cell(thema, 1, 3).isSelected());
		assertTrue(cell(thema, 2, 3).isSelected());
		thema.findViewById(R.id.btnThemaDelete).performClick();
		assertEquals(app.getString(R.string.alert_thema_delete), dialogText());
		// Confirming removes both rows and leaves only the default in the grid; because the active
		// theme B was deleted, the preferences fall back to id 0, type 1.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
		idle();
		assertEquals(0, new DatabaseAdapter(app).themaSelectAll().size());
		assertEquals(1, ((GridView) thema.findViewById(R.id.gridView)).getAdapter().getCount());
		assertEquals(0, prefs.getInt(Utils.PREF_SELECTED_THEMA_ID, -1));
		assertEquals(1, prefs.getInt(Utils.PREF_SELECTED_THEMA_TYPE, -1));

		// Back in edit mode leaves edit mode instead of finishing the screen.
		thema.onBackPressed();
		assertFalse(thema.isFinishing());
		assertEquals(View.VISIBLE, thema.findViewById(R.id.layoutThemaTitleNormal).getVisibility());
		assertEquals(View.GONE, thema.findViewById(R.id.layoutThemaTitleEdit).getVisibility());
	}

	@Test
	public void koreanListEndsWithDispatchThemeThatOpensItsPage() {
		// With the KR region the dispatch theme follows the default cell at position 1, since no
		// user themes exist.
		Utils.getInstance().setIsKorea("KR");
		ThemaActivity thema = Robolectric.buildActivity(ThemaActivity.class).setup().get();
		idle();
		assertEquals(app.getString(R.string.title_dispatch_thema_name), ((TextView) cell(thema, 1, -1)).getText().toString());
		while (shadowOf(thema).getNextStartedActivity() != null);
		// A touch on the dispatch frame opens DispatchActivity instead of choosing a theme; that
		// page's back button finishes it.
		cell(thema, 1, 1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		idle();
		Intent open = shadowOf(thema).getNextStartedActivity();
		assertEquals(DispatchActivity.class.getName(), open.getComponent().getClassName());
		DispatchActivity page = Robolectric.buildActivity(DispatchActivity.class, open).setup().get();
		page.findViewById(R.id.btnBack).performClick();
		assertTrue(page.isFinishing());
	}
}
