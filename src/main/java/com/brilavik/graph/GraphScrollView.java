package com.brilavik.graph;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Vertical scroller of the statistics graph; the hour column (TimeScrollView) follows its offset.
 */
public class GraphScrollView extends ScrollView {
	private TimeScrollView timeScrollView = null;
	
	public GraphScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setTimeScrollView(TimeScrollView view) {
		timeScrollView = view;
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// The partner scrolls back here with the same offset, which is then no change.
		if (timeScrollView != null)
			timeScrollView.scrollTo(timeScrollView.getScrollX(), t);
	}
}
