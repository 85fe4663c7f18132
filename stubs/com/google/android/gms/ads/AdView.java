/*
 * Stand-in for AdMob's AdView (com.google.android.gms.ads), which no registry here serves. An ad service:
 * a plain empty View placed in layouts; loadAd and destroy do nothing (no network, no ads).
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}
}
