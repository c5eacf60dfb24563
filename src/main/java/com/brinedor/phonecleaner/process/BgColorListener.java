/*
 * Chains the overlay's last two animations: the end of the background colour change starts the
 * fade.
 */
package com.brinedor.phonecleaner.process;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import cm.antivirus.security.clean.master.R;

/**
 * Once the background is green the overlay fades out.
 */
class BgColorListener extends AnimatorListenerAdapter {
    final MyDesktopLayout layout;

    BgColorListener(MyDesktopLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The fade runs on the same background view the colour animation ran on.
        layout.fadeView(layout.findViewById(R.id.rl_mylayout_bg), 500, 1f, 0f);
    }
}
