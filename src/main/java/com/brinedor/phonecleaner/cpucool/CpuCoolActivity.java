/*
 * Screen that shows an estimated CPU temperature and a grid of running processes, and on request
 * kills those processes and lowers the shown temperature. The two worker threads started in
 * onCreate fill cpuTemp, computing and processNames; through uiHandler, message 1 runs refreshData
 * and message 2 runs startCooling on the main thread. startCooling takes usageOffset off at most
 * once per measurement, staggers the icons' fly-away animations through uiHandler and posts the
 * drop on the EventBus. onDestroy clears uiHandler so no delayed step runs on a finished screen.
 */
package com.brinedor.phonecleaner.cpucool;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cm.antivirus.security.clean.master.R;

import com.brinedor.adbuttonlib.AdIconsAdapter;
import com.brinedor.adbuttonlib.TAdButtonGroup;
import com.brinedor.adbuttonlib.model.FotoAdStrategy;
import com.brinedor.phonecleaner.FullscreenActivity;
import com.brinedor.phonecleaner.PhoneCleanerApplication;
import com.brinedor.phonecleaner.config.PrefKeys;
import com.brinedor.phonecleaner.model.MessageEventBus;
import com.brinedor.phonecleaner.utils.AppUtils;
import com.brinedor.phonecleaner.utils.PrefUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

//cpu降温
public class CpuCoolActivity extends FullscreenActivity {

    /**
     * Android L 起 ActivityManager 只返回本应用的进程，改用 ProcessManager 读取 /proc。
     */
    static boolean useProcessManager;

    static {
        // Fixed once when the class loads, so every instance shares the choice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            useProcessManager = true;
        } else {
            useProcessManager = false;
        }
    }

    // 每个图标飞走的间隔，和 AnimatorSetRunnable 里动画的时长
    private static final long ICON_DELAY = 150L;
    /**
     * Added after the last icon's delay before the result shows; for example 8 icons give 8 × 150
     * + 4000 = 5200 ms.
     */
    private static final long ICON_ANIM_TIME = 4000L;

    /**
     * Written by CpuCoolDataThread; null until the list is loaded.
     */
    List<String> processNames;
    /**
     * Written by CpuUsageThread. computing stays true until cpuTemp holds the measured value.
     */
    float cpuTemp;
    /**
     * Volatile because it is written off the main thread and read on it in refreshData.
     */
    volatile boolean computing = true;
    /**
     * 低负载时CPU比电池高出的度数；负载超过40%时 CpuUsageThread 改为负载的五分之一。
     */
    int usageOffset = 5;

    /**
     * Bound to the main looper, so refreshData and startCooling run on the UI thread whichever
     * thread sends the message.
     */
    Handler uiHandler = new CpuCoolHandler(this);
    Button coolButton;

    /**
     * Once true it stays true for this activity: refreshData then shows the result instead of the
     * list and keeps the button off.
     */
    private boolean cooled = false;
    /**
     * Degrees taken off by the last cooling; 0 when this measurement had already been cooled.
     */
    private int coolhowmuch;

    private ImageView backButton;
    private TextView tempText;
    private TextView processCountText;
    private TextView coolResultText;
    private View processLayout;
    private GridView processGrid;
    private ProcessIconAdapter processAdapter;
    /**
     * Alias of this, used by the adapter to inflate rows and load icons.
     */
    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpu_cool);

        findViews();
        // First pass before any worker has delivered: computing is true and processNames is null,
        // so the waiting text shows and the button is off.
        refreshData();

        // 电池温度（首页保存）作为基础温度
        new CpuUsageThread(this, PrefUtils.getInt(PrefKeys.BATTERY_TEMP, 0)).start();
        new CpuCoolDataThread(this).start();

        initAdIcons();
    }

    private void findViews() {
        backButton = (ImageView) findViewById(R.id.iv_cpu_cool_back);
        tempText = (TextView) findViewById(R.id.tv_cpu_temp);
        processCountText = (TextView) findViewById(R.id.tv_cpu_process_count);
        coolResultText = (TextView) findViewById(R.id.tv_cpu_cool_result);
        processLayout = findViewById(R.id.rl_cpu_process);
        processGrid = (GridView) findViewById(R.id.gv_cpu_process);
        coolButton = (Button) findViewById(R.id.btn_cpu_cool);

        processAdapter = new ProcessIconAdapter();
        processGrid.setAdapter(processAdapter);

        backButton.setOnClickListener(new BackClickListener(this));
        coolButton.setOnClickListener(new CoolStartClickListener(this));
        processLayout.setOnClickListener(new CpuCoolClickListener(this));
    }

    private void initAdIcons() {
        TAdButtonGroup adButtonGroup = TAdButtonGroup.getInstance(PhoneCleanerApplication.getInstance());
        adButtonGroup.setActivity(this);
        FotoAdStrategy.loadStrategyOnceOnStartRemoved(getApplicationContext());
        String configStr = FotoAdStrategy.getMadBtnInfo();
        final ViewPager vpPager = (ViewPager) findViewById(R.id.vpRecommApps);

        adButtonGroup.parseConfig(configStr);
        final AdIconsAdapter adapter = new AdIconsAdapter(context, adButtonGroup.getAdButtons(1));

        if (adapter != null) {
            vpPager.setAdapter(adapter);
            // Keeps three pages on either side alive, so swiping does not rebuild them.
            vpPager.setOffscreenPageLimit(3);
            vpPager.setOnPageChangeListener(new PagerGravityListener(this, vpPager, adapter));

            FrameLayout flVpRoot = (FrameLayout) findViewById(R.id.flVpRoot);
            flVpRoot.setOnTouchListener(new PagerTouchListener(this, vpPager));
        }
    }

    /**
     * Shows what the workers have delivered so far. The cool button is enabled once both the
     * temperature and the process list are in, and stays off after cooling.
     */
    void refreshData() {
        if (computing) {
            tempText.setText(R.string.package_manager_button_againing);
        } else {
            // Float concatenation; for example 42.5 shows as "42.5 ℃".
            tempText.setText(cpuTemp + " ℃");
        }

        if (cooled) {
            processLayout.setVisibility(View.GONE);
            coolResultText.setVisibility(View.VISIBLE);
            // coolhowmuch is 0 when the measurement was already cooled, so the plain message shows
            // instead of a drop of zero.
            if (coolhowmuch > 0) {
                coolResultText.setText(getString(R.string.cpu_cool_result, coolhowmuch));
            } else {
                coolResultText.setText(R.string.cpu_cool_normal);
            }
        } else if (processNames != null) {
            processCountText.setText(getString(R.string.cpu_cool_process_count, processNames.size()));
            processAdapter.setProcesses(processNames);
        }

        // Enabled only when the temperature is in, the list is loaded and no cooling has run; for
        // example computing false, a list present and cooled false give an enabled button.
        coolButton.setEnabled(!computing && processNames != null && !cooled);
    }

    /**
     * 降温：结束列出的后台进程，图标逐个飞走，通知首页降了多少度。
     * 一次测量只降一次温：KEY_TEMP_RESET 在新测量存入时清零。
     */
    void startCooling() {
        // Guards a repeat and a request that comes before both workers have delivered, because
        // only refreshData sets the button's state.
        if (cooled || computing || processNames == null) {
            return;
        }
        // Set before any killing, so a repeated message 2 returns at once.
        cooled = true;
        coolButton.setEnabled(false);

        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (String name : processNames) {
            // Each listed name is used as a package name; this call affects only background
            // processes.
            am.killBackgroundProcesses(name);
        }

        coolhowmuch = 0;
        // Worked case: cpuTemp 45, usageOffset 5 and flag 0 give a drop of 5, a shown 40.0, flag 1
        // and "40.0" saved; a second cooling before the flag is cleared drops nothing.
        if (PrefUtils.getInt(PrefKeys.KEY_TEMP_RESET, 0) == 0) {
            coolhowmuch = usageOffset;
            cpuTemp -= coolhowmuch;
            PrefUtils.putInt(PrefKeys.KEY_TEMP_RESET, 1);
            PrefUtils.putString(PrefKeys.KEY_CPU_TEMP, cpuTemp + "");
        }

        // Only grid children that are laid out get animated; positions scrolled off screen have no
        // child view.
        int count = processGrid.getChildCount();
        for (int i = 0; i < count; i++) {
            // Icon i starts after i × 150 ms, so the fourth starts at 450 ms.
            uiHandler.postDelayed(new ViewAnimationRunnable(this, processGrid.getChildAt(i)), i * ICON_DELAY);
        }
        // 动画结束后显示降温结果
        uiHandler.postDelayed(new RefreshRunnable(this), count * ICON_DELAY + ICON_ANIM_TIME);

        // The event carries the drop, which is 0 when none was taken, and is posted at once rather
        // than after the animation.
        MessageEventBus messageEventBus = new MessageEventBus();
        messageEventBus.receiveName = "cpu_cool_temp";
        messageEventBus.type = messageEventBus.cpuCool;
        messageEventBus.coolhowmuch = coolhowmuch;
        EventBus.getDefault().post(messageEventBus);
    }

    @Override
    public void onBackPressed() {
        // A failure in the back transition is logged instead of thrown.
        try {
            super.onBackPressed();
            overridePendingTransition(R.anim.hold, R.anim.fade_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the pending icon animations and the result refresh so they cannot run after
        // destroy.
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Keeps its own copy of the names, so later changes to processNames reach the grid only
     * through setProcesses.
     */
    class ProcessIconAdapter extends BaseAdapter {
        private final List<String> names = new ArrayList<>();

        void setProcesses(List<String> processes) {
            // Replaces the list wholesale, then notifies so the grid rebuilds.
            names.clear();
            names.addAll(processes);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public Object getItem(int position) {
            return names.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused; a new one is inflated only when none is offered.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_cpu_process, parent, false);
            }
            ImageView iconView = (ImageView) convertView.findViewById(R.id.iv_cpu_process_icon);
            TextView nameText = (TextView) convertView.findViewById(R.id.tv_cpu_process_name);
            String name = names.get(position);
            PackageManager pm = getPackageManager();
            Drawable icon;
            CharSequence label;
            try {
                icon = AppUtils.loadAppIcon(context, name);
                label = pm.getApplicationLabel(pm.getApplicationInfo(name, 0));
            } catch (PackageManager.NameNotFoundException e) {
                // 进程名不是包名时用默认图标和进程名
                icon = getResources().getDrawable(R.drawable.ic_launcher);
                label = name;
            }
            iconView.setImageDrawable(icon);
            nameText.setText(label);
            return convertView;
        }
    }
}
