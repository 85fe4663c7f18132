/*
 * Stand-in for AdMob's AdRequest (com.google.android.gms.ads), which no registry here serves. An ad service:
 * holds only the Builder the app uses; the request carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {
	private AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
