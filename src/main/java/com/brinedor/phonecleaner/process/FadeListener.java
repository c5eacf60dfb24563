/*
 * AnimationListener for the overlay's fade-out. When the fade ends, the layout is set INVISIBLE so
 * it does not jump back to full opacity, then its DismissListener, if one is set, is called.
 */
package com.brinedor.phonecleaner.process;

import android.view.View;
import android.view.animation.Animation;

/**
 * The overlay has faded out: it stays hidden and its listener is told it is done.
 */
class FadeListener implements Animation.AnimationListener {
    final MyDesktopLayout layout;

    FadeListener(MyDesktopLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        layout.setVisibility(View.INVISIBLE);
        // With no listener set, the fade ends with the layout hidden and no further step.
        if (layout.listener != null) {
            layout.listener.onDismiss();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
