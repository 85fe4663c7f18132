/*
 * Stand-in for the Mezzo (mapps) ad SDK's AdListner (com.mapps.android.listner), which no registry here serves.
 * Holds only the callbacks ADManager implements. The stand-in views never call them (no made-up errors).
 */
package com.mapps.android.listner;

import android.view.View;

public interface AdListner {
	void onFailedToReceive(View view, int resultCode);

	void onChargeableBannerType(View view, boolean chargeable);
}
