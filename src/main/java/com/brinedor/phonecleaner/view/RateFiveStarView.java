/*
 * Builds the rating strip by inflating its layout into itself and giving each star child a
 * StarClickListener that carries the star's position. A tap routes back to onStarClicked, which
 * updates the selection and then may open the store page.
 */
package com.brinedor.phonecleaner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cm.antivirus.security.clean.master.R;

import com.brinedor.phonecleaner.utils.AppUtils;

/**
 * 评分条, shown under the results: a line asking for a rating and five stars. Tapping a star
 * lights it and the ones before it, then opens this app's store page
 * when the Play Store is installed.
 */
public class RateFiveStarView extends LinearLayout {

    private ViewGroup starsLayout;

    public RateFiveStarView(Context context) {
        this(context, null);
    }

    public RateFiveStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // 16dp is converted to pixels and truncated: at density 2.75 it becomes 44 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        inflate(context, R.layout.view_rate_five_star, this);
        starsLayout = (ViewGroup) findViewById(R.id.ll_rate_five_stars);
        // The loop index becomes the star's index, so the order of children in the layout is the
        // order of the stars.
        for (int i = 0; i < starsLayout.getChildCount(); i++) {
            starsLayout.getChildAt(i).setOnClickListener(new StarClickListener(this, i));
        }
    }

    final void onStarClicked(int index) {
        for (int i = 0; i < starsLayout.getChildCount(); i++) {
            // Tapping index 2 selects stars 0, 1 and 2 and clears stars 3 and 4.
            starsLayout.getChildAt(i).setSelected(i <= index);
        }
        // As the other store links: only with the Play Store installed.
        if (AppUtils.isAppInstalled(getContext(), "com.android.vending")) {
            AppUtils.openAppPage(getContext(), getContext().getPackageName());
        }
    }

    /**
     * The class is static, so it reaches its view only through the explicit owner field.
     */
    static class StarClickListener implements View.OnClickListener {
        final RateFiveStarView owner;
        final int index;

        StarClickListener(RateFiveStarView owner, int index) {
            this.owner = owner;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            owner.onStarClicked(index);
        }
    }
}
