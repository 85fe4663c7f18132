package com.brilavik.weather;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Fetches the forecast XML of a weather region: <data> blocks holding hour, day, temp and wfEn,
 * as MainThemaLayout.getTodayWeatherFromString reads them.
 */
public class KMAWeatherHttpClient {
	private final String FORECAST_URL = "http://weather.example/forecast.xml?region=";
	
	/**
	 * Returns the response body for region 0..14, or null when the request fails or the server
	 * does not answer 200 (the caller then shows the network error).
	 */
	public String getWeatherData(int regionIndex) {
		try {
			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(FORECAST_URL + regionIndex);
			HttpResponse resp = client.execute(get);
			if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
				return EntityUtils.toString(resp.getEntity(), "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
