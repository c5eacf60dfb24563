/*
 * Plays a four-second animation on the owner's view that slides it down, fades it out and spins it
 * one full turn, all together.
 */
package com.brinedor.phonecleaner.cpucool;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

class AnimatorSetRunnable implements Runnable {
    final ViewAnimationRunnable owner;

    AnimatorSetRunnable(ViewAnimationRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Height is read when run executes, so a view not yet measured reports zero and does not
        // move down.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(owner.view, "translationY", 0.0F, owner.view.getHeight() * 4);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(owner.view, "alpha", 0.0F);
        ObjectAnimator rotation = ObjectAnimator.ofFloat(owner.view, "rotation", 0.0F, 360.0F);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(translationY, alpha, rotation);
        set.setDuration(4000L);
        set.start();
    }
}
