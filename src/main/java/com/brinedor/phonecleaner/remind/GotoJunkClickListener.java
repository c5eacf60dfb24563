/*
 * Card-wide tap handler for the junk card; it passes JunkCleanActivity to RemindView.openActivity,
 * the same screen JunkClickListener opens from the card's button.
 */
package com.brinedor.phonecleaner.remind;

import android.view.View;

import com.brinedor.phonecleaner.junkclean.JunkCleanActivity;

/**
 * Opens JunkCleanActivity from the junk card.
 */
class GotoJunkClickListener implements View.OnClickListener {
    final RemindView view;

    GotoJunkClickListener(RemindView remindView) {
        view = remindView;
    }

    @Override
    public void onClick(View v) {
        view.openActivity(JunkCleanActivity.class);
    }
}
