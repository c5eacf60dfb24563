/*
 * Listener on the tip panel's entry animation.
 */
package com.brinedor.phonecleaner.process;

import android.view.View;
import android.view.animation.Animation;

/**
 * The accessibility tip comes up over a grey cover that blocks the list and the boost button
 * until one of its buttons or the cover is tapped; the page then scrolls to it.
 */
class TipPanelListener implements Animation.AnimationListener {
    final ProcessManagerActivity activity;

    TipPanelListener(ProcessManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Blocking is done at the start, so nothing can be tapped while the panel slides in;
        // re-enabling happens elsewhere.
        activity.freeProcessButton.setEnabled(false);
        activity.processListView.setEnabled(false);
        activity.openTipContentLayout.setVisibility(View.VISIBLE);
        activity.grayCoverLayout.setVisibility(View.VISIBLE);
        // The cover is made visible before a fade that starts from 0, so it fades in over 500 ms
        // instead of popping up.
        activity.fadeView(activity.grayCoverLayout, 500, 0f, 1f);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Scrolling waits for the panel's animation to end, so the scroll reaches the panel's
        // final position.
        activity.scrollToTip();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
