package com.brinedor.phonecleaner.process;

import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.brinedor.adbuttonlib.AdIconsAdapter;

/**
 * Keeps the recommended-apps pager aligned with the page being shown.
 */
class AdPageChangeListener implements ViewPager.OnPageChangeListener {

    final ProcessManagerActivity activity;
    final ViewPager pager;
    final AdIconsAdapter adapter;

    AdPageChangeListener(ProcessManagerActivity activity, ViewPager pager, AdIconsAdapter adapter) {
        this.activity = activity;
        this.pager = pager;
        this.adapter = adapter;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // First page aligns left, last aligns right, others center.
        FrameLayout.LayoutParams vpparams = (FrameLayout.LayoutParams) pager.getLayoutParams();
        if (position == 0) {
            vpparams.gravity = Gravity.LEFT;
        } else if (position == adapter.getCount() - 1) {
            vpparams.gravity = Gravity.RIGHT;
        } else {
            vpparams.gravity = Gravity.CENTER;
        }
        pager.setLayoutParams(vpparams);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
