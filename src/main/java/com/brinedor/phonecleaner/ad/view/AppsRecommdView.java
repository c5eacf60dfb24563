/*
 * A vertical white panel built in code: a title line and a centred close text whose click runs the
 * Runnable set through setListener.
 */
package com.brinedor.phonecleaner.ad.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinedor.phonecleaner.ad.AdStatistics;

/**
 * The recommended-apps panel that the gift opens. Its close text hands the click to the listener.
 */
public class AppsRecommdView extends LinearLayout {
    private Runnable listener;

    public AppsRecommdView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        TextView title = new TextView(context);
        title.setText("Recommended apps");
        addView(title);
        TextView close = new TextView(context);
        close.setText("Close");
        close.setGravity(Gravity.CENTER);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set the close click does nothing; the view never removes
                // itself.
                if (listener != null) {
                    listener.run();
                }
            }
        });
        addView(close);
    }

    public void setListener(Runnable listener) {
        this.listener = listener;
    }

    /**
     * Only logs the close event through AdStatistics; it changes no view state.
     */
    public void dismiss() {
        AdStatistics.logEvent("AppsRecommdView_关闭");
    }
}
