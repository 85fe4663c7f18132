package com.brilavik.weather;

/**
 * Today's weather as MainThemaLayout shows it: the region name, the temperature in whole degrees
 * and a condition code (MainThemaLayout's CONDITION_* values, -1 meaning "show the cached one").
 */
public class KMATodayWeather {
	public String cityName = "";
	public int temp = 0;
	public int condition = 0;
	
	public void initData(String cityName, int temp, int condition) {
		this.cityName = cityName;
		this.temp = temp;
		this.condition = condition;
	}
}
