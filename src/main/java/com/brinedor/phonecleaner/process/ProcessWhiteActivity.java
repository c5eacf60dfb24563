/*
 * White list screen. The back arrow is its only wired view, and it closes the screen with a fade.
 */
package com.brinedor.phonecleaner.process;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cm.antivirus.security.clean.master.R;

/**
 * The boost's white list screen, opened from the boost screen's title bar.
 */
public class ProcessWhiteActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_white);
        // The activity is its own click listener and treats every click as back, so any other view
        // given this listener would close the screen too.
        findViewById(R.id.iv_process_white_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
        // The transition is overridden after finish so it applies to this exit: the screen below
        // holds still while this one fades out.
        overridePendingTransition(R.anim.hold, R.anim.fade_out);
    }
}
