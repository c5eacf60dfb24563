package com.brinedor.phonecleaner.junkclean;

import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.brinedor.adbuttonlib.AdIconsAdapter;

/**
 * Aligns the recommended-apps pager with the page shown: first left, last right, others centred.
 */
class RecommendPageChangeListener implements ViewPager.OnPageChangeListener {

    final JunkCleanActivity activity;
    final ViewPager pager;
    final AdIconsAdapter adapter;

    RecommendPageChangeListener(JunkCleanActivity activity, ViewPager pager, AdIconsAdapter adapter) {
        this.activity = activity;
        this.pager = pager;
        this.adapter = adapter;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) pager.getLayoutParams();
        if (position == 0) {
            params.gravity = Gravity.LEFT;
        } else if (position == adapter.getCount() - 1) {
            params.gravity = Gravity.RIGHT;
        } else {
            params.gravity = Gravity.CENTER;
        }
        pager.setLayoutParams(params);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
