/*
 * Shows a battery-saver screen in one of two modes, chosen in onCreate from how long ago the last
 * save was stored. The finished mode shows a "saved" state at once. The scanning mode lists
 * running apps on a background task, shows their icons in a grid, and updates a wave view,
 * percentage and usage estimate from ACTION_BATTERY_CHANGED broadcasts. Pressing save kills the
 * listed packages' background processes, stores the save time, sets recentlyShown so battery
 * updates stop, and plays a flip and colour animation. A separate ad slot is filled by showHomeAd,
 * which EventBus load events call again when they arrive after it has first run.
 */
package com.brinedor.phonecleaner.batterysaver.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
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
import com.brinedor.phonecleaner.ad.manager.NativeAdManager;
import com.brinedor.phonecleaner.ad.view.BDWallAdView;
import com.brinedor.phonecleaner.ad.view.FBWallAdView;
import com.brinedor.phonecleaner.applock.TimeLogger;
import com.brinedor.phonecleaner.batterysaver.view.WaterWave;
import com.brinedor.phonecleaner.config.PrefKeys;
import com.brinedor.phonecleaner.model.MessageEventBus;
import com.brinedor.phonecleaner.remind.RemindView;
import com.brinedor.phonecleaner.remind.RemindViewFactory;
import com.brinedor.phonecleaner.utils.AppUtils;
import com.brinedor.phonecleaner.utils.DeviceUtils;
import com.brinedor.phonecleaner.utils.PrefUtils;
import com.jaredrummler.android.processes.ProcessManager;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fields are bound by either bindViews or bindViewsForLoading, depending on the mode. Fields that
 * only the other method binds stay null, for example batteryNumberText and the time fields in the
 * finished mode.
 */
public class BatteryUsageActivity extends FullscreenActivity {

	Context appContext;
	
	/**
	 * batteryReceiver is non-null only while registered: onStop unregisters it and clears it, and
	 * onResume registers a new one when it is null. So onResume skips registering after onCreate
	 * already did, but does register in the finished mode.
	 */
	private IntentFilter batteryFilter;

	private BroadcastReceiver batteryReceiver;

	private WaterWave waterWave;
	
	private THomewallView homeWallView;
	
	private FBWallAdView fbAdView;
	private BDWallAdView bdAdView;
	
	ImageView batteryIcon;

	private ImageView backButton;
	Button savePowerButton;
	Button gotoRankButton;

	private TextView batteryNumberText;
	private TextView appsCountText;
	private TextView useTimeHourText;
	private TextView useTimeMinuteText;
	
	GridView runningAppsGrid;

	RelativeLayout titleLayout;
	TextView beforeTimeText;
	private RelativeLayout appsLayout;
	RelativeLayout topLayout;
	private RelativeLayout batteryNumberLayout;
	private RelativeLayout buttonLayout;
	private RelativeLayout gotoRankLayout;
	private RelativeLayout remindItemLayout;
	private RelativeLayout loadingLayout;
	private LinearLayout appsCountLayout;
	private LinearLayout timePredictLayout;
	LinearLayout afterCleanLayout;

	ScrollView scrollRoot;

	/**
	 * Filled by LoadAppsTask off the main thread and null until then. killBackgroundApps and
	 * updateTimePredict check for null; AppIconAdapter is only created after the list exists.
	 */
	ArrayList<String> runningPackages;

	private AppIconAdapter adapter;

	/**
	 * Parallel to runningPackages: index i holds the icon of package i, which AppIconAdapter
	 * relies on.
	 */
	private ArrayList<Drawable> appIcons;

	/**
	 * Last [hours, minutes] estimate from the battery receiver.
	 */
	private String[] usageTime = new String[2];

	/**
	 * Set when the finished state is shown (on open, on save, or on a default-ad click).
	 * BatteryReceiver checks it, so the estimate shown after saving is not overwritten.
	 */
	boolean recentlyShown = false;

	/**
	 * Number of running apps found; the input of updateTimePredict.
	 */
	int timeLevel = 0;

	/**
	 * Picks the process source in getRunningAppPackages.
	 */
	private static boolean isLollipop;

	static {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			isLollipop = true;
		} else {
			isLollipop = false;
		}
	}

	TextView savedSuccessText;
	
	/**
	 * Start colour of the flip colour animation, kept in sync by the low/high power theme methods.
	 * It must stay in "#rrggbb" form because ColorEvaluator parses fixed substrings of it.
	 */
	private String themeColor = "#367df1";
	
	private boolean adsEnabled;
	
	private NativeAd fbNativeAd;
	private com.duapps.ad.e bdNativeAd;
	private long loadStartTime = 0L;
	
	/**
	 * The loaded flags are set by onMessageEvent. adsPrepared records that showHomeAd has run
	 * once, so late load events trigger it again. The shown flags record which ad went in; they
	 * gate replacement and the onDestroy log.
	 */
	private boolean fbAdLoaded = false;
	private boolean bdAdLoaded = false;
	private boolean homeAdLoaded = false;
	
	private boolean homeAdFromServer = false;
	private boolean fbAdShown = false;
	private boolean bdAdShown = false;
	private boolean adsPrepared = false;

	/**
	 * Any message re-enables the three controls. The save paths send one 1000 ms later, matching
	 * the flip animation length, so nothing can be pressed mid-animation.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			runningAppsGrid.setClickable(true);
			savePowerButton.setClickable(true);
			gotoRankButton.setClickable(true);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The activity itself is used as the context.
		appContext = this;
		setContentView(R.layout.activity_battery_usage);
		
		// Read before either bind method, because both use it to show or hide homeWallView.
		adsEnabled = DeviceUtils.isAdEnabled(this);
		
		// Created before EventBus registration, so the null checks in onMessageEvent pass for
		// events delivered at any later time.
		fbAdView = new FBWallAdView(appContext);
		bdAdView = new BDWallAdView(appContext);
		
		try {
			Fabric.with(appContext, new Crashlytics());
			EventBus.getDefault().register(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Milliseconds since the last save. With the default 0 the difference is the whole clock
		// value, so a first run always takes the scanning path.
		long time =System.currentTimeMillis() - PrefUtils.getLong(PrefKeys.LAST_BATTERY_SAVE_TIME, 0L);
		
		// Saved less than 30 seconds ago: show the finished state instead of scanning again
		if ( time < 30 * 1000) {
			recentlyShown = true;
			bindViews();

			// After 1.5 s, scrolls the finished layout down 150 dp.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					animateScrollToTop();
				}
			}, 1500);
		} else {
			// Views must be bound before listeners are set. The receiver is registered before the
			// task starts, so the percentage and wave fill in while the scan runs.
			bindViewsForLoading();
			setClickListeners();
			registerBatteryReceiver();
			// onPreExecute runs at once on the main thread; doInBackground runs on a new cached
			// pool.
			new LoadAppsTask().executeOnExecutor(Executors.newCachedThreadPool());
		}
		
		
		NativeAdManager.getInstance().loadAds(this);
			
		// Runs immediately with whatever ad flags are set at this point; an ad that loads later
		// calls it again through onMessageEvent.
		showHomeAd();

		setupRecommendAds();
	}
	
	/**
	 * Builds the recommended-app pager from the button config that FotoAdStrategy returns. It uses
	 * the buttons TAdButtonGroup gives for position 1.
	 */
	private void setupRecommendAds() {
		TAdButtonGroup adGroup = TAdButtonGroup.getInstance(PhoneCleanerApplication.getInstance());
		adGroup.setActivity(this);
		
        FotoAdStrategy.loadStrategyOnceOnStartRemoved(getApplicationContext());
        String btnInfo = FotoAdStrategy.getMadBtnInfo();
        Log.i("aaa", "btnInfo:" + btnInfo);
        
        final ViewPager vpRecommApps = (ViewPager) findViewById(R.id.vpRecommApps);
        
        adGroup.parseConfig(btnInfo);
		
		AdIconsAdapter adAdapter = new AdIconsAdapter(appContext, adGroup.getAdButtons(1));
		
		if (adAdapter != null) {
			vpRecommApps.setAdapter(adAdapter);
			// Keeps up to three pages on each side of the current one alive.
			vpRecommApps.setOffscreenPageLimit(3);
			vpRecommApps.setOnPageChangeListener(new OnPageChangeListener() {
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					
				}

				@Override
				public void onPageScrollStateChanged(int state) {
				}

				@Override
				public void onPageSelected(int position) {
				}
			});
			
			FrameLayout root = (FrameLayout) findViewById(R.id.flVpRoot);
			// Sends touches on the surrounding frame to the pager, so swipes that start outside
			// the pager's own bounds still move it.
			root.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return vpRecommApps.dispatchTouchEvent(event);
				}
			});
		}
	}

	public void animateScrollToTop() {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// ValueAnimator needs API 11, hence the version check. Each frame goes to
			// ScrollUpdateListener; the target is a fixed 150 dp from the top.
			ValueAnimator scrollAnimator = ValueAnimator.ofInt(scrollRoot.getScrollY(), AppUtils.dpToPx(this, 150.0F));
			scrollAnimator.setDuration(400L);
			scrollAnimator.setInterpolator(new AccelerateInterpolator());
			scrollAnimator.addUpdateListener(new ScrollUpdateListener(this));
			scrollAnimator.start();
		}
	}

	/**
	 * Binds the views the finished state uses, and those the home wall's finishing steps touch.
	 * The battery number and time fields stay null in this mode.
	 */
	private void bindViews() {
		scrollRoot = (ScrollView) findViewById(R.id.svRoot);
		titleLayout = (RelativeLayout) findViewById(R.id.rlTitle);
		backButton = (ImageView) findViewById(R.id.ivBack);
		buttonLayout = (RelativeLayout) findViewById(R.id.rlButton);
		topLayout = (RelativeLayout) findViewById(R.id.rlTop);
		waterWave = (WaterWave) findViewById(R.id.wave);
		batteryNumberLayout = (RelativeLayout) findViewById(R.id.rlBatteryNumber);
		batteryIcon = (ImageView) findViewById(R.id.ivBatteryIcon);
		RelativeLayout bottomInTopLayout = (RelativeLayout) findViewById(R.id.rlBottomInTop);
		TextView savedText = (TextView) findViewById(R.id.tvHaveSaved);
		appsCountLayout = (LinearLayout) findViewById(R.id.ll_appsCount);
		appsLayout = (RelativeLayout) findViewById(R.id.rlApps);
		afterCleanLayout = (LinearLayout) findViewById(R.id.llAfterClean);
		gotoRankLayout = (RelativeLayout) findViewById(R.id.rlGotoRank);
		timePredictLayout = (LinearLayout) findViewById(R.id.ll_timePredict);
		homeWallView = (THomewallView) findViewById(R.id.thome_wall_view);
		remindItemLayout = (RelativeLayout) findViewById(R.id.rl_battery_rem_item_layout);
		appsCountText = (TextView) findViewById(R.id.tv_appsCount);
		savePowerButton = (Button) findViewById(R.id.btn_savePower);
		gotoRankButton = (Button) findViewById(R.id.btnGotoRank);
		runningAppsGrid = (GridView) findViewById(R.id.gv_runningApps);
		savedSuccessText = (TextView) findViewById(R.id.tvSavedSuccess);
		
		
		// With ads on, the slot is given position 1; with ads off it is removed from layout,
		// though showHomeAd still fills it.
		if (adsEnabled) {
			homeWallView.setAdPosition(1);
		} else {
			homeWallView.setVisibility(View.GONE);
		}

		// The finished state uses the green colours directly, without the flip animation used in
		// the scanning mode.
		titleLayout.setBackgroundColor(getResources().getColor(R.color.clean_green));
		buttonLayout.setVisibility(View.GONE);
		topLayout.setBackgroundColor(getResources().getColor(R.color.clean_green));
		waterWave.setVisibility(View.GONE);
		batteryNumberLayout.setVisibility(View.GONE);
		batteryIcon.setVisibility(View.VISIBLE);
		bottomInTopLayout.setVisibility(View.GONE);
		savedText.setVisibility(View.VISIBLE);
		appsCountLayout.setVisibility(View.GONE);
		appsLayout.setVisibility(View.GONE);
		afterCleanLayout.setVisibility(View.VISIBLE);
		timePredictLayout.setVisibility(View.GONE);

		
		// set listeners
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.hold, R.anim.fade_out);
			}
		});

		gotoRankLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openWallpaperThemeOrStore();
			}
		});

		remindItemLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtils.openAppPage(appContext, "cm.antivirus.security.clean.master.cleaner.app.booster");
			}
		});

		// This mode gets its remind view here, because the save listener is never installed.
		addRemindView();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(MessageEventBus msg) {
		Log.i("aaa", "battery eventbus receiveName:" + msg.receiveName + "type:" + msg.type);
		// A FB load always takes precedence. If showHomeAd has already run and FB isn't showing
		// yet, it is shown, even over a BD ad already in place; showHomeAd then logs
		// "Facebook_replaceBD".
		if (!TextUtils.isEmpty(msg.receiveName) && msg.receiveName.equalsIgnoreCase("BatteryViewAd_FB")
				&& msg.type == msg.onAdLoaded) {
			
			this.fbAdLoaded = true;
			
			if(fbAdView != null){
				fbNativeAd = NativeAdManager.getInstance().getFacebookAd();
				fbAdView.setNativeAd(fbNativeAd);
				
				if (adsPrepared && !fbAdShown) {
					showHomeAd();
					return;
				}
			}
			return;
		}
		// A BD load is ignored once FB has loaded, and is only shown when neither ad is in the
		// slot yet.
		if (!TextUtils.isEmpty(msg.receiveName) && msg.receiveName.equalsIgnoreCase("BatteryViewAd_BD")
				&& msg.type == msg.onAdLoaded) {
			
			this.bdAdLoaded = true;
			if(bdAdView != null){
				if (fbAdLoaded) { return;}
				
				bdNativeAd = NativeAdManager.getInstance().getBaiduAd();
				bdAdView.setNativeAd(bdNativeAd);
				
				if (adsPrepared && !fbAdShown && !bdAdShown) {
					showHomeAd();
					return;
				}
			}
			return;
		}
		// Only sets the flag. showHomeAd reads it on its next run, which this branch does not
		// start.
		if (!TextUtils.isEmpty(msg.receiveName) && msg.receiveName.equalsIgnoreCase("BatteryViewAd_Home")
				&& msg.type == msg.serverAd) {
			this.homeAdLoaded = true;
		}
	}
	
	private void registerBatteryReceiver() {
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current status
		// right after registering.
		batteryFilter = new IntentFilter();
		batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);

		batteryReceiver = new BatteryReceiver();
		registerReceiver(batteryReceiver, batteryFilter);
	}

	private void setClickListeners() {
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.hold, R.anim.fade_out);
			}
		});

		savePowerButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stored first, so reopening the screen within 30 s goes straight to the finished
				// mode. recentlyShown is set before updateTimePredict writes the estimate, which
				// stops the battery receiver from replacing it.
				PrefUtils.putLong(PrefKeys.LAST_BATTERY_SAVE_TIME, System.currentTimeMillis());
				recentlyShown = true;
				runningAppsGrid.setClickable(false);
				
				savePowerButton.setClickable(false);
				gotoRankButton.setClickable(false);
				addRemindView();
				killBackgroundApps();
				updateTimePredict();
				hideAppsViews();
				playFlipAnimation(1000);

				Message msg = new Message();
				handler.sendMessageDelayed(msg, 1000);
			}
		});

		gotoRankButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openWallpaperThemeOrStore();

			}
		});

		// A scroll action on the grid scrolls the page to 150 dp and is consumed; all other events
		// pass through to the grid.
		runningAppsGrid.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_SCROLL) {
					animateScrollToTop();
					return true;
				}
				return false;
			}
		});

		gotoRankLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openWallpaperThemeOrStore();
			}

		});

		remindItemLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtils.openAppPage(appContext, "cm.antivirus.security.clean.master.cleaner.app.booster");
			}
		});
	}

	private void bindViewsForLoading() {
		waterWave = (WaterWave) findViewById(R.id.wave);
		backButton = (ImageView) findViewById(R.id.ivBack);
		savePowerButton = (Button) findViewById(R.id.btn_savePower);
		runningAppsGrid = (GridView) findViewById(R.id.gv_runningApps);
		batteryNumberText = (TextView) findViewById(R.id.tv_batteryNumber);
		appsCountText = (TextView) findViewById(R.id.tv_appsCount);
		useTimeHourText = (TextView) findViewById(R.id.tv_useTime_hour);
		useTimeMinuteText = (TextView) findViewById(R.id.tv_useTime_minute);
		topLayout = (RelativeLayout) findViewById(R.id.rlTop);
		titleLayout = (RelativeLayout) findViewById(R.id.rlTitle);
		batteryNumberLayout = (RelativeLayout) findViewById(R.id.rlBatteryNumber);
		beforeTimeText = (TextView) findViewById(R.id.tv_beforeTime);
		loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
		appsCountLayout = (LinearLayout) findViewById(R.id.ll_appsCount);
		timePredictLayout = (LinearLayout) findViewById(R.id.ll_timePredict);
		buttonLayout = (RelativeLayout) findViewById(R.id.rlButton);
		gotoRankButton = (Button) findViewById(R.id.btnGotoRank);
		scrollRoot = (ScrollView) findViewById(R.id.svRoot);
		appsLayout = (RelativeLayout) findViewById(R.id.rlApps);

		// Gives the app area what is left of the screen after 415 dp. For example, a 1920 px
		// screen where 415 dp converts to 1245 px leaves 675 px.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) appsLayout.getLayoutParams();
		params.height = AppUtils.getScreenHeight(appContext) - AppUtils.dpToPx(appContext, 415.0F);

		appsLayout.setLayoutParams(params);

		batteryIcon = (ImageView) findViewById(R.id.ivBatteryIcon);
		savedSuccessText = (TextView) findViewById(R.id.tvSavedSuccess);

		afterCleanLayout = (LinearLayout) findViewById(R.id.llAfterClean);

		gotoRankLayout = (RelativeLayout) findViewById(R.id.rlGotoRank);

		remindItemLayout = (RelativeLayout) findViewById(R.id.rl_battery_rem_item_layout);
		
		homeWallView = (THomewallView) findViewById(R.id.thome_wall_view);
		
		if (adsEnabled) {
			
			homeWallView.setAdPosition(1);
		} else {
			homeWallView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.hold, R.anim.fade_out);
	}

	final ArrayList<String> getRunningAppPackages() {

		// A set, so a package with several processes is listed once; the result order follows the
		// set's iteration order.
		HashSet<String> packages = new HashSet<String>();
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// From Lollipop on, the ProcessManager library supplies the processes; older versions use
		// ActivityManager.
		if (isLollipop) {
			List<AndroidAppProcess> processes = ProcessManager.getRunningAppProcesses();
			for (AndroidAppProcess process : processes) {
				packages.add(process.getPackageName());
			}
		} else {
			List<RunningAppProcessInfo> processInfos = am
					.getRunningAppProcesses();
			for (RunningAppProcessInfo info : processInfos) {
				// Only the first package of each process's package list is taken.
				packages.add(info.pkgList[0]);
			}
		}

		// Names are dropped when they contain this app's package name or one of the listed package
		// names as a substring, so any name with one of these as a prefix is also excluded.
		ArrayList<String> result = new ArrayList<String>();
		for (String name : packages) {
			if ((!name.contains(AppUtils.getCurrentPackageName(appContext))&&!name.contains("cm.security.smart.applock"))&&!name.contains("com.brinedor.applock")
					&&!name.contains("com.solo.cm.go.locker")&&!name.contains("com.brinedor.locker")
					&&!name.contains("cm.du.go.battery.saver")&&!name.contains("cm.security.booster.applock"))
				result.add(name);
		}

		return result;
	}

	private ArrayList<Drawable> loadAppIcons(ArrayList<String> packages) {
		ArrayList<Drawable> drawables = new ArrayList<Drawable>();
		// Adds exactly one drawable per package in the same order, using the launcher icon when
		// the package can't be found. This keeps appIcons aligned with runningPackages.
		for (String pkg : packages) {
			try {
				Drawable icon = appContext.getPackageManager().getApplicationIcon(pkg);
				drawables.add(icon);
			} catch (NameNotFoundException e) {
				e.printStackTrace();

				drawables.add(appContext.getResources().getDrawable(R.drawable.ic_launcher));
			}
		}

		return drawables;
	}

	class LoadAppsTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// setClickListeners already ran and setOnClickListener makes a view clickable, so the
			// save button is disabled here until the lists exist.
			loadingLayout.setVisibility(View.VISIBLE);
			appsCountLayout.setVisibility(View.INVISIBLE);
			runningAppsGrid.setVisibility(View.GONE);
			savePowerButton.setBackgroundResource(R.drawable.release_complete_bg);

			savePowerButton.setClickable(false);
		}

		@Override
		protected Void doInBackground(Void... params) {

			loadStartTime = System.currentTimeMillis();
			
			// Both fields are written on the worker thread and first read in onPostExecute, which
			// runs on the main thread after this returns.
			runningPackages = getRunningAppPackages();

			appIcons = loadAppIcons(runningPackages);
			
			// Logs how long the scan and icon loading took.
			TimeLogger.logDuration("省电管理",System.currentTimeMillis() - loadStartTime);
			
			return null;
		}

		@Override
		protected void onPostExecute(Void r) {
			super.onPostExecute(r);

			adapter = new AppIconAdapter();
			runningAppsGrid.setAdapter(adapter);

			loadingLayout.setVisibility(View.GONE);
			// The count also becomes timeLevel, the basis of the after-save estimate.
			appsCountText.setText(String.valueOf(runningPackages.size()));
			timeLevel = runningPackages.size();
			appsCountLayout.setVisibility(View.VISIBLE);
			runningAppsGrid.setVisibility(View.VISIBLE);
			savePowerButton.setBackgroundResource(R.drawable.add_button);

			savePowerButton.setClickable(true);
		}
	}

	private static class ViewHolder {
		ImageView icon;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// onStop clears waterWave, so it is looked up again when the screen returns.
		if (waterWave == null) {
			waterWave = (WaterWave) findViewById(R.id.wave);
		}
		if (batteryReceiver == null) {
			batteryReceiver = new BatteryReceiver();

			batteryFilter = new IntentFilter();
			batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);

			registerReceiver(batteryReceiver, batteryFilter);
		}

	}

	@Override
	protected void onStop() {
		super.onStop();

		// Unregistering and clearing the field lets onResume register a fresh receiver.
		if (batteryReceiver != null) {
			unregisterReceiver(batteryReceiver);
			batteryReceiver = null;
		}

		if (waterWave != null) {
			waterWave = null;
		}
		
		try {
			// Errors from releasing the button group are printed and reported to Crashlytics
			// rather than thrown.
			TAdButtonGroup.getInstance(PhoneCleanerApplication.getInstance()).release();
		} catch (Exception e) {
			e.printStackTrace();
			Crashlytics.logException(e);
		}
		

	}

	private String[] formatDuration(long duration) {
		// Integer division drops seconds. For example, 5,400,000 ms gives "1" hour and "30"
		// minutes.
		long hours = duration / (60 * 60 * 1000);
		long mins = (duration % (60 * 60 * 1000)) / (60 * 1000);

		return new String[] { String.valueOf(hours), String.valueOf(mins) };
	}

	final void hideAppsViews() {
		appsCountLayout.setVisibility(View.GONE);
		appsLayout.setVisibility(View.GONE);
		// waterWave may be null after onStop, unlike the other views here.
		if (waterWave != null) {
			waterWave.setVisibility(View.GONE);
		}
		appsCountText.setVisibility(View.GONE);
		buttonLayout.setVisibility(View.GONE);
	}

	final void killBackgroundApps() {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Asks ActivityManager to kill background processes for each scanned package; a null or
		// empty list does nothing.
		if (runningPackages != null && runningPackages.size() > 0) {
			for (String pkg : runningPackages) {
				am.killBackgroundProcesses(pkg);
			}
		}
	}

	/**
	 * Estimate is timeLevel (the running apps found) * 10 min, clamped to 1 min .. 3 h. For
	 * example, 0 gives "0" h "1" min, 3 gives "0" "30", and 20 gives 200 min capped to "3" "0".
	 */
	final void updateTimePredict() {
		if (runningPackages != null && runningPackages.size() > 0) {
			// When the list is empty or null nothing is written, so the time fields keep the
			// battery receiver's last values.
			long predict = timeLevel * (10 * 60 * 1000L);
			long maxPredict = 3 * 60 * 60 * 1000;
			long minPredict = 1 * 60 * 1000;
			if (predict > maxPredict) {
				predict = maxPredict;
			} else if (predict < minPredict) {
				predict = minPredict;
			}
			String[] times = formatDuration(predict);
			useTimeHourText.setText(times[0]);
			useTimeMinuteText.setText(times[1]);
		}
	}

	final void playFlipAnimation(long duration) {
		// The first half (duration/2) turns the battery number, rank button and estimate edge-on
		// (0 to 90 degrees). The second half turns the battery icon, saved text and estimate in
		// from 270 to 360 degrees. With 1000 each half is 500 ms.
		ObjectAnimator rotateOut = ObjectAnimator.ofFloat(batteryNumberLayout, "rotationY", 0.0f, 90.0f).setDuration(
				duration / 2);
		ObjectAnimator rotateIn = ObjectAnimator.ofFloat(batteryIcon, "rotationY", 270.0f, 360.0f).setDuration(
				duration / 2);
		ObjectAnimator gotoRankRotateOut = ObjectAnimator.ofFloat(gotoRankButton, "rotationY", 0.0f, 90.0f).setDuration(
				duration / 2);
		ObjectAnimator savedSuccessRotateIn = ObjectAnimator.ofFloat(savedSuccessText, "rotationY", 270.0f, 360.0f)
				.setDuration(duration / 2);
		// The colour runs the full duration, across both halves, from the current theme colour to
		// green.
		ValueAnimator colorAnimation = ValueAnimator.ofObject(new ColorEvaluator(), themeColor, "#3ab233").setDuration(
				duration);
		ObjectAnimator timePredictRotateOut = ObjectAnimator.ofFloat(timePredictLayout, "rotationY", 0.0f, 90.0f).setDuration(
				duration / 2);
		ObjectAnimator timePredictRotateIn = ObjectAnimator.ofFloat(timePredictLayout, "rotationY", 270.0f, 360.0f)
				.setDuration(duration / 2);

		rotateOut.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				batteryNumberLayout.setVisibility(View.INVISIBLE);
			}
		});

		// gotoRankButton is left edge-on at 90° by gotoRankRotateOut and is hidden once the second
		// half finishes.
		rotateIn.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				gotoRankButton.setVisibility(View.INVISIBLE);

			}
		});

		// Each frame parses the "#rrggbb" string from ColorEvaluator and applies it to the title,
		// the top area and the wave.
		colorAnimation.addUpdateListener(new AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animator) {
				Object value = animator.getAnimatedValue();
				titleLayout.setBackgroundColor(Color.parseColor((String) value));
				topLayout.setBackgroundColor(Color.parseColor((String) value));
				waterWave.setWaveColor(Color.parseColor((String) value));
			}
		});

		// The three before() calls all hang off rotateOut, so all second-half animators start when
		// the first half ends.
		AnimatorSet animSet = new AnimatorSet();

		animSet.play(rotateOut).with(gotoRankRotateOut).with(colorAnimation).with(timePredictRotateOut).before(rotateIn)
				.before(savedSuccessRotateIn).before(timePredictRotateIn);

		animSet.start();
	}

	private class BatteryReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// In the finished layout, batteryNumberText and the time fields are never bound, and
			// after the finishing steps they hold the estimate, so battery updates are ignored.
			if (!recentlyShown) {
				int currentPercent = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
				int maxPercent = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
				// For example, level 45 of scale 100 gives 45, which is above 40, so the
				// high-power theme is used.
				int resultPercent = currentPercent * 100 / maxPercent;

				if (resultPercent <= 40) {
					setLowPowerTheme();
				} else {
					setHighPowerTheme();
				}

				// Maps the percent onto 0..230 for the wave, with a floor of 5: 45 gives 103, and
				// 1 gives 2, which is raised to 5.
				int waterLevel = resultPercent * 230 / 100;
				if (waterLevel < 5) {
					waterLevel = 5;
				}

				waterWave.setWaterLevel(waterLevel);
				batteryNumberText.setText(String.valueOf(resultPercent));

				if (!recentlyShown) {

					// Hours per full charge are chosen by band, then scaled by level/scale. For
					// example, 45% gives 20 h, which is 72,000,000 ms × 45 / 100 = 32,400,000 ms,
					// shown as "9" h "0" min.
					int usePredict = 16;
					if (resultPercent >= 85) {
						usePredict = 28;
					} else if (resultPercent >= 50) {
						usePredict = 24;
					} else if (resultPercent >= 20) {
						usePredict = 20;
					} else {
						usePredict = 16;
					}
					usePredict *= (3600 * 1000);
					// The widening to long comes before multiplying by the level: 28 h in ms times
					// 100 exceeds the int range.
					long useTime = (long) usePredict * currentPercent;

					usageTime = formatDuration(useTime / maxPercent);

					useTimeHourText.setText(usageTime[0]);
					useTimeMinuteText.setText(usageTime[1]);
				}
			}
		}
	}

	/**
	 * index is the item's position in the grid. Items in row 0 fly at once, rows 1 to 4 start
	 * 250 ms apart, and later rows get no delay. Only the slide is delayed; the fade starts
	 * immediately.
	 */
	private void animateGridItem(final View itemView, int index) {
		int columns = runningAppsGrid.getNumColumns();

		// Slides the item left by three of its widths while fading it out, both over 500 ms.
		ObjectAnimator flyAnimation = ObjectAnimator.ofFloat(itemView, "translationX", 0, -(itemView.getWidth() * 3))
				.setDuration(500);

		ObjectAnimator fadeAway = ObjectAnimator.ofFloat(itemView, "alpha", 1.0f, 0.0f).setDuration(500);

		// For example, with 4 columns, index 9 falls in 8..11 (row 2) and gets a 500 ms delay.
		if (index >= columns) {
			if (index < columns * 2) {
				flyAnimation.setStartDelay(250);
			} else if (index < columns * 3) {
				flyAnimation.setStartDelay(500);
			} else if (index < columns * 4) {
				flyAnimation.setStartDelay(750);
			} else if (index < columns * 5) {
				flyAnimation.setStartDelay(1000);
			}
		}

		AnimatorSet set = new AnimatorSet();
		set.playTogether(flyAnimation, fadeAway);
		set.start();
	}

	final void animateAllGridItems() {
		int index = 0;
		// GridView children are only the item views currently laid out, so index counts visible
		// items, not adapter positions.
		for (int i = 0; i <= runningAppsGrid.getChildCount() - 1; i++) {
			View item = runningAppsGrid.getChildAt(i);
			animateGridItem(item, index++);
		}
	}

	class AppIconAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// The count comes from runningPackages, and getView indexes the parallel appIcons list
			// by the same position.
			return runningPackages.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(appContext, R.layout.item_battery_apps, null);
				holder.icon = (ImageView) convertView.findViewById(R.id.iv_runningApps);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The icon is set as the image view's background rather than its image content.
			if (appIcons.get(position) != null) {
				holder.icon.setBackgroundDrawable(appIcons.get(position));
			}

			return convertView;
		}

	}

	// Moves one channel at a time towards the end colour: red first, then green, then blue
	private class ColorEvaluator implements TypeEvaluator {

		/**
		 * State persists across evaluate calls, so one instance serves one animation; -1 means the
		 * channel has not been set yet.
		 */
		private int currentRed = -1;
		private int currentGreen = -1;
		private int currentBlue = -1;

		@Override
		public Object evaluate(float fraction, Object startValue, Object endValue) {
			// Start values
			String startColor = (String) startValue;
			// Channels are read from fixed positions, so both values must be "#rrggbb" strings.
			int startRed = Integer.parseInt(startColor.substring(1, 3), 16);
			int startGreen = Integer.parseInt(startColor.substring(3, 5), 16);
			int startBlue = Integer.parseInt(startColor.substring(5, 7), 16);

			// End values
			String endColor = (String) endValue;
			int endRed = Integer.parseInt(endColor.substring(1, 3), 16);
			int endGreen = Integer.parseInt(endColor.substring(3, 5), 16);
			int endBlue = Integer.parseInt(endColor.substring(5, 7), 16);

			// Starting values for the persistent channels are taken on the first call only.
			if (currentRed == -1) {
				currentRed = startRed;
			}
			if (currentGreen == -1) {
				currentGreen = startGreen;
			}
			if (currentBlue == -1) {
				currentBlue = startBlue;
			}

			// Progress is fraction × colorTotal, counted in channel steps. Red uses steps
			// 0..redDiff, green the next greenDiff, and blue the rest. From #367df1 to #3ab233 the
			// differences are 4, 53 and 190, for a total of 247.
			int redDiff = Math.abs(startRed - endRed);
			int greenDiff = Math.abs(startGreen - endGreen);
			int blueDiff = Math.abs(startBlue - endBlue);
			int colorTotal = redDiff + greenDiff + blueDiff;

			// Only one channel moves per call. Even if red reaches its end on this frame, green
			// waits for the next one. In the example, at fraction 0.2 green becomes 125 + (49.4 −
			// 4), which truncates to 170.
			if (currentRed != endRed) {
				currentRed = getCurrentColor(startRed, endRed, colorTotal, 0, fraction);
			} else if (currentGreen != endGreen) {
				currentGreen = getCurrentColor(startGreen, endGreen, colorTotal, redDiff, fraction);
			} else if (currentBlue != endBlue) {
				currentBlue = getCurrentColor(startBlue, endBlue, colorTotal, redDiff + greenDiff, fraction);
			}

			return "#" + getHexString(currentRed) + getHexString(currentGreen)
					+ getHexString(currentBlue);
		}

		/**
		 * The offset removes the steps used by earlier channels, and the result is clamped so it
		 * never passes endColor. For example, at fraction 0.25 green would be 182 and is clamped
		 * to 178.
		 */
		private int getCurrentColor(int startColor, int endColor, int colorTotal, int offset, float fraction) {
			int currentColor;
			if (startColor > endColor) {
				currentColor = (int) (startColor - (fraction * colorTotal - offset));
				if (currentColor < endColor) {
					currentColor = endColor;
				}
			} else {
				currentColor = (int) (startColor + (fraction * colorTotal - offset));
				if (currentColor > endColor) {
					currentColor = endColor;
				}
			}
			return currentColor;
		}

		private String getHexString(int value) {
			String hexString = Integer.toHexString(value);
			// Pads single digits (5 becomes "05") so the result keeps the six-digit form
			// Color.parseColor accepts.
			if (hexString.length() == 1) {
				hexString = "0" + hexString;
			}
			return hexString;
		}

	}

	final void openWallpaperThemeOrStore() {
		// Launches the first package if it is installed. Otherwise, if the Play Store app is
		// installed, it opens the fixed link. If neither is installed, it does nothing.
		if (AppUtils.isAppInstalled(appContext,"cm.hola.launcher.wallpaper.theme")) {
			AppUtils.launchApp(appContext, "cm.hola.launcher.wallpaper.theme");
		}else if(AppUtils.isAppInstalled(appContext, "com.android.vending")){
			
			AppUtils.openUrl(appContext, "https://ad.apps.fm/wE8OTyCKv2GjKzEyheOTGNcjdJqfMHDd86lvpKmReX-PjoyolkKlTAlxEDmTzOEnVkeT_0Z-gqtpr0n90-UIXA1U5DDEusq_rUrcW-__Ihe1pYd-LWe1pHblOR1K1II5");
		}
      

	}

	private void setLowPowerTheme() {

		// Storing the colour lets playFlipAnimation start its colour change from the theme
		// currently shown.
		themeColor = "#ff9d02";

		titleLayout.setBackgroundColor(getResources().getColor(R.color.low_power_bg));
		topLayout.setBackgroundColor(getResources().getColor(R.color.low_power_bg));
		waterWave.setWaveColor(0xFFFF7200);
	}

	private void setHighPowerTheme() {

		themeColor = "#367df1";

		titleLayout.setBackgroundColor(getResources().getColor(R.color.high_power_bg));
		topLayout.setBackgroundColor(getResources().getColor(R.color.high_power_bg));
		waterWave.setWaveColor(0xFF1B5FCF);
	}

	final void showHomeAd() {
		adsPrepared = true;

		
		// The slot is emptied and reset on every call, so repeated calls replace its content
		// rather than adding to it.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) homeWallView.getLayoutParams();
		homeWallView.removeAllViews();

		homeWallView.reset();

		// With neither FB nor BD loaded, a fixed 300×210 dp slot shows the server home ad if one
		// has loaded, otherwise the default ad.
		if (!fbAdLoaded && !bdAdLoaded) {
			
			params.height = AppUtils.dpToPx(appContext, 210.0F);
			params.width = AppUtils.dpToPx(appContext, 300.0F);
			homeWallView.setLayoutParams(params);

			if (homeAdLoaded) {
				homeAdFromServer = true;
				homeWallView.onAdInReterund(true);
			} else {

				// A click on the default ad runs the finishing steps without killing apps or
				// storing the save time.
				homeWallView.showDefaultAd();
				homeWallView.setClickable(true);
				homeWallView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						recentlyShown = true;
						addRemindView();
						updateTimePredict();
						hideAppsViews();
						playFlipAnimation(1000);
						Message msg = new Message();
						handler.sendMessageDelayed(msg, 1000);
					}
				});
			}
		} else {
			
			// Turns off the click handling that an earlier default-ad run may have enabled.
			homeWallView.setClickable(false);
			

			params.width = LinearLayout.LayoutParams.MATCH_PARENT;
			params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			homeWallView.setLayoutParams(params);

			// FB takes priority whenever both have loaded.
			if (fbAdLoaded) {
				
				fbAdShown = true;
				homeWallView.addAdView(fbAdView);
				fbAdView.showNativeAd(fbNativeAd);
				try {
					HashMap<String,String> hs = new HashMap<String,String>();
	                 // bdAdShown is only true here when a BD ad was shown first, so this records a
	                 // replacement.
	                 if (bdAdShown) {
	                	 hs.put("type", "Facebook_replaceBD");
	                 }else {
	                	 hs.put("type", "Facebook");
	                 }
	              
	                 AdStatistics.logEvent("Battery_Usage_省电管理展示广告", hs);
				} catch (Throwable e) {
				}
                 
				
			} else if (bdAdLoaded) {
				
				bdAdShown = true;
				
				homeWallView.addAdView(bdAdView);
				bdAdView.showNativeAd(bdNativeAd);
				try {
					HashMap<String,String> hs = new HashMap<String,String>();
	                 hs.put("type", "Baidu");
	                 AdStatistics.logEvent("Battery_Usage_省电管理展示广告", hs);
				} catch (Throwable e) {
				}
               
				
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
		
		
		// Logs once, at destroy, which fallback filled the slot when neither FB nor BD was ever
		// shown.
		if (adsEnabled && !fbAdShown && !bdAdShown) {
			try {
				HashMap<String,String> hs = new HashMap<String,String>();
                 if (homeAdFromServer) {
                 hs.put("type", "Server");
                 }else {
                 hs.put("type", "Local");
                 }

				AdStatistics.logEvent("Battery_Usage_省电管理展示广告", hs);
			} catch (Throwable e) {
			}
		}
	
		
		super.onDestroy();
	}

	final void addRemindView() {
		
		RemindView remindView = RemindViewFactory.create(appContext, "BATTERY_SAVER");
		// Each call appends a newly created view to afterCleanLayout; earlier ones stay.
		afterCleanLayout.addView(remindView);
	}
	
}
