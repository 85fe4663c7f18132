package com.brilavik.guide;

import com.brilavik.alarmcall.R;
import com.brilavik.common.Utils;

/**
 * One-time guide over the theme list (ThemaActivity), shown while Utils.PREF_GUIDE_THEMA is false.
 */
public class GuideThemaActivity extends GuideActivity {
	public GuideThemaActivity() {
		super(R.layout.activity_guide_thema, Utils.PREF_GUIDE_THEMA);
	}
}
