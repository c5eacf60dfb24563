/*
 * Animates the ring by setting its progress directly from a background thread.
 */
package com.brinedor.phonecleaner.pager;

/**
 * Runs on its own thread: moves the memory ring from 0 up to the used percentage that
 * refreshMemory computed, one step at a time.
 */
class MemoryRefreshTask implements Runnable {
    final PagerOne pager;

    MemoryRefreshTask(PagerOne pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        pager.progressValue = 0;
        // Moves one percent per step with a 15 ms sleep, so 60% used takes about 900 ms to reach.
        while (pager.progressValue < pager.usedPercent) {
            pager.progressValue++;
            pager.progressBar.setProgress(pager.progressValue);
            try {
                Thread.sleep(15L);
            } catch (InterruptedException e) {
                // An interrupt ends the climb early.
                break;
            }
        }
        // This final set leaves the ring exactly at usedPercent, even after an interrupt or if
        // usedPercent is 0.
        pager.progressBar.setProgress(pager.usedPercent);
    }
}
