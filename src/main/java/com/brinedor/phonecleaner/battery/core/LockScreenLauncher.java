/*
 * A Runnable that opens LockScreenActivity from the context given at construction; the service
 * argument is not stored.
 */
package com.brinedor.phonecleaner.battery.core;

import android.content.Context;
import android.content.Intent;

/**
 * Posted by BatteryCoreService about one second after power connects; opens the charging screen.
 */
class LockScreenLauncher implements Runnable {

    final Context context;

    LockScreenLauncher(BatteryCoreService service, Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // Started from a service, so it needs a task of its own; a charging screen already on top
        // is kept instead of stacking a second one.
        Intent intent = new Intent(context, LockScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
}
