/*
 * Drives a CounterView inside an activity with a step of zero. Checks that the main looper still
 * brings it to its end value and calls the end listener exactly once.
 */
package com.brinedor.phonecleaner.view.countview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The junk screen counts its size down to 0 in steps of size/27 rounded to two decimals, and
 * goes on when the counter reports its end.
 */
@RunWith(RobolectricTestRunner.class)
public class CounterViewTest {

    /**
     * Counts onCounterEnd calls; exactly one is expected, neither none nor repeats.
     */
    private int ends;

    @Test
    public void aStepThatRoundsToZeroStillEnds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CounterView counter = new CounterView(activity, null);
        activity.setContentView(counter);
        counter.setCounterListener(new CounterView.CounterListener() {
            @Override
            public void onCounterEnd() {
                ends++;
            }
        });
        // 0.1 MB / 27 rounds to 0.00: the count cannot move, yet the screen must go on.
        counter.setStartValue(0.1f);
        counter.setEndValue(0);
        // -0.00f is a step of zero, equal to 0.0f.
        counter.setIncrement(-0.00f);
        counter.setTimeInterval(50);
        counter.start();
        // Advances the main looper's clock 500 ms, ten 50 ms intervals, running every message due
        // in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("0.00", counter.getText().toString());
        assertEquals(1, ends);
    }
}
