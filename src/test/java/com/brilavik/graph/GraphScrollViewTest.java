/*
 * Checks that the graph's paired scroll views follow each other. A vertical scroll on the graph
 * moves the hour column and back, and a horizontal scroll on the graph moves the day row and back.
 * Each pair is linked both ways with setters before any scrolling.
 */
package com.brilavik.graph;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GraphScrollViewTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/** Gives a scroll view a 1000 x 1000 content and lays it out at 100 x 100. */
	private static <T extends ViewGroup> T sized(T scroll) {
		View content = new View(scroll.getContext());
		content.setMinimumWidth(1000);
		content.setMinimumHeight(1000); // scroll views measure their content unbounded
		scroll.addView(content);
		// At 100 by 100 with 1000-pixel content the scroll range is 0 to 900, so the offsets 300,
		// 120, 450 and 80 used below are all in range and none gets clamped.
		scroll.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		scroll.layout(0, 0, 100, 100);
		return scroll;
	}

	@Test
	public void graphAndHourColumnScrollTogether() {
		GraphScrollView scrollGraph = sized(new GraphScrollView(context, null));
		TimeScrollView scrollTime = sized(new TimeScrollView(context, null));
		// Each view is given the other, since the test scrolls from both sides.
		scrollGraph.setTimeScrollView(scrollTime);
		scrollTime.setGraphScrollView(scrollGraph);

		scrollGraph.scrollTo(0, 300);
		// The partner's offset is read right after scrollTo, with no layout or looper pass, so the
		// copy must happen during the scroll call itself.
		assertEquals(300, scrollTime.getScrollY());
		scrollTime.scrollTo(0, 120);
		assertEquals(120, scrollGraph.getScrollY());
	}

	@Test
	public void graphAndDayRowScrollTogether() {
		GraphHorizontalScrollView hScrollGraph = sized(new GraphHorizontalScrollView(context, null));
		DayHorizontalScrollView hScrollDays = sized(new DayHorizontalScrollView(context, null));
		hScrollGraph.setDayHorizontalScrollView(hScrollDays);
		hScrollDays.setGraphScrollView(hScrollGraph);

		hScrollGraph.scrollTo(450, 0);
		assertEquals(450, hScrollDays.getScrollX());
		hScrollDays.scrollTo(80, 0);
		assertEquals(80, hScrollGraph.getScrollX());
	}
}
