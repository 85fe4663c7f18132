/*
 * Stand-in for the Mezzo (mapps) ad SDK's banner AdView (com.mapps.android.view), which no registry here serves.
 * An ad service: a plain empty View placed in layouts; StartService/StopService do nothing (no network, no ads).
 */
package com.mapps.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdViewCode(String publisherCode, String mediaCode, String sectionCode) {
	}

	public void StartService() {
	}

	public void StopService() {
	}
}
