/*
 * DismissListener for the overlay: it resets the shared kill state, removes the overlay, then
 * sends the freed-size broadcast that ScreenReceiver shows in megabytes.
 */
package com.brinedor.phonecleaner.process;

/**
 * Called when the overlay has played its end: it is removed and the freed size is reported to
 * the boost screen.
 */
class DesktopDismissListener implements MyDesktopLayout.DismissListener {
    final MyAccessibilityService service;

    DesktopDismissListener(MyAccessibilityService service) {
        this.service = service;
    }

    @Override
    public void onDismiss() {
        MyAccessibilityService.killState = 0;
        service.removeOverlay();
        service.sendFreeSizeBroadcast();
    }
}
