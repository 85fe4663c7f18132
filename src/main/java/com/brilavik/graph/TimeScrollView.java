package com.brilavik.graph;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Vertical scroller of the hour column beside the statistics graph; the graph (GraphScrollView)
 * follows its offset.
 */
public class TimeScrollView extends ScrollView {
	private GraphScrollView graphScrollView = null;
	
	public TimeScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setGraphScrollView(GraphScrollView view) {
		graphScrollView = view;
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (graphScrollView != null)
			graphScrollView.scrollTo(graphScrollView.getScrollX(), t);
	}
}
