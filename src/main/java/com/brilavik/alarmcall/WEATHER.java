/*
 * Four weather conditions plus loading and error states, package-private.
 */
package com.brilavik.alarmcall;

enum WEATHER{
    WEATHER_SUN,
    WEATHER_RAIN,
    WEATHER_CLOUD,
    WEATHER_SNOW,
    WEATHER_LOADING,
    WEATHER_ERROR
}
