package com.brilavik.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** weather.example is mapped to 127.0.0.1 by stubs/hosts (surefire's -Djdk.net.hosts.file). */
@RunWith(RobolectricTestRunner.class)
public class KMAWeatherHttpClientTest {
	private static final String XML = "<wid><body><data seq=\"0\"><hour>9</hour><day>0</day>"
			+ "<temp>23.7</temp><wfEn>Clear</wfEn></data></body></wid>";
	private HttpServer server;
	private String requested;

	private void serve(final int status) throws Exception {
		// port 80 may be busy for a moment with another test's server
		for (int i = 0; server == null; i++) {
			try {
				server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			} catch (BindException e) {
				if (i == 40) throw e;
				Thread.sleep(250);
			}
		}
		server.createContext("/", exchange -> {
			requested = exchange.getRequestURI().toString();
			byte[] body = XML.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status, body.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(body);
			}
		});
		server.start();
	}

	@After
	public void stop() {
		if (server != null) server.stop(0);
	}

	@Test
	public void returnsTheRegionsForecastXml() throws Exception {
		serve(200);
		assertEquals(XML, new KMAWeatherHttpClient().getWeatherData(3));
		assertEquals("/forecast.xml?region=3", requested);
	}

	@Test
	public void givesNullWhenTheServerFails() throws Exception {
		serve(500);
		assertNull(new KMAWeatherHttpClient().getWeatherData(0));
	}
}
