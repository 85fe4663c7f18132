package com.brilavik.guide;

import com.brilavik.alarmcall.R;
import com.brilavik.common.Utils;

/**
 * One-time guide over the main screen, shown while Utils.PREF_GUIDE_MAIN is false.
 */
public class GuideMainActivity extends GuideActivity {
	public GuideMainActivity() {
		super(R.layout.activity_guide_main, Utils.PREF_GUIDE_MAIN);
	}
}
