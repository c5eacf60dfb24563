/*
 * Builds its whole UI in code as one TextView carrying the clean_photo_title string, with no
 * layout file, so the screen is just that title and nothing reacts to input.
 */
package com.brinedor.phonecleaner;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import cm.antivirus.security.clean.master.R;

/**
 * Photo cleaner screen opened from the reminder's photos card; it shows its title only.
 */
public class CleanPhotoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView titleView = new TextView(this);
        titleView.setText(R.string.clean_photo_title);
        setContentView(titleView);
    }
}
