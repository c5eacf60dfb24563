/*
 * Called by PasswordChecker only when a finished input equals the stored password and no input
 * listener is set.
 */
package com.brinedor.phonecleaner.applock.views;

/**
 * Told by a password view when the input matches the stored password.
 */
public interface PassWordVerifyListener {
    void doNext();
}
