/*
 * Tests the region picker dialog. setUp resets Utils, saves index 4 as the weather region, builds
 * the dialog on a plain Activity with a listener that records each index it receives, then calls
 * init before show. The tests check the 15 button labels, the single selection, OK handing over
 * the tapped index and closing, and Cancel closing without a call.
 */
package com.brilavik.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brilavik.alarmcall.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegionDialogTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final List<Integer> chosen = new ArrayList<Integer>();
	private RegionDialog dialog;

	@Before
	public void setUp() throws Exception {
		ReflectionHelpers.setStaticField(Utils.class, "pInstance", null); // a new Utils singleton each test
		// The dialog must open with this saved index selected.
		Utils.getInstance().putIntPref(Utils.PREF_WEATHER_REGION_INDEX, 4, activity);
		dialog = new RegionDialog(activity, index -> chosen.add(index));
		dialog.init();
		dialog.show();
	}

	private void assertOnlySelected(int index) {
		// Exactly the given button of the 15 is selected, and no other.
		for (int i = 0; i < 15; i++) assertEquals(i == index, dialog.btnRegion[i].isSelected());
	}

	@Test
	public void showsSavedRegionSelectedAndOkHandsOverTheTappedOne() {
		for (int i = 0; i < 15; i++) {
			// Labels are looked up by name, btn_title_region_0 through btn_title_region_14.
			int name = activity.getResources().getIdentifier("btn_title_region_" + i, "string", activity.getPackageName());
			assertEquals(activity.getString(name), dialog.btnRegion[i].getText().toString());
		}
		assertOnlySelected(4);
		dialog.btnRegion[11].performClick();
		assertOnlySelected(11);
		dialog.findViewById(R.id.btnOk).performClick();
		assertEquals(List.of(11), chosen);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void cancelClosesWithoutTellingTheListener() {
		dialog.btnRegion[2].performClick();
		dialog.findViewById(R.id.btnCancel).performClick();
		assertTrue(chosen.isEmpty());
		assertFalse(dialog.isShowing());
	}
}
