package com.brilavik.weather;

/**
 * Told by RegionDialog which region (0..14) was chosen when OK is pressed.
 */
public interface OnRegionDialogListener {
	public void onRegionOkClicked(int index);
}
