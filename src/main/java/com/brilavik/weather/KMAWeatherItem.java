package com.brilavik.weather;

/**
 * One <data> block of the forecast XML. Only the temperature and the English weather text are
 * read afterwards, so hour and day are not kept.
 */
public class KMAWeatherItem {
	public float temp = 0;
	public String wfEn = "";
	
	public void initData(int hour, int day, float temp, String wfEn) {
		this.temp = temp;
		this.wfEn = wfEn;
	}
}
