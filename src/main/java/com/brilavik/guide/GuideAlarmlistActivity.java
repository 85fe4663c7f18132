package com.brilavik.guide;

import com.brilavik.alarmcall.R;
import com.brilavik.common.Utils;

/**
 * One-time guide over the alarm list, shown while Utils.PREF_GUIDE_ALARMLIST is false.
 */
public class GuideAlarmlistActivity extends GuideActivity {
	public GuideAlarmlistActivity() {
		super(R.layout.activity_guide_alarmlist, Utils.PREF_GUIDE_ALARMLIST);
	}
}
