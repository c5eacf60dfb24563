/*
 * Runs the junk-clean screen: it starts a scan through a shared CacheCleanUtils as soon as it is
 * created and shows the running total and current path while four item rows fill in. The clean
 * button empties every row, animates the counter, wave and rows away, and ends on a completion
 * view with an ad wall and a rating prompt. Helper listener, handler and task classes receive the
 * activity and call back into its package-visible members. Ad state arrives as EventBus messages,
 * and refreshAdWall reads the resulting flags to pick what to show.
 */
package com.brinedor.phonecleaner.junkclean;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cm.antivirus.security.clean.master.R;

import com.crashlytics.android.Crashlytics;
import com.facebook.ads.NativeAd;
import com.brinedor.adbuttonlib.AdIconsAdapter;
import com.brinedor.adbuttonlib.TAdButtonGroup;
import com.brinedor.adbuttonlib.THomewallView;
import com.brinedor.adbuttonlib.model.FotoAdStrategy;
import com.brinedor.phonecleaner.FullscreenActivity;
import com.brinedor.phonecleaner.PhoneCleanerApplication;
import com.brinedor.phonecleaner.ad.AdStatistics;
import com.brinedor.phonecleaner.ad.manager.CleanViewAdManager;
import com.brinedor.phonecleaner.ad.view.BDWallAdView;
import com.brinedor.phonecleaner.ad.view.FBWallAdView;
import com.brinedor.phonecleaner.config.PrefKeys;
import com.brinedor.phonecleaner.cpucool.PagerGravityListener;
import com.brinedor.phonecleaner.cpucool.PagerTouchListener;
import com.brinedor.phonecleaner.model.MessageEventBus;
import com.brinedor.phonecleaner.remind.RemindViewFactory;
import com.brinedor.phonecleaner.utils.AppUtils;
import com.brinedor.phonecleaner.utils.DeviceUtils;
import com.brinedor.phonecleaner.utils.PrefUtils;
import com.brinedor.phonecleaner.view.FiveRateDialog;
import com.brinedor.phonecleaner.view.JunkItemViewTemp;
import com.brinedor.phonecleaner.view.RateFiveStarView;
import com.brinedor.phonecleaner.view.junk.JunkItemView;
import com.brinedor.phonecleaner.view.junk.JunkItemViewApk;
import com.brinedor.phonecleaner.view.junk.JunkItemViewCache;
import com.brinedor.phonecleaner.view.junk.JunkItemViewLog;
import com.brinedor.phonecleaner.view.countview.CounterView;
import com.brinedor.phonecleaner.view.waveview.WaveAnimator;
import com.brinedor.phonecleaner.view.waveview.WaveView;

import io.fabric.sdk.android.Fabric;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JunkCleanActivity
        extends FullscreenActivity
        implements View.OnClickListener {

    /**
     * Created once in onCreate and reused; each load event only swaps the native ad inside them.
     */
    private FBWallAdView fbWallAdView;
    private BDWallAdView bdWallAdView;
    /**
     * Set only by onMessageEvent; refreshAdWall prefers fbLoaded, then bdLoaded, then the home
     * wall.
     */
    private boolean fbLoaded = false;
    private boolean bdLoaded = false;

    /**
     * homeAdLoaded records that the server ad is ready; serverAdShown records that refreshAdWall
     * actually displayed it, which onDestroy reports.
     */
    private boolean homeAdLoaded = false;
    private boolean serverAdShown = false;

    private FrameLayout junkContentPart;
    private ViewGroup.LayoutParams contentLayoutParams;
    /**
     * bdReplacedFb becomes true when the wall shows the bd ad. After that, bd events no longer
     * redraw the wall, and a later Facebook ad is logged as replacing it. adShown becomes true
     * once the Facebook ad is on the wall.
     */
    private boolean bdReplacedFb = false;
    private boolean adShown = false;

    /**
     * Shared by every instance and overwritten by readDisplayMetrics; bindViews reads
     * screenHeight, so the metrics must be read first.
     */
    public static int screenWidth, screenHeight;
    public static float density;
    /**
     * Four rows in a fixed order (cache, apk, log, temp), all backed by the same cacheCleanUtils.
     */
    List<JunkItemView> cleanItems;

    private CounterView sizeCounter;
    CacheCleanUtils cacheCleanUtils;
    private RelativeLayout stopClickLayout;
    RelativeLayout toolbarLayout;
    RelativeLayout headerLayout;

    private RelativeLayout sizeHeaderLayout;

    RelativeLayout junkCompLayout;
    private LinearLayout itemsContainer;
    private Button cleanButton;
    private Button cleanCompButton;

    private Button scanStopButton;
    private TextView cleanedDisView;
    private RelativeLayout itemTitleLayout;
    private DecimalFormat sizeFormat;
    TextView cleanedSizeView;
    private TextView sizeTypeView;
    private TextView scanDirView;
    private ImageView backImage;
    private ScrollView itemScrollView;

    ScrollView scrollView;

    WaveView waveView;
    /**
     * Stays false until the completion view first builds the wall; until then, load events only
     * store their ad without redrawing.
     */
    private boolean wallAdRequested = false;
    WaveAnimator waveAnimator;
    FiveRateDialog.Builder rateDialogBuilder;

    private THomewallView homeWallView;

    private boolean showAds;
    private NativeAd fbNativeAd;

    private com.duapps.ad.e bdNativeAd;
    /**
     * Sum of the values each row's clean() returns in startClean.
     */
    long cleanedBytes;
    /**
     * 1024 * 1024 = 1048576 bytes.
     */
    long bytesPerMb = 1024 * 1024;
    private Context context = this;

    private final int stateIdle = 0;
    private final int stateScanning = 1;
    private final int stateDone = 2;
    Handler scanHandler = new JunkCleanHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_junk_clean);
        showAds = DeviceUtils.isAdEnabled(this);
        fbWallAdView = new FBWallAdView(context);
        bdWallAdView = new BDWallAdView(context);
        // Must come before bindViews, which sizes the content area from screenHeight.
        readDisplayMetrics();
        bindViews();
        // Creates cacheCleanUtils and the rows that addItemViews and startScan depend on.
        initCleanItems();
        bindClickListeners();
        addItemViews();
        startScan();
        setupRateDialog();
        // If either call throws, the error is printed and creation continues; the activity is then
        // not registered and receives no ad events.
        try {
            Fabric.with(context, new Crashlytics());
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Ads are requested only after registration, so their load events can reach
        // onMessageEvent.
        CleanViewAdManager.getInstance().loadAds(this);
        setupAdPager();
    }

    /**
     * Button ids 0 and 1 pick the negative and positive handlers; the dialog itself is shown
     * later, when the scroll-to-top animation ends.
     */
    private void setupRateDialog() {
        rateDialogBuilder = new FiveRateDialog.Builder(context);
        rateDialogBuilder.setNegativeButton(0, new RateNegativeClickListener(this));
        rateDialogBuilder.setPositiveButton(1, new RatePositiveClickListener(this));
    }

    /**
     * Builds the recommended-app pager from the ad button config string parsed by the shared
     * TAdButtonGroup.
     */
    private void setupAdPager() {
        TAdButtonGroup adButtonGroup = TAdButtonGroup.getInstance(PhoneCleanerApplication.getInstance());
        adButtonGroup.setActivity(this);
        FotoAdStrategy.loadStrategyOnceOnStartRemoved(getApplicationContext());
        final String adBtnConfigStr = FotoAdStrategy.getMadBtnInfo();
        final ViewPager vpRecommApps = (ViewPager) findViewById(R.id.vpRecommApps);
        adButtonGroup.parseConfig(adBtnConfigStr);
        // Only group 1 of the parsed buttons feeds this pager.
        AdIconsAdapter toolBarAdAdapter = new AdIconsAdapter(context, adButtonGroup.getAdButtons(1));
        if (toolBarAdAdapter != null) {
            vpRecommApps.setAdapter(toolBarAdAdapter);
            // Keeps three pages on each side of the current one alive.
            vpRecommApps.setOffscreenPageLimit(3);
            vpRecommApps.setOnPageChangeListener(new PagerGravityListener(this, vpRecommApps, toolBarAdAdapter));
            FrameLayout vpRoot = (FrameLayout) findViewById(R.id.flVpRoot);
            vpRoot.setOnTouchListener(new PagerTouchListener(this, vpRecommApps));
        }
    }

    /**
     * Delivered on the main thread. Event type onAdLoaded means an ad loaded; a wall that is already up is
     * redrawn only while it still lacks a Facebook ad.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventBus event) {
        Log.i("aaa", "junk eventbus receiveName:" + event.receiveName + "type:" + event.type);

        // A Facebook load always stores the ad in its view. The wall is redrawn only if it has
        // already been built and no Facebook ad is on it yet; the return then skips the remaining
        // checks.
        if (!TextUtils.isEmpty(event.receiveName) && event.receiveName.equalsIgnoreCase("CleanViewAd_FB")) {
            if (event.type == event.onAdLoaded) {
                fbLoaded = true;
                if (fbWallAdView != null) {
                    fbNativeAd = CleanViewAdManager.getInstance().getFacebookAd();
                    fbWallAdView.setNativeAd(fbNativeAd);
                    if (wallAdRequested && !adShown) {
                        refreshAdWall();
                        return;
                    }
                }
            }
        }
        // A bd load is ignored entirely once fbLoaded is true, giving Facebook priority. For
        // example, if bd loads first the wall switches to bd; a later Facebook load still redraws
        // with Facebook.
        if (!TextUtils.isEmpty(event.receiveName) && event.receiveName.equalsIgnoreCase("CleanViewAd_BD")) {
            if (event.type == event.onAdLoaded) {
                bdLoaded = true;
                if (bdWallAdView != null && !fbLoaded) {
                    bdNativeAd = CleanViewAdManager.getInstance().getBaiduAd();
                    bdWallAdView.setNativeAd(bdNativeAd);
                    if (wallAdRequested && !adShown && !bdReplacedFb) {
                        refreshAdWall();
                        return;
                    }
                }
            }
        }



        // A server ad only sets the flag; it takes effect the next time refreshAdWall runs.
        if (!TextUtils.isEmpty(event.receiveName) && event.receiveName.equalsIgnoreCase("CleanViewAd_Home")) {
            if (event.type == event.serverAd) {
                homeAdLoaded = true;
            }
        }

    }

    private void bindViews() {

        junkContentPart = (FrameLayout) findViewById(R.id.fl_junk_content_part);
        toolbarLayout = (RelativeLayout) findViewById(R.id.rlyt_toolbar);
        stopClickLayout = (RelativeLayout) findViewById(R.id.rl_junk_stop_click);
        headerLayout = (RelativeLayout) findViewById(R.id.rlyt_clean_junk_header);
        sizeHeaderLayout = (RelativeLayout) findViewById(R.id.rlyt_clean_junk_size_header);
        junkCompLayout = (RelativeLayout) findViewById(R.id.rlyt_junk_comp);
        sizeCounter = (CounterView) findViewById(R.id.tv_clean_size);
        sizeTypeView = (TextView) findViewById(R.id.tv_clean_size_type);
        cleanedSizeView = (TextView) findViewById(R.id.tv_junk_cleanned_size);
        cleanedDisView = (TextView) findViewById(R.id.tv_junk_cleanned_dis);
        backImage = (ImageView) findViewById(R.id.iv_title_back);
        itemTitleLayout = (RelativeLayout) findViewById(R.id.rl_rem_item_title);
        scanDirView = (TextView) findViewById(R.id.tv_scan_dir);
        itemsContainer = (LinearLayout) findViewById(R.id.llyt_clean_item);
        cleanButton = (Button) findViewById(R.id.btn_junk_clean);
        cleanCompButton = (Button) findViewById(R.id.btn_junk_clean_comp);
        scanStopButton = (Button) findViewById(R.id.btn_junk_scan_stop);
        itemScrollView = (ScrollView) findViewById(R.id.sv_clean_item);
        scrollView = (ScrollView) findViewById(R.id.sv_junk_scrollview);
        waveView = (WaveView) findViewById(R.id.wv);
        homeWallView = (THomewallView) findViewById(R.id.thome_wall_view);
        // With ads disabled the wall is hidden and never receives an ad position.
        if (showAds) {
            homeWallView.setAdPosition(1);
        } else {
            homeWallView.setVisibility(View.GONE);
        }
        // Content height is the screen height minus 70dp (converted by dpToPx), the top bar height
        // and the scroll top height, so the area fits below the header.
        contentLayoutParams = junkContentPart.getLayoutParams();
        contentLayoutParams.height = screenHeight - AppUtils.dpToPx(this, 70.0f) - (int) getResources().getDimension(R.dimen.activity_top_bar_height)
                - (int) getResources().getDimension(R.dimen.rl_myscroll_top_height);
        junkContentPart.setLayoutParams(contentLayoutParams);
    }


    /**
     * Reads the default display's size and density into the static fields.
     */
    public void readDisplayMetrics() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;
        density = outMetrics.density;
    }

    private void initCleanItems() {
        cacheCleanUtils = new CacheCleanUtils(this);
        cleanItems = new ArrayList<JunkItemView>();
        cleanItems.add(new JunkItemViewCache(getBaseContext(), cacheCleanUtils));
        cleanItems.add(new JunkItemViewApk(getBaseContext(), cacheCleanUtils));
        cleanItems.add(new JunkItemViewLog(getBaseContext(), cacheCleanUtils));
        cleanItems.add(new JunkItemViewTemp(getBaseContext(), cacheCleanUtils));
        // Two fixed decimal places, so 12.5 formats as "12.50".
        sizeFormat = new DecimalFormat();
        sizeFormat.applyPattern("0.00");
    }

    private void bindClickListeners() {
        cleanButton.setOnClickListener(this);
        cleanCompButton.setOnClickListener(this);
        scanStopButton.setOnClickListener(this);
        backImage.setOnClickListener(this);
    }

    private void addItemViews() {
        for (int i = 0; i < cleanItems.size(); i++)
            itemsContainer.addView(cleanItems.get(i).itemView);
    }

    /**
     * Each row re-reads its data from the shared cacheCleanUtils.
     */
    private void refreshItems() {
        for (int i = 0; i < cleanItems.size(); i++)
            cleanItems.get(i).refresh();
    }

    /**
     * Counts how many times size can be divided by 3 while the quotient stays above 1, plus one.
     * For 27: 27 to 9 (1), 9 to 3 (2), then 3/3 = 1 stops, giving 3. Sizes of 5 or less give 1.
     */
    private int magnitudeOf(long size) {
        int magnitude = 0;
        while (size / 3 > 1) {
            size = size / 3;
            magnitude++;
        }
        return magnitude + 1;
    }

    /**
     * stopClickLayout stays visible for the whole scan and is hidden again in onScanFinished.
     */
    private void startScan() {
        stopClickLayout.setVisibility(View.VISIBLE);
        itemScrollView.setVisibility(View.VISIBLE);
        cacheCleanUtils.prepareScan();
        // The animator must exist before the scan starts, because progress updates call
        // waveAnimator.
        waveAnimator = new WaveAnimator(waveView);
        cacheCleanUtils.startScan(new JunkScanListener(this));
    }


    /**
     * The activity is finished first and the scan stopped after. Any exception is printed so that
     * back never crashes the screen.
     */
    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
            cacheCleanUtils.stopScan();
            overridePendingTransition(R.anim.hold,
                    R.anim.fade_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                onBackPressed();
                break;
            case R.id.btn_junk_clean:
                startClean();
                AdStatistics.logEvent("JunkClearActivity_OneTapClear_一键清理");
                break;
            // The completion button fires the JunkCleanService broadcast, then leaves the screen.
            case R.id.btn_junk_clean_comp:
                Intent intent = new Intent();
                intent.setAction("com.brinedor.phonecleaner.JunkCleanService");
                sendBroadcast(intent);
                onBackPressed();
                break;
            // Stopping a scan updates the screen at once with whatever has been found so far.
            case R.id.btn_junk_scan_stop:
                stopScan();
                AdStatistics.logEvent("JunkClearActivity_OneTapClear_Stop_一键清理停止");
                break;
        }
    }

    /**
     * Stops the background work, then runs the same finishing steps as a completed scan.
     */
    private void stopScan() {
        cacheCleanUtils.stopScan();
        onScanFinished();
    }

    private void startClean() {
        // Stores the clean time before anything else, so it is recorded even if a later step
        // fails.
        PrefUtils.putLong(PrefKeys.LAST_JUNK_CLEAN_TIME, System.currentTimeMillis());

        // Disabled so the clean cannot be started a second time while it runs.
        cleanButton.setEnabled(false);
        cleanButton.setBackgroundResource(R.drawable.release_complete_bg);
        // 清理一个 所有相关子项都收起来
        for (JunkItemView iv : cleanItems) {
            if (iv.detailsView.isExpanded()) {
                iv.detailsView.collapse();
                iv.arrowView.setImageResource(R.drawable.junk_details_open);
            }
        }
        // Each row's clean() return value is added to cleanedBytes before the background thread
        // starts.
        for (JunkItemView iv : cleanItems) {
            cleanedBytes += iv.clean();
        }
        // The clean work runs on JunkCleanThread while the animations run on the UI thread.
        Thread cleanThread = new JunkCleanThread(this);
        cleanThread.start();
        runCleanAnimations();
    }

    private void runCleanAnimations() {
        animateSizeCounter();
        startProgressAnimation();
        animateItemsOut();
    }

    /**
     * Counts the header from the total junk in megabytes down to 0, one step every 50 ms. The step
     * is 1/27 of the start value rounded half-up to two decimals. For 54 MB the step is -2.00, so
     * 27 steps reach 0 after about 1350 ms.
     */
    private void animateSizeCounter() {
        long sizeToClean = cacheCleanUtils.getTotalJunkSize();
        sizeCounter.setAutoStart(false);
        sizeCounter.setCounterListener(new SizeCounterListener(this));
        float sizeMb = SizeFormatter.toMegabytes(sizeToClean);
        sizeCounter.setStartValue(sizeMb);
        sizeCounter.setEndValue(0);
        float increment = -new BigDecimal(sizeMb / 27).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        sizeCounter.setIncrement(increment);
        sizeCounter.setTimeInterval(50);
        sizeCounter.start();
    }

    /**
     * Shrinks the header horizontally to nothing over 300 ms. SizeHeaderHideListener is attached
     * after start and still gets the end callback, because the animation advances on later frames.
     */
    final void hideSizeHeader() {
        ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(sizeHeaderLayout, "scaleX", 1f, 0f);
        hideAnimator.setDuration(300);
        hideAnimator.start();
        hideAnimator.addListener(new SizeHeaderHideListener(this));
    }

    /**
     * Scrolls from the current offset to 120dp over 400 ms, speeding up. ScrollUpdateListener
     * receives each value, and RateDialogListener fires at the end. Below API 11 nothing runs, so
     * the rating dialog is not shown from here.
     */
    public void animateScrollToTop() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ValueAnimator animator = ValueAnimator.ofInt(scrollView.getScrollY(), AppUtils.dpToPx(this, 120.0F));
            animator.setDuration(400L);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.addUpdateListener(new ScrollUpdateListener(this));
            animator.addListener(new RateDialogListener(this));
            animator.start();
        }
    }

    /**
     * Swaps the item list for the completion content: RateViewDelayedTask is posted for 1.5 s
     * later, the buttons and content part are hidden, and the ad wall is built.
     */
    final void showRateView() {
        RelativeLayout rlBtnBg = (RelativeLayout) findViewById(R.id.rlBtnBg);
        LinearLayout llRemContent = (LinearLayout) findViewById(R.id.ll_rem_content);
        new Handler().postDelayed(new RateViewDelayedTask(this), 1500);
        rlBtnBg.setVisibility(View.GONE);
        junkContentPart.setVisibility(View.GONE);
        llRemContent.setVisibility(View.VISIBLE);
        itemScrollView.setVisibility(View.INVISIBLE);
        cleanCompButton.setVisibility(View.INVISIBLE);
        refreshAdWall();

        // The remind and five-star views are appended to whatever llRemContent already holds.
        llRemContent.addView(RemindViewFactory.create(context, "JUNK_CLEAN"));
        llRemContent.addView(new RateFiveStarView(context));
    }

    /**
     * Rebuilds the wall from scratch on every call. If a Facebook ad is loaded it is shown,
     * otherwise a loaded bd ad, and if neither has loaded, a fixed 300x210dp box shows the server
     * ad or a default ad.
     */
    private void refreshAdWall() {
        wallAdRequested = true;
        LinearLayout.LayoutParams homeWallParams = (LinearLayout.LayoutParams) homeWallView.getLayoutParams();
        homeWallView.removeAllViews();
        homeWallView.reset();
        if (!fbLoaded && !bdLoaded) {
            homeWallParams.height = AppUtils.dpToPx(context, 210.0f);
            homeWallParams.width = AppUtils.dpToPx(context, 300.0f);
            homeWallView.setLayoutParams(homeWallParams);

            // A default ad makes the whole wall clickable through HomeWallClickListener; the
            // server ad path does not add that listener.
            if (homeAdLoaded) {
                serverAdShown = true;
                homeWallView.onAdInReterund(true);
            } else {
                homeWallView.showDefaultAd();
                homeWallView.setClickable(true);
                homeWallView.setOnClickListener(new HomeWallClickListener(this));
            }
        } else {
            // A native ad wall is full width and as tall as its content, and the wall itself stops
            // taking clicks.
            homeWallView.setClickable(false);
            homeWallParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            homeWallParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            homeWallView.setLayoutParams(homeWallParams);
            if (fbLoaded) {
                adShown = true;
                homeWallView.addAdView(fbWallAdView);
                fbWallAdView.showNativeAd(fbNativeAd);
                // Analytics failures are swallowed so they cannot affect the displayed ad.
                try {
                    HashMap<String, String> eventValues = new HashMap<String, String>();
                    if (bdReplacedFb) {
                        eventValues.put("type", "Facebook_replaceBD");
                    } else {
                        eventValues.put("type", "Facebook");
                    }
                    AdStatistics.logEvent("Junk_Clean_文件清理展示广告", eventValues);
                } catch (Throwable e) {

                }

            } else if (bdLoaded) {
                // Marks that bd is on the wall, which stops further bd redraws and changes how a
                // later Facebook render is logged.
                bdReplacedFb = true;
                homeWallView.addAdView(bdWallAdView);
                bdWallAdView.showNativeAd(bdNativeAd);
                try {
                    HashMap<String, String> eventValues = new HashMap<String, String>();
                    eventValues.put("type", "Baidu");
                    AdStatistics.logEvent("Junk_Clean_文件清理展示广告", eventValues);
                } catch (Throwable e) {

                }
            }
        }
    }


    /**
     * Runs from the last row to the first; the start delay handles the staggering.
     */
    private void animateItemsOut() {
        for (int i = itemsContainer.getChildCount() - 1; i >= 0; i--) {
            slideOutItem(itemsContainer.getChildAt(i), i);
        }
    }

    /**
     * Slides a row left by its own width over 500 ms. The delay is (childCount - pos) * 250 ms:
     * with four rows, row 3 starts at 250 ms and row 0 at 1000 ms, so the bottom row leaves first.
     */
    private void slideOutItem(View item, int pos) {
        final ObjectAnimator slideOut = ObjectAnimator.ofFloat(item, "translationX", 0f, -item.getWidth());
        slideOut.setDuration(500);
        slideOut.setStartDelay((itemsContainer.getChildCount() - pos) * 250);
        slideOut.start();
    }

    /**
     * Shows the path being scanned, refreshes every row and the total, and clears progressPending.
     */
    final void updateScanProgress() {
        String currentFile = cacheCleanUtils.getCurrentScanPath();
        scanDirView.setText(getResources().getString(R.string.scanning_file) + currentFile);
        refreshItems();
        progressPending = false;
        updateSizeText();
    }

    /**
     * Hides the scan controls and lets each row finish its scan state before the total is read.
     */
    final void onScanFinished() {
        stopClickLayout.setVisibility(View.INVISIBLE);
        scanStopButton.setVisibility(View.GONE);
        scanDirView.setText(R.string.junk_scan_comp);
        for (JunkItemView item : cleanItems) {
            item.onScanComplete();
        }
        updateSizeText();
        // With nothing found, it posts NoJunkDelayedTask for 500 ms later, fades the toolbar and
        // header to the clean background, hides the size header, and replaces the clean button
        // with the completion button.
        if (cacheCleanUtils.getTotalJunkSize() == 0) {
            new Handler().postDelayed(new NoJunkDelayedTask(this), 500);
            cleanedDisView.setVisibility(View.INVISIBLE);
            ColorDrawable color = new ColorDrawable(getResources().getColor(R.color.junk_clean_bg));
            crossfadeBackground(toolbarLayout, color);
            crossfadeBackground(headerLayout, color);
            hideSizeHeader();
            cleanButton.setVisibility(View.GONE);
            cleanCompButton.setVisibility(View.VISIBLE);
        } else {
            cleanButton.setVisibility(View.VISIBLE);
            cleanButton.setBackgroundResource(R.drawable.btn_comp_selecter);
        }
    }

    boolean progressPending = false;

    /**
     * msg.arg1 is a percentage mapped to the wave level, so 45 becomes 0.45. The wave moves there
     * from its current level over 1 s.
     */
    void updateProgress(Message msg) {
        waveAnimator.setFrom(waveAnimator.getProgress());
        waveAnimator.setTo(msg.arg1 * 0.01f);
        waveAnimator.setDuration(1000);
        waveAnimator.start();
    }

    /**
     * Drains the wave from its current level to 0 over 1250 ms; WaveFinishListener handles the
     * end.
     */
    private void startProgressAnimation() {
        waveAnimator.setFrom(waveAnimator.getProgress());
        waveAnimator.setTo(0.00f);
        waveAnimator.setDuration(1250);
        waveAnimator.setAnimationListener(new WaveFinishListener(this));
        waveAnimator.start();
    }

    /**
     * Splits the formatted total into its letters, shown as the unit, and everything else, shown
     * on the counter. For example "12.34MB" gives "MB" and "12.34". Only ASCII letters are
     * removed, so any spaces stay in the number text.
     */
    private void updateSizeText() {
        String sizeText = SizeFormatter.formatSize(cacheCleanUtils.getTotalJunkSize());
        char[] chars = sizeText.toCharArray();
        StringBuilder letters = new StringBuilder();
        String letterString = "";
        for (char c : chars) {
            if (('a' <= c && c <= 'z') || ('A' <= c && c <= 'Z')) {
                letters.append(c);
            }
        }
        if (letters != null) {
            letterString = letters.toString();
        }
        sizeTypeView.setText(letterString);
        String size = sizeText.replaceAll("[a-zA-Z]", "");
        sizeCounter.setText(size);
    }

    /**
     * Fades from the view's current background to toColor over 500 ms. A view with no background
     * is left unchanged.
     */
    @SuppressWarnings("deprecation")
    private void crossfadeBackground(View v, Drawable toColor) {
        Drawable fromColor = v.getBackground();
        if (fromColor != null) {
            TransitionDrawable transition = new TransitionDrawable(new Drawable[]{fromColor, toColor});
            v.setBackgroundDrawable(transition);
            transition.startTransition(500);
        }
    }

    /**
     * Launches the first package if it is installed. Otherwise a link is opened only when a second
     * package is present; with neither, nothing happens.
     */
    final void openWallpaperOrStore() {
        if (AppUtils.isAppInstalled(context, "cm.hola.launcher.wallpaper.theme")) {
            AppUtils.launchApp(context, "cm.hola.launcher.wallpaper.theme");
        } else {
            if(AppUtils.isAppInstalled(context, "com.android.vending")){
                AppUtils.openUrl(context, "https://ad.apps.fm/wE8OTyCKv2GjKzEyheOTGNcjdJqfMHDd86lvpKmReX-PjoyolkKlTAlxEDmTzOEnVkeT_0Z-gqtpr0n90-UIXA1U5DDEusq_rUrcW-__Ihe1pYd-LWe1pHblOR1K1II5");
            }
        }
    }

    @Override
    protected void onDestroy() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When ads were on but no native ad was ever shown, it logs whether the fallback wall
        // showed the server ad or the local default.
        if (showAds && !adShown && !bdReplacedFb) {
            try {
                HashMap<String, String> eventValues = new HashMap<String, String>();
                if (serverAdShown) {
                    eventValues.put("type", "Server");
                } else {
                    eventValues.put("type", "Local");
                }
                AdStatistics.logEvent("Junk_Clean_文件清理展示广告", eventValues);
            } catch (Throwable e) {

            }
        }
        // Called after unregistering and logging, so those steps run while the activity is still
        // intact.
        super.onDestroy();
    }
}
