/*
 * Acts only at the end of a slide: it hides the view after a slide out and leaves it as it is
 * after a slide in. The activity argument is not stored.
 */
package com.brinedor.phonecleaner.battery.core;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends a slide started by LockScreenActivity.slideView: a panel that slid out (isSecondToCenter
 * false) is hidden; one that slid in stays shown.
 */
class SlideAnimationListener implements Animation.AnimationListener {

    final boolean isSecondToCenter;
    final View view;

    SlideAnimationListener(LockScreenActivity activity, boolean isSecondToCenter, View view) {
        this.isSecondToCenter = isSecondToCenter;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the panel also gives up its layout space once it is off
        // screen.
        if (!isSecondToCenter) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
