package com.brilavik.guide;

import com.brilavik.alarmcall.R;
import com.brilavik.common.Utils;

/**
 * One-time guide over the alarm setting screen (AlarmSetActivity), shown while Utils.PREF_GUIDE_ALARMSET is false.
 */
public class GuideAlarmsetActivity extends GuideActivity {
	public GuideAlarmsetActivity() {
		super(R.layout.activity_guide_alarmset, Utils.PREF_GUIDE_ALARMSET);
	}
}
