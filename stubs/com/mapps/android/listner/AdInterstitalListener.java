/*
 * Stand-in for the Mezzo (mapps) ad SDK's AdInterstitalListener (com.mapps.android.listner), which no registry
 * here serves. Holds only the callback ADManager implements. The stand-in never calls it (no made-up errors).
 */
package com.mapps.android.listner;

import android.view.View;

public interface AdInterstitalListener {
	void onInterstitalToReceive(View view, int resultCode);
}
