/*
 * Floating overlay shown for a deferred clean. It shows the freed memory and clean progress from
 * preferences, slides itself in, and waits for Facebook or Baidu ad-load events on EventBus. A
 * Facebook ad takes priority, and a Baidu ad is used only while no Facebook ad has loaded. The ad
 * wall is built only when the stored show count has reached 3, and that count is then reset.
 * EventBus registration happens in the constructor and is undone on detach, and a ClearLaterThread
 * is started as the last step of construction.
 */
package com.brinedor.phonecleaner.floatingwindow;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cm.antivirus.security.clean.master.R;

import com.facebook.ads.NativeAd;
import com.brinedor.adbuttonlib.THomewallView;
import com.brinedor.phonecleaner.ad.AdStatistics;
import com.brinedor.phonecleaner.ad.manager.AdCacheManager;
import com.brinedor.phonecleaner.ad.view.BDWallAdView;
import com.brinedor.phonecleaner.ad.view.FBWallAdView;
import com.brinedor.phonecleaner.config.PrefKeys;
import com.brinedor.phonecleaner.model.MessageEventBus;
import com.brinedor.phonecleaner.utils.AppUtils;
import com.brinedor.phonecleaner.utils.PrefUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 延时清理弹出框
 */
public class FloatWindowClearLaterView extends LinearLayout {

    /**
     * Static, so the most recently built view sets them. They come from layout params, so a match
     * or wrap size gives a negative constant, not pixels.
     */
    public static int windowWidth;

    public static int windowHeight;

    private LinearLayout bigWindowLayout;

    private RelativeLayout gotoMainLayout;

    /**
     * Container for whichever ad view is chosen; it is cleared and reset before each display.
     */
    private THomewallView homeWallView;

    private FBWallAdView fbWallAdView;
    private BDWallAdView bdWallAdView;

    /**
     * Ads taken from AdCacheManager when their load events arrive and then given to the matching
     * wall view.
     */
    private NativeAd nativeAd;
    private com.duapps.ad.e baiduAd;

    /**
     * Set by load events and never cleared here. Once Facebook is ready, later Baidu events no
     * longer change the wall.
     */
    private boolean fbAdReady = false;
    private boolean baiduAdReady = false;

    /**
     * fbAdShown is set only when the Facebook ad is shown. usingBaiduFallback stays true once
     * Baidu was shown, so a later Facebook ad is logged as its replacement.
     */
    private boolean fbAdShown = false;
    private boolean usingBaiduFallback = false;

    Handler uiHandler = new ClearLaterHandler(this);

    /**
     * End point of the enter slide, half of 75dp in pixels; e.g. if dpToPx returns 150, the value
     * is 75.
     */
    int clearOffsetY;

    public FloatWindowClearLaterView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.float_window_later_clear, this);
        bigWindowLayout = (LinearLayout) findViewById(R.id.big_window_layout);
        gotoMainLayout = (RelativeLayout) findViewById(R.id.rl_goto_main);
        homeWallView = (THomewallView) findViewById(R.id.thome_wall_view);
        windowWidth = bigWindowLayout.getLayoutParams().width;
        windowHeight = bigWindowLayout.getLayoutParams().height;

        TextView close = (TextView) findViewById(R.id.close);
        TextView back = (TextView) findViewById(R.id.back);
        // Defaults to 1 byte when nothing is stored. Any size at or below 1048576 bytes is shown
        // as 1048576, so the label never shows less.
        long releaseSize = PrefUtils.getLong(PrefKeys.KEY_RELEASE_MEMORY_SIZE, 1);
        if (releaseSize > 1048576) {
            back.setText(String.format(getResources().getString(R.string.floating_release_memory), Formatter
                    .formatFileSize(FloatWindowService.getAppContext(), releaseSize)));
        } else {
            back.setText(String.format(getResources().getString(R.string.floating_release_memory), Formatter
                    .formatFileSize(FloatWindowService.getAppContext(), 1048576)));
        }

        // Stored clean progress, defaulting to 1, is formatted into the close label.
        close.setText(String.format(getResources().getString(R.string.floating_clear_progress), PrefUtils
                .getInt(PrefKeys.KEY_CLEAR_PROGRESS, 1)));


        // Must be computed before playEnterAnimation, which uses it as the slide's end point.
        clearOffsetY = AppUtils.dpToPx(context, 75f) / 2;
        playEnterAnimation();

        gotoMainLayout.setOnClickListener(new GotoMainClickListener(this, context));

        // Both ad views exist before EventBus registration, so the first load event finds them
        // ready.
        fbWallAdView = new FBWallAdView(context);
        bdWallAdView = new BDWallAdView(context);

        // A failed registration is printed and the view still works, only without ad events.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        new ClearLaterThread(this).start();
    }


    /**
     * Delivered on the main thread. Only onAdLoaded events act, receiver names are compared
     * ignoring case, and events for any other receiver do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventBus messageEventBus) {
        Log.i("aaa", "float eventbus receiveName:" + messageEventBus.receiveName + "type:" + messageEventBus.type);
        if (!TextUtils.isEmpty(messageEventBus.receiveName) && messageEventBus.receiveName
                .equalsIgnoreCase("FloatViewAd_FB")) {
            if (messageEventBus.type == messageEventBus.onAdLoaded) {
                fbAdReady = true;
                if (fbWallAdView != null) {//优先开启fb
                    // Each Facebook load event fetches the cached ad again and replaces the one
                    // held before.
                    nativeAd = AdCacheManager.getInstance().getFacebookAd();
                    fbWallAdView.setNativeAd(nativeAd);
                    showWallAds();
                }
            }
            return;
        }

        if (!TextUtils.isEmpty(messageEventBus.receiveName) && messageEventBus.receiveName
                .equalsIgnoreCase("FloatViewAd_BD")) {
            if (messageEventBus.type == messageEventBus.onAdLoaded) {
                baiduAdReady = true;
                if (bdWallAdView != null) {
                    // Skipped once Facebook is ready, so a Baidu ad never replaces a Facebook one
                    // in this view.
                    if (!fbAdReady) {
                        baiduAd = AdCacheManager.getInstance().getBaiduAd();
                        bdWallAdView.setNativeAd(baiduAd);

                        if (!fbAdShown) {
                            showWallAds();
                        }
                    }
                }
            }
            return;
        }

    }

    /**
     * Does nothing, not even change the count, while the stored count is below 3. Otherwise it
     * marks the wall shown, resets the count to 0, empties the wall and adds one ad view, Facebook
     * if ready and Baidu if not.
     */
    private void showWallAds() {
        int count = PrefUtils.getInt(PrefKeys.KEY_WALL_SHOW_COUNT, 0);
        if (count >= 3) {
            PrefUtils.putBoolean(PrefKeys.KEY_WALL_SHOWN, true);
            PrefUtils.putInt(PrefKeys.KEY_WALL_SHOW_COUNT, 0);

            homeWallView.removeAllViews();
            homeWallView.reset();

            if (fbAdReady) {
                fbAdShown = true;
                homeWallView.addAdView(fbWallAdView);
                fbWallAdView.showNativeAd(nativeAd);
                // Throwable is swallowed so an analytics failure cannot stop the ad from showing.
                try {
                    HashMap<String, String> map = new HashMap<>();
                    // Tells apart a Facebook ad that follows a Baidu one; e.g. Baidu loads first,
                    // then Facebook, and the type is Facebook_replaceBD.
                    if (usingBaiduFallback) map.put("type", "Facebook_replaceBD");
                    else map.put("type", "Facebook");
                    AdStatistics.logEvent("Float_Window_Rocket_悬浮窗_清理_展示广告", map);
                } catch (Throwable e) {
                }
            } else if (baiduAdReady) {
                usingBaiduFallback = true;

                homeWallView.addAdView(bdWallAdView);
                bdWallAdView.showNativeAd(baiduAd);

                try {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "Baidu");
                    AdStatistics.logEvent("Float_Window_Rocket_悬浮窗_清理_展示广告", map);
                } catch (Throwable e) {
                }
            }

            // Runs after the ad view is added, so the ad slides in together with the wall.
            playWallAnimation();
        }
    }

    /**
     * Fades the big window in over 500 ms while it moves from half the window height above to
     * clearOffsetY; e.g. a height of 600 starts at -300. EnterAnimatorListener receives the set's
     * events.
     */
    public void playEnterAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator translationY = ObjectAnimator.ofFloat(bigWindowLayout, "translationY",
                        -windowHeight / 2, clearOffsetY);

        ObjectAnimator alpha = ObjectAnimator.ofFloat(bigWindowLayout, "alpha", 0f, 1f);

        animatorSet.play(alpha).with(translationY);
        animatorSet.setDuration(500L);
        animatorSet.start();
        animatorSet.addListener(new EnterAnimatorListener(this));
    }

    /**
     * Same 500 ms fade and slide for the ad wall, ending at its resting offset of 0.
     */
    public void playWallAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator translationY = ObjectAnimator.ofFloat(homeWallView, "translationY", -windowHeight / 2, 0);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(homeWallView, "alpha", 0f, 1f);

        animatorSet.play(alpha).with(translationY);
        animatorSet.setDuration(500);
        animatorSet.start();
        animatorSet.addListener(new WallAnimatorListener(this));
    }

    /**
     * Fades the big window out over 500 ms with no movement; ExitAnimatorListener receives the
     * set's events.
     */
    public void playExitAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator alpha = ObjectAnimator.ofFloat(bigWindowLayout, "alpha", 1f, 0f);

        animatorSet.setDuration(500L);
        animatorSet.play(alpha);
        animatorSet.start();
        animatorSet.addListener(new ExitAnimatorListener(this));
    }


    /**
     * Pairs with the constructor's registration so EventBus stops holding this view once it leaves
     * the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
