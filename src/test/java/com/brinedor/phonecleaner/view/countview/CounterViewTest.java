package com.brinedor.phonecleaner.view.countview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Before;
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

    private CounterView counter;
    private int ends;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        counter = new CounterView(activity);
        activity.setContentView(counter);
        counter.setAutoStart(false);
        counter.setCounterListener(new CounterView.CounterListener() {
            @Override
            public void onCounterEnd() {
                ends++;
            }
        });
        counter.setEndValue(0);
        counter.setTimeInterval(50);
    }

    @Test
    public void countsDownAndEndsOnTheEndValueNotPastIt() {
        // 135 MB by -5.00: 27 ticks of 50 ms.
        counter.setStartValue(135f);
        counter.setIncrement(-5f);
        counter.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50 * 10));
        assertEquals("85.00", counter.getText().toString());
        assertEquals(0, ends);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50 * 20));
        assertEquals("0.00", counter.getText().toString());
        assertEquals(1, ends);
    }

    @Test
    public void aStepThatRoundsToZeroStillEnds() {
        // 0.1 MB / 27 rounds to 0.00: the count cannot move, yet the screen must go on.
        counter.setStartValue(0.1f);
        counter.setIncrement(-0.00f);
        counter.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("0.00", counter.getText().toString());
        assertEquals(1, ends);
    }
}
