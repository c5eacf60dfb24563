/*
 * Shows a lock screen over a locked app. It asks for the stored password through a number, pattern
 * or custom input view chosen from theme preferences, and reports success or a home/back exit
 * through OnLockViewListener. It also fills a top slot, homeWallView, with an ad. Construction
 * builds the input, registers with EventBus and a system-dialog receiver, and may start a timer.
 * setAppInfo requests ads, and EventBus messages set the loaded flags and call refreshAd, which
 * prefers Facebook, then the BD view, then a server ad, then a local one. Window-focus changes
 * measure the ad container so adjustAdLayout can shrink the ad, and detaching undoes the
 * registrations and logs dwell time and impressions.
 */
package com.brinedor.phonecleaner.applock.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cm.antivirus.security.clean.master.R;

import com.facebook.ads.NativeAd;
import com.flurry.android.FlurryAgent;
import com.brinedor.adbuttonlib.THomewallView;
import com.brinedor.comlib.TCommUtil;
import com.brinedor.phonecleaner.ad.AdStatistics;
import com.brinedor.phonecleaner.ad.manager.AdCache;
import com.brinedor.phonecleaner.ad.manager.AdManager;
import com.brinedor.phonecleaner.ad.view.ApplockBDAdView;
import com.brinedor.phonecleaner.ad.view.ApplockFBAdView;
import com.brinedor.phonecleaner.ad.view.AppsRecommdView;
import com.brinedor.phonecleaner.applock.AppLockCustomViewStore;
import com.brinedor.phonecleaner.applock.AppLockThemeManager;
import com.brinedor.phonecleaner.applock.model.AppLockCustomThemeInfo;
import com.brinedor.phonecleaner.applock.model.AppLockNumThemeInfo;
import com.brinedor.phonecleaner.applock.model.AppLockNumberViewInfo;
import com.brinedor.phonecleaner.applock.model.AppLockPatternThemeInfo;
import com.brinedor.phonecleaner.applock.timer.TimerHelper;
import com.brinedor.phonecleaner.config.PrefKeys;
import com.brinedor.phonecleaner.model.MessageEventBus;
import com.brinedor.phonecleaner.utils.AppUtils;
import com.brinedor.phonecleaner.utils.PrefUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The view must be constructed on a thread with a Looper, because the handler field and the
 * Handlers posted in onMessageEvent bind to the current thread's Looper.
 */
public class AppLockView extends FrameLayout {
	AppLockPatternTotalView patternView;
	AppLockNumberTotalView numberView;
	AppLockCustomTotalView customView;
	ImageView appIconView;
	TextView tipText;
	FrameLayout passwordContainer;
	AppLockNumThemeInfo numberThemeInfo;
	AppLockCustomThemeInfo customThemeInfo;
	AppLockPatternThemeInfo patternThemeInfo;
	OnLockViewListener listener;
	Drawable appIconDrawable;
	THomewallView homeWallView;
	AppLockCommWallpaperView commWallpaperView;
	ApplockFBAdView facebookAdView;
	ApplockBDAdView baiduAdView;
	String appName;
	TextView appNameText;
	ImageView logoImage;
	private FrameLayout adContainer;
	private com.duapps.ad.e baiduNativeAd;
	private NativeAd nativeAd;
	RelativeLayout rootLayout;
	ImageView menuImage;
	LinearLayout menuLayout;
	View redCircle;
	ImageView giftImage;
	TextView titleText;
	/**
	 * Wall-clock millis captured in the constructor. onDetachedFromWindow subtracts this value to
	 * log how many whole seconds the lock stayed attached.
	 */
	long startTime=0;
	boolean started=false;
	AppsRecommdView recommendView;
	/**
	 * A value of 0 means the theme gave no colour, so initViews falls back to the wallpaper view's
	 * default background. foreMaskColor treats 0 the same way and leaves the mask untouched.
	 */
	int bgColor=0;
	private int foreMaskColor=0;
	/**
	 * Only onMessageEvent sets the three loaded flags, and nothing clears them. refreshAd reads
	 * them to choose which ad fills the wall.
	 */
	private boolean facebookAdLoaded=false;
	private boolean baiduAdLoaded=false;
	private boolean homeAdLoaded=false;
	/**
	 * refreshAd sets this when it shows the server ad. onDetachedFromWindow uses it to label a
	 * non-network impression as Server or Local.
	 */
	private boolean serverAdShown=false;
	private boolean baiduReplacedFacebook=false;//baidu代替facebook的标志位
	/**
	 * Besides gating event refreshes, this flag selects the Facebook branch in adjustAdLayout and
	 * suppresses the detach-time Server/Local impression log.
	 */
	private boolean facebookAdShown=false;
	/**
	 * showHomeWall sets this and nothing clears it. It gates the impression log in
	 * onDetachedFromWindow.
	 */
	private boolean adShowing=false;
	private Timer timer;

	public void setListener(OnLockViewListener listener) {
		this.listener = listener;
	}


	private Context context;
	public AppLockView(Context context) {
		this(context,null);
	}

	public AppLockView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}
	/**
	 * FlurryAgent, EventBus registration and startTime share one try block. If an earlier step
	 * throws, the later ones are skipped silently and construction still continues to initViews.
	 */
	public AppLockView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
		try {
			FlurryAgent.onStartSession(context);
			EventBus.getDefault().register(this);
			startTime= Calendar.getInstance().getTimeInMillis();
		}catch (Exception e){

		}
		initViews(context);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(MessageEventBus event) {
		Log.i("aaa","applock eventbus receiveName:"+event.receiveName);
		if(!TextUtils.isEmpty(event.receiveName)&&event.receiveName.equalsIgnoreCase("LockViewAd_FB")){
			if(event.type==event.onAdLoaded){
				facebookAdLoaded=true;
				if(facebookAdView!=null){
					nativeAd=AdManager.getInstance().getFacebookAd();
					facebookAdView.setNativeAd(nativeAd);
					// facebookAdShown is set in refreshAd, so repeated Facebook events update the
					// ad object without rebuilding the wall.
					if(!facebookAdShown){
						showHomeWall();
						refreshAd();
						// adjustAdLayout runs 200 ms later with needResize true. It uses the
						// contentHeight last measured by onWindowFocusChanged and changes nothing
						// while that value is still 0.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								adjustAdLayout(true);
							}
						},200);
					}
				}
				return;
			}
		}

		if(!TextUtils.isEmpty(event.receiveName)&&event.receiveName.equalsIgnoreCase("LockViewAd_BD")){
			if(event.type==event.onAdLoaded){
				baiduAdLoaded=true;
				// Once a Facebook ad has loaded, a BD ad is no longer placed, even if the Facebook
				// view has not been shown yet.
				if(baiduAdView!=null&&!facebookAdLoaded){
					baiduNativeAd =AdManager.getInstance().getBaiduAd();
					baiduAdView.setNativeAd(baiduNativeAd);
					// The Baidu path refreshes at most once, because refreshAd sets
					// baiduReplacedFacebook. A later Facebook event still refreshes, since
					// facebookAdShown stays false, and then replaces it.
					if(!facebookAdShown&&!baiduReplacedFacebook){
						showHomeWall();
						refreshAd();
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								adjustAdLayout(true);
							}
						},200);
					}
				}
				return;
			}
		}

		if(!TextUtils.isEmpty(event.receiveName)&&event.receiveName.equalsIgnoreCase("LockViewAd_Home")){
			// serverAd marks a server ad as available for the next refreshAd. localAd below only
			// reveals the wall without changing which ad refreshAd picks.
			if(event.type==event.serverAd){
				homeAdLoaded=true;
				showHomeWall();
				return;
			}
		}

		if(!TextUtils.isEmpty(event.receiveName)&&event.receiveName.equalsIgnoreCase("LockViewAd_Home")){
			if(event.type==event.localAd){
				showHomeWall();
			}
		}
	}
	/**
	 * Order matters here. Both ad views are created before refreshAd uses them, the layout is
	 * inflated before any findViewById, and setupTheme relies on the theme info field assigned
	 * just above each call.
	 */
	private void initViews(Context context) {
		facebookAdView=new ApplockFBAdView(context);

		baiduAdView=new ApplockBDAdView(context);

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_app_lock, this,true);
		menuLayout=(LinearLayout) findViewById(R.id.lin_menu);
		menuImage=(ImageView) findViewById(R.id.img_menu);
		rootLayout=(RelativeLayout) findViewById(R.id.rel_root);
		adContainer=(FrameLayout) findViewById(R.id.fra_ad);
		appIconView=(ImageView) findViewById(R.id.img_app_icon);
		tipText=(TextView)findViewById(R.id.txt_tip);
		passwordContainer=(FrameLayout) findViewById(R.id.fra_password);
		logoImage=(ImageView) findViewById(R.id.img_logo);
		appNameText=(TextView) findViewById(R.id.txt_app_name);
		commWallpaperView=(AppLockCommWallpaperView) findViewById(R.id.view_comm_bg);
		redCircle= findViewById(R.id.red_circle);
		giftImage=(ImageView) findViewById(R.id.img_gift);
		titleText=(TextView) findViewById(R.id.txt_title);
		homeWallView=(THomewallView) findViewById(R.id.thome_wall_view);
		homeWallView.setAdPosition(2);

		tipText.setTextColor(Color.WHITE);
		// THEME_TYPE 2 is handled as the custom theme, and the other values are compared with
		// AppLockThemeManager constants. For a type that matches no branch, no input view is built
		// and bgColor stays 0.
		int type=PrefUtils.getInt(PrefKeys.THEME_TYPE,-1);
		int id= PrefUtils.getInt(PrefKeys.THEME_ID,-1);
		if(type==2){
			customThemeInfo=AppLockThemeManager.getInstance().getCustomTheme(id);
			if(customThemeInfo==null){
				// When the saved theme is missing, setupTheme is skipped, so no password input is
				// added to passwordContainer.
				if(listener!=null){
					listener.onLockDismissed(true);
				}
			}else {
				bgColor=customThemeInfo.colorbg;
				foreMaskColor=customThemeInfo.foreMaskColor;
				setupTheme();
			}
		}else if(type==AppLockThemeManager.TYPE_NUMBER){
			numberThemeInfo=AppLockThemeManager.getInstance().getNumberTheme(id);
			if(numberThemeInfo==null){
				if(listener!=null){
					listener.onLockDismissed(true);
				}
			}else {
				bgColor=numberThemeInfo.colorbg;
				foreMaskColor=numberThemeInfo.foreMaskColor;
				setupTheme();
			}
		}else if(type==AppLockThemeManager.TYPE_PATTERN){
			patternThemeInfo=AppLockThemeManager.getInstance().getPatternTheme(id);
			if(patternThemeInfo==null){
				if(listener!=null){
					listener.onLockDismissed(true);
				}
			}else {
				bgColor=patternThemeInfo.colorbg;
				foreMaskColor=patternThemeInfo.foreMaskColor;
				setupTheme();
			}
			// Only the pattern branch clears the tip text. The other themes keep whatever text the
			// layout provides.
			tipText.setText("");
		}
		if(bgColor!=0){
			commWallpaperView.setBgColor(bgColor);
		}else {
			commWallpaperView.setDefaultBackground();
		}
		if(foreMaskColor!=0){
			commWallpaperView.setForeMaskColor(foreMaskColor);
		}
		// The receiver is registered on getContext() and unregistered in onDetachedFromWindow. It
		// calls goHome when the system reports a home-key press.
		homeKeyReceiver = new HomeKeyReceiver();
		IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		getContext().registerReceiver(homeKeyReceiver, homeFilter);

		setRootClickListener();

		setMenuClickListener();
		setupListeners();
		try {
			HashMap<String, String> map = new HashMap<String,String>();
			map.put("lockType", String.valueOf(PrefUtils.getInt(PrefKeys.LOCK_TYPE, 0)));
			map.put("themeType", String.valueOf(type));
			map.put("themeId", String.valueOf(id));
			FlurryAgent.logEvent("UsingTheme_使用模板_锁屏界面", map);

			String[] packageList = PrefUtils.getString(PrefKeys.LOCKED_APPS, "").split(";");

			HashMap<String, String> lockedAppMap = new HashMap<String,String>();
			lockedAppMap.put("lockAppCount", String.valueOf(packageList != null ? packageList.length : 0));
			FlurryAgent.logEvent("UsingAppLock_AppCount_锁屏界面", lockedAppMap);
		}catch (Exception e){

		}
		// The timer's only effect in this class is that handler resets the home wall on each
		// MSG_TIMER.
		if(PrefUtils.getBoolean(PrefKeys.TIMER_ENABLED, false)) {
			startTimer();
		}
		// This call runs before any ad event arrives. With no loaded flag set, it shows the local
		// ad in the fixed 282×180 dp box.
		refreshAd();
	}

	private void setupListeners() {
		// The red badge is hidden only when the preference is true. Nothing in this class writes
		// that preference.
		if(PrefUtils.getBoolean(PrefKeys.RED_CIRCLE_HIDDEN,false)){
			redCircle.setVisibility(GONE);
		}
		giftImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first tap creates the panel in the GONE state, so the check below is what
				// reveals it. Later taps reuse the existing panel.
				showRecommendView();
				if(recommendView.getVisibility() == GONE) {
					recommendView.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Creates the recommendation panel lazily and adds it as a child only once. It starts GONE so
	 * callers decide when to reveal it, and its close callback dismisses it, hides it and plays
	 * the slide-out animation.
	 */
	final void showRecommendView() {
		if(recommendView ==null) {
			recommendView = new AppsRecommdView(getContext());
			recommendView.setListener(new Runnable() {
				@Override
				public void run() {
					recommendView.dismiss();
					recommendView.setVisibility(View.GONE);
					Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_right_out);
					recommendView.startAnimation(animation);
				}
			});
			addView(recommendView);
			recommendView.setClickable(true);
			recommendView.setVisibility(View.GONE);
		}
	}

	/**
	 * A tap on the root closes an open menu immediately, without animateView's shrink animation.
	 */
	private void setRootClickListener() {
		rootLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(menuLayout.getVisibility()==VISIBLE){
					menuLayout.setVisibility(GONE);
				}
			}
		});
	}

	private void setMenuClickListener() {
		menuImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(menuLayout.getVisibility()==GONE){
					animateView(true,menuLayout);
				}else {
					animateView(false,menuLayout);
				}
			}
		});
	}

	/**
	 * Runs four 300 ms animators at once: both scales go from 0 to 1, and the menu moves from
	 * (width − 90 dp, 35 dp) to (width − 160 dp, 60 dp). For example, on a 1080 px screen at 3 px
	 * per dp, X goes from 810 to 600. Hiding plays the same path in reverse.
	 */
	private void animateView(boolean show,View view){
		try {
			if(show){
				// VISIBLE is set before the animators start so the scale-in is drawn. A menu that
				// stays GONE would not render at all.
				view.setVisibility(View.VISIBLE);
				ObjectAnimator xScale = ObjectAnimator.ofFloat(view, "scaleX", 0.0f, 1.0f);
				xScale.setInterpolator(new AccelerateDecelerateInterpolator());
				xScale.setDuration(300);
				xScale.start();
				ObjectAnimator yScale = ObjectAnimator.ofFloat(view, "scaleY", 0.0f, 1.0f);
				yScale.setInterpolator(new AccelerateDecelerateInterpolator());
				yScale.setDuration(300);
				yScale.start();
				int displayWidth= AppUtils.getScreenWidth(getContext());
				ObjectAnimator moveX=ObjectAnimator.ofFloat(view,"X",displayWidth- AppUtils.dpToPx(getContext(),90), displayWidth- AppUtils.dpToPx(getContext(),160));
				moveX.setInterpolator(new AccelerateDecelerateInterpolator());
				moveX.setDuration(300);
				moveX.start();

				ObjectAnimator moveY=ObjectAnimator.ofFloat(view,"Y", AppUtils.dpToPx(getContext(),35), AppUtils.dpToPx(getContext(),60));
				moveY.setInterpolator(new AccelerateDecelerateInterpolator());
				moveY.setDuration(300);
				moveY.start();
			}else {
				ObjectAnimator xScale = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.0f);
				xScale.setInterpolator(new AccelerateDecelerateInterpolator());
				xScale.setDuration(300);
				xScale.start();

				ObjectAnimator yScale = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.0f);
				yScale.setInterpolator(new AccelerateDecelerateInterpolator());
				yScale.setDuration(300);
				// Closed is GONE, so the menu button and the root click can tell it is shut.
				yScale.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						view.setVisibility(View.GONE);
					}
				});
				yScale.start();

				int displayWidth=AppUtils.getScreenWidth(getContext());
				ObjectAnimator moveX=ObjectAnimator.ofFloat(view,"X", displayWidth- AppUtils.dpToPx(getContext(),160), displayWidth- AppUtils.dpToPx(getContext(),90));
				moveX.setInterpolator(new AccelerateDecelerateInterpolator());
				moveX.start();

				ObjectAnimator moveY=ObjectAnimator.ofFloat(view,"Y", AppUtils.dpToPx(getContext(),60), AppUtils.dpToPx(getContext(),35));
				moveY.setInterpolator(new AccelerateDecelerateInterpolator());
				moveY.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Only theme ids 0 and 4 take the supplied wallpaper, and other themes keep the colour set in
	 * initViews. The change is posted to the wallpaper view's queue instead of being applied
	 * inline.
	 */
	public  void applyWallpaper(Drawable drawable){
		if(commWallpaperView !=null){
			int id= PrefUtils.getInt(PrefKeys.THEME_ID,-1);
			if(id==0||id==4){
				commWallpaperView.getWallpaperView().post(new Runnable() {
					@Override
					public void run() {
						commWallpaperView.setWallpaper(drawable);
					}
				});
			}
		}
	}
	/**
	 * Both an icon and a non-empty name are required; otherwise nothing changes and no ads are
	 * requested. Ads are requested only when getScreenHeight reports at least 800 and a network is
	 * connected, and their results arrive later through onMessageEvent.
	 */
	public void setAppInfo(Drawable appIcon,String appName){
		if(appIcon==null||TextUtils.isEmpty(appName)){
			return;
		}
		this.appName=appName;
		this.appIconDrawable=appIcon;
		resetTopView();
		if (AppUtils.getScreenHeight(context) >= 800&&TCommUtil.checkNetWorkConnection(getContext())) {
			AdManager.getInstance().loadAds(context);
			AdCache.getInstance().preload();
		}
	}




	/**
	 * Shows the locked app's large icon with this app's own logo and name, and hides the ad wall.
	 * showHomeWall performs the opposite swap.
	 */
	private void resetTopView(){
		if(homeWallView !=null){
			homeWallView.setVisibility(GONE);
		}
		if(appIconView !=null&&appIconDrawable!=null){
			appIconView.setVisibility(VISIBLE);
			appIconView.setImageDrawable(appIconDrawable);
		}
		if(logoImage !=null&&appNameText !=null) {
			logoImage.setBackgroundResource(R.drawable.superclean_icon);
			appNameText.setText(R.string.my_app_name);
		}
	}
	/**
	 * Reveals the ad wall in place of the large app icon. When both are set, it moves the locked
	 * app's icon and name into the small logo slot.
	 */
	private void showHomeWall(){
		adShowing=true;
		homeWallView.setVisibility(VISIBLE);
		if(appIconView !=null){
			appIconView.setVisibility(GONE);
		}
		if(logoImage !=null&&appNameText !=null){
			if(appIconDrawable!=null&&!TextUtils.isEmpty(appName)) {
				logoImage.setBackgroundDrawable(appIconDrawable);
				appNameText.setText(appName);
			}
		}
	}
	
	/**
	 * Reads THEME_TYPE again and expects the matching theme info field from initViews to be
	 * non-null. Each branch builds its input view, binds the password and verify callback, and
	 * then adds the view to passwordContainer.
	 */
	private void setupTheme(){
		int type=PrefUtils.getInt(PrefKeys.THEME_TYPE,0);
		switch (type){
			case AppLockThemeManager.TYPE_NUMBER:
				numberView=new AppLockNumberTotalView(getContext());
				AppLockNumberViewInfo numberViewInfo=numberThemeInfo.numberInfo;
				numberView.setViewInfo(numberViewInfo);
				bindNumberView(numberView);
				// A tip colour of 0 keeps the white text colour set in initViews.
				if(numberViewInfo != null && numberViewInfo.tipTextColor != 0) {
					tipText.setTextColor(numberViewInfo.tipTextColor);
				}

				passwordContainer.addView(numberView);
				break;
			case AppLockThemeManager.TYPE_PATTERN:
				patternView=new AppLockPatternTotalView(getContext());
				patternView.setStyleByThemeId(patternThemeInfo.themeId);
				patternView.setTipsColorByThemeId(patternThemeInfo.themeId);
				bindPatternView(patternView);
				passwordContainer.addView(patternView);
				break;
			case 2:
				customView = new AppLockCustomTotalView(getContext());
				customView.setViewInfo(AppLockCustomViewStore.getInstance().getViewInfo(customThemeInfo.themeId));
				bindCustomView(customView);
				passwordContainer.addView(customView);
				break;
		}
		
	}

	/**
	 * All three bind methods work the same way. Each passes the stored password (an empty string
	 * if none is saved) to its view and reports onLockDismissed(true) once entry is verified.
	 */
	private void bindCustomView(
			AppLockCustomTotalView appLockCustomView) {
		appLockCustomView.setPassword(PrefUtils.getString(PrefKeys.PASSWORD,""));
		appLockCustomView
				.setVerifyListener(new PassWordVerifyListener() {

					@Override
					public void doNext() {
						if (listener != null) {
							listener.onLockDismissed(true);
						}
					}

				});
	}

	/**
	 * Cancels any running timer first, so only one schedule feeds the handler. The timing itself
	 * is set by TimerHelper.schedule.
	 */
	final void startTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		timer = new Timer();
		TimerHelper.schedule(timer, handler);
	}

	/**
	 * Does nothing when no timer is running. onDetachedFromWindow calls this.
	 */
	final void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
	
	private void bindNumberView(AppLockNumberTotalView appLockNumberView){
		appLockNumberView.setPassword(PrefUtils.getString(PrefKeys.PASSWORD,""));
		appLockNumberView.setVerifyListener(new PassWordVerifyListener() {
			
			@Override
			public void doNext() {
				if(listener!=null){
					listener.onLockDismissed(true);
				}
				
			}
		});
	}
	
	private void bindPatternView(AppLockPatternTotalView appLockPatternView){
		appLockPatternView.setPassword(PrefUtils.getString(PrefKeys.PASSWORD,""));
		appLockPatternView.setVerifyListener(new PassWordVerifyListener() {
			
			@Override
			public void doNext() {
				if(listener!=null){
					listener.onLockDismissed(true);
				}
				
			}
		});
	}



	/**
	 * Starts the home screen, using NEW_TASK because the view's context need not be an Activity,
	 * and then notifies the listener. If starting the activity throws, the listener calls are
	 * skipped.
	 */
	private void goHome(){
		try {
			Intent homeIntent = new Intent(Intent.ACTION_MAIN);
			homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			homeIntent.addCategory(Intent.CATEGORY_HOME);
			getContext().startActivity(homeIntent);
			if(listener!=null){
				listener.onLockScreenChanged(false);
				listener.onLockDismissed(true);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Only the Back key's ACTION_UP is consumed. It closes a visible recommendation panel, or
	 * otherwise calls goHome. ACTION_DOWN and every other key go through normal dispatch.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean ret=true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK&& event.getAction() == KeyEvent.ACTION_UP) {
			if(recommendView !=null&&recommendView.getVisibility()==VISIBLE){
				Animation animation = AnimationUtils.loadAnimation(getContext(),R.anim.slide_right_out);
				recommendView.startAnimation(animation);
				recommendView.dismiss();
				recommendView.setVisibility(GONE);
			}else {
				goHome();
			}
		}else {
			ret= super.dispatchKeyEvent(event);
		}
		return ret;
	}

	/**
	 * onLockDismissed(true) is sent after a correct password, from goHome, and when the saved
	 * theme is missing. onLockScreenChanged(false) is sent only from goHome.
	 */
	public interface OnLockViewListener{
		public void onLockScreenChanged(boolean mark);
		public void onLockDismissed(boolean corrPassword);
	}
	HomeKeyReceiver homeKeyReceiver;
	/**
	 * Reacts only to ACTION_CLOSE_SYSTEM_DIALOGS whose reason extra is "homekey". A null reason or
	 * any other value, including "recentapps", does nothing.
	 */
	class HomeKeyReceiver extends  BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {

				String reason = intent.getStringExtra("reason");
				if (reason != null) {

					if (reason.equals("homekey")) {
						goHome();

					} else if (reason.equals("recentapps")) {

					}

				}
			}
		}
	}

	/**
	 * Field initializers run before the constructor body, so this handler already exists when
	 * initViews calls startTimer. Each MSG_TIMER message resets the home wall.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case TimerHelper.MSG_TIMER:
					if(homeWallView != null) {
						homeWallView.reset();
					}
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onDetachedFromWindow() {
		// Undoes the constructor's setup in order. It releases the wall, stops the timer, logs
		// dwell time in whole seconds (95,400 ms becomes 95), unregisters the receiver, ends the
		// Flurry session and leaves EventBus.
		super.onDetachedFromWindow();
		if(homeWallView!=null){
			homeWallView.release();
		}
		stopTimer();
		try {
			long endTime = Calendar.getInstance().getTimeInMillis();
			long result = (endTime - startTime) / 1000;
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("value", String.valueOf(result));
			FlurryAgent.logEvent("ResidenceTime_停留时间", map);
			AdStatistics.logEvent("ResidenceTime_停留时间",map);
			getContext().unregisterReceiver(homeKeyReceiver);
			FlurryAgent.onEndSession(getContext());
		}catch (Exception e){
			e.printStackTrace();
		}
		try {
			EventBus.getDefault().unregister(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Logs a Server or Local impression only when the wall was shown and no network ad took
		// its place. Network impressions are logged in refreshAd when they are placed.
		if(adShowing)
			if(!facebookAdShown
					&&!baiduReplacedFacebook) {
				try {
					HashMap<String, String> map = new HashMap<String, String>();
					if(serverAdShown)
						map.put("type", "Server");
					else
						map.put("type", "Local");
					AdStatistics.logEvent("Applock_应用锁_锁屏界面展示广告", map);
				} catch (Throwable e) {

				}
			}
	}
	/**
	 * Releases the three password views and removes every child, including the ad wall and any
	 * recommendation panel. Nothing in this class rebuilds them afterwards.
	 */
	public void release(){
		try {
			if(numberView!=null){
				numberView.release();
				numberView=null;
			}
			if(patternView!=null){
				patternView.release();
				patternView=null;
			}
			if(customView!=null){
				customView.release();
				customView=null;
			}
			removeAllViews();
		
			numberThemeInfo=null;
			customThemeInfo=null;
			patternThemeInfo=null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//刷新广告,facebook优先
	private void refreshAd(){
		// The wall is cleared and reset before every choice. Without a network ad it gets a fixed
		// 282×180 dp box and shows either the server ad or a local ad that calls openAppStore on
		// tap; with a network ad it wraps its content and hosts that ad view.
		homeWallView.removeAllViews();
		homeWallView.reset();
		LayoutParams layoutParams=(LayoutParams) homeWallView.getLayoutParams();
		if(!facebookAdLoaded&&!baiduAdLoaded){
			layoutParams.height= AppUtils.dpToPx(context,180);
			layoutParams.width= AppUtils.dpToPx(context,282);
			homeWallView.setLayoutParams(layoutParams);
			if(homeAdLoaded){
				serverAdShown=true;
				homeWallView.onAdInReterund(true);
			}else {
				homeWallView.showLocalAd();
				homeWallView.setClickable(true);
				homeWallView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						openAppStore();
					}
				});
			}
		}else {
			homeWallView.setBackgroundColor(Color.TRANSPARENT);
			homeWallView.setClickable(false);
			layoutParams.height= LayoutParams.WRAP_CONTENT;
			layoutParams.width= LayoutParams.WRAP_CONTENT;
			homeWallView.setLayoutParams(layoutParams);
			if(facebookAdLoaded){
				facebookAdShown=true;
				homeWallView.addAdView(facebookAdView);
				facebookAdView.showNativeAd(nativeAd);
				try {
					HashMap<String, String> map = new HashMap<String, String>();
					if(baiduReplacedFacebook)
						map.put("type", "Facebook_replaceBD");
					else
						map.put("type", "Facebook");
					AdStatistics.logEvent("Applock_应用锁_锁屏界面展示广告", map);
				} catch (Throwable e) {

				}
			}else if(baiduAdLoaded){
				// Setting this flag makes later BD events skip refreshAd. A later Facebook
				// placement then logs its type as Facebook_replaceBD.
				baiduReplacedFacebook=true;
				homeWallView.addAdView(baiduAdView);
				baiduAdView.showNativeAd(baiduNativeAd);
				try {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("type", "Baidu");
					AdStatistics.logEvent("Applock_应用锁_锁屏界面展示广告", map);
				} catch (Throwable e) {

				}
			}
		}
	}
	/**
	 * Launches a fixed package if it is installed. Otherwise it opens a fixed URL, but only when
	 * the platform store app is present, and it does nothing when neither holds.
	 */
	final void openAppStore() {
		if (AppUtils.isAppInstalled(context, "snapchat.msqrd.instagram.face.swap.video.camera.stickers")) {
			AppUtils.launchApp(context, "snapchat.msqrd.instagram.face.swap.video.camera.stickers");
		} else {
			if(AppUtils.isAppInstalled(context,"com.android.vending")){
				String url="https://ad.apps.fm/XhI3T-AXOM3ScZOt2INbWuQTCSQDLqUDXLgTW2piAe4-PewppyetDwjgZAyvU-316P7MTbVT-dilyUoUlB3xELIr8uQsDzJVyfM3r3tLDEfUBmK2CRz_T9VTED1MtFtA36IdgkwipaytylcAREGmjwrtMvN9OpGbYGPJVPiRzhA";
				AppUtils.openUrl(context, url);
			}
		}
	}
	/**
	 * Height of adContainer in px, updated on each window-focus change. It stays 0 until the first
	 * measurement, and adjustAdLayout treats 0 as not yet measured.
	 */
	private int contentHeight=0;
	/**
	 * Acts only when the container is shorter than 180 dp. needResize true shrinks the whole wall
	 * to contentHeight while keeping refreshAd's 282:180 ratio (141/90 is that ratio reduced), so
	 * a height of 450 px gives a 705 px wide wall.
	 */
	private void adjustAdLayout(boolean needResize){
		if(homeWallView!=null){
			if (contentHeight<AppUtils.dpToPx(context,180)&&contentHeight!=0) {
				if(needResize){//缩放广告
					LayoutParams homeParams = (LayoutParams) homeWallView.getLayoutParams();
					homeParams.height = contentHeight;
					homeParams.width = contentHeight * 141 / 90;
					homeWallView.setLayoutParams(homeParams);
				}else {
					// The network ad's content gets contentHeight minus 40 dp at a 300:157 width
					// ratio, and the outer view adds 14 dp. At 3 px per dp with contentHeight 450:
					// height is 330, width is 330*900/471 = 630, and the outer width is 672.
					int height=contentHeight-AppUtils.dpToPx(getContext(),40);
					int width=height*AppUtils.dpToPx(getContext(),300)/ AppUtils.dpToPx(getContext(),157);
					if(facebookAdShown){
						RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) facebookAdView.getAdContentView().getLayoutParams();
						params.height=height;
						params.width=width;
						facebookAdView.getAdContentView().setLayoutParams(params);
						LayoutParams adViewParams=(LayoutParams) facebookAdView.getLayoutParams();
						adViewParams.height=contentHeight;
						adViewParams.width= AppUtils.dpToPx(getContext(),14)+width;
						facebookAdView.setLayoutParams(adViewParams);
					}else if(baiduReplacedFacebook){
						RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) baiduAdView.getAdContentView().getLayoutParams();
						params.height=height;
						params.width=width;
						baiduAdView.getAdContentView().setLayoutParams(params);
						LayoutParams adViewParams=(LayoutParams) baiduAdView.getLayoutParams();
						adViewParams.height=contentHeight;
						adViewParams.width= AppUtils.dpToPx(getContext(),14)+width;
						baiduAdView.setLayoutParams(adViewParams);
					}
					LayoutParams homeParams = (LayoutParams) homeWallView.getLayoutParams();
					homeParams.gravity=Gravity.CENTER_HORIZONTAL;
					homeWallView.setLayoutParams(homeParams);
				}
			}
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		contentHeight=adContainer.getHeight();
		if (contentHeight<AppUtils.dpToPx(context,180)) {
			if(baiduReplacedFacebook||facebookAdShown){
				adjustAdLayout(false);
			}else {
				adjustAdLayout(true);
			}
		}
	}
}
