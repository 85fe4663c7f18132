/*
 * Tests GCMIntentService against a TestServer that answers HTTP requests and records the requests
 * the app makes. Registration stores the id in Utils and logs it; a push posts a notification,
 * under id 9998 for messages without an image field and 9999 with one, and reports its id to
 * pns.php with t=r. The notification's tap intent, once it reaches MainActivity or OclockActivity,
 * reports the same id with t=c. setUp clears the stored push id, fixes ANDROID_ID and starts a new
 * server; tearDown closes it.
 */
package com.brilavik.alarmcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilavik.TestServer;
import com.brilavik.common.Utils;

import java.io.ByteArrayOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GCMIntentServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private TestServer server;

	@Before
	public void setUp() throws Exception {
		// The Utils singleton is not reset between tests, so the push id is cleared here for each
		// test to start without one.
		Utils.getInstance().setPnsId("");
		// Code that reads ANDROID_ID gets this fixed value.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		server = new TestServer();
	}

	@After
	public void tearDown() {
		// The null check covers a setUp that failed before the server was assigned.
		if (server != null) server.close();
	}

	/** Hands the intent to the service as the GCM stand-in does. */
	private static void deliver(Intent intent) {
		// create() and handleIntent() run the service's work synchronously on the test thread, so
		// the notification is posted when this returns.
		Robolectric.buildIntentService(GCMIntentService.class, intent).create().handleIntent();
	}

	private static Intent push(String... keyValues) {
		Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
		// Arguments are key, value pairs; an odd count throws ArrayIndexOutOfBoundsException at
		// keyValues[i + 1].
		for (int i = 0; i < keyValues.length; i += 2) intent.putExtra(keyValues[i], keyValues[i + 1]);
		return intent;
	}

	private Notification posted(int id) {
		// Null when nothing is posted under that id.
		return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(id);
	}

	private static Intent tap(Notification n) {
		// The intent wrapped in the notification's PendingIntent, which the tests hand to an
		// activity as if tapped.
		return shadowOf(n.contentIntent).getSavedIntent();
	}

	@Test
	public void registrationIdIsLoggedAndUsedOnTheNextStart() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		// Starting the main screen records a registration request with this sender id.
		assertEquals("YOUR_GCM_SENDER_ID", app.getSharedPreferences("com.google.android.gcm.stub", 0).getString("requested_senders", null));

		assertNotNull(server.await("GET stats.example/mothercall/log_exec.php?"));
		// The start-up log is cleared so the next await can only match the log sent after
		// registration.
		server.requests.clear();

		deliver(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-1"));
		assertEquals("reg-1", Utils.getInstance().getPnsId());
		String log = server.await("GET stats.example/mothercall/log_exec.php?p=android&d=");
		// The log carries t=1 and e=1 and ends with the new registration id.
		assertTrue(log, log.contains("&t=1&e=1&") && log.endsWith("&dt=reg-1"));

		Utils.getInstance().setPnsId("");
		Robolectric.buildActivity(MainActivity.class).setup();
		// Clearing the Utils field is not enough: the next start restores reg-1, so the id is kept
		// outside that field as well.
		assertEquals("reg-1", Utils.getInstance().getPnsId());
	}

	@Test
	public void weatherPushNotifiesAndATapOnTheRunningAppReportsTheClick() throws Exception {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		// This push uses PushType 1 with an upper-case M message key.
		deliver(push("PushType", "1", "M", "Rain today", "id", "w1"));

		Notification n = posted(9998);
		assertEquals("Rain today", n.tickerText.toString());
		assertNotNull(server.await("GET stats.example/mothercall/pns.php?i=w1&t=r&o=a"));

		// newIntent on the already running activity reports the click just as a fresh start does.
		main.newIntent(tap(n));
		assertNotNull(server.await("GET stats.example/mothercall/pns.php?i=w1&t=c&o=a"));
	}

	@Test
	public void plainPushWithoutImageOpensTheAppAndReportsTheClick() throws Exception {
		// Lower-case m with no image field gives the plain notification.
		deliver(push("m", "Hello", "id", "p1"));

		Notification n = posted(9998);
		assertEquals("Hello", n.tickerText.toString());
		Intent tap = tap(n);
		assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());

		Robolectric.buildActivity(MainActivity.class, tap).setup();
		assertNotNull(server.await("GET stats.example/mothercall/pns.php?i=p1&t=c&o=a"));
	}

	@Test
	public void aTapAfterTwoPushesReportsTheLatest() throws Exception {
		deliver(push("m", "A", "id", "p1"));
		deliver(push("m", "B", "id", "p2"));
		// The second push replaces the first under id 9998, so the tap reports only p2.
		Robolectric.buildActivity(MainActivity.class, tap(posted(9998))).setup();
		assertNotNull(server.await("GET stats.example/mothercall/pns.php?i=p2&t=c&o=a"));
	}

	@Test
	public void imagePushShowsThePictureAndItsTapOpensTheLink() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 6 by 4 PNG served at /img.png lets the test check the decoded width.
		Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		server.answer("/img.png", png.toByteArray());
		deliver(push("m", "Sale", "m2", "Half price", "i", "http://app.example/img.png", "u", "http://app.example/sale", "id", "a1"));

		Notification n = posted(9999);
		assertNotNull(server.await("GET stats.example/mothercall/pns.php?i=a1&t=r&o=a"));
		View v = n.contentView.apply(app, new FrameLayout(app));
		assertEquals("Sale", ((TextView) v.findViewById(R.id.tvTitle)).getText().toString());
		assertEquals("Half price", ((TextView) v.findViewById(R.id.tvMsg)).getText().toString());
		// Width 6 shows the downloaded image was decoded into the thumbnail.
		assertEquals(6, ((BitmapDrawable) ((ImageView) v.findViewById(R.id.imgThumb)).getDrawable()).getBitmap().getWidth());

		// The image notification's tap goes to OclockActivity, which reports the click, opens the
		// u link in a new task and finishes.
		OclockActivity oclock = Robolectric.buildActivity(OclockActivity.class, tap(n)).create().get();
		assertNotNull(server.await("GET stats.example/mothercall/pns.php?i=a1&t=c&o=a"));
		Intent view = shadowOf(oclock).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("http://app.example/sale"), view.getData());
		assertTrue((view.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertTrue(oclock.isFinishing());
	}

	@Test
	public void unreachableImageStillNotifiesWithoutThumbnail() {
		// The host can't be reached, yet the notification is still posted with both texts and an
		// ImageView holding no bitmap.
		deliver(push("m", "Sale", "m2", "Half price", "i", "http://unknown.invalid/img.png", "id", "a2"));

		View v = posted(9999).contentView.apply(app, new FrameLayout(app));
		assertEquals("Half price", ((TextView) v.findViewById(R.id.tvMsg)).getText().toString());
		assertNull(((BitmapDrawable) ((ImageView) v.findViewById(R.id.imgThumb)).getDrawable()).getBitmap());
	}
}
