package com.brinedor.phonecleaner.cpucool;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.brinedor.adbuttonlib.AdIconsAdapter;

/**
 * Page listener that realigns the ViewPager inside its parent as pages change: the first page pins
 * it left, the last page pins it right, and any other page centres it.
 */
public class PagerGravityListener implements ViewPager.OnPageChangeListener {

    final Activity activity;
    final ViewPager pager;
    final AdIconsAdapter adapter;

    public PagerGravityListener(Activity activity, ViewPager pager, AdIconsAdapter adapter) {

        this.activity = activity;
        this.pager = pager;
        this.adapter = adapter;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The cast needs the pager's parent to be a FrameLayout; other layout params would throw
        // ClassCastException.
        FrameLayout.LayoutParams vpparams = (FrameLayout.LayoutParams) pager.getLayoutParams();
        // Tested before the last-page case, so with a single page the pager goes left.
        if (position == 0) {
            vpparams.gravity = Gravity.LEFT;
        } else if (position == adapter.getCount() - 1) {
            vpparams.gravity = Gravity.RIGHT;
        } else {
            vpparams.gravity = Gravity.CENTER;
        }
        // Setting the params again makes the new gravity take effect in layout.
        pager.setLayoutParams(vpparams);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
