/*
 * Compound view that inflates a list of phone-maintenance suggestions, fills each one with figures
 * gathered in the background, and wires its buttons to feature screens. The constructor binds the
 * views and attaches click listeners. It then uses stored last-use times to decide which items to
 * offer, starting a junk scan, process and running-app tasks, and a battery broadcast receiver.
 * Each task stores its result in a package-visible field and posts a code to uiHandler, and
 * RemindHandler writes the text. Alongside this, the view subscribes to the default EventBus for
 * ad-loaded events and shows at most one ad view at a time in the home-wall container.
 */
package com.brinedor.phonecleaner.remind;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cm.antivirus.security.clean.master.R;

import com.facebook.ads.NativeAd;
import com.brinedor.adbuttonlib.THomewallView;
import com.brinedor.phonecleaner.ad.AdStatistics;
import com.brinedor.phonecleaner.ad.manager.RemindViewAdManager;
import com.brinedor.phonecleaner.ad.view.BDRemindItemAdView;
import com.brinedor.phonecleaner.ad.view.FBRemindItemAdView;
import com.brinedor.phonecleaner.applock.model.AppInfo;
import com.brinedor.phonecleaner.config.PrefKeys;
import com.brinedor.phonecleaner.junkclean.CacheCleanUtils;
import com.brinedor.phonecleaner.model.MessageEventBus;
import com.brinedor.phonecleaner.utils.AppUtils;
import com.brinedor.phonecleaner.utils.DeviceUtils;
import com.brinedor.phonecleaner.utils.PrefUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RemindView extends RelativeLayout {
    /**
     * openActivity casts this context to Activity, so the view must be created with an Activity
     * context.
     */
    Context context;

    private RelativeLayout processPicLayout;
    private RelativeLayout junkPicLayout;
    private RelativeLayout processButtonLayout;
    private RelativeLayout junkButtonLayout;
    private RelativeLayout cpuLayout;
    private RelativeLayout batteryLayout;
    RelativeLayout appManagerLayout;
    private RelativeLayout picsLayout;
    private RelativeLayout applockLayout;
    RelativeLayout findApkLayout;

    TextView processDesc;
    TextView junkDesc;
    TextView cpuDesc;
    TextView batteryDesc;
    TextView findApkDesc;

    Button processButton;
    Button junkButton;
    private Button gotoProcessButton;
    private Button gotoJunkButton;
    private Button gotoCpuButton;
    private Button gotoBatteryButton;
    private Button gotoAppManagerButton;
    private Button gotoPicsButton;
    private Button gotoAppLockButton;
    private Button gotoFindApkButton;

    private ImageView appIcon1;
    private ImageView appIcon2;
    private ImageView appIcon3;

    /**
     * Results are written by the background tasks and the scan callback, then read by
     * RemindHandler once the matching message arrives.
     */
    long processMemSize;
    long junkSize;
    int runningAppCount;
    int apkCount;

    boolean ready = true;

    float cpuTemperature = 0;
    float cpuTempDelta = 4;

    static boolean isLollipop = false;// android L flag

    private BroadcastReceiver batteryReceiver;

    /**
     * Set once in initVisibility; only showJunk is read outside this class, by RemindHandler.
     */
    private boolean showProcess = true;
    boolean showJunk = true;
    private boolean showCpu = true;
    private boolean showBattery = true;

    static {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            isLollipop = false;
        } else {
            isLollipop = true;
        }
    }

    public RemindView(Context context) {
        this(context, null);
    }

    public RemindView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Field initializers such as uiHandler run after super and before this body, so the handler
     * exists before initVisibility starts tasks that post to it; bindViews must come first because
     * the other two use the views it finds.
     */
    public RemindView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        bindViews();
        setClickListeners();
        initVisibility();
    }

    private void initVisibility() {
        // an item is offered only if its feature was last used more than 30 seconds ago
        showProcess = (System.currentTimeMillis() - PrefUtils.getLong(
                PrefKeys.LAST_PROCESS_CLEAN_TIME, 0L)) > 30000L;
        // A never-used feature reads as 0, which gives a huge difference and shows the item; e.g.
        // a clean 10 seconds ago gives 10000, which is not above 30000, so the item is hidden.
        showJunk = (System.currentTimeMillis() - PrefUtils.getLong(
                PrefKeys.LAST_JUNK_CLEAN_TIME, 0L)) > 30000L;
        showCpu = (System.currentTimeMillis() - PrefUtils.getLong(
                PrefKeys.KEY_COOL_CLICK_TIME, 0L)) > 30000L;
        showBattery = (System.currentTimeMillis() - PrefUtils.getLong(
                PrefKeys.LAST_BATTERY_SAVE_TIME, 0L)) > 30000L;
        // The junk scan starts whatever showJunk is, because its result also chooses between the
        // app manager and find-APK rows.
        loadJunkInfo();
        if (showProcess) {
            loadProcessInfo();
        } else {
            processPicLayout.setVisibility(View.GONE);
            processButtonLayout.setVisibility(View.GONE);
        }
        if (!showJunk) {
            junkButtonLayout.setVisibility(View.GONE);
            junkPicLayout.setVisibility(View.GONE);
        }
        if (showCpu) {
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current
            // battery state right after registering; onDetachedFromWindow unregisters it.
            batteryReceiver = new CpuTempReceiver(this);
            IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            context.registerReceiver(batteryReceiver, filter);
        } else {
            cpuLayout.setVisibility(View.GONE);
        }
        if (showBattery) {
            loadRunningApps();
        } else {
            batteryLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each call starts a new thread; nothing here stops an earlier one.
     */
    void animateCpuTemp(float temp) {
        new CpuTempThread(this, temp).start();
    }

    private void bindViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true the layout's children go inside this view, so the findViewById
        // calls below can search it directly.
        inflater.inflate(R.layout.view_remind, this, true);
        // The ad views are created here, before the EventBus registration, so they already exist
        // when an ad-loaded event arrives.
        fbAdView = new FBRemindItemAdView(context);
        baiduAdView = new BDRemindItemAdView(context);
        adEnabled = DeviceUtils.isAdEnabled(context);

        processPicLayout = (RelativeLayout) findViewById(R.id.rlProcessPic);
        junkPicLayout = (RelativeLayout) findViewById(R.id.rlJunkPic);
        processButtonLayout = (RelativeLayout) findViewById(R.id.rlProcessButton);
        junkButtonLayout = (RelativeLayout) findViewById(R.id.rlJunkButton);
        cpuLayout = (RelativeLayout) findViewById(R.id.rlCpu);
        batteryLayout = (RelativeLayout) findViewById(R.id.rlBattery);
        appManagerLayout = (RelativeLayout) findViewById(R.id.rlAppManagerNormal);
        picsLayout = (RelativeLayout) findViewById(R.id.rlPics);
        applockLayout = (RelativeLayout) findViewById(R.id.rlApplock);
        findApkLayout = (RelativeLayout) findViewById(R.id.rlAppManagerFindApk);

        processButton = (Button) findViewById(R.id.btProcess);
        junkButton = (Button) findViewById(R.id.btJunk);
        gotoProcessButton = (Button) findViewById(R.id.btGotoProcess);
        gotoJunkButton = (Button) findViewById(R.id.btGotoJunk);
        gotoCpuButton = (Button) findViewById(R.id.btGotoCpu);
        gotoBatteryButton = (Button) findViewById(R.id.btGotoBattery);
        gotoAppManagerButton = (Button) findViewById(R.id.btGotoAppManager);
        gotoPicsButton = (Button) findViewById(R.id.btGotoPics);
        gotoAppLockButton = (Button) findViewById(R.id.btGotoApplock);
        gotoFindApkButton = (Button) findViewById(R.id.btGotoAppManagerFindApk);

        try {
            ArrayList<AppInfo> apps = getAppsToShow();
            // The app-lock row appears only when exactly three apps qualify, one for each icon
            // slot; fewer hides the row.
            if (apps == null || apps.size() != 3) {
                applockLayout.setVisibility(GONE);
            } else {
                appIcon1 = (ImageView) findViewById(R.id.ivApps1);
                appIcon2 = (ImageView) findViewById(R.id.ivApps2);
                appIcon3 = (ImageView) findViewById(R.id.ivApps3);
                appIcon1.setImageDrawable(apps.get(0).getAppIcon());
                appIcon2.setImageDrawable(apps.get(1).getAppIcon());
                appIcon3.setImageDrawable(apps.get(2).getAppIcon());
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup skips the whole block, leaving the row visible with its
            // icons unset.
            e.printStackTrace();
        }

        processDesc = (TextView) findViewById(R.id.tvProcessDesc);
        junkDesc = (TextView) findViewById(R.id.tvJunkDesc);
        cpuDesc = (TextView) findViewById(R.id.tvCpuDesc);
        batteryDesc = (TextView) findViewById(R.id.tvBatteryDesc);
        findApkDesc = (TextView) findViewById(R.id.tvFindApk);

        // Every description and both action buttons start with the same placeholder text until a
        // result message replaces it.
        processDesc.setText(getResources().getString(R.string.package_manager_button_againing));
        junkDesc.setText(getResources().getString(R.string.package_manager_button_againing));
        cpuDesc.setText(getResources().getString(R.string.package_manager_button_againing));
        batteryDesc.setText(getResources().getString(R.string.package_manager_button_againing));
        processButton.setText(getResources().getString(R.string.package_manager_button_againing));
        junkButton.setText(getResources().getString(R.string.package_manager_button_againing));

        // Hidden until the junk result decides which APK-related row to show.
        findApkLayout.setVisibility(GONE);

        homewallView = (THomewallView) findViewById(R.id.remind_thome_wall_view);
        try {
            // A failed registration is printed and ignored, so the view still builds, but ad
            // events are then not received.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        homewallView.setVisibility(View.GONE);

        // Ads are requested only when DeviceUtils reports them enabled; onMessageEvent reacts to
        // the ad-loaded events named for this view.
        if (adEnabled) {
            RemindViewAdManager.getInstance().loadAds(context);
        }
    }

    /**
     * Each button gets its own listener, and each listener keeps a reference to this view.
     */
    private void setClickListeners() {
        processButton.setOnClickListener(new ProcessClickListener(this));
        junkButton.setOnClickListener(new JunkClickListener(this));
        gotoProcessButton.setOnClickListener(new GotoProcessClickListener(this));
        gotoJunkButton.setOnClickListener(new GotoJunkClickListener(this));
        gotoCpuButton.setOnClickListener(new GotoCpuClickListener(this));
        gotoBatteryButton.setOnClickListener(new GotoBatteryClickListener(this));
        gotoAppManagerButton.setOnClickListener(new SoftManagerClickListener(this));
        gotoFindApkButton.setOnClickListener(new FindApkClickListener(this));
        gotoPicsButton.setOnClickListener(new CleanPhotoClickListener(this));
        gotoAppLockButton.setOnClickListener(new AppLockClickListener(this));
    }

    /**
     * The pending transition is overridden after startActivity, which it must follow to apply to
     * this launch.
     */
    void openActivity(Class clazz) {
        Intent intent = new Intent(context, clazz);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(
                R.anim.center_scale_in, R.anim.hold);
    }

    /**
     * Each hide method sets its own item rows, plus some shared picture or button rows, to GONE so
     * they free their space; none of them makes a row visible again.
     */
    public void hideProcessState() {
        processPicLayout.setVisibility(View.GONE);
        processButtonLayout.setVisibility(View.GONE);
        junkButtonLayout.setVisibility(View.GONE);
    }

    public void hideJunkState() {
        junkPicLayout.setVisibility(View.GONE);
        junkButtonLayout.setVisibility(View.GONE);
        processButtonLayout.setVisibility(View.GONE);
    }

    public void hideCpuState() {
        processPicLayout.setVisibility(View.GONE);
        cpuLayout.setVisibility(View.GONE);
        junkButtonLayout.setVisibility(View.GONE);
    }

    public void hideBatteryState() {
        processPicLayout.setVisibility(View.GONE);
        batteryLayout.setVisibility(View.GONE);
        junkButtonLayout.setVisibility(View.GONE);
    }

    public void hideAppManagerState() {
        processPicLayout.setVisibility(View.GONE);
        appManagerLayout.setVisibility(View.GONE);
        junkButtonLayout.setVisibility(View.GONE);
    }

    public void hidePicsState() {
        processPicLayout.setVisibility(View.GONE);
        picsLayout.setVisibility(View.GONE);
        junkButtonLayout.setVisibility(View.GONE);
    }

    private void loadProcessInfo() {
        new Thread(new ProcessInfoTask(this)).start();
    }

    private void loadRunningApps() {
        new Thread(new RunningAppsTask(this)).start();
    }

    private void loadJunkInfo() {
        // A new scanner is made per call; the callback reads totals from this same instance when
        // the scan finishes.
        final CacheCleanUtils cacheCleanUtils = new CacheCleanUtils(context);
        cacheCleanUtils.startScan();
        cacheCleanUtils.setListener(new CacheCleanCallback(this, cacheCleanUtils));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters only the receiver that initVisibility registered, then clears it so a second
        // detach skips the call.
        if (null != batteryReceiver && showCpu) {
            try {
                context.unregisterReceiver(batteryReceiver);
                batteryReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Undoes the registration in bindViews so the bus no longer holds this view as a
        // subscriber.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Walks the ';'-separated MONITORED_PACKAGES in order and collects up to three installed
     * packages that have a non-empty label and are not excluded; e.g. with five listed and the
     * second not installed, the first, third and fourth are returned if they qualify.
     */
    private ArrayList<AppInfo> getAppsToShow() throws PackageManager.NameNotFoundException {
        ArrayList<AppInfo> resultAppInfos = new ArrayList<AppInfo>();
        PackageManager pm = context.getPackageManager();
        String appName = "";
        String[] packageNames = PrefKeys.MONITORED_PACKAGES.split(";");
        for (String packageName : packageNames) {
            if (AppUtils.isAppInstalled(context, packageName)) {
                // Can throw NameNotFoundException, which ends the whole walk and is caught in
                // bindViews.
                ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
                appName = (String) pm.getApplicationLabel(applicationInfo);
                if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(appName)
                        && !isExcludedPackage(packageName)) {
                    AppInfo appInfo = new AppInfo();
                    appInfo.setPackageName(packageName);
                    appInfo.setAppName(appName);
                    try {
                        appInfo.setAppIcon(AppUtils.loadAppIcon(context, packageName));
                    } catch (Exception e) {
                        // The launcher icon stands in for an icon that fails to load, so the app
                        // still counts toward the three.
                        appInfo.setAppIcon(getResources().getDrawable(R.drawable.ic_launcher));
                        e.printStackTrace();
                    }
                    resultAppInfos.add(appInfo);
                    if (resultAppInfos.size() == 3) {
                        break;
                    }
                }
            }
        }
        return resultAppInfos;
    }

    /**
     * Exclusion applies only when a password is set and the exclude option is on (default true); a
     * name must match an entry of the ';'-separated list exactly.
     */
    private boolean isExcludedPackage(String packageName) {
        boolean result = false;
        if (!TextUtils.isEmpty(packageName)) {
            if (PrefUtils.getBoolean(PrefKeys.PASSWORD_SET, false) && PrefUtils.getBoolean(PrefKeys.EXCLUDE_ENABLED, true)) {
                String excludedPackages = PrefUtils.getString(PrefKeys.EXCLUDED_PACKAGES, "");
                if (!TextUtils.isEmpty(excludedPackages)) {
                    String[] excludedPackageNames = excludedPackages.split(";");
                    for (int i = 0; i < excludedPackageNames.length; i++) {
                        if (packageName.equals(excludedPackageNames[i])) {
                            result = true;
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Events are delivered on the main thread, so views can be changed here directly whatever
     * thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventBus event) {
        Log.i("aaa", "Remind eventbus receiveName:" + event.receiveName + "type:" + event.type);
        if (!TextUtils.isEmpty(event.receiveName)) {
            // A loaded FB ad is shown unless an FB ad is already showing, and it replaces a BD ad
            // already on screen; e.g. BD then FB leads to two showAd calls, the second logged as
            // "Facebook_replaceBD".
            if (event.receiveName.equalsIgnoreCase("RemindViewAd_FB") && event.type == event.onAdLoaded) {
                fbAdLoaded = true;
                if (null != fbAdView) {
                    nativeAd = RemindViewAdManager.getInstance().getFacebookAd();
                    fbAdView.setNativeAd(nativeAd);
                    if (!fbAdShown) {
                        showAd();
                    }
                }
            } else if (event.receiveName.equalsIgnoreCase("RemindViewAd_BD") && event.type == event.onAdLoaded) {
                baiduAdLoaded = true;
                // A BD ad is used only while no FB ad has loaded and nothing is shown, so it never
                // replaces an FB ad.
                if (null != baiduAdView && !fbAdLoaded) {
                    baiduAd = RemindViewAdManager.getInstance().getBaiduAd();
                    baiduAdView.setNativeAd(baiduAd);
                    if (!fbAdShown && !baiduAdShown) {
                        showAd();
                    }
                }
            }
        }
    }

    /**
     * 显示广告。
     */
    private void showAd() {
        // The container is cleared first so it holds only the chosen ad view; FB is preferred when
        // both have loaded.
        homewallView.reset();
        homewallView.removeAllViews();
        if (fbAdLoaded) {
            fbAdShown = true;
            homewallView.addAdView(fbAdView);
            fbAdView.showNativeAd(nativeAd);
            // Any statistics failure is swallowed so that logging does not stop the ad from being
            // shown.
            try {
                HashMap<String, String> params = new HashMap<>();
                if (baiduAdShown) {
                    params.put("type", "Facebook_replaceBD");
                } else {
                    params.put("type", "Facebook");
                }
                AdStatistics.logEvent("清理完成界面RemindView_展示广告", params);
            } catch (Throwable e) {

            }
        } else if (baiduAdLoaded) {
            baiduAdShown = true;
            homewallView.addAdView(baiduAdView);
            baiduAdView.showNativeAd(baiduAd);
            try {
                HashMap<String, String> params = new HashMap<>();
                params.put("type", "Baidu");
                AdStatistics.logEvent("清理完成界面RemindView_展示广告", params);
            } catch (Throwable e) {

            }
        }
        homewallView.setVisibility(View.VISIBLE);
    }

    /**
     * Container for the single ad view; bindViews hides it until showAd runs.
     */
    private THomewallView homewallView;

    private FBRemindItemAdView fbAdView;

    private BDRemindItemAdView baiduAdView;

    private NativeAd nativeAd;

    private com.duapps.ad.e baiduAd;

    private boolean adEnabled;

    /**
     * Ad events set the loaded flags and showAd sets the shown flags; together they decide whether
     * a later event may swap the ad.
     */
    private boolean fbAdLoaded = false;

    private boolean baiduAdLoaded = false;

    private boolean fbAdShown = false;

    private boolean baiduAdShown = false;

    /**
     * The handler is created by a field initializer, so it is bound to the looper of the thread
     * that constructs the view, and RemindHandler runs there.
     */
    Handler uiHandler = new RemindHandler(this);

    /**
     * The message codes that the tasks send and RemindHandler handles.
     */
    static final int processWhat = 1;
    static final int junkWhat = 2;
    static final int cpuWhat = 3;
    static final int batteryWhat = 4;
}
