/*
 * Tests the MATracker client against a local TestServer over HTTPS. It sends an auth request, then
 * exec with device details, and then end when tracking finishes. A listener records each reported
 * action with its error code, and the main looper is run by hand so those results are delivered. A
 * later tracker inside the date window from an auth answer skips auth, and an answer whose window
 * does not hold now stops at auth.
 */
package com.brilavik.mat.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.brilavik.ApacheHttpRunner;
import com.brilavik.TestServer;
import com.brilavik.alarmcall.MainActivity;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(ApacheHttpRunner.class) // MAT goes over HTTPS
public class MATrackerTest {
	private static final String MTS = "GET https://client.stats.example/mts/";
	private static final String DEVICE = "490154203237518";
	private final List<String> heard = new CopyOnWriteArrayList<String>();
	private MATracker tracker;

	@Before
	public void setUp() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(DEVICE);
		MATracker.clearInstance(); // the singleton keeps the last test's context and state
		setUpTracker();
	}

	private void setUpTracker() {
		tracker = MATracker.getInstance(RuntimeEnvironment.getApplication());
		// Each result is recorded as action name and error code separated by a space, for example
		// "MAT_AUTH 0".
		tracker.setMATListener((action, error) -> heard.add(action + " " + error));
	}

	private static String auth(long startSeconds, long endSeconds) {
		// Builds an auth answer with result "0000", app number 1001, and start and end dates in
		// epoch seconds.
		return "{\"result\":\"0000\",\"app_no\":\"1001\",\"start_date\":\"" + startSeconds + "\",\"end_date\":\"" + endSeconds + "\"}";
	}

	/** Runs the main looper, where the server's answers are handled, until the listener has heard n results. */
	private void awaitHeard(int n) throws InterruptedException {
		// At most 100 rounds of 50 ms, about five seconds, then it returns even with fewer
		// results, leaving the following assertion to show what was heard.
		for (int i = 0; i < 100 && heard.size() < n; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	/** This device's request for the MAT operation (other test runs' apps may reach the same port-80 server). */
	private String awaitMat(TestServer server, String op) throws InterruptedException {
		// A request counts only if it has this operation's path and this device's hashed id in the
		// udid field.
		String udid = "udid=" + tracker.getMD5Hash(DEVICE);
		for (int i = 0; i < 100; i++) {
			for (String r : server.requests) if (r.startsWith(MTS + op + "?") && r.contains(udid)) return r;
			Thread.sleep(50);
		}
		return null;
	}

	@Test
	public void mainScreenAuthenticatesThenExecsAndEndsOnStop() throws Exception {
		// Now is taken in seconds, the unit of the window fields, and the window runs one hour
		// either side of it.
		long now = System.currentTimeMillis() / 1000;
		try (TestServer server = new TestServer().answer("/mts/auth", auth(now - 3600, now + 3600))
				.answer("/mts/exec", "{\"result\":\"0000\",\"app_no\":\"1001\"}")) {
			ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
			awaitHeard(2);
			// Auth is reported first and exec then follows, reported as MAT_START.
			assertEquals(Arrays.asList("MAT_AUTH 0", "MAT_START 0"), heard);
			assertNotNull(server.await(MTS + "auth?app_key=com.brilavik.alarmcall&app_no=1001"));
			String exec = awaitMat(server, "exec");
			// The exec query must hold the app number, a uuid, the upper-cased model and the fixed
			// network, lang and os codes the tracker sends.
			for (String field : new String[] {"app_no=1001", "uuid=", "network=2", "model=" + Build.MODEL.toUpperCase(), "lang=2", "os=1"})
				assertTrue(exec, exec.contains(field));

			// Pausing and stopping the main screen triggers the end request, which carries the
			// runtime and a page count of zero.
			main.pause().stop();
			String end = awaitMat(server, "end");
			assertTrue(end, end.contains("app_no=1001") && end.contains("runtime=") && end.contains("page_cnt=0"));
		}
	}

	@Test
	public void aLaterLaunchInsideTheStoredWindowExecsWithoutAuthAndStillEnds() throws Exception {
		long now = System.currentTimeMillis() / 1000;
		try (TestServer server = new TestServer().answer("/mts/auth", auth(now - 3600, now + 3600))
				.answer("/mts/exec", "{\"result\":\"0000\",\"app_no\":\"1001\"}")) {
			// The first start authenticates and execs, leaving the date window in place for the
			// next tracker.
			tracker.tracking_Start();
			awaitHeard(2);
			MATracker.clearInstance(); // the next launch: a new tracker, the window stored
			heard.clear();
			setUpTracker();
			tracker.tracking_Start();
			awaitHeard(1);
			assertEquals(Arrays.asList("MAT_START 0"), heard); // no auth this time
			tracker.tracking_Finish();
			assertNotNull(awaitMat(server, "end"));
		}
	}

	@Test
	public void authAnswerOutsideTheDateWindowReportsDateCheck() throws Exception {
		// The window runs from 1000000000 to 1000086400 seconds, one day long and far before now,
		// so auth reports a date-check failure and exec never runs.
		try (TestServer server = new TestServer().answer("/mts/auth", auth(1000000000L, 1000086400L))) {
			tracker.tracking_Start();
			awaitHeard(1);
			assertEquals(Arrays.asList("MAT_AUTH " + MATracker.MAT_SDK_AUTH_FAIL_DATECHECK), heard); // no exec
		}
	}
}
