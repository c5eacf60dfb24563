/*
 * Scans running processes, shows how much memory is in use, and lets the user free the checked
 * processes. Freeing uses either ActivityManager.killBackgroundProcesses or, when this app's
 * accessibility service is enabled, by starting that service. onCreate lays out the views, then
 * showRemindOrScan either jumps straight to the post-clean remind content (within 30 s of the last
 * clean) or starts a scan. After a clean, remind content and an ad wall are shown. onMessageEvent
 * and refreshAdView share a set of ad flags that pick Facebook over Baidu over the server or
 * default ad, and onDestroy reads the same flags to log which kind was shown. The static
 * releasedMemory and selectedProcesses keep the last clean's results.
 */
package com.brinedor.phonecleaner.process;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cm.antivirus.security.clean.master.R;

import com.crashlytics.android.Crashlytics;
import com.facebook.ads.NativeAd;
import com.flurry.android.FlurryAgent;
import com.brinedor.adbuttonlib.AdIconsAdapter;
import com.brinedor.adbuttonlib.TAdButtonGroup;
import com.brinedor.adbuttonlib.THomewallView;
import com.brinedor.adbuttonlib.model.FotoAdStrategy;
import com.brinedor.phonecleaner.AccessTipActivity;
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
import com.brinedor.phonecleaner.model.ProcessInfo;
import com.brinedor.phonecleaner.remind.RemindView;
import com.brinedor.phonecleaner.remind.RemindViewFactory;
import com.brinedor.phonecleaner.utils.AppUtils;
import com.brinedor.phonecleaner.utils.DeviceUtils;
import com.brinedor.phonecleaner.utils.PrefUtils;
import com.brinedor.phonecleaner.view.FiveRateDialog;
import com.brinedor.phonecleaner.view.ProcessDialog;
import com.brinedor.phonecleaner.view.RateFiveStarView;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnClickListener so a single onClick switches on the view id for every clickable view
 * that findViews registers with this.
 */
public class ProcessManagerActivity extends FullscreenActivity implements View.OnClickListener {

    LinearLayout processCountLayout;
    LinearLayout releaseRocketLayout;
    LinearLayout grayCoverLayout;
    LinearLayout openTipContentLayout;
    FrameLayout itemContentFrame;
    FrameLayout openTipContentFrame;
    ScrollView scrollView;
    /**
     * Only read in this class; a null or empty list makes the selection totals show 0 and the kill
     * loops skip, while the adapter's getCount dereferences it directly, so the adapter needs a
     * non-null list.
     */
    List<ProcessInfo> processList;
    ProcessAdapter adapter;
    ProcessStatsLoader statsLoader;
    TextView freeProcessButton;
    TextView realReleaseSizeText;
    TextView releaseCompleteText;
    RelativeLayout buttonsLayout;
    RelativeLayout secondHeadLayout;
    RelativeLayout titleLayout;
    RelativeLayout boostButtonLayout;
    RelativeLayout changeBgLayout;
    RelativeLayout cleanableLayout;
    RelativeLayout loadingLayout;
    /**
     * Total bytes of the processes chosen in the latest clean; static, so it outlives this
     * instance and keeps the previous clean's value until recomputed.
     */
    public static long releasedMemory;
    /**
     * Screen metrics are static and filled by loadScreenMetrics, which onCreate calls before
     * findViews because findViews sizes the item frame from screenHeight.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static float screenDensity;
    /**
     * Whole-number percentage of memory in use, computed once per scan in startScan.
     */
    int usedPercent;
    /**
     * Set by both clean paths and sent as the "processisclean" extra in sendUpdateBroadcast.
     */
    public boolean processCleaned = false;
    private ImageView backButton;
    private ImageView whiteListButton;
    private RiseNumberTextView cleanableSizeText;
    private RiseNumberTextView processCountText;
    private TextView statusTextView;
    private Button openButton;
    private TextView openLaterTextView;
    /**
     * Initialised to this activity at construction, so it is usable from onCreate onward.
     */
    private Context context = this;
    /**
     * Memory figures in bytes; used is derived as total minus free in startScan, and selected is
     * the sum over checked processes recomputed by the refresh methods.
     */
    private long initialFreeMemory;
    private long totalMemory;
    private long usedMemory;
    private long selectedMemory;
    ListView processListView;
    private ViewGroup.LayoutParams contentLayoutParams;
    /**
     * Rebuilt as a new list on every clean with the checked processes at that moment; static, so
     * it survives this instance.
     */
    public static List<ProcessInfo> selectedProcesses;
    private NativeAd nativeAd;
    private RelativeLayout remItemTitleLayout;
    private LinearLayout tipsNewPart;
    private THomewallView homeWallView;
    private FBWallAdView fbWallAdView;
    private BDWallAdView bdWallAdView;
    /**
     * Read once in onCreate; when false the ad wall is hidden and onDestroy skips ad logging.
     */
    private boolean adsEnabled;
    private boolean fbAdLoaded = false;// FB广告已加载完成
    private boolean bdAdLoaded = false;// 百度广告已加载完成
    private boolean homeAdLoaded = false;// 云端广告已加载
    private boolean serverAdShown = false;// 云端广告是否使用过
    private boolean bdReplacedFb = false;// 用百度替换了FB
    private boolean fbAdShown = false;// FB广告已展示过
    private boolean adViewRequested = false;// WallView广告已经请求。
    /**
     * Holds whatever getBaiduAd returned at the last Baidu load event, and is handed to
     * bdWallAdView when the wall is refreshed.
     */
    private com.duapps.ad.e bdNativeAd;
    /**
     * Kept so onPause can dismiss a kill dialog that is still showing.
     */
    public Dialog processDialog;
    private Handler handler = new Handler();

    private LinearLayout processRemContent;
    FiveRateDialog.Builder rateDialogBuilder;

    /**
     * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
     */
    private BroadcastReceiver screenReceiver = new ScreenReceiver(this);

    static boolean isLollipop;


    static {
        // Evaluated once when the class loads; true on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            isLollipop = true;
        } else {
            isLollipop = false;
        }
    }


    /**
     * Order matters here: screen metrics before findViews (which sizes a frame from screenHeight),
     * and both wall ad views before EventBus registration so onMessageEvent finds them non-null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_process_manager);

        adsEnabled = DeviceUtils.isAdEnabled(this);

        loadScreenMetrics();

        fbWallAdView = new FBWallAdView(context);
        bdWallAdView = new BDWallAdView(context);



        findViews();

        // Runs after findViews because both branches touch views found there, and the remind
        // branch calls refreshAdView, which needs homeWallView.
        showRemindOrScan();

        initRateDialog();



        // Listens only for broadcasts whose action is exactly this string.
        registerReceiver(screenReceiver, new IntentFilter("com.brinedor.phonecleaner.MyAccessibilityService"));

        // Crashlytics setup and EventBus registration share one try, so an exception from Fabric
        // skips the registration and no ad events reach onMessageEvent.
        try {
            Fabric.with(context, new Crashlytics());
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Ad loading starts after the EventBus registration, so load events posted from here on
        // can reach onMessageEvent.
        CleanViewAdManager.getInstance().loadAds(this);

        initAdIcons();

    }


    /**
     * Feeds the ad-button configuration string into the button group, builds an adapter from the
     * buttons returned for group 1 and binds it to the recommendation pager.
     */
    private void initAdIcons(){

        TAdButtonGroup adButtonGroup = TAdButtonGroup.getInstance(PhoneCleanerApplication.getInstance());
        adButtonGroup.setActivity(this);
        FotoAdStrategy.loadStrategyOnceOnStartRemoved(getApplicationContext());
        String configStr = FotoAdStrategy.getMadBtnInfo();
        final ViewPager vpPager = (ViewPager)findViewById(R.id.vpRecommApps);

        adButtonGroup.parseConfig(configStr);
        final AdIconsAdapter iconsAdapter = new AdIconsAdapter(context, adButtonGroup.getAdButtons(1));

        if(iconsAdapter != null) {
            vpPager.setAdapter(iconsAdapter);
            // Keeps up to three pages on each side of the current one alive instead of recreating
            // them while swiping.
            vpPager.setOffscreenPageLimit(3);
            vpPager.setOnPageChangeListener(new PagerGravityListener(this, vpPager, iconsAdapter));

            // Touch events on the surrounding frame go to a PagerTouchListener built with the
            // pager, so touches outside the pager's own bounds can be handled.
            FrameLayout flVpRoot = (FrameLayout)findViewById(R.id.flVpRoot);
            flVpRoot.setOnTouchListener(new PagerTouchListener(this, vpPager));
        }

        }




    /**
     * Ad load events arrive on the main thread. Facebook takes precedence: a Baidu ad is bound
     * only while no Facebook ad has loaded. A load refreshes the wall only after refreshAdView has
     * run once and no Facebook ad is shown yet, so a late ad swaps in. Type must be onAdLoaded for
     * Facebook and Baidu and serverAd for the server ad, or the event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventBus event) {
        Log.i("aaa", "process eventbus receiveName:" + event.receiveName + "//event.type:" + event.type);
        // receiveName is matched without regard to case, and the event type must also match or the
        // event falls through to the next check.
        if (!TextUtils.isEmpty(event.receiveName) && event.receiveName.equalsIgnoreCase("CleanViewAd_FB") && event.type == event.onAdLoaded) {// FB广告
            fbAdLoaded = true;
            if (fbWallAdView != null) {
                // Cached in a field because refreshAdView passes this same object to showNativeAd.
                nativeAd = CleanViewAdManager.getInstance().getFacebookAd();
                fbWallAdView.setNativeAd(nativeAd);
                if (adViewRequested && !fbAdShown) {// AdView已请求且FB广告未展示时刷新，FB优先
                    refreshAdView();
                }
            }
            // Returns so a Facebook event can never also be handled as a Baidu or server event.
            return;
        }
        if (!TextUtils.isEmpty(event.receiveName) && event.receiveName.equalsIgnoreCase("CleanViewAd_BD") && event.type == event.onAdLoaded) {// 百度广告
            // Set even when a Facebook ad is already loaded; refreshAdView still prefers Facebook
            // because it tests fbAdLoaded first.
            bdAdLoaded = true;
            if (bdWallAdView != null && !fbAdLoaded) {// FB广告未加载时才使用百度广告
                bdNativeAd = CleanViewAdManager.getInstance().getBaiduAd();
                bdWallAdView.setNativeAd(bdNativeAd);
                // The extra bdReplacedFb check stops a second Baidu event from rebuilding a wall
                // that already shows a Baidu ad.
                if (adViewRequested && !fbAdShown && !bdReplacedFb) {// 当WallView已经请求就刷新
                    refreshAdView();
                }
            }
            return;
        }
        if (!TextUtils.isEmpty(event.receiveName) && event.receiveName.equalsIgnoreCase("CleanViewAd_Home") && event.type == event.serverAd) {// 云端广告
            // Only records the load; the server ad is used at the next refreshAdView, and only
            // when neither Facebook nor Baidu has loaded.
            homeAdLoaded = true;
            return;
        }

    }


    /**
     * Only prepares the builder with its positive and negative listeners; no dialog is created
     * here.
     */
    private void initRateDialog(){
        rateDialogBuilder = new FiveRateDialog.Builder(context);
        rateDialogBuilder.setPositiveButton(0, new RateDialogPositiveListener(this));
        rateDialogBuilder.setNegativeButton(1, new RateDialogNegativeListener(this));
	}

    /**
     * Writes the static width, height and density from the default display; the values are raw
     * pixels.
     */
    public void loadScreenMetrics(){
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        screenDensity = dm.density;
        Log.i("ProcessManagerActivity", "屏幕宽高像素密度：" + screenWidth + "——————" + screenHeight + "——————" + screenDensity);
    }


    /**
     * Looks up every view and wires listeners; the release button and the process list start
     * disabled.
     */
    public void findViews() {
        backButton = (ImageView) findViewById(R.id.iv_scan_process_back);
        whiteListButton = (ImageView) findViewById(R.id.iv_process_white_list);

        cleanableSizeText = (RiseNumberTextView) findViewById(R.id.rnt_cleanable_size);
        processCountText = (RiseNumberTextView) findViewById(R.id.rnt_process_count_text);

        statusTextView = (TextView) findViewById(R.id.tv_process_stutas);
        releaseCompleteText = (TextView) findViewById(R.id.tv_release_complete);
        processListView = (ListView) findViewById(R.id.lv_process);
        freeProcessButton = (TextView) findViewById(R.id.tv_free_process);
        realReleaseSizeText = (TextView) findViewById(R.id.tv_real_release_size);
        openLaterTextView = (TextView) findViewById(R.id.tv_dialog_open_later);

        loadingLayout = (RelativeLayout) findViewById(R.id.rl_process_loading);
        buttonsLayout = (RelativeLayout) findViewById(R.id.rl_process_buttons_layout);
        secondHeadLayout = (RelativeLayout) findViewById(R.id.rl_secondin_head);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_scan_process_title);
        remItemTitleLayout = (RelativeLayout) findViewById(R.id.rl_process_rem_item_title);
        boostButtonLayout = (RelativeLayout) findViewById(R.id.rl_button_boost);
        processCountLayout = (LinearLayout) findViewById(R.id.ll_process_count);
        releaseRocketLayout = (LinearLayout) findViewById(R.id.ll_release_complete_rocket);
        processRemContent = (LinearLayout) findViewById(R.id.ll_process_rem_content);
        grayCoverLayout = (LinearLayout) findViewById(R.id.ll_gray_cover);
        tipsNewPart = (LinearLayout) findViewById(R.id.rl_tips_new_part);
        openTipContentLayout = (LinearLayout) findViewById(R.id.ll_open_tip_content);
        changeBgLayout = (RelativeLayout) findViewById(R.id.rl_change_bg);
        cleanableLayout = (RelativeLayout) findViewById(R.id.rl_cleanable_jihe);
        openButton = (Button) findViewById(R.id.bt_dialog_open);

        scrollView = (ScrollView) findViewById(R.id.sv_process_scrollview);
        openTipContentFrame = (FrameLayout) findViewById(R.id.fl_open_tip_content);
        itemContentFrame = (FrameLayout) findViewById(R.id.fl_item_content);

        freeProcessButton.setEnabled(false);
        processListView.setEnabled(false);
        // Item clicks go to ProcessItemClickListener, but the list is disabled here, so they only
        // take effect once something enables it.
        processListView.setOnItemClickListener(new ProcessItemClickListener(this));
        // The entry animation is set before any rows exist, so it plays when the adapter first
        // lays out rows.
        processListView.setLayoutAnimation(createListAnimation());
        backButton.setOnClickListener(this);
        releaseCompleteText.setOnClickListener(this);
        freeProcessButton.setOnClickListener(this);
        whiteListButton.setOnClickListener(this);
        openButton.setOnClickListener(this);
        openLaterTextView.setOnClickListener(this);
        grayCoverLayout.setOnClickListener(this);

        contentLayoutParams = itemContentFrame.getLayoutParams();
        // The item frame fills the screen height minus 70 dp and two dimension resources; for
        // example, with a 1920 px screen and deductions of 210, 144 and 300 px the frame is 1266
        // px tall.
        contentLayoutParams.height = screenHeight - AppUtils.dpToPx(this, 70f)
                - (int) getResources().getDimension(R.dimen.activity_top_bar_height)
                - (int) getResources().getDimension(R.dimen.rl_myscroll_top_height);
        itemContentFrame.setLayoutParams(contentLayoutParams);

        // 广告
        homeWallView = (THomewallView) findViewById(R.id.thome_wall_view);
        // Position 1 is passed to the wall when ads are on; otherwise the wall is removed from
        // layout entirely with GONE.
        if(adsEnabled){
            homeWallView.setAdPosition(1);
        }else{
            homeWallView.setVisibility(View.GONE);
        }
    }


    public void showRemindOrScan() {

        // Defaults to 0 when never saved, so the first visit always scans.
        long lastCleanTime = PrefUtils.getLong(PrefKeys.LAST_PROCESS_CLEAN_TIME, 0);
        // 清理后短时间内再次进入，直接显示提醒内容
        if (System.currentTimeMillis() - lastCleanTime < 30000) {//间隔30s内进入
            // Opaque ARGB colour set straight away, without the animation the scan path uses.
            titleLayout.setBackgroundColor(0xff42bd41);//改变背景颜色
            secondHeadLayout.setVisibility(View.VISIBLE);
            processRemContent.setVisibility(View.VISIBLE);

            //立即加载广告条
            refreshAdView();

            // Adds a remind view and a rating view each time this branch runs; they are appended,
            // not replaced.
            RemindView remindView = RemindViewFactory.create(context, "PROCESS_MANAGER");
            processRemContent.addView(remindView);
            processRemContent.addView(new RateFiveStarView(context));

            // RemindDelayTask runs on the main thread 1.5 s later with this activity.
            new Handler().postDelayed(new RemindDelayTask(this), 1500);
            // Hides the count, list frame and buttons so only the remind content and the complete
            // button stay.
            processCountLayout.setVisibility(View.GONE);
            itemContentFrame.setVisibility(View.GONE);
            buttonsLayout.setVisibility(View.GONE);
            releaseCompleteText.setBackgroundResource(R.drawable.add_button);//改变背景

        } else {//正常进入
            startScan();
        }
    }

    /**
     * Reads memory figures, animates the usage percentage, then starts ProcessScanThread with this
     * activity; the release button stays disabled during the scan.
     */
    private void startScan() {

        statsLoader = ProcessStatsLoader.getInstance(this);
        initialFreeMemory = AppUtils.getAvailableMemory(this);
        totalMemory = AppUtils.getTotalMemory(this);
        usedMemory = totalMemory - initialFreeMemory;
        // Multiplies by 100 before dividing so the long division keeps whole-percent precision;
        // for example 2,684,354,560 used of 4,294,967,296 gives 62.
        usedPercent = (int) (usedMemory * 100 / totalMemory);

        // StartScanDelayTask runs one second after the scan begins, on the main thread.
        new Handler().postDelayed(new StartScanDelayTask(this), 1000);

        // Counts processCountText up to the usage percentage over 3.5 s.
        animateRiseNumber(processCountText, usedPercent, 3500);
        freeProcessButton.setEnabled(false);
        // Shows used over total in readable units.
        statusTextView.setText(Formatter.formatFileSize(this, usedMemory) + "/" + Formatter.formatFileSize(this, totalMemory));
        // 启动进程扫描
        new ProcessScanThread(this).start();
    }

    /**
     * Sums the bytes of checked processes, shows them in whole MB, and posts the byte total on
     * EventBus as "phone_boost_new_data".
     */
    public void refreshSelection() {
        selectedMemory = 0;
        if (processList != null && processList.size() > 0) {
            for (ProcessInfo selectedProcess : processList) {
                if (selectedProcess.isChecked()) {
                    selectedMemory += selectedProcess.getMemSize();
                }
            }
            // Integer division truncates; 62,428,800 bytes shows as 59.
            cleanableSizeText.setText(selectedMemory / (1024 * 1024) + "");
            freeProcessButton.setText(getResources().getString(R.string.release_button) + " (" + selectedMemory / (1024 * 1024) + "M)");
        } else {
            cleanableSizeText.setText("0");
            freeProcessButton.setText(getResources().getString(R.string.release_button));
        }
        //通知新的可释放内存数据
        MessageEventBus event = new MessageEventBus();
        event.receiveName = "phone_boost_new_data";
        event.boostnewdata = selectedMemory;
        EventBus.getDefault().post(event);


    }

    /**
     * Same totals and labels as refreshSelection, but posts no EventBus event.
     */
    public void refreshReleaseButton() {
        selectedMemory = 0;
        if (processList != null && processList.size() > 0) {
            for (ProcessInfo selectedProcess : processList) {
                if (selectedProcess.isChecked()) {
                    selectedMemory += selectedProcess.getMemSize();
                }
            }
            cleanableSizeText.setText(selectedMemory / (1024 * 1024) + "");
            freeProcessButton.setText(getResources().getString(R.string.release_button) + " (" + selectedMemory / (1024 * 1024) + "M)");
        } else {
            cleanableSizeText.setText("0");
            freeProcessButton.setText(getResources().getString(R.string.release_button));
        }
    }

    /**
     * Sets the target and duration before start so the count animates to the new number.
     */
    public void animateRiseNumber(RiseNumberTextView riseNumberText, int targetNumber, long durationMillis) {
        riseNumberText.withNumber(targetNumber);
        riseNumberText.setDuration(durationMillis);
        riseNumberText.start();
    }

    public void animateRiseNumberThen(RiseNumberTextView riseNumberText, int targetNumber, long durationMillis) {
        riseNumberText.withNumber(targetNumber);
        riseNumberText.setDuration(durationMillis);
        riseNumberText.start();
        // The end listener is attached after start; RiseNumberEndListener gets this activity so it
        // can continue once the count finishes.
        riseNumberText.setOnEnd(new RiseNumberEndListener(this));
    }


    @Override
    public void onClick(View view) {
        // Every case is an id registered in findViews; any other id does nothing.
        switch (view.getId()) {
            case R.id.iv_scan_process_back:
                // finish() does not end this method, so the broadcast and the transition override
                // inside sendUpdateBroadcast still run.
                finish();
                sendUpdateBroadcast();
                break;
            case R.id.iv_process_white_list:
                Intent intent = new Intent(this, ProcessWhiteActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.center_scale_in, R.anim.hold);
                break;
            case R.id.tv_free_process:
                onOneClickBoost();
                break;
            case R.id.tv_release_complete:
                finish();
                sendUpdateBroadcast();
                break;
            case R.id.ll_gray_cover:
                hideOverlays();
                break;
            // Any failure to open accessibility settings is ignored; the overlay is still hidden
            // and the tip activity still started.
            case R.id.bt_dialog_open:
                //启动辅助功能设置页面
                try {
                    startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
                } catch (Exception ex) {
                }
                hideOverlays();
                onAccessibilityOpened();
                AccessTipActivity.start(this, "accessibilityServiceAccess");
                try {
                    //辅助功能弹框引导到设置界面的按钮点击
                    FlurryAgent.logEvent("ProcessActivity_AccessibilityDailogOpen_点击辅助功能");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Closes the tip and cleans through ActivityManager instead of waiting for the
            // accessibility service.
            case R.id.tv_dialog_open_later:
                hideOverlays();
                onCleanComplete();
                try {
                    //辅助功能稍后开启
                    FlurryAgent.logEvent("ProcessActivity_AccessibilityDailogLater_辅助功能稍后开启");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    /**
     * Called after the accessibility settings page has been opened; does nothing here.
     */
    public void onAccessibilityOpened() {
    }


    /**
     * Disables the list while the dialog is up; each listener gets the same ProcessInfo so
     * confirm, cancel and dialog events act on one process.
     */
    public void showKillDialog(ProcessInfo selectedInfo) {

        processListView.setEnabled(false);

        ProcessDialog.Builder builder = new ProcessDialog.Builder(context);
        builder.setProcessInfo(selectedInfo);
        builder.setConfirmListener(new KillConfirmListener(this, selectedInfo));
        builder.setCancelListener(new KillCancelListener(this));
        builder.setDialogListener(new KillDialogListener(this, selectedInfo));
        processDialog = builder.create();
        //点击空白地方对话框不消失
        processDialog.setCancelable(false);
        processDialog.show();
    }


    /**
     * Logs the tap, then shows the accessibility tip panel if this app's service is not enabled;
     * otherwise cleans through the accessibility path.
     */
    public void onOneClickBoost() {

        try {
            FlurryAgent.logEvent("ProcessActivity_oneclearTap_一键加速点击");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!isAccessibilityEnabled(PhoneCleanerApplication.getInstance())) {
            onAccessibilityTipNeeded();
        } else {
            try {
                FlurryAgent.logEvent("ProcessActivity_AccessibilityKillProcess_辅助功能清理");
            } catch (Exception e) {
                e.printStackTrace();
            }
            killWithAccessibility();
        }
    }


    /**
     * 清理进程
     */
    public void killSelectedProcesses() {

        //通知一键加速结束了
        MessageEventBus event = new MessageEventBus();
        // Posted before any process is killed, so listeners hear of the end before releasedMemory
        // is updated.
        event.receiveName = "phone_boost_over";
        EventBus.getDefault().post(event);

        processCleaned = true;

        // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission and only affects
        // processes the system treats as killable.
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // A new list is made on every call, so a list shared before this call keeps its old
        // contents.
        selectedProcesses = new ArrayList<>();

        if (processList != null) {

            for (final ProcessInfo selectedProcess : processList) {
                if (selectedProcess.isChecked()) {
                    // Kills by package name, so each checked entry kills every background process
                    // of its package.
                    am.killBackgroundProcesses(selectedProcess.getPackName());
                    selectedProcesses.add(selectedProcess);
                }
            }
            // Reset only when processList is non-null; with a null list releasedMemory keeps its
            // previous value.
            releasedMemory = 0;
            for (ProcessInfo process : selectedProcesses) {
                releasedMemory += process.getMemSize();
            }
        }
    }


    /**
     * Only shows the tip panel; the tip's buttons continue the flow through onClick.
     */
    public void onAccessibilityTipNeeded() {
        showTipPanel();
    }

    public void hideOverlays() {
        // Visibility is INVISIBLE rather than GONE, so the hidden layers keep their layout space.
        freeProcessButton.setEnabled(true);
        processListView.setEnabled(true);
        openTipContentFrame.setVisibility(View.INVISIBLE);
        openTipContentLayout.setVisibility(View.INVISIBLE);
        grayCoverLayout.setVisibility(View.INVISIBLE);
        tipsNewPart.setVisibility(View.INVISIBLE);
    }


    /**
     * Locks the controls, saves the clean time, animates the cleanable count to the selected MB,
     * plays the complete animation, kills the checked processes and shows the freed size.
     */
    public void onCleanComplete() {
        processListView.setEnabled(false);
        freeProcessButton.setEnabled(false);
        releaseCompleteText.setEnabled(false);
        freeProcessButton.setBackgroundResource(R.drawable.release_complete_bg);
        // The saved time is what makes a visit within the next 30 s open straight to the remind
        // content.
        PrefUtils.putLong(PrefKeys.LAST_PROCESS_CLEAN_TIME, System.currentTimeMillis());
        // Uses selectedMemory from the last refresh, so the checked state must have been totalled
        // before this call.
        animateRiseNumberThen(cleanableSizeText, (int) (selectedMemory / (1024 * 1024)), 1500);
        //播放列表释放完成的动画
        processListView.setLayoutAnimation(createCompleteAnimation());
        if (adapter != null) {
            adapter.notifyDataSetInvalidated();
        }
        // Must run before the freed-size text because it recomputes releasedMemory; for example
        // 62,428,800 bytes is shown as " 59MB ".
        killSelectedProcesses();
        realReleaseSizeText.setText(" " + releasedMemory / (1024 * 1024) + "MB ");
    }


    /**
     * Collects the checked processes and their bytes, starts MyAccessibilityService when any are
     * checked, re-enables the controls and schedules BoostFinishTask after 500 ms.
     */
    public void killWithAccessibility() {

        //通知一键加速结束了
        MessageEventBus event = new MessageEventBus();
        event.receiveName = "phone_boost_over";
        EventBus.getDefault().post(event);


        processCleaned = true;

        processListView.setEnabled(false);
        freeProcessButton.setEnabled(false);
        releaseCompleteText.setEnabled(false);
        freeProcessButton.setBackgroundResource(R.drawable.release_complete_bg);
        PrefUtils.putLong(PrefKeys.LAST_PROCESS_CLEAN_TIME, System.currentTimeMillis());
        realReleaseSizeText.setText(" " + releasedMemory / (1024 * 1024) + "MB ");
        selectedProcesses = new ArrayList<>();

        if (processList != null) {
            for (ProcessInfo selectedProcess : processList) {
                if (selectedProcess.isChecked()) {
                    selectedProcesses.add(selectedProcess);
                }
            }

            releasedMemory = 0;
            for (ProcessInfo process : selectedProcesses) {
                releasedMemory += process.getMemSize();
            }

            // The service is started only when at least one process is checked; start failures are
            // ignored.
            if (selectedProcesses != null && selectedProcesses.size() > 0) {
                try {
                    startService(new Intent(this, MyAccessibilityService.class));
                } catch (Exception ex) {
                }
            }

        }
        // Shows the newly computed total; 62,428,800 bytes is shown as " 59 MB".
        realReleaseSizeText.setText(" " + releasedMemory / (1024 * 1024) + " MB");
        // Unlike onCleanComplete, this path re-enables the list and both buttons right away.
        processListView.setEnabled(true);
        freeProcessButton.setEnabled(true);
        releaseCompleteText.setEnabled(true);
        freeProcessButton.setBackgroundResource(R.drawable.add_button);
        releaseCompleteText.setBackgroundResource(R.drawable.add_button);

        // BoostFinishTask runs on the main thread half a second later with this activity.
        new Handler().postDelayed(new BoostFinishTask(this), 500);
    }


    /**
     * Returns true only when the global accessibility flag is 1 and the enabled-services list has
     * an entry equal, ignoring case, to this package name, a slash and MyAccessibilityService's
     * canonical name.
     */
    public boolean isAccessibilityEnabled(Context context) {
        int accessibilityEnabled = 0;
        boolean accessibilityFound = false;
        String service = context.getPackageName() + "/" + MyAccessibilityService.class.getCanonicalName();
        try {
            // If the setting does not exist the exception is logged and the flag stays 0, which is
            // then treated as disabled.
            accessibilityEnabled = Settings.Secure.getInt(
                    context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
            Log.e("ProcessManagerActivity", "Error finding setting, default accessibility to not found: " + e.getMessage());
        }

        // The enabled-services setting is a colon-separated list of component names, so it is
        // split on ':' and each entry compared.
        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

        if (accessibilityEnabled == 1) {
            Log.v("ProcessManagerActivity", "***ACCESSIBILITY IS ENABLED*** -----------------");
            String settingValue = Settings.Secure.getString(
                    context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            // A null list, an empty list or no match all fall through to the final false.
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);
                while (mStringColonSplitter.hasNext()) {
                    String accessibilityService = mStringColonSplitter.next();

                    Log.v("ProcessManagerActivity", "-------------- > accessibilityService :: " + accessibilityService + " " + service);
                    if (accessibilityService.equalsIgnoreCase(service)) {
                        Log.v("ProcessManagerActivity", "We've found the correct setting - accessibility is switched on!");
                        return true;
                    }
                }
            }
        } else {
            Log.v("ProcessManagerActivity", "***ACCESSIBILITY IS DISABLED***");
        }

        return accessibilityFound;
    }


    // ProcessAdapter
    class ProcessAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // getCount and getView index processList directly, so the list must be non-null once
            // this adapter is attached.
            return processList.size();
        }

        @Override
        public Object getItem(int i) {
            return processList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0; rows are told apart by position only.
            return 0;
        }

        /**
         * Reuses the holder stored in the view's tag when the list recycles a row, and inflates
         * and tags a new row otherwise.
         */
        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder = null;
            final ProcessInfo info = processList.get(i);
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                // Inflated with the application context and no parent, so layout parameters in the
                // item's root are not applied from a parent.
                convertView = View.inflate(getApplicationContext(), R.layout.item_process_freeable, null);
                holder = new ViewHolder();
                holder.iconView = (ImageView) convertView.findViewById(R.id.iv_process_icon);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_item_process_name);
                holder.sizeText = (TextView) convertView.findViewById(R.id.tv_item_process_size);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_process);
                convertView.setTag(holder);
            }
            holder.iconView.setImageDrawable(info.getAppIcon());
            String appName = info.getAppName();
            // Names over 16 characters are cut to their first 16; a 20-character name shows only
            // its first 16.
            String nametext = appName.length() > 16 ? info.getAppName().substring(0, 16) : appName;
            holder.nameText.setText(nametext);
            holder.sizeText.setText(Formatter.formatFileSize(getApplicationContext(), info.getMemSize()));

            // Checked rows get dark opaque text, unchecked ones lighter translucent text; both
            // branches set the checkbox so a recycled row never keeps the previous row's state.
            if (info.isChecked()) {
                holder.nameText.setTextColor(0xff434343);
                holder.checkBox.setChecked(true);
            } else {
                holder.nameText.setTextColor(0xaa757575);
                holder.checkBox.setChecked(false);
            }
            //checkBox点击事件监听
            holder.checkBox.setOnClickListener(new CheckBoxClickListener(ProcessManagerActivity.this, info, holder));
            return convertView;
        }
    }

    //holder

    class ViewHolder {
        ImageView iconView;
        TextView nameText;
        TextView sizeText;
        CheckBox checkBox;
    }


    /**
     * 创建进程列表扫描的动画
     */
    private LayoutAnimationController createListAnimation() {

        // Each row fades in over 300 ms while sliding in from one own-width to the right over 500
        // ms.
        AnimationSet animationSet = new AnimationSet(true);
        Animation alphaAnim = new AlphaAnimation(0, 1);
        alphaAnim.setDuration(300);
        animationSet.addAnimation(alphaAnim);

        Animation transAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0
        );
        transAnim.setDuration(500);
        animationSet.addAnimation(transAnim);
        // Each following row starts half an animation's duration after the previous one.
        return new LayoutAnimationController(animationSet, 0.5f);
    }


    /**
     * 创建进程释放完成动画
     */
    private LayoutAnimationController createCompleteAnimation() {

        // Rows fade out over 700 ms while sliding seven own-widths to the left over 2 s.
        AnimationSet set = new AnimationSet(true);
        Animation alphaAnim = new AlphaAnimation(1, 0);
        alphaAnim.setDuration(700);
        set.addAnimation(alphaAnim);

        Animation transAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -7,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0
        );
        transAnim.setDuration(2000);
        set.addAnimation(transAnim);
        // CompleteAnimationListener gets this activity so the next step can run when the row
        // animation ends.
        set.setAnimationListener(new CompleteAnimationListener(this));
        LayoutAnimationController result = new LayoutAnimationController(set, 0.17f);
        // ORDER_REVERSE makes the last row leave first, each row 0.17 of the duration after the
        // next.
        result.setOrder(LayoutAnimationController.ORDER_REVERSE);
        return result;
    }


    final void animateCountRotation() {
        // Turns the count panel from 15 to 90 degrees about Y over 500 ms, ending edge-on so the
        // listener can switch content unseen.
        ObjectAnimator animator = ObjectAnimator.ofFloat(processCountLayout, "rotationY", 15f, 30f, 45f, 60f, 75f, 85f, 90f);
        animator.setDuration(500);
        animator.addListener(new CountRotationListener(this));
        animator.start();
    }

    final void animateCleanableRotation() {
        // Turns the cleanable panel from 275 to 360 degrees, bringing it from edge-on back to
        // facing the user.
        ObjectAnimator animator = ObjectAnimator.ofFloat(cleanableLayout, "rotationY", 275f, 280f, 285f, 290f, 295f, 300f, 305f, 320f, 330f, 335f, 340f, 345f, 355f, 360f);
        animator.setDuration(500);
        animator.addListener(new CleanableRotationListener(this));
        animator.start();
    }

    /**
     * Uses a view Animation, so only the drawing fades; the view's alpha property and visibility
     * stay as they were.
     */
    public void fadeView(View target, long duration, float from, float to) {
        Animation alphaAnimation = new AlphaAnimation(from, to);
        alphaAnimation.setDuration(duration);
        target.startAnimation(alphaAnimation);
    }


    final void animateCleanableRotationBack() {
        // Same edge-on turn as animateCountRotation, but on the cleanable panel, with
        // CleanableRotationBackListener run at the end.
        ObjectAnimator animator = ObjectAnimator.ofFloat(cleanableLayout, "rotationY", 15f, 30f, 45f, 60f, 75f, 85f, 90f);
        animator.setDuration(500);
        animator.addListener(new CleanableRotationBackListener(this));
        animator.start();
    }

    final void animateReleaseRocket() {
        // Brings the rocket panel from edge-on to facing forward; ReleaseRocketListener runs when
        // the turn ends.
        ObjectAnimator animator = ObjectAnimator.ofFloat(releaseRocketLayout, "rotationY", 275f, 280f, 285f, 290f, 295f, 300f, 305f, 320f, 330f, 335f, 340f, 345f, 355f, 360f);
        animator.setDuration(500);
        animator.addListener(new ReleaseRocketListener(this));
        animator.start();
    }


    /**
     * Makes the tip layers visible first, then fades the content in while sliding it up from one
     * own-height below over 500 ms; TipPanelListener runs when it ends.
     */
    public void showTipPanel() {
        tipsNewPart.setVisibility(View.VISIBLE);
        openTipContentFrame.setVisibility(View.VISIBLE);
        AnimationSet set = new AnimationSet(true);
        Animation alphaAnim = new AlphaAnimation(0, 1);
        alphaAnim.setDuration(500);
        set.addAnimation(alphaAnim);

        Animation transAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0
        );
        transAnim.setDuration(500);
        set.addAnimation(transAnim);

        set.setAnimationListener(new TipPanelListener(this));
        openTipContentLayout.startAnimation(set);
    }

    public void scrollToTop() {
        // ValueAnimator exists only from API 11, so on older devices nothing scrolls and
        // ScrollEndListener never runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            int currentScrollY = scrollView.getScrollY();
            // Animates the scroll offset from wherever it is now to 120 dp; ScrollUpdateListener
            // applies each value and ScrollEndListener runs at the end.
            ValueAnimator animator = ValueAnimator.ofInt(currentScrollY, AppUtils.dpToPx(this, 120f));
            animator.setDuration(400);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.addUpdateListener(new ScrollUpdateListener(this));
            animator.addListener(new ScrollEndListener(this));
            animator.start();
        }
    }

    public void scrollToTip() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            int currentScrollY = scrollView.getScrollY();
            // Like scrollToTop but stops at 140 dp and attaches no end listener.
            ValueAnimator animator = ValueAnimator.ofInt(currentScrollY, AppUtils.dpToPx(this, 140f));
            animator.setDuration(400);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.addUpdateListener(new ScrollTipListener(this));
            animator.start();
        }
    }

    /**
     * Replaces the buttons with the remind content, refreshes the ad wall and fades and slides the
     * content up over 500 ms; RemindShowTask runs 1.5 s later.
     */
    final void showRemindContent() {
        buttonsLayout.setVisibility(View.GONE);
        processRemContent.setVisibility(View.VISIBLE);

        refreshAdView();

        // Views are appended on each call, so calling this twice would stack two sets of remind
        // and rating views.
        RemindView remindView = RemindViewFactory.create(context, "PROCESS_MANAGER");
        processRemContent.addView(remindView);
        processRemContent.addView(new RateFiveStarView(context));
        new Handler().postDelayed(new RemindShowTask(this), 1500);

        AnimationSet set = new AnimationSet(true);
        Animation alphaAnim = new AlphaAnimation(0, 1);
        alphaAnim.setDuration(500);
        set.addAnimation(alphaAnim);

        Animation transAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0
        );
        transAnim.setDuration(500);
        set.addAnimation(transAnim);
        processRemContent.startAnimation(set);
    }


    public void colorChangeAnim(View target) {
        int startColor = getResources().getColor(R.color.process_normal);
        int endColor = getResources().getColor(R.color.process_too_high);
        // ArgbEvaluator blends each colour channel separately; a plain int animation would step
        // through unrelated colours between the two values.
        ArgbEvaluator evaluator = new ArgbEvaluator();
        ObjectAnimator anim = ObjectAnimator.ofInt(target, "backgroundColor", startColor, endColor);
        // Fades the target's background from the normal colour to the high colour over 2 s.
        anim.setDuration(2000);
        anim.setEvaluator(evaluator);
        anim.start();
    }


    @Override
    public void onBackPressed() {
        // super finishes the activity, then the update broadcast is sent; any exception from
        // either is only printed.
        try{
            super.onBackPressed();
            sendUpdateBroadcast();

        }catch(Exception ex){
            ex.printStackTrace();
        }
    }


    /**
     * Tells listeners for this action whether a clean happened in this visit; the transition
     * override applies to the finish that came just before.
     */
    public void sendUpdateBroadcast() {
        Intent intent = new Intent();
        intent.putExtra("processisclean", processCleaned);
        intent.setAction("com.brinedor.phonecleaner.UPDATEPRECENTVIEW");
        sendBroadcast(intent);
        overridePendingTransition(R.anim.hold, R.anim.fade_out);
    }


    final void openWallpaperOrStore() {
        // Launches the fixed wallpaper package if installed, otherwise opens a fixed URL only when
        // the Play Store app is installed; with neither, nothing happens.
        if (AppUtils.isAppInstalled(context, "cm.hola.launcher.wallpaper.theme")) {
            AppUtils.launchApp(context, "cm.hola.launcher.wallpaper.theme");
        } else if (AppUtils.isAppInstalled(context, "com.android.vending")) {
            AppUtils.openUrl(context, "https://ad.apps.fm/wE8OTyCKv2GjKzEyheOTGNcjdJqfMHDd86lvpKmReX-PjoyolkKlTAlxEDmTzOEnVkeT_0Z-gqtpr0n90-UIXA1U5DDEusq_rUrcW-__Ihe1pYd-LWe1pHblOR1K1II5");
        }
    }

    @Override
    protected void onPause() {
        // Dismissing here keeps a showing dialog from outliving the activity's window.
        if(processDialog != null && processDialog.isShowing()){
            processDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {

        if (screenReceiver != null) {
            // Matches the registerReceiver call in onCreate.
            unregisterReceiver(screenReceiver);
        }
        //Unregister for event
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Logs only when neither a Facebook nor a Baidu ad was shown, with type Server if the
        // server ad was used and Local otherwise; a visit where refreshAdView never ran also logs
        // Local.
        if (adsEnabled) {
            // 未展示FB或百度广告时统计本地/云端广告
            if (!fbAdShown && !bdReplacedFb) {
                try {
                    HashMap<String, String> properties = new HashMap<>();
                    if (serverAdShown) {
                        properties.put("type", "Server");
                    } else {
                        properties.put("type", "Local");
                    }
                    AdStatistics.logEvent("Process_Manager_手机加速展示广告", properties);
                } catch (Throwable e) {
                }
            }
        }

        // Called last so the cleanup and logging above run before the base class tears down.
        super.onDestroy();
    }


    // 刷新广告
    private void refreshAdView() {
        // Marks the wall as requested so later Facebook or Baidu load events in onMessageEvent
        // rebuild it.
        adViewRequested = true;
        // The cast requires the wall's parent to be a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) homeWallView.getLayoutParams();
        //先移除原来的内部View
        homeWallView.removeAllViews();
        homeWallView.reset();
        if (!fbAdLoaded && !bdAdLoaded) {// 非以上两种广告
            // 没有FB和百度广告时用自己的广告
            lp.height = AppUtils.dpToPx(context, 210f);
            lp.width = AppUtils.dpToPx(context, 300f);
            homeWallView.setLayoutParams(lp);
            // The server ad is used only if its load event came before this refresh; otherwise the
            // default ad is shown and made clickable.
            if (homeAdLoaded) {// 云端广告已加载，使用云端广告
                serverAdShown = true;
                homeWallView.onAdInReterund(true);
            } else {
                homeWallView.showDefaultAd();
                homeWallView.setClickable(true);
                homeWallView.setOnClickListener(new HomeWallClickListener(this));
            }
        } else {
            // 用FB或百度的广告
            homeWallView.setClickable(false);
            // Network ads fill the width and take their own height, and the wall itself is no
            // longer clickable.
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            homeWallView.setLayoutParams(lp);
            // Facebook wins whenever it has loaded, even if a Baidu ad was shown before.
            if (fbAdLoaded) {// 优先FB广告
                fbAdShown = true;
                homeWallView.addAdView(fbWallAdView);
                fbWallAdView.showNativeAd(nativeAd);
                // 曾经用百度替换过FB时单独统计
                try {
                    HashMap<String, String> properties = new HashMap<String, String>();
                    // Records Facebook_replaceBD when a Baidu ad was shown earlier in this visit
                    // and is now replaced, and Facebook otherwise.
                    if(bdReplacedFb)
                        properties.put("type", "Facebook_replaceBD");
                    else
                        properties.put("type", "Facebook");
                    AdStatistics.logEvent("Process_Manager_手机加速展示广告", properties);
                } catch (Throwable e) {
                }
            } else if (bdAdLoaded) {// 百度广告
                // Recording that Baidu was shown stops onMessageEvent from refreshing again for
                // later Baidu loads, and makes onDestroy skip its log.
                bdReplacedFb = true;
                homeWallView.addAdView(bdWallAdView);
                bdWallAdView.showNativeAd(bdNativeAd);
                try {
                    HashMap<String, String> properties = new HashMap<String, String>();
                    properties.put("type", "Baidu");
                    AdStatistics.logEvent("Process_Manager_手机加速展示广告", properties);
                } catch (Throwable e) {
                }
            }
        }
    }


}
