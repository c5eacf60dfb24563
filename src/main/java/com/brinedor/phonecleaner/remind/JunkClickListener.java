/*
 * Button tap handler under the junk card; it hands JunkCleanActivity to the RemindView it was
 * built with, as GotoJunkClickListener does for the whole card.
 */
package com.brinedor.phonecleaner.remind;

import android.view.View;

import com.brinedor.phonecleaner.junkclean.JunkCleanActivity;

/**
 * Opens JunkCleanActivity from the clean button under the junk card.
 */
class JunkClickListener implements View.OnClickListener {
    final RemindView view;

    JunkClickListener(RemindView remindView) {
        view = remindView;
    }

    @Override
    public void onClick(View v) {
        view.openActivity(JunkCleanActivity.class);
    }
}
