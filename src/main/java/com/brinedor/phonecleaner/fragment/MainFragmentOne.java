/*
 * Drives the main dashboard screen: it inflates the tiles, opens a cleaner, boost, CPU-cool,
 * app-lock or recommendation activity on each tap, and keeps the displayed figures current. Fresh
 * data arrives three ways: a worker thread posts message 101 to the handler every 30 seconds to
 * refresh the storage text, three broadcast receivers are registered in onCreateView and
 * unregistered in onDestroyView, and EventBus events land in onMessageEvent. The active flag is
 * set on view creation and cleared on view destruction, and it stops the refresh loop, the handler
 * and the temperature timers. The ViewPager starts with one page and gains the second when a
 * "PagerTwo_over" event arrives.
 */
package com.brinedor.phonecleaner.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cm.antivirus.security.clean.master.R;

import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;
import com.brinedor.adbuttonlib.TAdButton;
import com.brinedor.adbuttonlib.TAdButtonDataBase;
import com.brinedor.adbuttonlib.TAdButtonGroup;
import com.brinedor.adbuttonlib.model.FotoAdStrategy;
import com.brinedor.phonecleaner.AppsRecommActivity;
import com.brinedor.phonecleaner.PhoneCleanerApplication;
import com.brinedor.phonecleaner.applock.activity.AppLockedActivity;
import com.brinedor.phonecleaner.applock.activity.GuideSetupPasswordActivity;
import com.brinedor.phonecleaner.config.PrefKeys;
import com.brinedor.phonecleaner.cpucool.CpuCoolActivity;
import com.brinedor.phonecleaner.junkclean.JunkCleanActivity;
import com.brinedor.phonecleaner.model.MessageEventBus;
import com.brinedor.phonecleaner.model.ProcessInfo;
import com.brinedor.phonecleaner.pager.BasePager;
import com.brinedor.phonecleaner.pager.FixedSpeedScroller;
import com.brinedor.phonecleaner.pager.PagerOne;
import com.brinedor.phonecleaner.pager.PagerTwo;
import com.brinedor.phonecleaner.process.ProcessManagerActivity;
import com.brinedor.phonecleaner.utils.AppUtils;
import com.brinedor.phonecleaner.utils.PrefUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every tile's click goes through the single onClick below, which switches on the view id.
 */
public class MainFragmentOne extends Fragment implements View.OnClickListener {


    TextView boostSizeText;
    TextView cpuTempText;
    TextView storageText;
    private TAdButton adButton;
    TextView adNameText;


    /*
        LifeCycle
     */

    public static MainFragmentOne newInstance(Context context) {
        // The context is stored before attachment so that it is usable at once. onAttach
        // overwrites it with the real host once the fragment is attached.
        MainFragmentOne fragment = new MainFragmentOne();
        fragment.context = context;
        return fragment;
    }

    /**
     * Used for receivers, intents and size formatting, and cast to Activity for transitions, so it
     * must be an Activity.
     */
    Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set here too, so a fragment the system rebuilds without newInstance has its activity.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Any failure to register is swallowed, so the fragment still runs but receives no
            // events.
            EventBus.getDefault().register(this);
        } catch (Throwable ex) {

        }


        // Created once per fragment instance rather than per view, and only put into the pager
        // list when "PagerTwo_over" arrives.
        pagerTwo = new PagerTwo(getActivity());
    }

    List<ProcessInfo> processList;
    long processTotalSize;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_main_one,
                container, false);

        // Reset because initViewPager builds a fresh list holding only the first page, so the
        // second must be appended again for this view. Setting active to true lets
        // startBackgroundTask's loop run.
        pagerTwoAdded = false;
        active = true;

        boostLayout = (RelativeLayout) rootView
                .findViewById(R.id.rl_to_boost);
        boostSizeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_fragment_can_boost_size);

        cleanLayout = (RelativeLayout) rootView.findViewById(R.id.rl_to_clean);

        cpuTempLayout = (RelativeLayout) rootView.findViewById(R.id.rl_mian_dis_cpu_temp);
        storageLayout = (RelativeLayout) rootView.findViewById(R.id.rl_mian_dis_storage);
        appLockLayout = (RelativeLayout) rootView.findViewById(R.id.rl_to_applock);

        storageText = (TextView) rootView.findViewById(R.id.tv_storage_condition);
        boostSizeText = (TextView) rootView.findViewById(R.id.tv_fragment_boost_size);
        boostSizeUnitText = (TextView) rootView.findViewById(R.id.tv_fragment_boost_size_danwei);
        boostSizeDisText = (TextView) rootView.findViewById(R.id.tv_fragment_boost_size_dis);
        cpuTempText = (TextView) rootView.findViewById(R.id.tv_cpu_temp_condition);

        giftImage = (ImageView) rootView.findViewById(R.id.ivGift);

        pagerDots = (LinearLayout) rootView.findViewById(R.id.ll_pager_dots);
        pagerDotOne = (ImageView) rootView.findViewById(R.id.iv_main_pager_01);
        pagerDotTwo = (ImageView) rootView.findViewById(R.id.iv_main_pager_02);


        redCircle = rootView.findViewById(R.id.red_circle);
        // The red dot is hidden permanently once the gift has been tapped, because onClick
        // persists that flag.
        if (PrefUtils.getBoolean(PrefKeys.APPS_RECOMM_CLICKED, false)) {
            redCircle.setVisibility(View.GONE);
        }
        adButton = (TAdButton) rootView.findViewById(R.id.tadbutton);
        adNameText = (TextView) rootView.findViewById(R.id.txt_ad_name);


        boostLayout.setOnClickListener(this);
        appLockLayout.setOnClickListener(this);
        boostSizeLayout.setOnClickListener(this);
        cpuTempLayout.setOnClickListener(this);
        storageLayout.setOnClickListener(this);
        cleanLayout.setOnClickListener(this);
        giftImage.setOnClickListener(this);


        // The views must be found before this point: initViewPager uses rootView and the dots, and
        // updateStorageText writes storageText.
        initViewPager();


        updateStorageText();

        // This must run after active is set to true, or the loop would exit on its first check.
        startBackgroundTask();


        initAds();

        // Each view creation registers these receivers once, and onDestroyView unregisters all of
        // them. Registering twice without that unregistering would leak the receivers.
        context.registerReceiver(this.recentViewReceiver, new IntentFilter("com.brinedor.phonecleaner.UPDATEPRECENTVIEW"));
        context.registerReceiver(this.junkCleanReceiver, new IntentFilter("com.brinedor.phonecleaner.JunkCleanService"));

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the last battery intent is delivered
        // right after registration and the temperature is stored without waiting for a change.
        this.context.registerReceiver(this.batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));


        return rootView;

    }


    private void initAds() {

        // The label is set only when the callback brings a non-null ad, so an empty slot keeps its
        // layout text.
        adButton.setAdButtonCallBack(0, new TAdButton.AdButtonCallBack() {
            @Override
            public void update(Object ad) {
                if (ad != null) {
                    adNameText.setText("Ad");
                }

            }
        });

        // The group is an application-wide singleton. It is given the current activity, and the
        // button is added under slot 0, which matches the slot passed to the callback above.
        TAdButtonGroup.getInstance(PhoneCleanerApplication.getInstance()).setActivity(getActivity());
        TAdButtonGroup.getInstance(PhoneCleanerApplication.getInstance()).addButton(adButton, 0);

        FotoAdStrategy.loadStrategyOnceOnStartRemoved(getContext());
    }


    private PagerListAdapter pagerAdapter;

    /**
     * Builds the page list with only the first page, attaches the adapter, swaps in a slower
     * scroller and loads page one. A delayed retry reloads page one if the second page has not
     * been added within four seconds.
     */
    public void initViewPager() {
        pagers = new ArrayList<>();

        pagerOne = new PagerOne(getActivity());
        pagers.add(pagerOne);

        viewPager = (ViewPager) rootView.findViewById(R.id.vp_fragment_one);
        // A limit of 3 keeps every page alive, since the list never holds more than two.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                updatePagerDots(currentPage);
                Log.i("MainFragmentOne", "onPageSelected currentPage=" + currentPage);

                // initData runs on every selection, not only the first one, so returning to a page
                // reloads it.
                pagers.get(currentPage).initData();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pagerAdapter = new PagerListAdapter();
        viewPager.setAdapter(pagerAdapter);


        // a slower scroller for the page switch
        try {
            // Reflection replaces ViewPager's private scroller with FixedSpeedScroller. If the
            // field is missing or inaccessible, the exceptions are ignored and the default
            // scroller stays.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(viewPager.getContext());
            mScroller.set(viewPager, scroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }


        // Page one loads immediately; the 4000 ms check below is only a retry.
        pagers.get(0).initData();

        // This start time is read in the "PagerTwo_over" handler to decide whether to switch pages
        // automatically.
        pagerStartTime = System.currentTimeMillis();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the second page is already in, nothing is retried. Otherwise, with a single
                // page still present, page one's initData runs a second time.
                if (pagerTwoAdded) {
                    return;
                }
                if (pagers != null && pagers.size() == 1) {

                    pagers.get(0).initData();
                    Log.i("MainFragmentOne", "1st pager 超过4秒加载失败reload!!!!");

                }


            }
        }, 4000);
    }

    /**
     * Only positions 0 and 1 change the dot images; any other position leaves them as they are.
     */
    private void updatePagerDots(int pagerNum) {


        if (pagerNum == 0) {
            pagerDotOne.setImageResource(R.drawable.main_pager_on);
            pagerDotTwo.setImageResource(R.drawable.main_pager_off);
        } else if (pagerNum == 1) {
            pagerDotOne.setImageResource(R.drawable.main_pager_off);
            pagerDotTwo.setImageResource(R.drawable.main_pager_on);
        }


    }

    /**
     * Each call starts a new thread. The thread checks active before posting message 101, then
     * sleeps 30 s, so after active goes false it exits within one sleep. The handler re-checks
     * active, so a late message does nothing.
     */
    public void startBackgroundTask() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (MainFragmentOne.this.active) {
                    // Only the message crosses threads. The handler does the view update, so this
                    // worker thread never touches a view.
                    MainFragmentOne.this.handler.sendEmptyMessage(101);
                    try {
                        Thread.sleep(30000L);
                    } catch (InterruptedException ignored) {
                    }
                }
            }
        }).start();
    }


    /**
     * Adds internal and external figures separately for used and total space and shows them as
     * "used/total". For example, 10 GB plus 2 GB used and 32 GB plus 0 total gives the formatted
     * 12 GB before the slash and 32 GB after it.
     */
    public void updateStorageText() {


        storageText.setText(Formatter.formatFileSize(context, AppUtils.getInternalUsedSize()
                + AppUtils.getExternalUsedSize()) + "/" + Formatter.formatFileSize(context, AppUtils.getInternalTotalSize()
                + AppUtils.getExternalTotalSize()));

    }

    @Override
    public void onClick(View v) {

        // Each case opens its activity first and then logs an analytics event. Logging failures
        // are caught and printed, so they never stop navigation.
        switch (v.getId()) {
            case R.id.ivGift:
                openAppsRecommend();

                // The flag is written only on the first tap. Later taps skip the write and the
                // view change.
                if (!PrefUtils.getBoolean(PrefKeys.APPS_RECOMM_CLICKED, false)) {
                    PrefUtils.putBoolean(PrefKeys.APPS_RECOMM_CLICKED, true);
                    redCircle.setVisibility(View.GONE);
                }

                try {
                    FlurryAgent.logEvent("MainActivity_AppsRecomm_首页应用推荐点击");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rl_mian_dis_storage:
                openJunkClean();

                try {
                    FlurryAgent.logEvent("MainActivity_PhoneBoost_首页存储空间点击");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.rl_mian_dis_cpu_temp:
                openCpuCool();

                try {
                    FlurryAgent.logEvent("MainActivity_PhoneBoost_首页cpu温度点击");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.rl_to_boost:
                openProcessManager();

                try {
                    FlurryAgent.logEvent("MainActivity_PhoneBoost_首页手机加速");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // The boost button and the boost-size row both lead to the same process manager
            // screen.
            case R.id.rl_fragment_can_boost_size:
                openProcessManager();

                try {
                    FlurryAgent.logEvent("MainActivity_PhoneBoost_首页手机加速");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.rl_to_clean:
                openJunkClean();

                try {
                    FlurryAgent.logEvent("MainActivity_JunkClean_首页内存清理");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.rl_to_applock:
                openAppLock();

                try {
                    FlurryAgent.logEvent("MainActivity_AppLocker_首页应用锁");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

        // Posted after every click, including ids that match no case, so subscribers learn of any
        // tap on this screen.
        MessageEventBus bus = new MessageEventBus();
        bus.receiveName = "main_stop_click";
        EventBus.getDefault().post(bus);
    }


    private void openAppsRecommend() {
        Intent intent = new Intent(this.context, AppsRecommActivity.class);
        // overridePendingTransition has to follow startActivity directly to apply to that launch.
        // The cast means context must be an Activity.
        startActivity(intent);
        ((Activity) this.context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    public void openCpuCool() {
        Intent intent = new Intent(this.context, CpuCoolActivity.class);
        startActivity(intent);
        ((Activity) this.context).overridePendingTransition(R.anim.center_scale_in, R.anim.hold);
    }


    /**
     * Clears the app-lock notice flag first. It then opens the locked-apps screen when a password
     * has been saved, or the password setup guide when not.
     */
    public void openAppLock() {
        PrefUtils.putBoolean(PrefKeys.APP_LOCK_NOTICE, false);

        Intent intent;
        if (PrefUtils.getBoolean(PrefKeys.PASSWORD_SET, false)) {
            intent = new Intent(this.context, AppLockedActivity.class);
        } else {
            intent = new Intent(this.context, GuideSetupPasswordActivity.class);
        }
        startActivity(intent);
        this.getActivity().overridePendingTransition(R.anim.center_scale_in, R.anim.hold);

    }

    private void openJunkClean() {
        Intent intent = new Intent(this.context, JunkCleanActivity.class);
        startActivity(intent);
        ((Activity) this.context).overridePendingTransition(R.anim.center_scale_in, R.anim.hold);
    }


    private void openProcessManager() {
        Intent intent = new Intent(this.context, ProcessManagerActivity.class);
        startActivity(intent);
        ((Activity) this.context).overridePendingTransition(R.anim.center_scale_in, R.anim.hold);


    }

    /*
      Cpu temp
     */

    float cpuTemp = 0;
    /**
     * Sets both timings of Anim. The tick interval is 300 / 4 = 75 ms, and the total length scales
     * with the temperature gap.
     */
    float coolStep = 4;
    /**
     * Each call starts an independent timer that reads cpuTemp at construction. Earlier timers are
     * not cancelled.
     */
    public void animateTemperature(float targetTemp) {
        Anim anim = new Anim(targetTemp);
        anim.start();
    }

    public void fadeView(View v, long durationMillis, float startAlpha, float endAlpha) {
        Animation anim = new AlphaAnimation(startAlpha, endAlpha);
        anim.setDuration(durationMillis);

        v.startAnimation(anim);
    }

    /**
     * Turns the boost row edge-on, from 15 to 90 degrees over 500 ms. At the end it hides that
     * row, shows the size row and chains startBoostSizeFlipIn, so the two halves form one flip.
     */
    final void startBoostFlipOut() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(boostLayout, "rotationY",
                15.0F, 30.0F, 45.0F, 60.0F, 75.0F, 85.0F, 90.0F);
        animator.setDuration(500L);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                boostLayout.setVisibility(View.GONE);
                boostSizeLayout.setVisibility(View.VISIBLE);
                startBoostSizeFlipIn();
            }
        });
        animator.start();
    }

    /**
     * Brings the size row round from 275 to 360 degrees over 500 ms. The end resets rotation to 0,
     * which looks the same as 360, so later flips start from a neutral value.
     */
    final void startBoostSizeFlipIn() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(boostSizeLayout, "rotationY",
                275.0F, 280.0F, 285.0F, 290.0F, 295.0F, 300.0F, 305.0F, 320.0F, 330.0F, 335.0F, 340.0F,
                345.0F, 355.0F, 360.0F);
        animator.setDuration(500L);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                boostSizeLayout.setRotationY(0);
            }
        });
        animator.start();
    }

    /**
     * A countdown that steps the displayed temperature down from cpuTemp on each tick, then
     * restores the tile background and fades the final value in.
     */
    class Anim extends CountDownTimer {

        float progress;
        float  startProgress;
        float targetProgress;


        public Anim(float targetProgress) {
            // Duration is 300 / coolStep × (|target − cpuTemp| + 0.5) ms, and the interval is 300
            // / coolStep ms. Going from 70 to 60 with coolStep 4 gives 75 × 10.5 = 787 ms in 75 ms
            // ticks, about ten ticks.
            super((int) (300 / MainFragmentOne.this.coolStep * (Math.abs(targetProgress - MainFragmentOne.this.cpuTemp) + 0.5)), (int) (300 / MainFragmentOne.this.coolStep));
            progress = MainFragmentOne.this.cpuTemp;
            this.startProgress = progress;
            this.targetProgress = targetProgress;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Cancelling stops further ticks and, as with any CountDownTimer, skips onFinish, so
            // no view is written after the view is destroyed.
            if (!active) {
                cancel();
                Log.i("aaaa", "activity inactive , cancel temp anim");
                return;
            }


            // Above 60 each tick lowers the value by 0.5, otherwise by 0.9. For example, 61 → 60.5
            // → 60 → 59.1 → 58.2.
            if (progress > 60) {

                progress -= 0.5;
                MainFragmentOne.this.cpuTempText.setText(String.format("%.1f ℃", progress));
                return;
            }

            progress -= 0.9;
            MainFragmentOne.this.cpuTempText.setText(String.format("%.1f ℃", progress));

        }

        @Override
        public void onFinish() {

            MainFragmentOne.this.cpuTempLayout.setBackgroundColor(Color.TRANSPARENT);
            MainFragmentOne.this.cpuTempLayout.setBackgroundResource(R.drawable.dis_fragment_one_selector);


            // This shows the raw float without the one-decimal format the ticks use, then fades
            // the text from invisible to opaque over 200 ms.
            MainFragmentOne.this.cpuTempText.setText(progress + " ℃");
            fadeView(MainFragmentOne.this.cpuTempText, 200, 0, 1);


        }
    }


    private ViewGroup rootView;
    private View redCircle;



    RelativeLayout boostLayout;
    RelativeLayout boostSizeLayout;
    private RelativeLayout cleanLayout;
    RelativeLayout cpuTempLayout;
    private RelativeLayout storageLayout;
    private RelativeLayout appLockLayout;
    private ImageView giftImage;

    ViewPager viewPager;

    /*
        ViewPager
     */

    private LinearLayout pagerDots;
    private ImageView pagerDotOne;
    private ImageView pagerDotTwo;


    List<BasePager> pagers;

    private BasePager pagerTwo;
    private BasePager pagerOne;

    private int currentPage = 0;
    private long pagerStartTime;

    /*
        Refresh
     */


    boolean active = true;
    /**
     * Handles only what 101, and only while active; it refreshes the storage text on the main
     * thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    if (!active) {
                        return;
                    } else {

                        updateStorageText();

                        return;
                    }
                default:
                    return;
            }
        }
    };


    private BroadcastReceiver recentViewReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Rebroadcasts the system broadcast as an EventBus event, which this fragment's own
            // onMessageEvent handles by possibly flipping in the boost-size row.
            MessageEventBus bus = new MessageEventBus();
            bus.receiveName = "setBoostSizeHuanChongReSet";
            EventBus.getDefault().post(bus);
        }

    };

    private BroadcastReceiver junkCleanReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // A missing extra defaults to 0 and is ignored, as is any non-positive size. This
            // receiver only ever shows the clean row and never hides it.
            float junkSize = intent.getFloatExtra("junkSize", 0);

            Log.i("aaaa", "+++++++++++++++JunkCleanReceiver onReceive junkSize %d" + junkSize);
            if (junkSize <= 0) {
                return;
            }

            cleanLayout.setVisibility(View.VISIBLE);
        }

    };
    TextView boostSizeUnitText;
    TextView boostSizeDisText;


    private boolean pagerTwoAdded = false;

    private boolean boostSizeReported = false;

    /*
     *
     *  Battery info
     */

    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // EXTRA_TEMPERATURE is in tenths of a degree Celsius, and integer division truncates,
            // so 356 becomes 35. A missing extra stores 0.
            int temperatureFromBattery = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10;

            PrefUtils.putInt(PrefKeys.BATTERY_TEMP, temperatureFromBattery);
        }

    };


    @Override
    public void onDestroyView() {

        // All three receivers registered in onCreateView are unregistered here. Clearing active
        // then ends the refresh loop, the handler updates and any running Anim.
        context.unregisterReceiver(this.batteryReceiver);
        context.unregisterReceiver(this.recentViewReceiver);
        context.unregisterReceiver(this.junkCleanReceiver);
        active = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registrations made in onCreate: this fragment's and pagerTwo's.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Throwable ex) {

        }
        EventBus.getDefault().unregister(pagerTwo);
        super.onDestroy();
    }

    /**
     * The count follows the pagers list, so appending a page and calling notifyDataSetChanged
     * shows it. Each page's view is its own key object, so isViewFromObject is an identity check.
     */
    class PagerListAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pagers.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Log.i("MainFragmentOne", "instantiateItem position = " + position);
            if (pagers != null && pagers.size() > 0) {
                ((ViewPager) container).addView(pagers.get(position).getView());
            }

            // The added view is returned as the key that destroyItem later receives and removes.
            return pagers.get(position).getView();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Log.i("MainFragmentOne", "destroyItem position = " + position);
            ((ViewPager) container).removeView((View) object);
        }
    }

    /**
     * Delivered on the main thread, so views are updated directly. Events are dispatched by
     * receiveName, compared case-insensitively, and "cpu_cool_temp" events are further split by
     * type. Events with an empty name match no branch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventBus event) {





        Log.i("aaaa", "fragment one :reciver " + event.receiveName);



        if (!TextUtils.isEmpty(event.receiveName) && event.receiveName.equalsIgnoreCase("cpu_cool_temp")
                && event.type == event.cpuCool) {
            // At most three cool-downs are counted, persisted in CPU_COOL_COUNT. After the third,
            // cpuCool events are ignored completely, with no text or background update.
            int coolCount = PrefUtils.getInt(PrefKeys.CPU_COOL_COUNT, 0);
            if (coolCount < 3) {
                cpuTemp -= event.coolhowmuch;
                PrefUtils.putInt(PrefKeys.CPU_COOL_COUNT, ++coolCount);
                PrefUtils.putString(PrefKeys.KEY_CPU_TEMP, "" + cpuTemp);
            } else {
                return ;
            }
            // Above 52 the hot background is used, otherwise the normal selector. For example, 55
            // cooled by 5 gives 50, which is normal.
            if (cpuTemp > 52) {
                cpuTempLayout.setBackground(getResources().getDrawable(R.drawable.main_dis_cpu_temp_hot));
            } else {
                cpuTempLayout.setBackground(getResources().getDrawable(R.drawable.dis_fragment_one_selector));
            }

            cpuTempText.setText(cpuTemp + " ℃");
        } else if (!TextUtils.isEmpty(event.receiveName) && event.receiveName.equalsIgnoreCase("cpu_cool_temp")
                && event.type == event.cputempscanover) {
            // cputempscanover replaces cpuTemp outright rather than subtracting from it, and it does not
            // touch the cool-down count.
            cpuTemp = event.scanovercputemp;
            if (cpuTemp > 52) {
                cpuTempLayout.setBackground(getResources().getDrawable(R.drawable.main_dis_cpu_temp_hot));
            } else {
                cpuTempLayout.setBackground(getResources().getDrawable(R.drawable.dis_fragment_one_selector));
            }

            cpuTempText.setText(cpuTemp + " ℃");
        }

        else if (!TextUtils.isEmpty(event.receiveName) && event.receiveName.equalsIgnoreCase("phone_boost_over")) {

            // This restores the boost row and resets its rotation, since the flip-out left it at
            // 90 degrees. Clearing the flag means the next reset broadcast won't flip until new
            // size data arrives.
            boostSizeLayout.setVisibility(View.GONE);
            boostLayout.setVisibility(View.VISIBLE);

            boostLayout.setRotationY(0);
            boostSizeReported = false;
        } else if (!TextUtils.isEmpty(event.receiveName) && event.receiveName.equalsIgnoreCase("phone_boost_new_data")) {

            // Converts bytes to whole MiB, so 314572800 becomes 300. Sizes above 200 colour all
            // three texts with the first colour, and others use the second.
            long canBoostSize = event.boostnewdata / 1024 / 1024;

            boostSizeText.setText(canBoostSize + "");
            boostSizeReported = true;

            if (canBoostSize > 200) {
                boostSizeText.setTextColor(0xFFFFB502);
                boostSizeUnitText.setTextColor(0xFFFFB502);
                boostSizeDisText.setTextColor(0xFFFFB502);
            } else {
                boostSizeText.setTextColor(0xFF656565);
                boostSizeUnitText.setTextColor(0xFF656565);
                boostSizeDisText.setTextColor(0xFF656565);
            }

        }
        else if (!TextUtils.isEmpty(event.receiveName) && event.receiveName.equalsIgnoreCase("setBoostSizeHuanChongReSet")) {
            // Back from the boost screen: a size reported there since the last boost flips the
            // size row in, unless it already shows.
            if (boostSizeReported && boostSizeLayout.getVisibility() != View.VISIBLE) {
                startBoostFlipOut();
            }
        }
        else if (!TextUtils.isEmpty(event.receiveName) && event.receiveName.equalsIgnoreCase("PagerTwo_over")) {
            // The second page is added only once, so repeated events never duplicate it.
            if (!pagerTwoAdded) {
                pagerTwoAdded = true;
                pagers.add(pagerTwo);
                pagerAdapter.notifyDataSetChanged();
                pagerDots.setVisibility(View.VISIBLE);
            }

            // The view switches to page two only if the event comes more than 4000 ms after
            // initViewPager. An earlier arrival leaves the user on page one.
            if (System.currentTimeMillis() - pagerStartTime > 4000) {
                viewPager.setCurrentItem(1);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        try {
            // The cache callback labels the ad once cached data loads. Any Throwable from the ad
            // group is logged to Crashlytics and swallowed so that resuming continues.
            TAdButtonGroup.getInstance(PhoneCleanerApplication.getInstance()).setCallBack(new TAdButtonDataBase.TAdButtonDataBaseCallBack() {
                @Override
                public void onLoadCacheFinish(TAdButton adButton) {
                    if (adButton != null) {
                        adNameText.setText("Ad");
                    }

                }
            });
            TAdButtonGroup.getInstance(PhoneCleanerApplication.getInstance()).reload();
            TAdButtonGroup.getInstance(PhoneCleanerApplication.getInstance()).resume();
        } catch (Throwable ex) {
            ex.printStackTrace();
            Crashlytics.logException(ex);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Matches the resume in onResume. Only Exception is caught here, not every Throwable.
            TAdButtonGroup.getInstance(PhoneCleanerApplication.getInstance()).pause();
        } catch (Exception ex) {
            ex.printStackTrace();
            Crashlytics.logException(ex);
        }


    }

}
