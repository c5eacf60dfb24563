/*
 * Drives a two-step password setup: the shown view (number or pattern) reports each finished entry
 * through SetupInputListener to onPasswordInput, and the switch text goes through
 * SwitchTypeClickListener to switchType. firstPassword carries the state between the two steps;
 * showPasswordView and a mismatch clear it. Only one input view exists at a time, and releaseViews
 * must run before a new one is built or the activity goes. A successful match writes four
 * preferences and hands over to AppLockedActivity.
 */
package com.brinedor.phonecleaner.applock.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import cm.antivirus.security.clean.master.R;

import com.brinedor.phonecleaner.applock.AppLockThemeManager;
import com.brinedor.phonecleaner.applock.views.AppLockNumberTotalView;
import com.brinedor.phonecleaner.applock.views.AppLockPatternTotalView;
import com.brinedor.phonecleaner.config.PrefKeys;
import com.brinedor.phonecleaner.utils.PrefUtils;

/**
 * Sets the app lock password the first time: a four-digit number or, after the switch, a pattern,
 * entered twice. When both match it stores the password with its theme (the default number or
 * pattern theme) and goes on to the lock; when they differ it starts over.
 */
public class GuideSetupPasswordActivity extends Activity {
    TextView tipText;
    TextView switchText;
    FrameLayout passwordContainer;
    AppLockNumberTotalView numberView;
    AppLockPatternTotalView patternView;
    /**
     * Starts as a number; switchType flips it between the two values, and it is stored as
     * THEME_TYPE on success.
     */
    int themeType = AppLockThemeManager.TYPE_NUMBER;
    /** The first entry, null until it is made. */
    String firstPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_setup_password);
        tipText = (TextView) findViewById(R.id.txt_guide_tip);
        switchText = (TextView) findViewById(R.id.txt_switch_type);
        passwordContainer = (FrameLayout) findViewById(R.id.fra_guide_password);
        switchText.setOnClickListener(new SwitchTypeClickListener(this));
        showPasswordView();
    }

    /** Shows the input of the current type, from the first entry on. */
    final void showPasswordView() {
        // Switching type throws away a half-done first entry, so a number entered first is never
        // compared with a pattern.
        firstPassword = null;
        releaseViews();
        if (themeType == AppLockThemeManager.TYPE_PATTERN) {
            patternView = new AppLockPatternTotalView(this);
            patternView.setInputListener(new SetupInputListener(this));
            passwordContainer.addView(patternView);
            tipText.setText(R.string.applock_set_pattern);
            switchText.setText(R.string.applock_use_number);
        } else {
            numberView = new AppLockNumberTotalView(this);
            // Theme 0 always exists from AppLockThemeManager's constructor, so this lookup is not
            // null.
            numberView.setViewInfo(AppLockThemeManager.getInstance()
                    .getNumberTheme(AppLockThemeManager.DEFAULT_THEME_ID).numberInfo);
            numberView.setInputListener(new SetupInputListener(this));
            passwordContainer.addView(numberView);
            tipText.setText(R.string.applock_set_number);
            switchText.setText(R.string.applock_use_pattern);
        }
    }

    final void switchType() {
        // Toggles: TYPE_NUMBER (0) becomes TYPE_PATTERN (1) and back.
        themeType = themeType == AppLockThemeManager.TYPE_PATTERN
                ? AppLockThemeManager.TYPE_NUMBER : AppLockThemeManager.TYPE_PATTERN;
        showPasswordView();
    }

    final void onPasswordInput(String password) {
        // Trace: a first entry "1234" is kept and the tip asks for confirmation; "1234" again
        // saves; "1243" instead clears firstPassword so the next entry counts as a new first one,
        // with the same view still shown.
        if (firstPassword == null) {
            firstPassword = password;
            tipText.setText(themeType == AppLockThemeManager.TYPE_PATTERN
                    ? R.string.applock_confirm_pattern : R.string.applock_confirm_number);
        } else if (firstPassword.equals(password)) {
            // THEME_ID is always the default theme here; PASSWORD_SET is written last, after the
            // values it marks as present.
            PrefUtils.putString(PrefKeys.PASSWORD, password);
            PrefUtils.putInt(PrefKeys.THEME_TYPE, themeType);
            PrefUtils.putInt(PrefKeys.THEME_ID, AppLockThemeManager.DEFAULT_THEME_ID);
            PrefUtils.putBoolean(PrefKeys.PASSWORD_SET, true);
            // The lock screen starts before this guide finishes, so the user goes straight on to
            // the lock.
            startActivity(new Intent(this, AppLockedActivity.class));
            finish();
        } else {
            firstPassword = null;
            tipText.setText(R.string.applock_password_mismatch);
        }
    }

    private void releaseViews() {
        // Views are removed, released and their fields nulled, so a later call (such as onDestroy
        // after a switch) never releases the same view twice.
        passwordContainer.removeAllViews();
        if (numberView != null) {
            numberView.release();
            numberView = null;
        }
        if (patternView != null) {
            patternView.release();
            patternView = null;
        }
    }

    @Override
    protected void onDestroy() {
        releaseViews();
        super.onDestroy();
    }

    /**
     * Opens MIUI's permission editor for this package (where the pop-up window permission is
     * granted). Does nothing where there is no such screen.
     */
    public static void openMiuiPermissionEditor(Context context) {
        // Explicit component plus package extra; FLAG_ACTIVITY_NEW_TASK lets callers pass a
        // non-activity Context.
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setClassName("com.miui.securitycenter",
                "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
        intent.putExtra("extra_pkgname", context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Starting a component that isn't installed throws; the exception is caught and only
        // printed, so the caller sees no error.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
