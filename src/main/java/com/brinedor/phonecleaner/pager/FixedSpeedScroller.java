/*
 * Overrides both forms of startScroll so Scroller always gets one fixed duration.
 */
package com.brinedor.phonecleaner.pager;

import android.content.Context;
import android.widget.Scroller;

/**
 * Scroller put into the home's ViewPager so every page switch takes the same, slower time.
 */
public class FixedSpeedScroller extends Scroller {

    /**
     * Every page switch takes 800 ms, whatever the distance.
     */
    private int duration = 800;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
