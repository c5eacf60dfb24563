/*
 * Shows one native ad on the second main page, preferring the FB source and falling back to BD.
 * createView registers the page on the default EventBus and, when DeviceUtils allows ads, asks
 * PagerTwoViewAdManager to load. Load results then arrive as MessageEventBus events on the main
 * thread. onMessageEvent fetches the loaded ad from the manager into the matching view and calls
 * showAd, which fills the homeWallView and makes it visible. Four flags record what has loaded and
 * what has been shown, and they decide whether a later result may replace the current ad.
 */
package com.brinedor.phonecleaner.pager;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cm.antivirus.security.clean.master.R;

import com.duapps.ad.e;
import com.facebook.ads.NativeAd;
import com.brinedor.adbuttonlib.THomewallView;
import com.brinedor.phonecleaner.ad.AdStatistics;
import com.brinedor.phonecleaner.ad.manager.PagerTwoViewAdManager;
import com.brinedor.phonecleaner.ad.view.BDMainWallAdView;
import com.brinedor.phonecleaner.ad.view.FBMainWallAdView;
import com.brinedor.phonecleaner.model.MessageEventBus;
import com.brinedor.phonecleaner.utils.DeviceUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PagerTwo extends BasePager {

    private THomewallView homeWallView;
    private FBMainWallAdView fbAdView;
    private BDMainWallAdView bdAdView;
    private boolean adAllowed;
    private NativeAd fbNativeAd;
    private e bdNativeAd;
    private boolean fbLoaded = false;
    private boolean bdLoaded = false;
    /**
     * fbShown is set once the FB ad is on screen and stops any later event from calling showAd;
     * bdFallback is set once the BD ad is on screen.
     */
    private boolean fbShown = false;
    private boolean bdFallback = false;

    public PagerTwo(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        view = View.inflate(context, R.layout.main_pager_two, null);

        fbAdView = new FBMainWallAdView(context);
        bdAdView = new BDMainWallAdView(context);

        adAllowed = DeviceUtils.isAdEnabled(context);
        homeWallView = (THomewallView) view.findViewById(R.id.pager_two_thome_wall_view);

        try {
            EventBus.getDefault().register(this);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // The wall stays hidden unless a load event later calls showAd.
        homeWallView.setVisibility(View.GONE);

        if (adAllowed) {
            PagerTwoViewAdManager.getInstance().loadAds(context);
        }
        return view;
    }

    @Override
    public void scheduleUpdate() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventBus event) {
        Log.i("aaa", "PagerTwo eventbus receiveName:" + event.receiveName + "type:" + event.type);
        // Events whose receiveName is empty or names another receiver are ignored; the name match
        // is case-insensitive.
        if (!TextUtils.isEmpty(event.receiveName) && event.receiveName.equalsIgnoreCase("PagerTwoViewAd_FB") && event.type == event.onAdLoaded) {
            fbLoaded = true;
            if (fbAdView != null) {
                fbNativeAd = PagerTwoViewAdManager.getInstance().getFacebookAd();
                fbAdView.setNativeAd(fbNativeAd);
                if (!fbShown) {
                    showAd();
                }
            }
        }
        if (!TextUtils.isEmpty(event.receiveName) && event.receiveName.equalsIgnoreCase("PagerTwoViewAd_BD") && event.type == event.onAdLoaded) {
            bdLoaded = true;
            // A BD result is dropped once FB has loaded. Trace: BD loads first, so showAd shows it
            // and sets bdFallback. FB then loads while fbShown is still false, so showAd replaces
            // BD with FB and logs Facebook_replaceBD.
            if (bdAdView != null && !fbLoaded) {
                bdNativeAd = PagerTwoViewAdManager.getInstance().getBaiduAd();
                bdAdView.setNativeAd(bdNativeAd);
                if (!fbShown && !bdFallback) {
                    showAd();
                }
            }
        }
    }

    /**
     * Clears the wall before adding the chosen view, so only one ad view is shown, and FB wins
     * whenever it has loaded. Logging errors are caught so that statistics cannot stop the
     * display.
     */
    private void showAd() {
        new Handler().postDelayed(new DelayedShowAdTask(this), 1000);
        homeWallView.reset();
        homeWallView.removeAllViews();
        if (fbLoaded) {
            fbShown = true;
            homeWallView.addAdView(fbAdView);
            fbAdView.showNativeAd(fbNativeAd);

            try {
                HashMap map = new HashMap();
                if (bdFallback) {
                    map.put("type", "Facebook_replaceBD");
                } else {
                    map.put("type", "Facebook");
                }
                AdStatistics.logEvent("Fragment2_PagerTwo_展示广告", map);
            } catch (Throwable e) {

            }
        } else if (bdLoaded) {
            bdFallback = true;
            homeWallView.addAdView(bdAdView);
            bdAdView.showNativeAd(bdNativeAd);

            try {
                HashMap map = new HashMap();
                map.put("type", "Baidu");
                AdStatistics.logEvent("Fragment2_PagerTwo_展示广告", map);
            } catch (Throwable e) {

            }
        }

        homeWallView.setVisibility(View.VISIBLE);
    }

}
