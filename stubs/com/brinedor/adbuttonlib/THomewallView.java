/*
 * Stand-in for the maker's ad wall view (an ad library, not published). A plain frame: it shows
 * the ad views it is given, and a plain "Ad" placeholder where the library would show its own
 * default or local ad. There are no ads to fetch.
 */
package com.brinedor.adbuttonlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class THomewallView extends FrameLayout {
    public THomewallView(Context context) {
        super(context);
    }

    public THomewallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdPosition(int position) {
    }

    public void addAdView(View adView) {
        if (adView.getParent() == null) {
            addView(adView);
        }
    }

    /** Removes whatever ad is shown. */
    public void reset() {
        removeAllViews();
    }

    public void showDefaultAd() {
        reset();
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showLocalAd() {
        showDefaultAd();
    }

    /** The server ad that has arrived is shown; with no server, that is the default ad. */
    public void onAdInReterund(boolean returned) {
        if (returned) {
            showDefaultAd();
        }
    }

    public void release() {
        reset();
    }
}
