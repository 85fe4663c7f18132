/*
 * Checks that launching the main screen under Robolectric sends two GET usage-log requests to a
 * local TestServer. The first is an exec log carrying the hashed device id and phone details, and
 * the second is a screen log for the main screen. The telephony service is faked with a granted
 * READ_PHONE_STATE permission. The Utils singleton is cleared before the test so no earlier state
 * changes what is sent.
 */
package com.brilavik.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.brilavik.TestServer;
import com.brilavik.alarmcall.MainActivity;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class UsageLogTest {
	private static final String DEVICE = "490154203237519";

	@Before
	public void reset() throws Exception {
		ReflectionHelpers.setStaticField(Utils.class, "pInstance", null); // a new Utils singleton each test
	}

	@Test
	public void firstStartLogsExecWithTheDeviceFieldsAndTheMainScreen() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// The device id, country and operator set here are the values expected back in the d, n
		// and c query fields below.
		ShadowTelephonyManager phone = shadowOf(app.getSystemService(TelephonyManager.class));
		phone.setDeviceId(DEVICE);
		phone.setNetworkCountryIso("kr");
		phone.setNetworkOperatorName("SK Telecom");
		try (TestServer server = new TestServer()) {
			Robolectric.buildActivity(MainActivity.class).setup();

			String log = "GET stats.example/mothercall/";
			// The device appears in requests only as the MD5 hash Utils computes from it, so the
			// expected text is built with that same method rather than a fixed digest.
			String device = "?p=android&d=" + new Utils().getMD5Hash(DEVICE);
			// The operator name is expected form-encoded, with + for its space; the version, model
			// and manufacturer come from Robolectric's Build values, and dt is expected empty;
			// await takes a prefix and returns the whole request line.
			assertEquals(log + "log_exec.php" + device + "&a=f&av=1.0&t=1&e=1&n=kr&v=" + Build.VERSION.RELEASE
					+ "&m=" + Build.MODEL + "&c=SK+Telecom&i=" + Build.MANUFACTURER + "&dt=",
					server.await(log + "log_exec.php" + device)); // other test runs' apps may reach this port-80 server too
			// Only the presence of the screen log is checked, by a prefix ending at the
			// main-screen code.
			assertNotNull(server.await(log + "log_app.php" + device + "&av=1.0&a=" + Utils.ST_MAIN));
		}
	}
}
