/*
 * Posts a MessageEventBus event on the default EventBus, which passes it to every registered
 * subscriber for that type.
 */
package com.brinedor.phonecleaner.pager;

import com.brinedor.phonecleaner.model.MessageEventBus;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs after the ad page has shown its ad and tells the home that the page is ready, so the home
 * appends it to its pager.
 */
class DelayedShowAdTask implements Runnable {
    final PagerTwo pager;

    DelayedShowAdTask(PagerTwo pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        MessageEventBus bus = new MessageEventBus();
        // The receiving side picks the event out by this exact string, so the two must stay in
        // step.
        bus.receiveName = "PagerTwo_over";
        EventBus.getDefault().post(bus);
    }
}
