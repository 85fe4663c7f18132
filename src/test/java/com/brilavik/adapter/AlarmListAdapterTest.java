/*
 * Drives AlarmListAdapter's rows in a plain Robolectric Activity and checks what each touch asks
 * for, through the activities the host starts and the messages a main-looper Handler receives. An
 * alarm row reports a tap as a message to the handler passed last to the constructor. The last row
 * starts a mail intent, the other-apps web screen or the credits, and the test then builds that
 * screen and closes it. Private mode turns all three into no-ops.
 */
package com.brilavik.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brilavik.alarmcall.CreditActivity;
import com.brilavik.alarmcall.MezzoWebActivity;
import com.brilavik.alarmcall.AlarmSetActivityTest;
import com.brilavik.alarmcall.R;
import com.brilavik.common.AlarmItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The alarm list's rows: an alarm row's touches, and the last row (mail, other apps, version) with the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class AlarmListAdapterTest {
	private Activity host;
	private AlarmListAdapter adapter;
	private View row;

	@Before
	public void setUp() {
		host = Robolectric.buildActivity(Activity.class).setup().get();
		adapter = new AlarmListAdapter(host, new ArrayList<AlarmItem>(), null, null, null);
		row = adapter.getView(2, null, new FrameLayout(host)); // empty list: placeholder, all-off, settings
	}

	/** A finger put down on the view opens nothing yet (the list may start to scroll); the click does. */
	private Intent touch(int id) {
		View v = row.findViewById(id);
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertNull(shadowOf(host).getNextStartedActivity());
		v.performClick();
		// Null here means the click started nothing, which privateModeRowDoesNothing expects for
		// every view.
		return shadowOf(host).getNextStartedActivity();
	}

	/**
	 * Reads the varargs as (action, x) pairs with y fixed at 10, so DOWN,0,MOVE,30,CANCEL,30 is
	 * three events; idling the looper afterwards delivers anything the row posted to the handler
	 * before the caller checks.
	 */
	private static void gesture(View v, int... actionAndX) {
		for (int i = 0; i < actionAndX.length; i += 2)
			v.dispatchTouchEvent(MotionEvent.obtain(0, 0, actionAndX[i], actionAndX[i + 1], 10, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void alarmRowTapAsksForEditAfterACancelledDragAndRecycledRowsDoNot() {
		List<Message> heard = new ArrayList<Message>();
		// Message.obtain(m) copies the message, because the looper recycles the original after the
		// callback and its what and arg1 would be lost.
		Handler main = new Handler(Looper.getMainLooper(), m -> heard.add(Message.obtain(m)));
		ArrayList<AlarmItem> alarms = new ArrayList<AlarmItem>();
		alarms.add(AlarmSetActivityTest.alarm(7 * 60));
		// setUp passes null as the handler, so only this adapter can report edit requests.
		adapter = new AlarmListAdapter(host, alarms, null, null, main);
		View cell = adapter.getView(0, null, new FrameLayout(host));

		// a drag of 30 px that the list takes over (CANCEL), then a plain tap: edit alarm 0
		gesture(cell, MotionEvent.ACTION_DOWN, 0, MotionEvent.ACTION_MOVE, 30, MotionEvent.ACTION_CANCEL, 30);
		heard.clear();
		gesture(cell, MotionEvent.ACTION_DOWN, 5, MotionEvent.ACTION_UP, 5);
		// what is the edit code this test expects, and arg1 the alarm's position, 0 here.
		assertEquals(5, heard.get(0).what);
		assertEquals(0, heard.get(0).arg1);

		// the same cell recycled as the all-off row, then as the settings row: a tap asks for no edit
		for (int position = 1; position <= 2; position++) {
			heard.clear();
			// The adapter rebinds the passed-in cell instead of inflating a new one, so the tap
			// handling from position 0 must not survive the rebind.
			assertSame(cell, adapter.getView(position, cell, new FrameLayout(host)));
			gesture(cell, MotionEvent.ACTION_DOWN, 5, MotionEvent.ACTION_UP, 5);
			assertTrue(heard.isEmpty());
		}
	}

	private static ResolveInfo app(String pkg, String name) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = pkg;
		info.activityInfo.name = name;
		return info;
	}

	@Test
	public void mailRowWritesToTheAddressWithGmailPreferred() {
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
		// Two apps handle the same text/plain ACTION_SEND; the mail package's compose activity
		// must be chosen over the other handler.
		shadowOf(host.getPackageManager()).addResolveInfoForIntent(send, app("com.gmail.app.gm", "com.gmail.app.gm.Compose"));
		shadowOf(host.getPackageManager()).addResolveInfoForIntent(send, app("org.notes", "org.notes.Share"));

		Intent mail = touch(R.id.adLayout);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("com.gmail.app.gm.Compose", mail.getComponent().getClassName());
		assertArrayEquals(new String[] { host.getString(R.string.mail_address) }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals(host.getString(R.string.mail_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(host.getString(R.string.mail_hint), mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void otherAppsRowOpensTheSiteWithAWayBack() {
		Intent open = touch(R.id.otherAppLayout);
		assertEquals(MezzoWebActivity.class.getName(), open.getComponent().getClassName());

		// The started intent is fed back to build the real screen, so the test covers both what
		// the row sends and what the screen loads.
		MezzoWebActivity web = Robolectric.buildActivity(MezzoWebActivity.class, open).setup().get();
		assertEquals(web.getString(R.string.mezzo_micro_site), shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
		web.findViewById(R.id.btnBack).performClick();
		assertTrue(web.isFinishing());
	}

	@Test
	public void versionTextShowsTheVersionAndOpensTheCredits() {
		TextView version = row.findViewById(R.id.cellTvVersion);
		assertEquals(host.getString(R.string.title_version) + "1.0", version.getText().toString());

		Intent open = touch(R.id.cellTvVersion);
		assertEquals(CreditActivity.class.getName(), open.getComponent().getClassName());
		CreditActivity credit = Robolectric.buildActivity(CreditActivity.class, open).setup().get();
		credit.findViewById(R.id.btnBack).performClick();
		assertTrue(credit.isFinishing());
	}

	@Test
	public void privateModeRowDoesNothing() {
		// The flag is set after setUp built the row, so these touches rely on it being read when
		// they happen.
		adapter.isPrivateMode = true;
		assertNull(touch(R.id.adLayout));
		assertNull(touch(R.id.otherAppLayout));
		assertNull(touch(R.id.cellTvVersion));
	}
}
