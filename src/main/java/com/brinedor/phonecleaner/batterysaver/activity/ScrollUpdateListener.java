/*
 * On every animation frame, scrolls the activity's scrollRoot vertically to the animator's value;
 * the Integer cast means the animator must produce int values.
 */
package com.brinedor.phonecleaner.batterysaver.activity;

import android.animation.ValueAnimator;

/**
 * Scrolls the screen to each value of the scroll animation.
 */
class ScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final BatteryUsageActivity activity;

	ScrollUpdateListener(BatteryUsageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		activity.scrollRoot.scrollTo(0, (Integer) animation.getAnimatedValue());
	}
}
