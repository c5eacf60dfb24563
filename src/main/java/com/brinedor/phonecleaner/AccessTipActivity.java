/*
 * Shows a tip screen over whatever is open: start() packs the tip type into the intent, onCreate
 * reads it back to pick the text, and a click on the layout's root container finishes the
 * activity.
 */
package com.brinedor.phonecleaner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cm.antivirus.security.clean.master.R;

/**
 * Shown over the system accessibility settings: tells the user which switch to turn on. A tap
 * anywhere closes it.
 */
public class AccessTipActivity extends Activity implements View.OnClickListener {

    /**
     * Intent extra key shared by start() and onCreate; both must use the same key for the type to
     * arrive.
     */
    static final String EXTRA_TIP_TYPE = "tip_type";

    /**
     * type names what is to be switched on; "accessibilityServiceAccess" is this app's
     * accessibility service.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, AccessTipActivity.class);
        intent.putExtra(EXTRA_TIP_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_access_tip);
        TextView tipText = (TextView) findViewById(R.id.tv_access_tip);
        // The literal goes first, so a missing extra (null) just fails the match; any other type
        // keeps the text from the layout.
        if ("accessibilityServiceAccess".equals(getIntent().getStringExtra(EXTRA_TIP_TYPE))) {
            // Fills the string's format argument with the app's name.
            tipText.setText(getString(R.string.access_tip_service, getString(R.string.my_app_name)));
        }
        findViewById(R.id.ll_access_tip).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
