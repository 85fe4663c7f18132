package com.brilavik.graph;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroller of the statistics graph; the day buttons (DayHorizontalScrollView) follow
 * its offset.
 */
public class GraphHorizontalScrollView extends HorizontalScrollView {
	private DayHorizontalScrollView dayScrollView = null;
	
	public GraphHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setDayHorizontalScrollView(DayHorizontalScrollView view) {
		dayScrollView = view;
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// The partner scrolls back here with the same offset, which is then no change.
		if (dayScrollView != null)
			dayScrollView.scrollTo(l, dayScrollView.getScrollY());
	}
}
