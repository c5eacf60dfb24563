package com.brinedor.phonecleaner.process;

import android.animation.Animator;

/**
 * Once the background is green the overlay fades out.
 */
class BgColorListener implements Animator.AnimatorListener {
    final MyDesktopLayout layout;

    BgColorListener(MyDesktopLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.fadeView(layout, 500, 1f, 0f);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
