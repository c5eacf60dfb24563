/*
 * Click handler that delegates to PagerOne.openProcessManager, which decides what opens.
 */
package com.brinedor.phonecleaner.pager;

import android.view.View;

/**
 * A tap on the memory ring opens the phone boost.
 */
class OpenProcessClickListener implements View.OnClickListener {
    final PagerOne pager;

    OpenProcessClickListener(PagerOne pager) {
        this.pager = pager;
    }

    @Override
    public void onClick(View v) {
        pager.openProcessManager();
    }
}
