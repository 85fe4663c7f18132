/*
 * Stand-in for the Mezzo (mapps) ad SDK's AD3DView (com.mapps.android.view.netus), which no registry here
 * serves. An ad service: holds only what ADManager calls; it takes the settings, shows nothing, reaches no
 * network and never calls its listener.
 */
package com.mapps.android.view.netus;

import android.content.Context;
import android.view.View;

import com.mapps.android.listner.AdListner;

public class AD3DView extends View {
	public AD3DView(Context context) {
		super(context);
	}

	public void setAdViewCode(String publisherCode, String mediaCode, String sectionCode) {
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

	public void setAdListner(AdListner listener) {
	}

	public void startService() {
	}

	public void onDestroy() {
	}
}
