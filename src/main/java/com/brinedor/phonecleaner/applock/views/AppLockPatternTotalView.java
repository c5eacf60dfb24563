/*
 * Pairs a tips line with LockPatternView, which calls onPatternDrawn with each finished pattern.
 * The check goes through the shared PasswordChecker, and only the tips text shows the result.
 * Colours come from AppLockThemeManager by theme id; the grid's dot and line colours and the tips
 * colour are set by separate methods.
 */
package com.brinedor.phonecleaner.applock.views;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cm.antivirus.security.clean.master.R;

import com.brinedor.phonecleaner.applock.AppLockThemeManager;
import com.brinedor.phonecleaner.applock.model.AppLockPatternThemeInfo;

/**
 * The pattern lock: a line of tips over the 3x3 grid. A finished pattern goes to the input listener
 * while a password is being set, else it is checked against the password and doNext is called on a
 * match.
 */
public class AppLockPatternTotalView extends LinearLayout {
    private final TextView tipsText;
    /**
     * Package-visible; the grid keeps this view as its owner for the callback.
     */
    final LockPatternView patternView;
    private final PasswordChecker checker = new PasswordChecker();

    public AppLockPatternTotalView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        tipsText = new TextView(context);
        tipsText.setGravity(Gravity.CENTER);
        tipsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tipsText.setText(R.string.applock_draw_pattern);
        addView(tipsText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        patternView = new LockPatternView(context, this);
        addView(patternView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Applies the default theme at construction, so the grid and the tips have colours before
        // any theme is chosen.
        setStyleByThemeId(AppLockThemeManager.DEFAULT_THEME_ID);
        setTipsColorByThemeId(AppLockThemeManager.DEFAULT_THEME_ID);
    }

    public void setStyleByThemeId(int themeId) {
        AppLockPatternThemeInfo theme = AppLockThemeManager.getInstance().getPatternTheme(themeId);
        // An unknown theme id keeps the current colours.
        if (theme != null) {
            patternView.setColors(theme.dotColor, theme.lineColor);
        }
    }

    public void setTipsColorByThemeId(int themeId) {
        AppLockPatternThemeInfo theme = AppLockThemeManager.getInstance().getPatternTheme(themeId);
        if (theme != null) {
            tipsText.setTextColor(theme.tipsColor);
        }
    }

    public void setPassword(String password) {
        checker.password = password;
    }

    public void setVerifyListener(PassWordVerifyListener listener) {
        checker.verifyListener = listener;
    }

    public void setInputListener(OnPasswordInputListener listener) {
        checker.inputListener = listener;
    }

    /** Called by the grid when the finger lifts, with the cells drawn (1 to 9). */
    void onPatternDrawn(String pattern) {
        // check also returns true in setting mode, so the tips return to the drawing prompt. A
        // wrong pattern shows the error text until the next pattern, and drawing the top row left
        // to right checks "123".
        if (checker.check(pattern)) {
            tipsText.setText(R.string.applock_draw_pattern);
        } else {
            tipsText.setText(R.string.applock_pattern_wrong);
        }
    }

    /**
     * clearPattern only resets the grid's drawn cells; removing the children leaves this view
     * empty.
     */
    public void release() {
        checker.release();
        patternView.clearPattern();
        removeAllViews();
    }
}
