/*
 * Drives WaveView's level with a ValueAnimator. The setters only store the range, duration and
 * listener, and each start() builds a new linear animator that writes every frame's value to the
 * view through setProgress. Only one run is held at a time, in the animator field. start() begins
 * from the stored from value, so a caller that wants to go on from the current level passes
 * getProgress() to setFrom first.
 */
package com.brinedor.phonecleaner.view.waveview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * Moves a WaveView's water level from one progress to another (0 to 1) over a duration. A new
 * start() stops the run before it, so the level goes on from wherever getProgress() left it.
 */
public class WaveAnimator {

    private final WaveView waveView;
    private float from;
    private float to;
    /**
     * In milliseconds; a run left at the default takes one second.
     */
    private int duration = 1000;
    private Animator.AnimatorListener animationListener;
    private ValueAnimator animator;

    public WaveAnimator(WaveView waveView) {
        this.waveView = waveView;
    }

    /**
     * The level the wave shows now.
     */
    public float getProgress() {
        return waveView.getProgress();
    }

    public void setFrom(float from) {
        this.from = from;
    }

    public void setTo(float to) {
        this.to = to;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Added to every run started after this call.
     */
    public void setAnimationListener(Animator.AnimatorListener animationListener) {
        this.animationListener = animationListener;
    }

    public void start() {
        if (animator != null) {
            // The run being replaced ends quietly; the new one reports to the listener.
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        // Linear, so the level moves at a steady rate: going from 0 to 0.5 over 1000 ms, it reads
        // 0.25 at 500 ms.
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                waveView.setProgress((Float) animation.getAnimatedValue());
            }
        });
        if (animationListener != null) {
            animator.addListener(animationListener);
        }
        animator.start();
    }
}
