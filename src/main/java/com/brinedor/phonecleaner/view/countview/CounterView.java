/*
 * Counts by posting one Runnable on the view's message queue. start shows the start value and
 * schedules tick; each step adds the increment and reschedules until the end is reached; finish
 * shows the end value and calls the listener. running keeps the auto-start on attach from
 * restarting a live count.
 */
package com.brinedor.phonecleaner.view.countview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 计数TextView: from the start value, adds the increment every time interval and shows the value
 * with two decimals, until it reaches the end value; it then shows the end value and tells the
 * listener. With autoStart on, it starts by itself when attached to a window.
 */
public class CounterView extends TextView {

    /**
     * Told once the count has reached its end value.
     */
    public interface CounterListener {
        void onCounterEnd();
    }

    private float startValue;
    private float endValue;
    private float increment = 1;
    private long timeInterval = 50;
    private boolean autoStart;
    private CounterListener counterListener;

    private float currentValue;
    /**
     * True from start until finish; it stops a re-attach from restarting a count that is still in
     * progress.
     */
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            step();
        }
    };

    public CounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setCounterListener(CounterListener counterListener) {
        this.counterListener = counterListener;
    }

    public void setStartValue(float startValue) {
        this.startValue = startValue;
    }

    public void setEndValue(float endValue) {
        this.endValue = endValue;
    }

    public void setIncrement(float increment) {
        this.increment = increment;
    }

    public void setTimeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
    }

    public void start() {
        // Clearing any pending tick first makes a second start restart the count instead of
        // running two chains.
        removeCallbacks(tick);
        running = true;
        currentValue = startValue;
        show(currentValue);
        // A step of 0 (a size that rounds to 0.00 per tick) would never arrive: the count then
        // ends at once.
        if (increment == 0) {
            finish();
            return;
        }
        postDelayed(tick, timeInterval);
    }

    private void step() {
        currentValue += increment;
        // The end test follows the sign of the increment, so a negative increment counts down.
        // Start 0, end 1 and increment 0.3 show 0.00, 0.30, 0.60 and 0.90; then 1.2 passes the end
        // and finish shows 1.00.
        boolean reached = increment > 0 ? currentValue >= endValue : currentValue <= endValue;
        if (reached) {
            finish();
        } else {
            show(currentValue);
            postDelayed(tick, timeInterval);
        }
    }

    private void finish() {
        running = false;
        // The end value, not currentValue, is shown, so an overshoot such as 1.2 never appears.
        show(endValue);
        if (counterListener != null) {
            counterListener.onCounterEnd();
        }
    }

    private void show(float value) {
        // Locale.US keeps a dot as the decimal separator whatever the device locale.
        setText(String.format(Locale.US, "%.2f", value));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoStart && !running) {
            start();
        }
    }
}
