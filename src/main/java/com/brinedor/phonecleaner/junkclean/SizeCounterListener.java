/*
 * Callback from the CounterView that counts the junk size down; when the count ends, it hands over
 * to the activity's hideSizeHeader.
 */
package com.brinedor.phonecleaner.junkclean;

import com.brinedor.phonecleaner.view.countview.CounterView;

/**
 * The size counter has run down to 0: the size header gives way to the cleaned-size header.
 */
class SizeCounterListener implements CounterView.CounterListener {

    final JunkCleanActivity activity;

    SizeCounterListener(JunkCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCounterEnd() {
        activity.hideSizeHeader();
    }
}
