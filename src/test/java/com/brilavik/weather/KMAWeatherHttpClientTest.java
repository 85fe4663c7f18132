/*
 * Checks that KMAWeatherHttpClient fetches a region's forecast XML from the local TestServer and
 * returns the body unchanged. It also checks that the client returns null when the server answers
 * with an error.
 */
package com.brilavik.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brilavik.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KMAWeatherHttpClientTest {
	private static final String XML = "<wid><body><data seq=\"0\"><hour>9</hour><day>0</day>"
			+ "<temp>23.7</temp><wfEn>Clear</wfEn></data></body></wid>";

	@Test
	public void returnsTheRegionsForecastXml() throws Exception {
		try (TestServer server = new TestServer().answer("/forecast.xml", XML)) {
			assertEquals(XML, new KMAWeatherHttpClient().getWeatherData(3));
			// The region number goes out as the region query parameter; get(0) assumes this is the
			// first request the server saw.
			assertEquals("GET weather.example/forecast.xml?region=3", server.requests.get(0));
		}
	}

	@Test
	public void givesNullWhenTheServerFails() throws Exception {
		try (TestServer server = new TestServer()) { // answers 404
			// The server's 404 reaches the caller as null, not as an exception.
			assertNull(new KMAWeatherHttpClient().getWeatherData(0));
		}
	}
}
