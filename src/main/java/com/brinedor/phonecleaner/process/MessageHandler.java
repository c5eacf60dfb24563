/*
 * Main-thread handler that drives the stop overlay from messages sent during the stop sequence. It
 * reads and writes the service's currentProcess, desktopLayout and busy fields and the static
 * processQueue.
 */
package com.brinedor.phonecleaner.process;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brinedor.phonecleaner.model.ProcessInfo;

/**
 * what 0: the head of the queue is being stopped, shown on the overlay. what 1: it is done and
 * has left the queue; it animates out and the next one starts after the 400 ms animation.
 */
class MessageHandler extends Handler {
    final MyAccessibilityService service;

    MessageHandler(MyAccessibilityService service) {
        // Bound to the main looper, so the overlay views are touched on the UI thread whatever
        // thread sends the messages.
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // currentProcess is updated even when there is no overlay, so later steps still
                // know which app is in hand.
                service.currentProcess = (ProcessInfo) msg.obj;
                if (service.desktopLayout != null) {
                    service.desktopLayout.showProcess(service.currentProcess);
                }
                break;
            case 1:
                if (service.desktopLayout != null && msg.obj != null) {
                    service.desktopLayout.animateOut((ProcessInfo) msg.obj);
                }
                // killNext only runs when busy is cleared
                if (MyAccessibilityService.processQueue != null && MyAccessibilityService.processQueue.size() > 0) {
                    // With a null or empty queue nothing is posted, so busy stays as it was and
                    // the sequence stops here.
                    service.busy = false;
                    postDelayed(new DelayedNextTask(service), 400);
                }
                break;
        }
    }
}
