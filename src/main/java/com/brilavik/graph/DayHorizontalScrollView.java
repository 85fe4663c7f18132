package com.brilavik.graph;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroller of the day buttons under the statistics graph; the graph
 * (GraphHorizontalScrollView) follows its offset.
 */
public class DayHorizontalScrollView extends HorizontalScrollView {
	private GraphHorizontalScrollView graphScrollView = null;
	
	public DayHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setGraphScrollView(GraphHorizontalScrollView view) {
		graphScrollView = view;
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (graphScrollView != null)
			graphScrollView.scrollTo(l, graphScrollView.getScrollY());
	}
}
