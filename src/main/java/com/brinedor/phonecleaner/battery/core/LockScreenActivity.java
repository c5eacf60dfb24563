/*
 * Shows a full-screen charging screen over the keyguard with a clock, the battery level, three
 * charging-phase bars, step images and an ad. onCreate records the entry time, sets up the window,
 * binds views and then registers ChargeReceiver. Its battery broadcasts map the level to phases: a
 * speed bar up to 80, a continuous bar from 81 to 99, and from 100 a trickle bar that
 * CountdownHandler advances by 10 each minute until the status reports full. Closing system
 * dialogs finishes the activity. SettingButtonListener and showSettingView slide the setting panel
 * in and out, and an EventBus message reveals the ad view once it has loaded.
 */
package com.brinedor.phonecleaner.battery.core;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cm.antivirus.security.clean.master.R;

import com.flurry.android.FlurryAgent;
import com.brinedor.phonecleaner.ad.AdStatistics;
import com.brinedor.phonecleaner.battery.view.Ad2VPChargView;
import com.brinedor.phonecleaner.battery.view.BatterySettingView;
import com.brinedor.phonecleaner.battery.view.CustomClock;
import com.brinedor.phonecleaner.model.MessageEventBus;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LockScreenActivity extends Activity implements BatterySettingView.BatterySettingListener {

    private CustomClock clock;
    private FrameLayout adContainer;

    private TextView levelText;
    private ImageView unlockIcon;

    private LinearLayout progressLayout;
    private LinearLayout noticeLayout;

    private ProgressBar chargeSpeedBar;
    private ProgressBar chargeContinuousBar;
    private ProgressBar chargeTrickleBar;

    private TextView step1Text;
    private TextView step2Text;
    private TextView step3Text;
    private ImageView finishIcon;

    private AlphaAnimation blinkAnimation;

    /**
     * Package-private, like countdown and handler, because CountdownHandler reads and updates them
     * directly.
     */
    ProgressBar progressTrickleBar;
    /**
     * Makes the trickle countdown start at most once per activity instance, however many
     * broadcasts arrive at 100 percent.
     */
    private boolean countdownStarted = false;
    /**
     * Minutes left in the trickle countdown; the bar shows (10 - countdown) * 10, so 10 means 0
     * percent and 0 means 100.
     */
    int countdown = 10;
    static final int MSG_COUNTDOWN = 1;

    /**
     * Created with the activity, before any view is bound. It only touches the trickle bar after
     * ChargeReceiver sends the first message, and by then bindViews has run.
     */
    Handler handler = new CountdownHandler(this);

    private BatteryMonitor chargeHelper;
    private ChargeReceiver chargeReceiver;
    private ProgressBar progressSpeedBar;
    private ProgressBar progressContinuousBar;
    /**
     * Package-private so SettingButtonListener can show and slide it.
     */
    BatterySettingView settingView;

    private Ad2VPChargView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FlurryAgent.onStartSession(this);

        try {
            EventBus.getDefault().register(this);
        } catch (Throwable throwable) {
        }

            // The previous entry time, 0 on first entry, is read before being overwritten with
            // now, so on first entry the difference equals the full current epoch milliseconds.
            long lastEnterTimeMills = BatteryPrefs.readLong("EnterTime",
                    0, LockScreenActivity.this);
            long nowTimeMills = new Date().getTime();

            BatteryPrefs.writeLong("EnterTime",
                    nowTimeMills, LockScreenActivity.this);

            long sinceLastEnterMillis = nowTimeMills - lastEnterTimeMills;

            // Window type and flags are set before setContentView, so they are in place before the
            // window is first shown.
            configureWindow();
            setContentView(R.layout.activity_lock_screen);

            bindViews();

            chargeHelper = BatteryMonitor.getInstance(getApplicationContext());

            // Registered after bindViews because ACTION_BATTERY_CHANGED is sticky: the current
            // battery state is delivered right after registration, and updateBatteryLevel writes
            // to the bound views.
            registerChargeReceiver();

        Log.i("LockScreenActivity","onCreate" + this);

            try {
                String eventName = "CreateChargeActivity";
                FlurryAgent.logEvent(eventName);
                AdStatistics.logEvent(eventName);

                FlurryAgent.logEvent("SuperCleaner_LockScreenActivity_执行oncreat() 创建了");

            }
            catch (Throwable e){

            }

    }

    /**
     * Listens for battery changes, power disconnection and system dialog closing; ChargeReceiver
     * acts on battery changes and dialog closing.
     */
    private void registerChargeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

        chargeReceiver = new ChargeReceiver();
        registerReceiver(chargeReceiver, filter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The clock and the unlock icon's blink run from onResume until onStop.
        clock.start();
        unlockIcon.startAnimation(blinkAnimation);
        Log.i("LockScreenActivity","onResume" + this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        clock.stop();
        Log.i("LockScreenActivity","onStop" + this);
        unlockIcon.clearAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FlurryAgent.onEndSession(this);

        if (chargeReceiver != null) {
            unregisterReceiver(chargeReceiver);
        }

        // Drops pending countdown messages so CountdownHandler no longer updates views after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);

        try {
            EventBus.getDefault().unregister(this);
        } catch (Throwable throwable) {
        }
    }

    public void configureWindow() {
        // The flags show the window over the lock screen, dismiss a keyguard that has no security,
        // and hide the status bar.
        getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);

        getWindow()
                .addFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

    }

    private void bindViews() {
        clock = (CustomClock)findViewById(R.id.custom_clock);

        levelText = (TextView)findViewById(R.id.tv_level);
        unlockIcon = (ImageView)findViewById(R.id.iv_unlock);

        progressLayout = (LinearLayout)findViewById(R.id.ll_progress);
        noticeLayout = (LinearLayout)findViewById(R.id.ll_notice);
        chargeSpeedBar = (ProgressBar)findViewById(R.id.pb_charge_speed);
        chargeContinuousBar = (ProgressBar)findViewById(R.id.pb_charge_continuous);
        chargeTrickleBar = (ProgressBar)findViewById(R.id.pb_charge_trickle);
        progressSpeedBar = (ProgressBar)findViewById(R.id.pb_progress_speed);
        progressContinuousBar = (ProgressBar)findViewById(R.id.pb_progress_continuous);
        progressTrickleBar = (ProgressBar)findViewById(R.id.pb_progress_trickle);

        step1Text = (TextView)findViewById(R.id.txt_step1);
        step2Text = (TextView)findViewById(R.id.txt_step2);
        step3Text = (TextView)findViewById(R.id.txt_step3);
        finishIcon = (ImageView)findViewById(R.id.iv_charge_finish);

        adView = (Ad2VPChargView)findViewById(R.id.ad_charg);

        // Fades the unlock icon between 0.8 and 0.2 alpha, 1500 ms each way and reversing forever,
        // which makes a 3 second cycle.
        blinkAnimation = new AlphaAnimation(0.8f, 0.2f);
        blinkAnimation.setDuration(1500);
        blinkAnimation.setRepeatCount(Animation.INFINITE);
        blinkAnimation.setRepeatMode(Animation.REVERSE);

        adContainer = (FrameLayout)findViewById(R.id.adViewContainer);

        FrameLayout settingButton = (FrameLayout)findViewById(R.id.btn_setting);
        settingButton.setOnClickListener(new SettingButtonListener(this));

        settingView = (BatterySettingView)findViewById(R.id.battersettingview);
        settingView.setListener(this);

        // Starts loading the ad here; onMessageEvent makes the view visible once the load is
        // reported.
        adView.loadAd();

    }

    @Override
    public void showSettingView() {
        if (settingView != null) {
            // Slides the panel from its laid-out position to one screen width to the right over
            // 300 ms, passing false as isSecondToCenter.
            slideView(settingView, 0, getScreenWidth(this), 300, false);
        }
    }

    /**
     * Animates only a visible view, which is why SettingButtonListener makes the panel visible
     * first. The translation is horizontal only, its deltas are relative to the view's layout
     * position, and any exception is swallowed.
     */
    final void slideView(final View view, int x, int toX, long duration,
                         boolean isSecondToCenter) {
        try {
            if (view != null ) {
                if(view.getVisibility() == View.VISIBLE) {
                    Animation ani = new TranslateAnimation(x, toX, 0, 0);
                    ani.setDuration(duration);
                    ani.setInterpolator(new DecelerateInterpolator());
                    ani.setAnimationListener(new SlideAnimationListener(this, isSecondToCenter, view));
                    view.startAnimation(ani);
                }

            }
        } catch (Exception e) {
        }
    }
    /**
     * Used from the broadcast receiver, where a failure to finish is printed rather than thrown.
     */
    private void finishSafely(){
        try{
            finish();
        }
        catch (Throwable throwable){
            throwable.printStackTrace();
        }

    }

    @Override
    public void finish() {
        super.finish();
        // Zero resources turn off the close transition, so the screen disappears at once.
        overridePendingTransition(0, 0);
    }

    /**
     * Width in pixels of the default display, used as the slide distance for the setting panel.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    /**
     * Tracks the last drawn level and a discharging latch across broadcasts; they start at 0 and
     * false.
     */
    class ChargeReceiver extends BroadcastReceiver {
        private int lastLevel;
        private boolean discharging;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

                if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                    int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS,
                            0);
                    // A missing status extra reads as 0 and counts as not charging. The latch
                    // makes onChargingChanged run once per change of state rather than on every
                    // broadcast. The level is only redrawn while charging or full.
                    if (status != BatteryManager.BATTERY_STATUS_CHARGING
                            && status != BatteryManager.BATTERY_STATUS_FULL) {
                        if (!discharging) {
                            discharging = true;
                            onChargingChanged(false);
                        }
                    } else {
                        updateBatteryLevel(intent);
                        if (discharging) {
                            onChargingChanged(true);
                            discharging = false;
                        }
                    }
                } else if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    finishSafely();
                }

        }

        public void updateBatteryLevel(Intent intent) {

            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS,
                    0);

            // Redraws only when the level has moved. At 100 or above every broadcast redraws, so a
            // status change from charging to full still updates the screen. A first broadcast at
            // level 0 matches the initial lastLevel and is skipped.
            if (level >= 100 || lastLevel != level ) {
                lastLevel = level;
                levelText.setText("" + level);
                int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);

                // reset visibility
                chargeSpeedBar.setVisibility(View.GONE);
                chargeContinuousBar.setVisibility(View.GONE);
                chargeTrickleBar.setVisibility(View.GONE);

                // Phase 1 maps 0 to 80 onto 0 to 100 with integer division; for example, 60 gives
                // 75 and 75 gives 93.
                if (level <= 80) {

                    // phase1 -- charge speed
                    try {
                        chargeSpeedBar.setVisibility(View.VISIBLE);
                        progressSpeedBar.setProgress(level * 100 / 80);

                        step1Text.setBackgroundResource(R.drawable.charging_step1_yes);
                        step2Text.setBackgroundResource(R.drawable.charging_step2_no);
                        step3Text.setBackgroundResource(R.drawable.charging_step3_no);
                        finishIcon.setBackgroundResource(R.drawable.charging_step4_no);
                    } catch (Throwable throwable) {

                    }
                } else if (level < 100  && status != BatteryManager.BATTERY_STATUS_FULL){

                    // phase2 -- charge continuous
                    try {
                        // Phase 2 covers 81 to 99 while not full, at five points per percent; for
                        // example, 90 gives 50 and 99 gives 95. A full status below 100 skips to
                        // the final branch instead.
                        chargeContinuousBar.setVisibility(View.VISIBLE);
                        progressSpeedBar.setProgress(100);
                        progressContinuousBar.setProgress((level - 80) * 5);

                        step1Text.setBackgroundResource(R.drawable.charging_step1_yes);
                        step2Text.setBackgroundResource(R.drawable.charging_step2_yes);
                        step3Text.setBackgroundResource(R.drawable.charging_step3_no);
                        finishIcon.setBackgroundResource(R.drawable.charging_step4_no);
                    } catch (Throwable throwable) {

                    }
                } else {
                    // Reached at 100 or above, or with a full status at 81 to 99; a full status at
                    // 80 or below stays in phase 1.
                    if (status == BatteryManager.BATTERY_STATUS_FULL) {

                        try{
                            progressTrickleBar.setProgress(100);
                            progressSpeedBar.setProgress(100);
                            progressContinuousBar.setProgress(100);

                            // Stops the trickle countdown, since the bar has just been set to 100.
                            handler.removeCallbacksAndMessages(null);

                            step1Text.setBackgroundResource(R.drawable.charging_step1_yes);
                            step2Text.setBackgroundResource(R.drawable.charging_step2_yes);
                            step3Text.setBackgroundResource(R.drawable.charging_step3_yes);
                            finishIcon.setBackgroundResource(R.drawable.charging_step4_yes);
                        }catch (Throwable throwable){}

                    } else {

                        // phase3 -- charge trickle
                        try {
                            chargeTrickleBar.setVisibility(View.VISIBLE);
                            progressSpeedBar.setProgress(100);
                            progressContinuousBar.setProgress(100);

                            // The first message is sent without delay, so the bar shows 0 at once
                            // and reaches 100 after ten more messages, one a minute.
                            if (!countdownStarted) {
                                countdownStarted = true;
                                handler.sendEmptyMessage(MSG_COUNTDOWN);
                            }

                            step1Text.setBackgroundResource(R.drawable.charging_step1_yes);
                            step2Text.setBackgroundResource(R.drawable.charging_step2_yes);
                            step3Text.setBackgroundResource(R.drawable.charging_step3_yes);
                            finishIcon.setBackgroundResource(R.drawable.charging_step4_no);

                        } catch (Throwable throwable) {

                        }
                    }
                }
            }
        }

        private void onChargingChanged(boolean on) {
        }
    }

    /**
     * Runs on the main thread; only an onAdLoaded event addressed to Ad2VPChargView, matched
     * ignoring case, reveals the ad view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventBus event){

        if (!TextUtils.isEmpty(event.receiveName)){
            if (event.receiveName.equalsIgnoreCase("Ad2VPChargView")){

                if (event.type == event.onAdLoaded){

                    if (adView != null && adView.getVisibility() != View.VISIBLE){

                        adView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
