/*
 * Slides a view sideways by rewriting its left layout margin on every animation frame, so the
 * layout position itself moves rather than only the drawn image. The view's layout params must be
 * FrameLayout.LayoutParams, or the cast fails.
 */
package com.brilavik.common;

import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

public class MarginAnimation  extends Animation {
	private View mView;
	private int mStartX, mEndX;

	public MarginAnimation(View view, int startX, int endX, Interpolator interpolator) {
		mView = view;
		mStartX = startX;
		mEndX = endX;
		this.setInterpolator(interpolator);
	}

	@Override
	protected void applyTransformation(float perc, Transformation t) {
		// perc is the interpolated progress from 0 to 1; with startX 0, endX 200 and perc 0.25 the
		// margin is 50, and the int cast truncates, e.g. 50.7 becomes 50.
		float leftMargin = mStartX + (mEndX - mStartX) * perc;

		FrameLayout.LayoutParams params =
			(FrameLayout.LayoutParams) mView.getLayoutParams();
		// Top, right and bottom margins are zeroed and gravity forced to TOP on every frame, so
		// any earlier values there are lost.
		params.setMargins((int)leftMargin, 0, 0, 0);
		params.gravity = Gravity.TOP;
		mView.setLayoutParams(params);
		super.applyTransformation(perc, t);
	}
}
