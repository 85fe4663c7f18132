/*
 * For each guide screen, checks that its preference is false when the screen opens. Pressing its
 * close button must then set that preference to true and finish the activity. Each row of the
 * table pairs an activity class with the preference key it writes.
 */
package com.brilavik.guide;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brilavik.alarmcall.R;
import com.brilavik.common.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {
	@Test
	public void closingEachGuideStoresItsPrefAndFinishes() {
		Object[][] guides = {{GuideMainActivity.class, Utils.PREF_GUIDE_MAIN},
				{GuideAlarmlistActivity.class, Utils.PREF_GUIDE_ALARMLIST},
				{GuideThemaActivity.class, Utils.PREF_GUIDE_THEMA},
				{GuideAlarmsetActivity.class, Utils.PREF_GUIDE_ALARMSET}};
		for (Object[] g : guides) {
			String pref = (String) g[1];
			// The suppression covers the unchecked cast of the table's Object element to an
			// activity class.
			@SuppressWarnings("unchecked")
			Activity guide = Robolectric.buildActivity((Class<? extends Activity>) g[0]).setup().get();
			// The preference key is the assertion message, so a failure names the guide at fault.
			assertFalse(pref, Utils.getInstance().getBooleanPref(pref, false, RuntimeEnvironment.getApplication()));
			guide.findViewById(R.id.btnClose).performClick();
			assertTrue(guide.isFinishing());
			assertTrue(pref, Utils.getInstance().getBooleanPref(pref, false, RuntimeEnvironment.getApplication()));
		}
	}
}
