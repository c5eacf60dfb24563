/*
 * Row-click listener. The position is used directly as an index into processList, so the adapter's
 * rows must keep that list's order, as ScanDoneTask sets them up.
 */
package com.brinedor.phonecleaner.process;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a row opens the dialog that stops that one app.
 */
class ProcessItemClickListener implements AdapterView.OnItemClickListener {
    final ProcessManagerActivity activity;

    ProcessItemClickListener(ProcessManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.showKillDialog(activity.processList.get(position));
    }
}
