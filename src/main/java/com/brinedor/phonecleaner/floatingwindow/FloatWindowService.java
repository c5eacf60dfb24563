/*
 * Background service that checks every 2 seconds whether a home-screen app is in front and whether
 * the wall is showing. It posts a matching show, hide or refresh action to the main thread, or a
 * reset while the wall is disabled in preferences. It opens an analytics session on create. On
 * destroy it stops the timer, clears and resets the wall state, and ends the session.
 */
package com.brinedor.phonecleaner.floatingwindow;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;

import com.flurry.android.FlurryAgent;
import com.brinedor.phonecleaner.config.PrefKeys;
import com.brinedor.phonecleaner.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FloatWindowService extends Service {
    /**
     * Built during service construction on the main thread, so runnables posted from the timer
     * thread run there.
     */
    private Handler uiHandler = new Handler();
    /**
     * Set in onStartCommand, so it is null until the service has been started;
     * FloatWindowClearLaterView reads it to format sizes.
     */
    public static Context appContext;
    private Timer taskTimer;


    @Override
    public void onCreate() {
        super.onCreate();

        try{
            System.out.println("FlurryAgent 开启统计");
            FlurryAgent.onStartSession(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        System.out.println("FlurryAgent 建议此处打开  统计");
        appContext = this;

        // Keeps a single timer across repeated start commands; the first check runs at once, then
        // one runs every 2000 ms.
        if (taskTimer == null) {
            taskTimer = new Timer();
            taskTimer.scheduleAtFixedRate(new FloatWindowCheckTask(), 0, 2000L);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Runs on the Timer's own thread and only reads state and posts runnables, leaving view work
     * to uiHandler.
     */
    class FloatWindowCheckTask extends TimerTask {
        @Override
        public void run() {
            // While KEY_WALL_DISABLED is true, every tick only posts a reset.
            boolean disabled = PrefUtils.getBoolean(PrefKeys.KEY_WALL_DISABLED, false);
            if (disabled) {
                uiHandler.post(new ResetStateRunnable(this));
                return;
            }

            // isHomeForeground is evaluated again for each test. Only the case of no home screen
            // and no wall posts nothing.
            if (isHomeForeground() && !WallStateStore.isWallShowing()) {
                uiHandler.post(new ShowWallRunnable(this));
                return;
            }

            if (!isHomeForeground() && WallStateStore.isWallShowing()) {
                uiHandler.post(new HideWallRunnable(this));
                return;
            }

            if (isHomeForeground() && WallStateStore.isWallShowing()) {
                uiHandler.post(new RefreshWallRunnable(this));
                return;
            }
        }
    }

    @Override
    public void onDestroy() {
        if (taskTimer != null) {
            // Cancelled and nulled so a later start builds a fresh timer.
            taskTimer.cancel();
            taskTimer = null;
        }

        WallStateStore.clearWallState(this.getApplicationContext());

        WallStateStore.resetWallState(this.getApplicationContext());

        try{
            System.out.println("FlurryAgent 关闭  统计");
            FlurryAgent.onEndSession(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    /**
     * Returns true without checking when the foreground check is off in preferences. Otherwise it
     * compares the top task's package with every package that answers the home intent.
     */
    private boolean isHomeForeground() {
        boolean foreground = true;
        boolean settingsEnabled = PrefUtils.getBoolean(PrefKeys.KEY_CHECK_FOREGROUND, true);
        if (!settingsEnabled) return foreground;

        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> rti = am.getRunningTasks(1);
        try {
            // An empty task list or a missing top activity throws here and is caught, leaving the
            // default of true.
            foreground = getHomePackageNames().contains(rti.get(0).topActivity.getPackageName());
        } catch (Exception ignored) {
        }

        return foreground;
    }

    /**
     * Collects the packages of default-category activities that answer ACTION_MAIN with
     * CATEGORY_HOME; the list is rebuilt on every call.
     */
    private List<String> getHomePackageNames() {
        List<String> names = new ArrayList<String>();
        final PackageManager packageManager = getPackageManager();
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        for (ResolveInfo i : resolveInfo) {
            names.add(i.activityInfo.packageName);
        }

        return names;
    }
}
