/*
 * Robolectric tests cover the main screen's weather panel and the weekly weather list, both fed by
 * a TestServer that the tests give an answer for each path. The app fetches on background tasks,
 * so each test waits for the request with server.await and for the result with idleUntil, which
 * polls the main looper. The main screen test controls SystemClock to check that a forecast up to
 * 600 s old shows at once, and that an empty answer shows the network error. The list tests check
 * how items merge per day, the highlight on today, the page for one day, the missing answer, and a
 * screen closed before its answer arrives.
 */
package com.brilavik.alarmcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brilavik.TestServer;
import com.brilavik.common.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
	/**
	 * The weekly RSS path on the server; requests to it show up as "GET app.example" followed by
	 * this path.
	 */
	private static final String RSS = "/mothercall/weather/weather.xml";
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		ReflectionHelpers.setStaticField(Utils.class, "pInstance", null); // a new Utils singleton each test
		Utils.getInstance().setIsKorea("US");
	}

	/** Idles the main looper until done holds (the answer comes from a background task), for at most 5 s. */
	private static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// 100 rounds of 50 ms give at most 5 s. A timeout returns without failing, so callers must
		// assert the result afterwards.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Returns the final text even if it never matched, so the caller's assertEquals shows what
	 * actually appeared.
	 */
	private static String idleUntil(TextView v, String text) throws InterruptedException {
		idleUntil(() -> v.getText().toString().equals(text));
		return v.getText().toString();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Example: title "Rainy" gives the link .../day/Rainy, the description "Rainy all day" and the
	 * day's date with a US-locale weekday and month and no time zone.
	 */
	private static String item(Calendar day, String title) {
		String date = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.US).format(day.getTime());
		return "<item><title>" + title + "</title><link>http://app.example/day/" + title + "</link><description>"
				+ title + " all day</description><pubDate>" + date + "</pubDate></item>";
	}

	// Utils' clock (cache age) follows SystemClock when its package is instrumented.
	@Test
	@Config(instrumentedPackages = "com.brilavik.common")
	public void mainScreenShowsSavedRegionsForecastCachesItAndShowsErrorOnEmptyAnswer() throws Exception {
		// Starts the fake clock at 1_700_000_000_000 ms. Later steps move it 599 s ahead, which is
		// still cached, and then 600 s further.
		SystemClock.setCurrentTimeMillis(1_700_000_000_000L);
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		// The saved region index goes into the request as region=11, and the saved name is shown
		// as the city.
		Utils.getInstance().putIntPref(Utils.PREF_WEATHER_REGION_INDEX, 11, app);
		Utils.getInstance().putStringPref(Utils.PREF_WEATHER_REGION_NAME, "Busan", app);
		// The test reads only the first data entry: -3.5 shows as "-3°" and "Rain/Snow" gives the
		// snow message and the weather_4 icon.
		try (TestServer server = new TestServer().answer("/forecast.xml", "<wid><body><data><hour>9</hour><day>0</day>"
				+ "<temp>-3.5</temp><wfEn>Rain/Snow</wfEn></data><data><temp>2</temp><wfEn>Clear</wfEn></data></body></wid>")) {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			MainThemaLayout thema = (MainThemaLayout) main.findViewById(R.id.layoutMainThema);
			TextView msg = (TextView) main.findViewById(R.id.tvWeatherMsg);
			// Showing the weather theme makes the panel visible and starts a fetch; the city stays
			// blank until an answer has been cached.
			thema.setThema(THEMA.THEMA_WEATHER_DEFAULT);
			assertEquals(View.VISIBLE, main.findViewById(R.id.layoutMainWeather).getVisibility());
			assertEquals("", text(thema, R.id.tvWeatherCityName)); // nothing cached yet
			assertNotNull(server.await("GET weather.example/forecast.xml?region=11"));
			assertEquals(app.getString(R.string.msg_weather_snow), idleUntil(msg, app.getString(R.string.msg_weather_snow)));
			assertEquals("Busan", text(thema, R.id.tvWeatherCityName));
			assertEquals("-3\u00B0", text(thema, R.id.tvWeatherTemp));
			assertEquals(R.drawable.weather_4, shadowOf(((ImageView) main.findViewById(R.id.imgWeather)).getDrawable()).getCreatedFromResId());

			// within 600 s the cached weather shows at once; an empty answer then shows the network error
			server.answer("/forecast.xml", "");
			// Clearing the log makes await match only the request made after this point.
			server.requests.clear();
			// At 599 s the cached values appear at once, yet a new request still goes out; its
			// empty answer then shows the error and blanks the temperature.
			SystemClock.setCurrentTimeMillis(1_700_000_599_000L);
			thema.setThema(THEMA.THEMA_WEATHER_DEFAULT);
			assertEquals("-3\u00B0", text(thema, R.id.tvWeatherTemp));
			assertEquals(app.getString(R.string.msg_weather_snow), msg.getText().toString());
			assertNotNull(server.await("GET weather.example/forecast.xml?region=11"));
			String error = app.getString(R.string.msg_weather_networkerror);
			assertEquals(error, idleUntil(msg, error));
			assertEquals("", text(thema, R.id.tvWeatherTemp));

			// older than 600 s: blank until the answer comes
			server.requests.clear();
			// 1_199 s after the first fetch the message is blank at once. The last idleUntil gives
			// the request time to be answered before the server closes.
			SystemClock.setCurrentTimeMillis(1_700_000_599_000L + 600_000L);
			thema.setThema(THEMA.THEMA_WEATHER_DEFAULT);
			assertEquals("", msg.getText().toString());
			assertNotNull(server.await("GET weather.example/forecast.xml?region=11"));
			idleUntil(msg, error);
		}
	}

	@Test
	public void weeklyListShowsDaysWithTodayHighlightedAndOpensTheDaysPage() throws Exception {
		Calendar today = Calendar.getInstance();
		// Noon keeps tomorrow's date and the formatted days clear of midnight. Today gets two
		// items, "Early" then "Sunny", and tomorrow gets one.
		today.set(Calendar.HOUR_OF_DAY, 12);
		Calendar tomorrow = (Calendar) today.clone();
		tomorrow.add(Calendar.DATE, 1);
		String rss = "<?xml version=\"1.0\"?><rss><channel><title>Weekly</title>" + item(today, "Early")
				+ item(today, "Sunny") + item(tomorrow, "Rainy") + "</channel></rss>";
		try (TestServer server = new TestServer().answer(RSS, rss)) {
			WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class, new Intent()).setup().get();
			// Captured right after setup, because the load can finish before the next line runs.
			Dialog progress = ShadowDialog.getLatestDialog(); // shown at start, may already be closed
			assertNotNull(server.await("GET app.example" + RSS));
			ListView list = (ListView) weather.findViewById(R.id.listWeather);
			idleUntil(() -> list.getAdapter().getCount() > 0);
			assertTrue(shadowOf(progress).hasBeenDismissed());
			assertEquals(2, list.getAdapter().getCount()); // the second "today" replaced the first
			View row0 = list.getAdapter().getView(0, null, list);
			View row1 = list.getAdapter().getView(1, null, list);
			// Calendar months count from 0, so the cell shows MONTH + 1.
			assertEquals(Integer.toString(today.get(Calendar.MONTH) + 1), text(row0, R.id.cellTvMonth));
			assertEquals(Integer.toString(today.get(Calendar.DATE)), text(row0, R.id.cellTvDay));
			assertEquals("Sunny", text(row0, R.id.cellTvTitle));
			assertEquals("Sunny all day", text(row0, R.id.cellTvDescription));
			// Only today's row takes the today background color; the other rows use the plain cell
			// color.
			assertEquals(app.getColor(R.color.bg_cell_weather_today), ((ColorDrawable) row0.getBackground()).getColor());
			assertEquals(Integer.toString(tomorrow.get(Calendar.DATE)), text(row1, R.id.cellTvDay));
			assertEquals(app.getColor(R.color.bg_cell_weather), ((ColorDrawable) row1.getBackground()).getColor());

			// A row click opens the web screen with the item's link in the "url" extra.
			row1.performClick();
			Intent open = shadowOf(weather).getNextStartedActivity();
			assertEquals(WeatherWebActivity.class.getName(), open.getComponent().getClassName());
			assertEquals("http://app.example/day/Rainy", open.getStringExtra("url"));

			WeatherWebActivity web = Robolectric.buildActivity(WeatherWebActivity.class, open).setup().get();
			// The title starts with tomorrow's month and day, taken from the item's date.
			assertTrue(text(web.getWindow().getDecorView(), R.id.tvTitle).startsWith((tomorrow.get(Calendar.MONTH) + 1) + "\ufffd\ufffd "
					+ tomorrow.get(Calendar.DATE) + "\ufffd\ufffd ("));
			WebView page = (WebView) web.findViewById(R.id.webview);
			assertEquals("http://app.example/day/Rainy", shadowOf(page).getLastLoadedUrl());
			// The loading dialog stays up until onPageFinished. Robolectric's WebView loads
			// nothing, so the test calls the client by hand.
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			shadowOf(page).getWebViewClient().onPageFinished(page, "http://app.example/day/Rainy");
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			web.findViewById(R.id.btnBack).performClick();
			assertTrue(web.isFinishing());
		}
	}

	@Test
	public void weeklyListWithoutAnswerShowsNetworkError() throws Exception {
		try (TestServer server = new TestServer()) { // answers 404
			WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class, new Intent()).setup().get();
			assertNotNull(server.await("GET app.example" + RSS));
			// Waits until a dialog with a message view exists; the list stays empty.
			idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage) != null);
			assertEquals(app.getString(R.string.msg_weather_networkerror), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvMessage));
			assertEquals(0, ((ListView) weather.findViewById(R.id.listWeather)).getAdapter().getCount());
		}
	
		// closed while the list still loads (its task waits behind one that holds the queue): no dialog on the closed screen
		CountDownLatch loading = new CountDownLatch(1);
		// Holds the serial queue until countDown, which comes only after back is clicked, so the
		// list's request runs after the screen is closed.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try { loading.await(); } catch (InterruptedException e) { }
		});
		try (TestServer server = new TestServer()) {
			WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class, new Intent()).setup().get();
			// Counts the dialogs shown so far, including the progress one. The wait that follows
			// expects none to be added, so it runs the full 5 s before the count is checked.
			int dialogs = ShadowDialog.getShownDialogs().size();
			weather.findViewById(R.id.btnBack).performClick();
			loading.countDown();
			assertNotNull(server.await("GET app.example" + RSS));
			idleUntil(() -> ShadowDialog.getShownDialogs().size() > dialogs);
			assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
		}
	}
}
