/*
 * Stand-in for Google Analytics' Tracker (com.google.android.gms.analytics), which no registry here serves.
 * An analytics service: holds only send(), and sends nowhere.
 */
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
	/** Drops the hit: there is no analytics service to send it to. */
	public void send(Map<String, String> params) {
	}
}
