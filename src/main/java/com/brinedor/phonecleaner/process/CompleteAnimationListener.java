/*
 * Ends the rows' fly-out after a boost by removing the whole list frame. GONE, unlike INVISIBLE,
 * also gives up the frame's space, which is what lets the panel below move up.
 */
package com.brinedor.phonecleaner.process;

import android.view.View;
import android.view.animation.Animation;

/**
 * Each row has flown out after the boost; the list's frame is taken away so the rows do not come
 * back and the reminder panel moves up.
 */
class CompleteAnimationListener implements Animation.AnimationListener {
    final ProcessManagerActivity activity;

    CompleteAnimationListener(ProcessManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.itemContentFrame.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
