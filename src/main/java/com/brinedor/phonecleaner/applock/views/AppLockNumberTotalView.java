/*
 * Turns taps on the inflated keypad into a four-digit string. Each key's tag is its digit, the
 * delete key trims the last digit, and the dots row mirrors the length by selecting its first
 * children. At four digits the shared PasswordChecker chooses between the input listener, doNext
 * and a shake. The layout must hold the ids in KEY_IDS, key_delete and lin_number_dots, and
 * setViewInfo needs the keys to be TextViews.
 */
package com.brinedor.phonecleaner.applock.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cm.antivirus.security.clean.master.R;

import com.brinedor.phonecleaner.applock.model.AppLockNumberViewInfo;

/**
 * The digit keypad: four dots for the digits typed and the keys 0-9 with a delete key. The fourth
 * digit finishes the input: it goes to the input listener while a password is being set, else it is
 * checked against the password and doNext is called on a match; a wrong one shakes the dots and
 * starts over.
 */
public class AppLockNumberTotalView extends LinearLayout implements View.OnClickListener {
    static final int PASSWORD_LENGTH = 4;
    /**
     * Index i holds the id of the key for digit i, which the constructor stores as that key's tag.
     */
    private static final int[] KEY_IDS = {R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4,
            R.id.key_5, R.id.key_6, R.id.key_7, R.id.key_8, R.id.key_9};

    private final StringBuilder input = new StringBuilder();
    private final LinearLayout dotsLayout;
    private final PasswordChecker checker = new PasswordChecker();

    public AppLockNumberTotalView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        inflate(context, R.layout.view_app_lock_number, this);
        dotsLayout = (LinearLayout) findViewById(R.id.lin_number_dots);
        for (int i = 0; i < KEY_IDS.length; i++) {
            View key = findViewById(KEY_IDS[i]);
            // The Integer tag is what onClick appends, so the order of the ids decides which digit
            // each key types.
            key.setTag(i);
            key.setOnClickListener(this);
        }
        findViewById(R.id.key_delete).setOnClickListener(this);
    }

    public void setViewInfo(AppLockNumberViewInfo info) {
        // A numberColor of 0 keeps the colours from the layout.
        if (info == null || info.numberColor == 0) {
            return;
        }
        for (int id : KEY_IDS) {
            ((TextView) findViewById(id)).setTextColor(info.numberColor);
        }
        ((TextView) findViewById(R.id.key_delete)).setTextColor(info.numberColor);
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

    @Override
    public void onClick(View v) {
        // Delete on an empty input does nothing; a fifth digit never arrives because the input is
        // cleared on reaching four.
        if (v.getId() == R.id.key_delete) {
            if (input.length() > 0) {
                input.deleteCharAt(input.length() - 1);
            }
        } else if (input.length() < PASSWORD_LENGTH) {
            input.append(v.getTag());
        }
        refreshDots();
        // Clearing before the check means a wrong entry shows zero dots while the shake plays, and
        // a match or an input in setting mode also leaves the input empty.
        if (input.length() == PASSWORD_LENGTH) {
            String entered = input.toString();
            input.setLength(0);
            refreshDots();
            if (!checker.check(entered)) {
                // 密码错误: 抖动圆点, 重新输入
                PasswordChecker.shake(dotsLayout);
            }
        }
    }

    private void refreshDots() {
        // Dot i is selected when more than i digits are typed: with two typed, dots 0 and 1 are
        // selected.
        for (int i = 0; i < dotsLayout.getChildCount(); i++) {
            dotsLayout.getChildAt(i).setSelected(i < input.length());
        }
    }

    /**
     * Clears the listeners and the input and removes the inflated keypad; only the constructor
     * builds the keypad, so the view stays empty afterwards.
     */
    public void release() {
        checker.release();
        input.setLength(0);
        removeAllViews();
    }
}
