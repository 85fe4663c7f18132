/*
 * Stand-in for the Mezzo (mapps) ad SDK's AdInterstitialView (com.mapps.android.view), which no registry here
 * serves. An ad service: holds only what ADManager calls; it takes the settings, shows nothing, reaches no
 * network and never calls its listeners.
 */
package com.mapps.android.view;

import android.content.Context;
import android.view.View;

import com.mapps.android.listner.AdInterstitalListener;
import com.mapps.android.listner.AdListner;

public class AdInterstitialView extends View {
	public AdInterstitialView(Context context) {
		super(context);
	}

	public void setViewStyle(int style) {
	}

	public void setAdListner(AdListner listener) {
	}

	public void setInterstitalListener(AdInterstitalListener listener) {
	}

	public void setUserAge(String age) {
	}

	public void setUserGender(String gender) {
	}

	public void setEmail(String email) {
	}

	public void setAccount(String account) {
	}

	public void setLoaction(boolean useLocation) {
	}

	public void setAdViewCode(String publisherCode, String mediaCode, String sectionCode) {
	}

	public void ShowInterstitialView() {
	}

	public void onDestroy() {
	}
}
