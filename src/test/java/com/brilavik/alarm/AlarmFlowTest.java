/*
 * Runs whole alarm scenarios under Robolectric: a test stores and sets an alarm, moves the shifted
 * clock to its trigger and fires it, then drives the alert and main screens and checks prefs,
 * database rows, scheduled alarms, SMS, calls, notifications, vibration and the media player. The
 * helpers build on each other: alarm stores and sets, alert fires the next scheduled alarm and
 * runs AlarmAlertActivity, fire hands the resulting intent to MainActivity, and idle moves the
 * main looper's clock so timed work runs. Setup pins local time near noon so minute arithmetic
 * never crosses midnight.
 */
package com.brilavik.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.brilavik.alarmcall.MainActivity;
import com.brilavik.alarmcall.R;
import com.brilavik.alarmcall.SchemaActivity;
import com.brilavik.common.AlarmItem;
import com.brilavik.common.Utils;
import com.brilavik.database.DatabaseAdapter;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.util.ReflectionHelpers;

/**
 * An alarm rings, each job through the app's own path: the alarm stored and set by Utils.onAlarm fires as Android
 * fires it (the clock reaches it, ShadowAlarmManager sends its PendingIntent to AlarmReceiver) and the screens it
 * starts run; device parts are Robolectric's shadows.
 */
@RunWith(RobolectricTestRunner.class)
// Utils and the ringing AlarmManager read System.currentTimeMillis(): instrumented, it follows SystemClock.
@Config(instrumentedPackages = {"com.brilavik.common", "com.brilavik.alarm"})
public class AlarmFlowTest {
	// NOON is minutes since midnight (12 * 60); ON and OFF serve both as the alarm status and as
	// the mother and boss switches passed to alarm().
	static final int ON = AlarmItem.ALARM_ON, OFF = AlarmItem.ALARM_OFF, NOON = 720;
	static final String SOUND = "content://media/internal/audio/media/7";
	final Application app = RuntimeEnvironment.getApplication();
	final android.app.AlarmManager alarms = app.getSystemService(android.app.AlarmManager.class);
	final TimeZone zone = TimeZone.getDefault();
	ActivityController<MainActivity> main;
	// The last MediaPlayer the app created, caught by the create listener in setUp.
	MediaPlayer player;

	@Before
	public void setUp() {
		// Utils is a process-wide singleton that keeps state, so clearing its static instance
		// gives each test a fresh one.
		ReflectionHelpers.setStaticField(Utils.class, "pInstance", null);
		long now = Calendar.getInstance().getTimeInMillis();
		// the app reads the day and minute through Calendar (the real clock): a zone where it is now about
		// 12:00 keeps every run away from midnight, and SystemClock starts at the same moment
		TimeZone.setDefault(new SimpleTimeZone((int) ((NOON - now / 60000 % 1440) * 60000), "noon"));
		// The shadow clock starts at the same instant as the real one, so both agree until a test
		// moves the shadow.
		SystemClock.setCurrentTimeMillis(now);
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS);
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("358240051111110");
		app.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_ALARM, 5, 0);
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> player = mp);
		// every sound is an hour long: a short looping one makes the shadow player spin after clock jumps
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
		// Marks the main guide as seen so MainActivity does not start it, which would otherwise be
		// the next started activity the tests read.
		Utils.getInstance().putBooleanPref(Utils.PREF_GUIDE_MAIN, true, app);
	}

	@After
	public void restoreZone() {
		// The default zone is JVM-wide, so it is restored for later tests.
		TimeZone.setDefault(zone);
	}

	/** Stores an alarm for the given minute of the day and sets it as the alarm screen does. */
	AlarmItem alarm(int time, int repeat, String sound, int mother, int boss) {
		AlarmItem item = new AlarmItem(0, ON, time, repeat, "Bell", sound, mother, "Mom", "0101234", "Wake me", mother,
				boss, "", "0105678", "Late today", 0);
		DatabaseAdapter db = new DatabaseAdapter(app);
		db.insertData(item);
		// The largest id is taken as the row just inserted; onAlarm sets the alarm under that id,
		// which becomes its request code.
		item.alarmId = db.getMaxId();
		Utils.getInstance().onAlarm(app, item);
		return item;
	}

	/** Android's part: the clock reaches the next alarm, its broadcast goes out, AlarmAlertActivity runs. */
	Intent alert() {
		// Peeking leaves the alarm scheduled; firing it is what sends its PendingIntent.
		ScheduledAlarm next = shadowOf(alarms).peekNextScheduledAlarm();
		SystemClock.setCurrentTimeMillis(next.triggerAtTime);
		shadowOf(alarms).fireAlarm(next);
		// idle(0) runs the receiver; a null started activity means it found nothing to ring, as on
		// a day outside the repeat.
		idle(0);
		Intent alert = shadowOf(app).getNextStartedActivity();
		if (alert == null) return null;
		Robolectric.buildActivity(AlarmAlertActivity.class, alert).setup();
		// The alert screen in turn starts the screen the alarm opens, and that intent is what fire
		// hands to MainActivity.
		return shadowOf(app).getNextStartedActivity();
	}

	/** Fires the next alarm while MainActivity is in front (or not yet there); false if nothing was started. */
	boolean fire() {
		// Pausing first lets the later newIntent and resume play out as the activity coming back
		// to the front.
		if (main != null) main.pause();
		Intent open = alert();
		if (open == null) return false;
		if (main == null) main = Robolectric.buildActivity(MainActivity.class, open).setup();
		else main.newIntent(open).resume();
		// One second of looper time runs work posted with up to a second's delay before the
		// checks.
		idle(1);
		return true;
	}

	void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	void click(int id) {
		view(id).performClick();
		idle(0);
	}

	View view(int id) {
		return main.get().findViewById(id);
	}

	String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	int pref(String key) {
		// -9 tells a key that was never written apart from the -1 the reset cases expect.
		return Utils.getInstance().getIntPref(key, -9, app);
	}

	boolean vibrating() {
		return shadowOf(app.getSystemService(Vibrator.class)).isVibrating();
	}

	boolean keptOn() {
		return (main.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
	}

	List<ScheduledAlarm> scheduled() {
		return shadowOf(alarms).getScheduledAlarms();
	}

	int requestCode(ScheduledAlarm a) {
		// The request code tells which alarm was set: the alarm id for a stored alarm, 19999 for a
		// snooze in these tests.
		return shadowOf(a.operation).getRequestCode();
	}

	AlarmItem stored(int id) {
		return new DatabaseAdapter(app).selectAlarmItemFromAlarmId(id);
	}

	Notification notification(int id) {
		return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(id);
	}

	// 1. firing

	@Test
	public void motherCallFiresAndRingsWithItsAnimationSoundAndVibrationOnAKeptOnScreen() {
		AlarmItem item = alarm(NOON + 1, AlarmItem.EVERYDAY, SOUND, ON, OFF);
		assertTrue(fire());

		assertEquals(item.alarmId, pref(Utils.PREF_ALARM_ID));
		assertEquals(Utils.ALARM_STATUS_PLAYING, pref(Utils.PREF_ALARM_STATUS));
		assertEquals(View.VISIBLE, view(R.id.layoutMainCall).getVisibility());
		assertTrue(view(R.id.imgCallAnimation).getBackground() instanceof AnimationDrawable);
		assertEquals(app.getString(R.string.msg_momcall_alert), text(R.id.tvCallMsg));
		assertEquals("Mom(0101234)", text(R.id.tvCallNumber));
		assertEquals(View.VISIBLE, view(R.id.btnMainWakeup).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.btnMainSnooze).getVisibility());
		assertTrue(keptOn());
		assertTrue(vibrating());
		assertTrue(player.isPlaying());
		assertEquals(AudioManager.STREAM_ALARM, shadowOf(player).getTheAudioStreamType());
	}

	@Test
	public void alarmWithoutSoundOnlyVibratesOverTheDefaultTiles() {
		alarm(NOON + 1, AlarmItem.NOREPEAT, "", OFF, OFF);
		assertTrue(fire());

		assertEquals(View.VISIBLE, view(R.id.layoutMainDefault).getVisibility());
		assertEquals(View.GONE, view(R.id.layoutMainCall).getVisibility());
		assertTrue(vibrating());
		assertFalse(player.isPlaying());
	}

	@Test
	public void dayOutsideTheRepeatRingsNothing() {
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so today's bit is 1 << (day - 1): on a Wednesday
		// (4) it is 8, and EVERYDAY & ~8 repeats on every other day.
		int today = 1 << (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1);
		alarm(NOON + 1, AlarmItem.EVERYDAY & ~today, SOUND, OFF, OFF);
		assertFalse(fire());
		// The untouched -9 shows no ring began at all.
		assertEquals(-9, pref(Utils.PREF_ALARM_ID));
	}

	@Test
	public void alarmFoundTenMinutesOrMoreBeforeItsTimeIsReset() {
		// it fires at 12:15 by the alarm clock while the wall clock says 12:00 (set back meanwhile)
		alarm(NOON + 15, AlarmItem.NOREPEAT, SOUND, OFF, OFF);
		assertTrue(fire());

		// -1 rather than the untouched -9 shows the app reached this alarm and reset it.
		assertEquals(-1, pref(Utils.PREF_ALARM_ID));
		assertEquals(Utils.ALARM_STATUS_OFF, pref(Utils.PREF_ALARM_STATUS));
		assertFalse(vibrating());
	}

	// 2. snooze

	@Test
	public void snoozePausesAndRingsAgainFiveMinutesLaterWithTheCount() {
		AlarmItem item = alarm(NOON + 1, AlarmItem.EVERYDAY, SOUND, ON, OFF);
		fire();
		// Read from the shifted clock the app sees, so the snooze trigger can be checked to the
		// millisecond.
		long snoozed = ShadowSystem.currentTimeMillis();
		click(R.id.btnMainSnooze);

		assertFalse(vibrating());
		assertFalse(player.isPlaying());
		// After snooze the call image's background comes from R.drawable.alarm_mom.
		assertEquals(R.drawable.alarm_mom, shadowOf(view(R.id.imgCallAnimation).getBackground()).getCreatedFromResId());
		assertEquals(Utils.ALARM_STATUS_SNOOZE, pref(Utils.PREF_ALARM_STATUS));
		assertEquals(1, stored(item.alarmId).snoozeCount);
		assertEquals(1, scheduled().size());
		assertEquals(19999, requestCode(scheduled().get(0)));
		// Five minutes is 300000 ms after the moment of the click.
		assertEquals(snoozed + 5 * 60 * 1000, scheduled().get(0).triggerAtTime);

		// Firing the snooze rings again and carries the stored count of 1 into the pref.
		assertTrue(fire());
		assertEquals(Utils.ALARM_STATUS_PLAYING, pref(Utils.PREF_ALARM_STATUS));
		assertEquals(1, pref(Utils.PREF_ALARM_SNOOZE_COUNT));
		assertTrue(vibrating());
		assertTrue(player.isPlaying());
	}

	// 3. wake-up

	@Test
	public void wakeUpSwitchesOffAOneTimeAlarmAndRecordsTheWakeTime() {
		AlarmItem item = alarm(NOON + 1, AlarmItem.NOREPEAT, SOUND, OFF, OFF);
		fire();
		// Snoozing first shows that wake-up also works from the snoozed state.
		click(R.id.btnMainSnooze);
		// Minutes since midnight, read before the click, to match the wake time saved under
		// today's date.
		int woke = Utils.getInstance().getCurrentTime();
		click(R.id.btnMainWakeup);

		assertFalse(vibrating());
		assertEquals(-1, pref(Utils.PREF_ALARM_ID));
		assertEquals(Utils.ALARM_STATUS_OFF, pref(Utils.PREF_ALARM_STATUS));
		assertTrue(scheduled().isEmpty());
		assertEquals(OFF, stored(item.alarmId).alarmStatus);
		assertEquals(View.GONE, view(R.id.btnMainWakeup).getVisibility());
		assertFalse(keptOn());
		String date = Utils.getInstance().getStringStatDate();
		assertEquals(woke, new DatabaseAdapter(app).statSelectStatItemFromYYYYMMDD(date).waketime);
		assertTrue(text(R.id.tvAverageList).contains(Utils.getInstance().getStringTimeFromMinutes(woke)));
	}

	@Test
	public void wakingARepeatingAlarmStoresItAgainUnderANewIdAndSetsItAgain() {
		AlarmItem item = alarm(NOON + 1, AlarmItem.EVERYDAY, SOUND, OFF, OFF);
		fire();
		click(R.id.btnMainWakeup);

		// The old row is gone and the repeat lives on under the next id, set daily under that id.
		assertNull(stored(item.alarmId));
		AlarmItem again = stored(item.alarmId + 1);
		assertEquals(ON, again.alarmStatus);
		assertEquals(1, scheduled().size());
		assertEquals(item.alarmId + 1, requestCode(scheduled().get(0)));
		assertEquals(android.app.AlarmManager.INTERVAL_DAY, scheduled().get(0).interval);
	}

	// 4. timeout

	@Test
	public void unansweredAlarmSnoozesItselfAndAfterFiveSnoozesStopsWithWakeTimeZero() {
		AlarmItem item = alarm(NOON + 1, AlarmItem.NOREPEAT, "", OFF, OFF);
		// Seven firings (count 0 to 6); the snooze button shows for the first five only, and 61
		// seconds without an answer stops the vibration before each next firing.
		for (int count = 0; count <= 6; count++) {
			assertTrue(fire());
			assertEquals(count < 5 ? View.VISIBLE : View.GONE, view(R.id.btnMainSnooze).getVisibility());
			idle(61);
			assertFalse(vibrating());
		}
		assertEquals(Utils.ALARM_STATUS_OFF, pref(Utils.PREF_ALARM_STATUS));
		assertTrue(scheduled().isEmpty());
		assertEquals(OFF, stored(item.alarmId).alarmStatus);
		// The day's stat is stored with wake time 0, since wake-up was never pressed.
		assertEquals(0, new DatabaseAdapter(app).statSelectStatItemFromYYYYMMDD(Utils.getInstance().getStringStatDate()).waketime);
	}

	@Test
	public void unansweredMotherCallTextsAndPhonesHerOnceThenNotifies() throws Exception {
		AlarmItem item = alarm(NOON + 1, AlarmItem.EVERYDAY, SOUND, ON, OFF);
		fire();
		// Just over a minute unanswered sets off the mother action.
		idle(61);

		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		assertEquals("0101234", sms.getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("Wake me", sms.getLastSentTextMessageParams().getText());
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0101234", call.getDataString());
		assertEquals(Utils.CALL_COMPLETE, pref(Utils.PREF_ALARM_MOMCALL));
		assertEquals(app.getString(R.string.msg_momcall_complete), text(R.id.tvCallMsg));
		// Thirty more seconds let both notifications be posted: the text one under alarmId + 10000
		// and the call one under alarmId.
		idle(30);
		Notification text = notification(item.alarmId + 10000), called = notification(item.alarmId);
		assertEquals(app.getString(R.string.alarmtype_momcall), shadowOf(called).getContentTitle());
		assertEquals("Mom" + app.getString(R.string.msg_text_complete_noti), shadowOf(text).getContentText());
		assertEquals("Mom" + app.getString(R.string.msg_call_complete_noti), shadowOf(called).getContentText());

		// Cleared so the second firing can be seen to add nothing: once the pref holds
		// CALL_COMPLETE, she is neither texted nor called again.
		sms.clearLastSentTextMessageParams();
		fire();
		idle(61);
		assertNull(sms.getLastSentTextMessageParams());
		assertNull(shadowOf(app).getNextStartedActivity());

		// Tapping the call notification opens SchemaActivity, which starts MainActivity and
		// finishes.
		called.contentIntent.send();
		idle(0);
		Intent tapped = shadowOf(app).getNextStartedActivity();
		SchemaActivity schema = Robolectric.buildActivity(SchemaActivity.class, tapped).setup().get();
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(schema.isFinishing());
	}

	@Test
	public void unansweredBossAlarmTextsTheBossAndNotifies() {
		AlarmItem item = alarm(NOON + 1, AlarmItem.NOREPEAT, SOUND, OFF, ON);
		fire();
		assertEquals(app.getString(R.string.msg_bosscall_alert), text(R.id.tvCallMsg));
		idle(61);

		TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("0105678", sent.getDestinationAddress());
		assertEquals("Late today", sent.getText());
		// Unlike the mother path, the boss path starts no call.
		assertNull(shadowOf(app).getNextStartedActivity());
		// Ten seconds are enough for its single notification, which is filed under alarmId itself.
		idle(10);
		Notification text = notification(item.alarmId);
		assertEquals(app.getString(R.string.alarmtype_bosscall), shadowOf(text).getContentTitle());
		assertEquals("0105678" + app.getString(R.string.msg_text_complete_noti), shadowOf(text).getContentText());
	}

	// 5. an incoming call

	@Test
	public void incomingCallSilencesTheSound() {
		alarm(NOON + 1, AlarmItem.NOREPEAT, SOUND, OFF, OFF);
		fire();
		assertTrue(player.isPlaying());
		// A ringing incoming call, set on the telephony service that MainActivity's context
		// returns.
		shadowOf(main.get().getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING, "0109999");
		idle(0);

		assertFalse(player.isPlaying());
		// Only the sound stops; the vibration keeps going.
		assertTrue(vibrating());
	}

	// 6. reboot

	AlarmItem store(int time, int status) {
		// Stores the alarm without calling onAlarm, so nothing is scheduled until a boot broadcast
		// or the service sets it.
		AlarmItem item = new AlarmItem(0, status, time, AlarmItem.EVERYDAY, "", "", OFF, "", "", "", OFF, OFF, "", "", "", 0);
		DatabaseAdapter db = new DatabaseAdapter(app);
		db.insertData(item);
		item.alarmId = db.getMaxId();
		return item;
	}

	@Test
	public void bootCompletedSetsAgainOnlyTheAlarmsThatAreOn() {
		AlarmItem on = store(7 * 60, ON);
		store(8 * 60, OFF);
		// The locked-boot broadcast goes straight to BootReceiver and must set nothing.
		app.sendBroadcast(new Intent(Intent.ACTION_LOCKED_BOOT_COMPLETED).setClass(app, BootReceiver.class));
		idle(0);
		assertTrue(scheduled().isEmpty());

		// Sent with no target class; only the alarm that is ON gets scheduled, under its own id.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle(0);
		assertEquals(1, scheduled().size());
		assertEquals(on.alarmId, requestCode(scheduled().get(0)));
	}

	@Test
	public void mainActivityStartsAlarmServiceWhichSetsTheAlarmsThatAreOn() {
		AlarmItem on = store(7 * 60, ON);
		main = Robolectric.buildActivity(MainActivity.class).setup();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(AlarmService.class.getName(), service.getComponent().getClassName());

		// Robolectric records a started service without running it, so the test creates the
		// service itself, and creating it sets the ON alarm.
		Robolectric.buildService(AlarmService.class, service).create();
		assertEquals(on.alarmId, requestCode(scheduled().get(0)));
	}

	// 7. leaving and coming back

	@Test
	public void leavingWhileRingingPausesAndComingBackToAPendingAlarmRingsIt() {
		alarm(NOON + 1, AlarmItem.NOREPEAT, SOUND, OFF, OFF);
		fire();
		// Leaving mid-ring turns into a snooze: status SNOOZE, vibration off and the snooze alarm
		// set.
		main.pause().stop();
		assertEquals(Utils.ALARM_STATUS_SNOOZE, pref(Utils.PREF_ALARM_STATUS));
		assertFalse(vibrating());
		assertEquals(19999, requestCode(scheduled().get(0)));

		// alert() fires that snooze, and its intent reaches the stopped activity through newIntent
		// before restart and resume.
		main.newIntent(alert()).restart().resume();
		idle(1);
		assertEquals(Utils.ALARM_STATUS_PLAYING, pref(Utils.PREF_ALARM_STATUS));
		assertTrue(vibrating());
		assertTrue(player.isPlaying());
	}
}
