package com.brilavik.alarmcall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilavik.ApacheHttpRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * The start, not a test: `mvn -q test -Dtest=Start [-Dlocale=ko-rKR]` launches the manifest's launcher activity in
 * Robolectric as a device would (device id, ANDROID_ID, locale, screen), runs the main looper for a few seconds,
 * writes target/start.png, prints the visible texts and the activities it started, then stops the activity.
 */
@RunWith(ApacheHttpRunner.class) // MAT goes over HTTPS
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		RuntimeEnvironment.setQualifiers(System.getProperty("locale", "en-rUS") + "-w360dp-h640dp-port-xhdpi");
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		ShadowTelephonyManager phone = shadowOf(app.getSystemService(TelephonyManager.class));
		phone.setDeviceId("358240051111110");
		phone.setNetworkCountryIso(app.getResources().getConfiguration().locale.getCountry().toLowerCase());
		phone.setNetworkOperatorName("Carrier");
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");

		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
		Class<? extends Activity> cls = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, main).setup();
		Activity activity = controller.get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

		View root = activity.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		File out = new File(System.getProperty("buildDir", "target"), "start.png");
		try (FileOutputStream os = new FileOutputStream(out)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, os);
		}
		System.out.println("screenshot: " + out);
		printTexts(root);
		for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
			System.out.println("started: " + next.getComponent());
		}
		controller.pause().stop();
		// the app's HTTP runs in the background: give its answers time to come back before the JVM ends
		for (int i = 0; i < 10; i++) {
			Thread.sleep(500);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Prints the texts that show on top: a menu under the main panel is left out. */
	private static void printTexts(View root) {
		printTexts(root, root);
	}

	private static void printTexts(View root, View v) {
		if (!v.isShown()) return;
		Rect r = new Rect();
		if (v instanceof TextView && ((TextView) v).getText().length() > 0 && v.getGlobalVisibleRect(r)
				&& topAt(root, r.centerX(), r.centerY()) == v) {
			System.out.println("text: " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) printTexts(root, ((ViewGroup) v).getChildAt(i));
		}
	}

	/** The view drawn last, so on top, at the screen point. */
	private static View topAt(View v, int x, int y) {
		if (v instanceof ViewGroup) {
			for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
				View child = ((ViewGroup) v).getChildAt(i);
				Rect r = new Rect();
				if (child.isShown() && child.getGlobalVisibleRect(r) && r.contains(x, y)) return topAt(child, x, y);
			}
		}
		return v;
	}
}
