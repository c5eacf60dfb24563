/*
 * Each lock view owns one instance, fills its fields through setters and passes every finished
 * input to check; release clears the listeners.
 */
package com.brinedor.phonecleaner.applock.views;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * What a lock view does with a finished input: while a password is being set it goes to the input
 * listener, else it is checked against the password and doNext is called on a match.
 */
class PasswordChecker {
    String password;
    PassWordVerifyListener verifyListener;
    OnPasswordInputListener inputListener;

    /** False when the input was checked and is wrong. */
    boolean check(String input) {
        // The input listener takes priority: when it is set, no comparison happens and the result
        // is always true.
        if (inputListener != null) {
            inputListener.onPasswordInput(input);
        } else if (input.equals(password)) {
            if (verifyListener != null) {
                verifyListener.doNext();
            }
        } else {
            return false;
        }
        return true;
    }

    void release() {
        verifyListener = null;
        inputListener = null;
    }

    /** Shakes the view sideways, the sign of a wrong password. */
    static void shake(View view) {
        // Offsets in px go 0, 20, -20, 10, -10, 0 over 300 ms, ending where they started.
        ObjectAnimator shake = ObjectAnimator.ofFloat(view, "translationX", 0, 20, -20, 10, -10, 0);
        shake.setDuration(300);
        shake.start();
    }
}
