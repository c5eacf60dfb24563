/*
 * Builds its whole screen in code as a single TextView with the soft_manager_title string, with no
 * layout file and no input handling, so both cards that open it land on the same title.
 */
package com.brinedor.phonecleaner.Software;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import cm.antivirus.security.clean.master.R;

/**
 * App manager screen opened from the reminder's app manager and find-APK cards; it shows its
 * title only.
 */
public class SoftManagerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView titleView = new TextView(this);
        titleView.setText(R.string.soft_manager_title);
        setContentView(titleView);
    }
}
