/*
 * Click handler that resets the service's static boost state and then removes the overlay.
 */
package com.brinedor.phonecleaner.process;

import android.view.View;

/**
 * The overlay's back button stops the boost: the rest of the queue is dropped and the overlay
 * removed.
 */
class BackClickListener implements View.OnClickListener {
    final MyAccessibilityService service;

    BackClickListener(MyAccessibilityService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        // killState goes back to 0 and the queue is emptied before the overlay is removed, so the
        // service has nothing left to work through.
        MyAccessibilityService.killState = 0;
        MyAccessibilityService.processQueue.clear();
        service.removeOverlay();
    }
}
