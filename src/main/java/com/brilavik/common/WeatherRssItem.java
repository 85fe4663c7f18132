/*
 * Holds one weather feed entry: a today flag, title, link, description and the date split into
 * month, day of month and weekday strings. The no-argument constructor repeats the field defaults
 * of false and empty strings; the full constructor stores its arguments as given, null included.
 */
package com.brilavik.common;

public class WeatherRssItem {
    public boolean isToday = false;
    public String title = "";
    public String link = "";
    public String description = "";
    public String month = "";
    public String dayOfMonth = "";
    public String dayOfWeek = "";

    public WeatherRssItem() {
        isToday = false;
        title = "";
        link = "";
        description = "";
        month = "";
        dayOfMonth = "";
        dayOfWeek = "";
    }
    
    public WeatherRssItem(boolean isToday, String title, String link, String description, String month, String dayOfMonth, String dayOfWeek) {
    	this.isToday = isToday;
        this.title = title;
        this.link = link;
        this.description = description;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
        this.dayOfWeek = dayOfWeek;
    }
}
