/*
 * Counts a number up in a TextView with a ValueAnimator. withNumber and setDuration only store
 * values that start reads, so they must be called first. Each start builds a new animator and uses
 * whatever listener is set when it ends.
 */
package com.brinedor.phonecleaner.process;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

/**
 * 数字滚动的TextView: start() counts the text from 0 up to the number given to withNumber, over
 * the duration, and ends showing exactly that number.
 */
public class RiseNumberTextView extends TextView {

    /**
     * Told once the count has reached its number.
     */
    public interface EndListener {
        void onEndFinish();
    }

    private int number;
    /**
     * In milliseconds; stays 1000 unless setDuration is called before start.
     */
    private long duration = 1000;
    private EndListener endListener;

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void withNumber(int number) {
        this.number = number;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * The listener is read when the count ends, so it may be set just after start().
     */
    public void setOnEnd(EndListener endListener) {
        this.endListener = endListener;
    }

    public void start() {
        // The target is copied here, so a later withNumber does not change a count already
        // running.
        final int target = number;
        ValueAnimator animator = ValueAnimator.ofInt(0, target);
        animator.setDuration(duration);
        // Decelerating makes the digits race first and slow near the end.
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt yields Integer values, shown as plain digits with no grouping: 1234, not
                // 1,234.
                setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The target is set outright at the end, so the text always lands on it; for 0 the
                // view just shows 0.
                setText(String.valueOf(target));
                if (endListener != null) {
                    endListener.onEndFinish();
                }
            }
        });
        animator.start();
    }
}
