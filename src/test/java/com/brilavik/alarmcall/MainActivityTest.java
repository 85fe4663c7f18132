/*
 * Robolectric tests of MainActivity: the intro that fades in 20 tiles, the digit clock, holding to
 * preview the next alarm, the side menus opened by button, drag, tap and back, the exit dialog,
 * the two-box consent on a Korean locale, and the banner lifecycle. Two shadows replace the
 * com.mapps AdView and the AdMob AdView, recording start, stop, load and destroy calls rather than
 * running the libraries. reset() clears the ADManager singleton and fixes ANDROID_ID before each
 * test; start() builds the activity and idles for a second. Results are read from layout margins,
 * drawable resource ids, visibility and started intents.
 */
package com.brilavik.alarmcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brilavik.ad.mz.ADManager;
import com.brilavik.common.AlarmItem;
import com.brilavik.common.Utils;
import com.brilavik.database.DatabaseAdapter;
import com.brilavik.guide.GuideAlarmlistActivity;
import com.brilavik.guide.GuideMainActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.mapps.android.view", "com.google.android.gms.ads"},
		shadows = {MainActivityTest.ShadowMzAdView.class, MainActivityTest.ShadowMobAdView.class})
public class MainActivityTest {
	/** Records what the app asks of the Mezzo banner stand-in. */
	@Implements(com.mapps.android.view.AdView.class)
	public static class ShadowMzAdView extends ShadowView {
		/**
		 * True between a StartService() call and the next StopService().
		 */
		boolean running;
		@Implementation protected void StartService() { running = true; }
		@Implementation protected void StopService() { running = false; }
	}

	/** Records what the app asks of the AdMob banner stand-in. */
	@Implements(com.google.android.gms.ads.AdView.class)
	public static class ShadowMobAdView extends ShadowView {
		/**
		 * Each flag is set once by its call and never cleared.
		 */
		boolean loaded, destroyed;
		@Implementation protected void loadAd(com.google.android.gms.ads.AdRequest r) { loaded = true; }
		@Implementation protected void destroy() { destroyed = true; }
	}

	private ActivityController<MainActivity> controller;
	private MainActivity main;

	@Before
	public void reset() {
		ADManager.getInstance().onDestroy(); // the singleton keeps the last test's dialog and views
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
	}

	private void start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		// Runs main-looper work that falls due within a second of setup.
		idle(1000);
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static void setPref(String key) {
		Utils.getInstance().putBooleanPref(key, true, RuntimeEnvironment.getApplication());
	}

	private String started() {
		Intent next = shadowOf(main).getNextStartedActivity();
		// Null when no activity was started; each call takes one intent off the queue.
		return next == null ? null : next.getComponent().getClassName();
	}

	private <T extends View> T view(int id) {
		return main.findViewById(id);
	}

	private int mainMargin() {
		// Positive once the left menu is open, negative once the right menu is open, 0 when both
		// are closed, as the menu test asserts.
		return ((FrameLayout.LayoutParams) view(R.id.layoutMain).getLayoutParams()).leftMargin;
	}

	private static void touch(View v, int action, float x, float y) {
		// Down time 0 and meta state 0; only the action and position matter here.
		v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
	}

	/** Drags right by dx across the main panel at height y, in six moves, and lets it settle. */
	private static void drag(View panel, int y, int dx) {
		touch(panel, MotionEvent.ACTION_DOWN, 10, y);
		// Integer steps: dx = 100 gives moves to 26, 43, 60, 76, 93 and 110.
		for (int i = 1; i <= 6; i++) touch(panel, MotionEvent.ACTION_MOVE, 10 + i * dx / 6, y);
		touch(panel, MotionEvent.ACTION_UP, 10 + dx, y);
		idle(1000);
	}

	/** A y on the main panel where no child takes the touch (the second row of tiles). */
	private int freeY() {
		int[] row = new int[2], panel = new int[2];
		view(R.id.imgAni5).getLocationInWindow(row);
		view(R.id.layoutMain).getLocationInWindow(panel);
		// The top of imgAni5 relative to layoutMain, plus 2 pixels to land inside that row.
		return row[1] - panel[1] + 2;
	}

	private int res(int id) {
		// The drawable resource each ImageView was set from, so digits compare as resource ids.
		return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
	}

	private List<Integer> clock() {
		return Arrays.asList(res(R.id.imgTimeHourTen), res(R.id.imgTimeHourOne), res(R.id.imgTimeMinuteTen),
				res(R.id.imgTimeMinuteOne));
	}

	private static List<Integer> now() {
		Utils u = Utils.getInstance();
		// The four digit resources Utils gives for the current time, in the same order as clock().
		return Arrays.asList(u.getIdHourTen(1), u.getIdHourOne(1), u.getIdMinuteTen(1), u.getIdMinuteOne(1));
	}

	private int visibleTiles() {
		int n = 0;
		for (int i = 1; i <= 20; i++) {
			// The tiles are looked up by name, imgAni1 through imgAni20.
			if (view(main.getResources().getIdentifier("imgAni" + i, "id", main.getPackageName())).getVisibility() == View.VISIBLE) n++;
		}
		return n;
	}

	@Test
	public void firstStartPlaysIntroShowsTimeAndOpensMainGuideOnce() {
		// Read before and after start-up because the clock here is not fixed: the minute can roll
		// over, and the shown time must match one reading.
		List<Integer> before = now();
		// The activity is resumed but not yet made visible, so the intro hasn't finished.
		controller = Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).resume();
		main = controller.get();
		assertTrue(visibleTiles() < 20); // the intro hides the tiles and fades them in one by one
		controller.visible();
		// Five seconds lets every tile fade in.
		idle(5000);
		assertEquals(20, visibleTiles());
		assertEquals(View.VISIBLE, view(R.id.layoutMainDefault).getVisibility());
		List<Integer> shown = clock(), after = now();
		assertTrue(shown + " " + after, shown.equals(before) || shown.equals(after));
		assertEquals(GuideMainActivity.class.getName(), started());

		GuideMainActivity guide = Robolectric.buildActivity(GuideMainActivity.class).setup().get();
		guide.findViewById(R.id.btnClose).performClick();
		start();
		// Once the guide's close button was pressed, a second start opens no activity.
		assertNull(started());
	}

	@Test
	public void holdingAlarmIconOrClockShowsNextAlarmUntilReleased() {
		// 7 * 60 + 5 = 425 minutes, every day, so the preview shows digits 0, 7, 0, 5.
		new DatabaseAdapter(RuntimeEnvironment.getApplication()).insertData(new AlarmItem(0, AlarmItem.ALARM_ON, 7 * 60 + 5,
				AlarmItem.EVERYDAY, "", "", 0, "", "", "", 0, 0, "", "", "", 0));
		start();
		Utils u = Utils.getInstance();
		List<Integer> next = Arrays.asList(u.getIdFromNumber(0, 2), u.getIdFromNumber(7, 2), u.getIdFromNumber(0, 2),
				u.getIdFromNumber(5, 2));
		List<Integer> time = clock();

		touch(view(R.id.imgMainAlarmIcon), MotionEvent.ACTION_DOWN, 5, 5);
		assertEquals(next, clock());
		// While held, the icon swaps to icon_call_3; release restores icon_call and the clock.
		assertEquals(R.drawable.icon_call_3, res(R.id.imgMainAlarmIcon));
		touch(view(R.id.imgMainAlarmIcon), MotionEvent.ACTION_UP, 5, 5);
		assertEquals(time, clock());
		assertEquals(R.drawable.icon_call, res(R.id.imgMainAlarmIcon));

		touch(view(R.id.layoutTime), MotionEvent.ACTION_DOWN, 5, 5);
		// Unlike the icon, the clock area needs the looper to run briefly before the preview
		// appears.
		idle(10);
		assertEquals(next, clock());
		touch(view(R.id.layoutTime), MotionEvent.ACTION_UP, 5, 5);
		assertEquals(time, clock());
	}

	@Test
	public void aClosedMainScreenLeavesNoDestroyedAdsToShowAgain() {
		start();
		controller.pause().stop().destroy();
		// After the screen is destroyed, ADManager won't show the interstitial or start the 3D
		// request.
		assertFalse(ADManager.getInstance().startInterView());
		assertFalse(ADManager.getInstance().startRequest3D());
		start(); // the next main screen requests new ones
		assertTrue(ADManager.getInstance().startInterView());
		assertTrue(ADManager.getInstance().startRequest3D());
	}

	@Test
	public void menusOpenAndCloseByButtonDragTapAndBack() {
		// With the main guide already seen, the only guide expected is the alarm-list one the left
		// menu opens.
		setPref(Utils.PREF_GUIDE_MAIN);
		start();
		view(R.id.btnLeftMenu).performClick();
		idle(1000);
		assertTrue(mainMargin() > 0);
		assertEquals(GuideAlarmlistActivity.class.getName(), started());
		view(R.id.btnLeftMenu).performClick();
		idle(1000);
		assertEquals(0, mainMargin());

		view(R.id.btnRightMenu).performClick();
		idle(1000);
		assertTrue(mainMargin() < 0);
		View panel = view(R.id.layoutMain);
		// Drags are measured against a quarter of the panel width.
		int y = freeY(), quarter = panel.getWidth() / 4;
		// A tap near the right edge, outside the open right menu, closes it.
		touch(panel, MotionEvent.ACTION_DOWN, panel.getWidth() - 5, y); // the strip left of the open menu
		touch(panel, MotionEvent.ACTION_UP, panel.getWidth() - 5, y);
		idle(1000);
		assertEquals(0, mainMargin());

		drag(panel, y, quarter - 10); // short of a quarter: springs back
		assertEquals(0, mainMargin());
		drag(panel, y, quarter + 10);
		// Past a quarter, the drag opens the left menu fully.
		assertTrue(mainMargin() > quarter);
		// Back with a menu open closes the menu instead of showing the exit dialog.
		main.onBackPressed();
		idle(1000);
		assertEquals(0, mainMargin());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void backWithoutMenuShowsExitDialog() {
		setPref(Utils.PREF_GUIDE_MAIN);
		start();
		main.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// bt_right only dismisses the dialog; bt_left below finishes the activity.
		dialog.findViewById(R.id.bt_right).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());

		main.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_left).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	@Config(qualifiers = "ko-rKR")
	public void koreanFirstStartWaitsForBothConsents() {
		start();
		View block = view(R.id.layoutPrivate);
		assertEquals(View.VISIBLE, block.getVisibility());
		// One box checked is not enough: a toast is shown and the block stays.
		view(R.id.btnCheck1).performClick();
		view(R.id.btnOk).performClick();
		assertEquals("\uc57d\uad00\uc5d0 \ubaa8\ub450 \ub3d9\uc758\ud574\uc8fc\uc138\uc694.", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, block.getVisibility());
		// While the consent block is up, the menu button opens nothing and no guide starts.
		view(R.id.btnLeftMenu).performClick();
		idle(1000);
		assertEquals(0, mainMargin());
		assertNull(started());

		view(R.id.btnCheck2).performClick();
		view(R.id.btnOk).performClick();
		// With both boxes checked, the block hides, consent is saved and the main guide opens.
		assertEquals(View.GONE, block.getVisibility());
		assertTrue(Utils.getInstance().getBooleanPref(Utils.PREF_MOBILE_PRIVATE_AGREE, false, main));
		assertEquals(GuideMainActivity.class.getName(), started());
	}

	@Test
	public void otherDeviceLoadsAdMobBanners() {
		start();
		// The default locale hides both com.mapps layouts and loads an AdMob banner in each menu.
		assertEquals(View.GONE, view(R.id.adMezzoListLayout).getVisibility());
		assertEquals(View.GONE, view(R.id.adMezzoStatLayout).getVisibility());
		ShadowMobAdView list = Shadow.extract(this.<MainAlarmlistLayout>view(R.id.layoutMainAlarmlist).adMob);
		ShadowMobAdView stat = Shadow.extract(this.<MainStatisticsLayout>view(R.id.layoutMainHistory).adMob);
		assertTrue(list.loaded && stat.loaded);
		controller.pause().stop().destroy();
		// Destroying the activity destroys both AdMob banners.
		assertTrue(list.destroyed && stat.destroyed);
	}

	@Test
	@Config(qualifiers = "ko-rKR")
	public void koreanDeviceRunsMezzoBannersWhileTheirMenuIsOpen() {
		setPref(Utils.PREF_MOBILE_PRIVATE_AGREE);
		setPref(Utils.PREF_GUIDE_MAIN);
		start();
		// The Korean locale creates no AdMob banner.
		assertNull(this.<MainAlarmlistLayout>view(R.id.layoutMainAlarmlist).adMob);
		assertEquals(View.VISIBLE, view(R.id.adMezzoListLayout).getVisibility());
		ShadowMzAdView list = Shadow.extract(view(R.id.adMezzoList)), stat = Shadow.extract(view(R.id.adMezzoStat));
		view(R.id.btnRightMenu).performClick();
		// Opening the right menu starts only the statistics banner; closing stops it, and the left
		// menu starts the list banner.
		assertTrue(stat.running);
		assertFalse(list.running);
		view(R.id.btnRightMenu).performClick();
		assertFalse(stat.running);
		view(R.id.btnLeftMenu).performClick();
		assertTrue(list.running);
		controller.pause();
		// Pausing the activity stops the running banner.
		assertFalse(list.running);
	}
}
