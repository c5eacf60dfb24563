/*
 * EndListener for the released-size count. Once RiseNumberTextView reports its final number, it
 * starts the activity's reverse turn of the size header.
 */
package com.brinedor.phonecleaner.process;

/**
 * The size count after the boost has ended: the size header turns away.
 */
class RiseNumberEndListener implements RiseNumberTextView.EndListener {
    final ProcessManagerActivity activity;

    RiseNumberEndListener(ProcessManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEndFinish() {
        activity.animateCleanableRotationBack();
    }
}
