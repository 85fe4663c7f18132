package com.brilavik.alarmcall;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * The application named in the manifest. Hands out one analytics Tracker per TrackerName, made on first use.
 */
public class AlarmCallApplication extends Application {
	public enum TrackerName {
		APP_TRACKER
	}

	private final HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	public synchronized Tracker getTracker(TrackerName trackerId) {
		Tracker tracker = mTrackers.get(trackerId);
		if (tracker == null) {
			tracker = new Tracker();
			mTrackers.put(trackerId, tracker);
		}
		return tracker;
	}
}
