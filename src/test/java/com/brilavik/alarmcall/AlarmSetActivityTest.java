/*
 * Robolectric tests that reach AlarmSetActivity from MainActivity and check what it shows, what it
 * writes through DatabaseAdapter and what it leaves scheduled in AlarmManager. Before each test,
 * device() resets the Utils singleton, writes the guide and consent preferences, fixes the clock
 * and registers a contacts provider. Then open() builds MainActivity, triggers one of its controls
 * and builds AlarmSetActivity from the intent MainActivity started. Actions go through click(),
 * type() and okDialog(); click() and okDialog() run idle() so work posted to the main looper
 * finishes before the asserts. The static helpers are not private, so other test classes in the
 * package can call them.
 */
package com.brilavik.alarmcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brilavik.common.AlarmItem;
import com.brilavik.common.Utils;
import com.brilavik.database.DatabaseAdapter;
import com.brilavik.guide.GuideAlarmsetActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Adding, editing and deleting alarms on AlarmSetActivity, opened from the main screen. The clock reads Mon 2024-06-03 08:05. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.brilavik.common", "com.brilavik.alarmcall"})
public class AlarmSetActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	// Tests insert fixture rows and read saved rows through this adapter, built on the same
	// application the activities run in.
	private final DatabaseAdapter db = new DatabaseAdapter(app);
	// Set by each open() call: the main screen, the intent it started, and the first activity
	// AlarmSetActivity started on launch (or null).
	private MainActivity main;
	private Intent opened;
	private Intent guide;

	/** The device's contacts: every phone row is Kim, 010-1234-5678. */
	public static class Contacts extends ContentProvider {
		@Override public boolean onCreate() { return true; }
		/**
		 * Returns exactly one row whatever the uri, selection or arguments, so a picked contact
		 * uri and a typed number both resolve to Kim; the projection must be non-null, since
		 * cols.length is read before any check.
		 */
		@Override public Cursor query(Uri uri, String[] cols, String sel, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(cols);
			Object[] row = new Object[cols.length];
			// Each column gets "Kim" except Phone.NUMBER, so a name column and a number column can
			// be told apart by value.
			for (int i = 0; i < cols.length; i++) row[i] = Phone.NUMBER.equals(cols[i]) ? "010-1234-5678" : "Kim";
			c.addRow(row);
			return c;
		}
		/**
		 * The write and type methods keep nothing, so the provider's answer never changes during a
		 * test.
		 */
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues v) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Before
	public void setUp() throws Exception {
		// Runs before every test, so each MainActivity built later sees the preferences, clock and
		// device set up here.
		device(app);
	}

	/** Resets the Utils singleton, marks the main guides and consent as seen, sets the clock and the device's parts. */
	static void device(Application app) throws Exception {
		// Clearing the static field forces getInstance() to build a new object, so a value set by
		// an earlier test can't leak into this one.
		ReflectionHelpers.setStaticField(Utils.class, "pInstance", null); // a new Utils singleton each test
		Utils.getInstance().setIsKorea("US");
		Utils.getInstance().putBooleanPref(Utils.PREF_GUIDE_MAIN, true, app);
		Utils.getInstance().putBooleanPref(Utils.PREF_GUIDE_ALARMLIST, true, app);
		Utils.getInstance().putBooleanPref(Utils.PREF_MOBILE_PRIVATE_AGREE, true, app);
		// GregorianCalendar months start at 0, so 5 is June: the add screen therefore opens at
		// 08:05 AM, and the duplicate test inserts 8 * 60 + 5 = 485 minutes to collide with it.
		SystemClock.setCurrentTimeMillis(new GregorianCalendar(2024, 5, 3, 8, 5).getTimeInMillis());
		// Registered under the ContactsContract authority, so queries on Phone.CONTENT_URI reach
		// the Contacts class above.
		Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo()); // every sound plays
		// The permission is granted before the device id is set, so app code that reads the id is
		// allowed to.
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("358240051111110");
	}

	static MainActivity startMain() {
		// setup() runs create, start, postCreate, resume and visible; idle() then lets posted
		// start-up work run.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		while (shadowOf(main).getNextStartedActivity() != null);
		return main;
	}

	static void idle() {
		// Advances the main looper's clock by 600 ms and runs each task that falls due in that
		// span; tasks delayed further stay queued.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	static String dialogText() {
		// Precondition: a dialog with a tvMessage view has been shown; otherwise this throws a
		// NullPointerException.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString();
	}

	/** Request codes (alarm ids) of the alarms AlarmManager holds. */
	static List<Integer> scheduled(Context c) {
		List<Integer> ids = new ArrayList<Integer>();
		// Order follows getScheduledAlarms(); each test compares with an empty or one-element
		// list, so the order never matters there.
		for (ScheduledAlarm a : shadowOf((AlarmManager) c.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
			ids.add(shadowOf(a.operation).getRequestCode());
		return ids;
	}

	public static AlarmItem alarm(int time) {
		// alarmTime counts minutes from midnight, as the tests use it (7 * 60 = 420 is 07:00); the
		// item is on, repeats on WEEKDAY, has id 0 and every call option off.
		return new AlarmItem(0, AlarmItem.ALARM_ON, time, AlarmItem.WEEKDAY, "", "", AlarmItem.ALARM_OFF, "", "", "",
				AlarmItem.ALARM_OFF, AlarmItem.ALARM_OFF, "", "", "", 0);
	}

	/** The main screen, then the add button (-1), a tap on the empty statistics list (-2) or on list row `row`: the alarm screen it opens. */
	private AlarmSetActivity open(int row) {
		// A new MainActivity each call, with the launch-time started activities already drained.
		main = startMain();
		if (row == -1) {
			main.findViewById(R.id.btnAlarmAdd).performClick();
		} else if (row == -2) {
			((ListView) main.findViewById(R.id.listStatistics)).performItemClick(null, 0, 0);
		} else {
			// Touches the row at 10, 10.
			MainAlarmlistLayoutTest.touch(MainAlarmlistLayoutTest.row(main, row), 10, 10);
		}
		// The idle lets any posted start of the alarm screen run before the intent is read.
		idle();
		opened = shadowOf(main).getNextStartedActivity();
		// Building from the captured intent gives AlarmSetActivity the same extras, including
		// ALARM_MODE, that MainActivity put in.
		AlarmSetActivity set = Robolectric.buildActivity(AlarmSetActivity.class, opened).setup().get();
		idle();
		// device() marks only the main and alarm-list guides as seen; the add test expects
		// GuideAlarmsetActivity here.
		guide = shadowOf(set).getNextStartedActivity();
		return set;
	}

	static void click(Activity a, int id) {
		// The idle after the click makes posted UI updates visible to the next assert.
		a.findViewById(id).performClick();
		idle();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	private static void okDialog() {
		// Precondition: the latest dialog has a btnOk view.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
		idle();
	}

	@Test
	public void addPlainAlarmWithPickerAndRepeatButtons() {
		// With a system alarm sound set, add mode shows its file name; the sound test sets none
		// and sees the vibration label.
		Settings.System.putString(app.getContentResolver(), Settings.System.ALARM_ALERT, "file:///alarms/Bell.ogg");
		AlarmSetActivity set = open(-1);
		// getIntExtra's 0 default means a missing extra would fail this check.
		assertEquals(Utils.ALARM_ADDMODE, opened.getIntExtra(Utils.ALARM_MODE, 0));
		assertEquals(GuideAlarmsetActivity.class.getName(), guide.getComponent().getClassName());
		assertEquals(View.GONE, set.findViewById(R.id.btnDelete).getVisibility());
		assertEquals("Bell.ogg", text(set, R.id.tvAlarmSound));
		assertEquals("08", text(set, R.id.editHour));
		assertEquals("05", text(set, R.id.editMinute));
		assertEquals("AM", text(set, R.id.tvAmPm));
		assertTrue(set.findViewById(R.id.btnWeekday).isSelected());

		click(set, R.id.btnHourUp);    // 09:05 AM
		click(set, R.id.btnAmPmUp);    // 09:05 PM
		click(set, R.id.btnMinuteDown); // 09:04 PM
		assertEquals("PM", text(set, R.id.tvAmPm));
		assertEquals("09", text(set, R.id.editHour));
		View hour = set.findViewById(R.id.editHour);
		hour.requestFocus();
		// The hour field has focus, so the typed text goes through the field's own handling.
		type(set, R.id.editHour, "13");  // out of range: put back
		type(set, R.id.editHour, "7");
		type(set, R.id.editMinute, "30");
		// A valid hour stays as typed, with no leading zero, while the field holds focus.
		assertEquals("7", text(set, R.id.editHour));

		click(set, R.id.btnWeekend);   // exactly the weekend
		assertTrue(set.findViewById(R.id.btnWeekend).isSelected());
		assertFalse(set.findViewById(R.id.btnWeekday).isSelected());
		assertTrue(set.findViewById(R.id.btnSunday).isSelected());
		assertFalse(set.findViewById(R.id.btnMonday).isSelected());
		click(set, R.id.btnMonday);    // weekend + Monday: no group
		assertFalse(set.findViewById(R.id.btnWeekend).isSelected());
		assertTrue(set.findViewById(R.id.btnMonday).isSelected());

		click(set, R.id.btnSave);
		assertTrue(set.isFinishing());
		List<AlarmItem> rows = db.selectAllList();
		assertEquals(1, rows.size());
		AlarmItem a = rows.get(0);
		// 7:30 with PM selected is hour 19, so 19 * 60 + 30 = 1170 minutes.
		assertEquals(19 * 60 + 30, a.alarmTime);
		// Repeat is stored as a bit mask: the weekend bits plus Monday's, even though the screen
		// unselected btnWeekend.
		assertEquals(AlarmItem.WEEKEND | AlarmItem.MONDAY, a.repeat);
		assertEquals("Bell.ogg", a.alarmSoundName);
		assertEquals("file:///alarms/Bell.ogg", a.alarmSoundPath);
		assertEquals(AlarmItem.ALARM_ON, a.alarmStatus);
		assertEquals(AlarmItem.ALARM_OFF, a.motherCallStatus);
		// Exactly one alarm is scheduled, and its request code equals the new row's id.
		assertEquals(List.of(a.alarmId), scheduled(app));
	}

	@Test
	public void motherCallTakesContactFromPickerAndSavesOnlyAfterPaymentNotice() {
		AlarmSetActivity set = open(-1);
		click(set, R.id.btnTabMotherCall);
		assertEquals(View.VISIBLE, set.findViewById(R.id.layoutMotherCall).getVisibility());
		click(set, R.id.btnAddress);
		Intent pick = shadowOf(set).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(Phone.CONTENT_URI, pick.getData());
		// The result points at a row under Phone.CONTENT_URI; the provider answers Kim, whose name
		// goes to the field while the number is stored apart.
		shadowOf(set).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(Phone.CONTENT_URI, "1")));
		assertEquals("Kim", text(set, R.id.editMotherNumber));
		assertFalse(set.findViewById(R.id.btnChkMotherMsg).isSelected());
		type(set, R.id.editMotherMsg, "Wake me");
		assertTrue(set.findViewById(R.id.btnChkMotherMsg).isSelected());

		// Save first shows the payment notice; no row is written until OK.
		click(set, R.id.btnSave);
		assertEquals(app.getString(R.string.alert_momcall_payment), dialogText());
		assertEquals(0, db.selectAllList().size());
		okDialog();
		assertTrue(set.isFinishing());
		AlarmItem a = db.selectAllList().get(0);
		assertEquals(AlarmItem.ALARM_ON, a.motherCallStatus);
		assertEquals(AlarmItem.ALARM_OFF, a.bossCallStatus);
		assertEquals("Kim", a.motherName);
		assertEquals("010-1234-5678", a.motherPhoneNumber);
		assertEquals("Wake me", a.motherMessage);
		assertEquals(AlarmItem.ALARM_ON, a.motherMessageStatus);
		assertEquals(List.of(a.alarmId), scheduled(app));
	}

	@Test
	public void bossMessageLooksUpTypedNumberAndNeedsMoreThanBlanks() {
		AlarmSetActivity set = open(-1);
		click(set, R.id.btnTabBossCall);
		assertEquals(View.GONE, set.findViewById(R.id.layoutChkbox).getVisibility());
		// A typed number is looked up on save; the field then shows the name, but the stored boss
		// number keeps the typed digits, not the provider's form.
		type(set, R.id.editMotherNumber, "01012345678");
		// A message of only spaces and a line break counts as no message.
		type(set, R.id.editMotherMsg, " \n ");
		click(set, R.id.btnSave);
		assertEquals("Kim", text(set, R.id.editMotherNumber));
		assertEquals(app.getString(R.string.alert_setalarm_nomessage), dialogText());

		type(set, R.id.editMotherMsg, "Running late");
		click(set, R.id.btnSave);
		assertEquals(app.getString(R.string.alert_bosscall_payment), dialogText());
		okDialog();
		AlarmItem a = db.selectAllList().get(0);
		assertEquals(AlarmItem.ALARM_ON, a.bossCallStatus);
		assertEquals(AlarmItem.ALARM_OFF, a.motherCallStatus);
		assertEquals("Kim", a.bossName);
		assertEquals("01012345678", a.bossPhoneNumber);
		assertEquals("Running late", a.bossMessage);
	}

	@Test
	public void saveRefusesSameTimeMissingNumberAndEmptyMessage() {
		// The fixture sits at 08:05, the time the add screen opens with.
		db.insertData(alarm(8 * 60 + 5));
		AlarmSetActivity set = open(-1);
		click(set, R.id.btnSave);
		assertEquals(app.getString(R.string.alert_alarm_duplicated), dialogText());
		// One minute up gives 08:06, so the next save passes the time check and reaches the number
		// check.
		click(set, R.id.btnMinuteUp);
		click(set, R.id.btnTabMotherCall);
		click(set, R.id.btnSave);
		assertEquals(app.getString(R.string.alert_setalarm_nonumber), dialogText());
		type(set, R.id.editMotherNumber, "0101");
		// Clicking the checkbox turns the message on with empty text, which save refuses.
		click(set, R.id.btnChkMotherMsg);
		click(set, R.id.btnSave);
		assertEquals(app.getString(R.string.alert_setalarm_nomessage), dialogText());
		assertFalse(set.isFinishing());
		// Only the fixture row exists: none of the three refused saves wrote anything.
		assertEquals(1, db.selectAllList().size());
	}

	@Test
	public void deviceWithoutPhoneRefusesMotherAndBossTabs() {
		// Set before the screen opens so the activity sees a device without a phone.
		shadowOf(app.getSystemService(TelephonyManager.class)).setPhoneType(TelephonyManager.PHONE_TYPE_NONE);
		AlarmSetActivity set = open(-1);
		click(set, R.id.btnTabMotherCall);
		assertEquals(app.getString(R.string.alert_phone_type_none), dialogText());
		ShadowDialog.getLatestDialog().dismiss();
		click(set, R.id.btnTabBossCall);
		assertEquals(app.getString(R.string.alert_phone_type_none), dialogText());
		assertEquals(View.GONE, set.findViewById(R.id.layoutMotherCall).getVisibility());
		// The refused tabs leave the plain alarm tab selected.
		assertTrue(set.findViewById(R.id.btnTabAlarmCall).isSelected());
		click(set, R.id.btnSave);
		// Saving from the plain tab still works and stores the boss call off.
		assertEquals(AlarmItem.ALARM_OFF, db.selectAllList().get(0).bossCallStatus);
	}

	@Test
	public void rowOpensEditWithItsValuesAndSaveReplacesRowAndSchedule() {
		AlarmItem m = alarm(7 * 60);
		// The fixture is off with a mother call, so the asserts below show that edit mode loads
		// and then overrides these values.
		m.alarmStatus = AlarmItem.ALARM_OFF;
		m.alarmSoundName = "Bell";
		m.alarmSoundPath = "file:///alarms/Bell.ogg";
		m.motherCallStatus = AlarmItem.ALARM_ON;
		m.motherName = "Kim";
		m.motherPhoneNumber = "0101";
		db.insertData(m);
		// The in-memory item gets id 1 so the alarm scheduled by onAlarm carries the id the edit
		// must replace.
		m.alarmId = 1;
		Utils.getInstance().onAlarm(app, m);
		AlarmSetActivity set = open(0);
		assertEquals(Utils.ALARM_EDITMODE, opened.getIntExtra(Utils.ALARM_MODE, 0));
		assertEquals(View.VISIBLE, set.findViewById(R.id.btnDelete).getVisibility());
		assertEquals("07", text(set, R.id.editHour));
		assertEquals("AM", text(set, R.id.tvAmPm));
		assertEquals("Bell", text(set, R.id.tvAlarmSound));
		assertTrue(set.findViewById(R.id.btnTabMotherCall).isSelected());
		assertEquals("Kim", text(set, R.id.editMotherNumber));

		click(set, R.id.layoutAlarmSound);
		Intent picker = shadowOf(set).getNextStartedActivity();
		// A result with no picked uri selects silence: the label shows vibration and the stored
		// path is empty.
		shadowOf(set).receiveResult(picker, Activity.RESULT_OK, new Intent()); // silent
		assertEquals(app.getString(R.string.title_vibration), text(set, R.id.tvAlarmSound));
		// 07 becomes 08, stored as 8 * 60 = 480.
		click(set, R.id.btnHourUp);
		click(set, R.id.btnSave);
		assertEquals(app.getString(R.string.alert_setalarm_editsave), dialogText());
		okDialog();
		assertTrue(set.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
		List<AlarmItem> rows = db.selectAllList();
		assertEquals(1, rows.size());
		AlarmItem a = rows.get(0);
		// Saving an edit leaves a single row under id 2, and only 2 stays scheduled, so the old id
		// 1 alarm is gone.
		assertEquals(2, a.alarmId);
		assertEquals(8 * 60, a.alarmTime);
		// The saved alarm is on even though the fixture was off.
		assertEquals(AlarmItem.ALARM_ON, a.alarmStatus);
		assertEquals("", a.alarmSoundPath);
		assertEquals("0101", a.motherPhoneNumber);
		assertEquals(List.of(2), scheduled(app));
	}

	@Test
	public void deleteAfterConfirmRemovesRowAndSchedule() {
		db.insertData(alarm(7 * 60));
		// Read back to get the id the database assigned, so onAlarm schedules with the row's id.
		AlarmItem m = db.selectAllList().get(0);
		Utils.getInstance().onAlarm(app, m);
		AlarmSetActivity set = open(0);
		click(set, R.id.btnDelete);
		assertEquals(app.getString(R.string.alert_setalarm_delete), dialogText());
		okDialog();
		assertTrue(set.isFinishing());
		assertEquals(0, db.selectAllList().size());
		// Deleting also cancels the scheduled alarm.
		assertEquals(List.of(), scheduled(app));
	}

	@Test
	public void soundRowTakesTheRingtonePickersAnswer() {
		// A tap on the statistics list also opens the screen in add mode.
		AlarmSetActivity set = open(-2);
		assertEquals(Utils.ALARM_ADDMODE, opened.getIntExtra(Utils.ALARM_MODE, 0));
		assertEquals(app.getString(R.string.title_vibration), text(set, R.id.tvAlarmSound));
		click(set, R.id.layoutAlarmSound);
		Intent picker = shadowOf(set).getNextStartedActivity();
		assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
		Uri rooster = Uri.parse("file:///alarms/Rooster.ogg");
		shadowOf(set).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, rooster));
		// The label is the last path segment of the picked uri; the stored path is the full uri.
		assertEquals("Rooster.ogg", text(set, R.id.tvAlarmSound));
		click(set, R.id.btnSave);
		AlarmItem a = db.selectAllList().get(0);
		assertEquals("Rooster.ogg", a.alarmSoundName);
		assertEquals(rooster.toString(), a.alarmSoundPath);
	}
}
