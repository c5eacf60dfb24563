/*
 * Runnable that only calls the service's killNext. MessageHandler posts it 400 ms after a finished
 * app, so the exit animation plays first.
 */
package com.brinedor.phonecleaner.process;

/**
 * Starts on the head of the queue once the overlay is up, or after the last one's exit
 * animation.
 */
class DelayedNextTask implements Runnable {
    final MyAccessibilityService service;

    DelayedNextTask(MyAccessibilityService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.killNext();
    }
}
