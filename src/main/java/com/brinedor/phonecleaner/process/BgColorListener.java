package com.brinedor.phonecleaner.process;

import android.animation.Animator;

import cm.antivirus.security.clean.master.R;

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
        layout.fadeView(layout.findViewById(R.id.rl_mylayout_bg), 500, 1f, 0f);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
