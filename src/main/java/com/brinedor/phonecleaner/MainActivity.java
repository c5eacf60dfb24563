/*
 * Launcher activity: each creation counts a use in preferences, places the two home fragments in
 * their containers on a fresh start, and starts the floating-window service.
 */
package com.brinedor.phonecleaner;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cm.antivirus.security.clean.master.R;

import com.brinedor.phonecleaner.config.PrefKeys;
import com.brinedor.phonecleaner.floatingwindow.FloatWindowService;
import com.brinedor.phonecleaner.fragment.MainFragmentOne;
import com.brinedor.phonecleaner.fragment.MainFragmentThree;
import com.brinedor.phonecleaner.utils.PrefUtils;

/**
 * The launcher: the home (tools) above the settings page.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Counts every onCreate, including recreations after a rotation, since it runs before the
        // savedInstanceState check; the first launch reads the default 0 and stores 1.
        PrefUtils.putInt(PrefKeys.USE_COUNT, PrefUtils.getInt(PrefKeys.USE_COUNT, 0) + 1);

        // After a recreation the fragment manager brings the fragments back itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_fragment_one, MainFragmentOne.newInstance(this))
                    .replace(R.id.main_fragment_three, MainFragmentThree.newInstance(this))
                    .commit();
        }

        // Runs on every creation; a service that is already running is not created again but gets
        // another start call.
        startService(new Intent(this, FloatWindowService.class));
    }
}
