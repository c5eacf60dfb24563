/*
 * Per-row click handler that holds the row's ProcessInfo and ViewHolder, so the list model, the
 * row's look and the release button stay in step.
 */
package com.brinedor.phonecleaner.process;

import android.view.View;

import com.brinedor.phonecleaner.model.ProcessInfo;

/**
 * A row's check box: the app joins or leaves the boost, its name dims when left out, and the
 * releasable total follows.
 */
class CheckBoxClickListener implements View.OnClickListener {
    final ProcessManagerActivity activity;
    final ProcessInfo info;
    final ProcessManagerActivity.ViewHolder holder;

    CheckBoxClickListener(ProcessManagerActivity activity, ProcessInfo info, ProcessManagerActivity.ViewHolder holder) {
        this.activity = activity;
        this.info = info;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // the box has already toggled itself
        boolean checked = holder.checkBox.isChecked();
        info.setChecked(checked);
        // An opaque dark grey when checked and a semi-transparent grey (alpha 0xaa) when not.
        holder.nameText.setTextColor(checked ? 0xff434343 : 0xaa757575);
        // Called after the model changes, so the button total already counts this row's new state.
        activity.refreshReleaseButton();
    }
}
