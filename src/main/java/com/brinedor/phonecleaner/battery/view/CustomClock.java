/*
 * Displays the current time and date in two text views inflated from view_custom_clock, and
 * redraws them whenever the registered ClockTickReceiver relays a time broadcast. start draws once
 * right away, since the next minute tick may be up to a minute off, and registers a receiver only
 * when none is held. stop unregisters and drops it, so start and stop can alternate freely.
 */
package com.brinedor.phonecleaner.battery.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cm.antivirus.security.clean.master.R;

import java.util.Date;

/**
 * Time and date of the charging screen. start() shows the current time and follows the minute
 * ticks and clock changes; stop() stops following them.
 */
public class CustomClock extends LinearLayout {

    private TextView timeText;
    private TextView dateText;
    private ClockTickReceiver tickReceiver;

    public CustomClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_custom_clock, this, true);
        timeText = (TextView) findViewById(R.id.tv_clock_time);
        dateText = (TextView) findViewById(R.id.tv_clock_date);
    }

    public void start() {
        updateTime();
        // The null check keeps a repeated start from registering a second receiver.
        if (tickReceiver == null) {
            // Minute ticks come only to receivers registered in code.
            IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            tickReceiver = new ClockTickReceiver(this);
            getContext().registerReceiver(tickReceiver, filter);
        }
    }

    public void stop() {
        if (tickReceiver != null) {
            getContext().unregisterReceiver(tickReceiver);
            // Cleared so a later start registers afresh and a second stop does not unregister
            // twice, which would throw.
            tickReceiver = null;
        }
    }

    void updateTime() {
        Date now = new Date();
        // The time follows the phone's 12/24-hour setting.
        timeText.setText(android.text.format.DateFormat.getTimeFormat(getContext()).format(now));
        // The long date format follows the device locale.
        dateText.setText(android.text.format.DateFormat.getLongDateFormat(getContext()).format(now));
    }
}
