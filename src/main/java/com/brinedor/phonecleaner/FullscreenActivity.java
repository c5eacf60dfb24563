/*
 * Subclasses inherit a window with FLAG_FULLSCREEN set right after the base onCreate, so the flag
 * is in place once their call to super.onCreate returns.
 */
package com.brinedor.phonecleaner;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

/**
 * Base of the cleaning screens: hides the status bar.
 */
public class FullscreenActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
