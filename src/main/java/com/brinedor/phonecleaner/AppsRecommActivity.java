/*
 * Shows the static activity_apps_recomm layout and nothing more; it reads no intent extras and
 * does nothing beyond inflating that page.
 */
package com.brinedor.phonecleaner;

import android.app.Activity;
import android.os.Bundle;

import cm.antivirus.security.clean.master.R;

/**
 * The gift entry's screen: recommended apps. The maker's ad library shows none here, so it is a
 * plain page.
 */
public class AppsRecommActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apps_recomm);
    }
}
