/*
 * While this listener is set, PasswordChecker hands every finished input here without comparing it
 * or calling doNext.
 */
package com.brinedor.phonecleaner.applock.views;

/**
 * Takes a password view's finished input instead of checking it, while a password is being set.
 */
public interface OnPasswordInputListener {
    void onPasswordInput(String input);
}
