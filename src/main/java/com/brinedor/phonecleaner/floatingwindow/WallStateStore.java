/*
 * Static holder of the single clean-later popup and of the per-visit shown flag, driven by the
 * service's runnables and by the popup's exit listener. showWall sets the flag and adds the window
 * at most once, refreshWall lays it out again, clearWallState removes it, resetWallState clears
 * only the flag, and hideWall does both of the last two. The window parameters are built on the
 * first show and reused after that.
 */
package com.brinedor.phonecleaner.floatingwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;

/**
 * Holds the clean-later window shown over the home screen. "Showing" means the window was put up
 * during this visit to the home screen; it stays set after the window has faded out by itself, so
 * the window comes once per visit, and is reset when home leaves the front.
 */
public class WallStateStore {

    // Read by the service's timer thread, written on the main thread.
    private static volatile boolean wallShowing = false;

    /**
     * Non-null from a successful showWall until clearWallState; it can be null while wallShowing
     * is true, after a fade-out on its own or a missing permission.
     */
    private static FloatWindowClearLaterView clearLaterView;

    private static WindowManager.LayoutParams layoutParams;

    public static boolean isWallShowing() {
        return wallShowing;
    }

    /**
     * Puts the clean-later window over the screen, once per visit.
     */
    static void showWall(Context context) {
        // Set first, so the visit counts as shown even when the steps below add nothing.
        wallShowing = true;
        if (clearLaterView != null) {
            // A window that is already up is kept and never added twice.
            return;
        }
        // Since Android 6.0 a window over other apps needs the user's leave (the settings page's
        // floating-window dialog says where to give it).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
            return;
        }
        clearLaterView = new FloatWindowClearLaterView(context);
        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams();
            // Above other apps: an overlay window since Android 8.0, a phone window before.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
            layoutParams.format = PixelFormat.RGBA_8888;
            // Not focusable, so key input keeps going to the app underneath.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        // Added through the application context's WindowManager, so the window does not depend on
        // any activity.
        getWindowManager(context).addView(clearLaterView, layoutParams);
    }

    /**
     * Lays the window out again while it is up.
     */
    static void refreshWall(Context context) {
        // getParent() is null when the view was never attached or was already removed;
        // updateViewLayout would throw then.
        if (clearLaterView != null && clearLaterView.getParent() != null) {
            getWindowManager(context).updateViewLayout(clearLaterView, layoutParams);
        }
    }

    /**
     * Home left the front: the window goes and may come again on the next visit.
     */
    static void hideWall(Context context) {
        clearWallState(context);
        resetWallState(context);
    }

    /**
     * Removes the window if it is up.
     */
    public static void clearWallState(Context context) {
        if (clearLaterView != null) {
            // Checked because removeView on an unattached view throws; the reference is dropped
            // either way.
            if (clearLaterView.getParent() != null) {
                getWindowManager(context).removeView(clearLaterView);
            }
            clearLaterView = null;
        }
    }

    /**
     * The popup has faded out by itself: it goes, but still counts as shown for this visit. A
     * popup already replaced by a newer one leaves the newer one up.
     */
    static void removeWall(FloatWindowClearLaterView view) {
        // Identity comparison: if popup A fades out after a hide and a new show built popup B, A's
        // end leaves B up.
        if (view == clearLaterView) {
            clearWallState(view.getContext());
        }
    }

    public static void resetWallState(Context context) {
        // Only the flag changes; a window that is up stays up.
        wallShowing = false;
    }

    private static WindowManager getWindowManager(Context context) {
        // Always the application context's manager, whatever context is passed, so adding and
        // removing go through the same manager.
        return (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }
}
