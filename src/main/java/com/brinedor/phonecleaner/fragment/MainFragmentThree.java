/*
 * Builds the settings and about screen: it shows how many days the app has been in use and a
 * float-window info dialog, and it handles a version row and a reputation row that open store
 * pages. It also handles a device-brand permission shortcut. onCreateView inflates the layout and
 * calls each init helper once. Each helper finds its own views and attaches its own listener, and
 * all of them share the context set by newInstance or onAttach.
 */
package com.brinedor.phonecleaner.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cm.antivirus.security.clean.master.R;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brinedor.phonecleaner.applock.activity.GuideSetupPasswordActivity;
import com.brinedor.phonecleaner.config.PrefKeys;
import com.brinedor.phonecleaner.utils.AppUtils;
import com.brinedor.phonecleaner.utils.PrefUtils;

public class MainFragmentThree extends Fragment {

    /**
     * Set through newInstance and onAttach and used for the dialog, version lookup and package
     * checks.
     */
    Context context;



    private RelativeLayout bestReputationLayout;
    private RelativeLayout xiaomiWindowLayout;
    private RelativeLayout versionLayout;
    private LinearLayout xiaomiLayout;
    private TextView protectTimeText;


    public static MainFragmentThree newInstance(Context context) {
        MainFragmentThree fragment = new MainFragmentThree();
        fragment.context = context;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private ViewGroup rootView;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_main_three,
                container, false);

        initProtectTime(rootView);
        initBestReputation(rootView);
        initXiaomi(rootView);
        initVersion(rootView);
        initFloatWindow(rootView);
        return rootView;
    }

    private RelativeLayout floatWindowLayout;
    private TextView headText;

    private void initFloatWindow(View rootView) {
        floatWindowLayout = (RelativeLayout) rootView.findViewById(R.id.float_window_set);

        floatWindowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No button callbacks are attached, so the dialog only informs and neither button
                // triggers any action.
                new MaterialDialog.Builder(context).title(R.string.float_window).positiveText(R.string.ok).content(R.string.float_window_dis).negativeText(R.string.cancel).show();
            }
        });
    }

    private void initProtectTime(View rootView) {
        protectTimeText = (TextView) rootView.findViewById(R.id.tv_setting_protect_time);
        headText = (TextView) rootView.findViewById(R.id.tv_setting_head_dis);

        // Dividing two longs truncates to whole days. Adding one makes the first day show 1, so
        // 36 hours after first start shows 2.
        int usedDays = (int) ((System.currentTimeMillis() - PrefUtils.getLong(PrefKeys.FIRST_START_TIME, 0L)) / DateUtils.DAY_IN_MILLIS);
        String protectTime = "" + (usedDays + 1);
        protectTimeText.setText(protectTime);
        // The protect_time_dis resource must take one string argument, which receives the same day
        // count shown above.
        String headTextStr = String.format(getResources().getString(R.string.protect_time_dis), protectTime);
        headText.setText(headTextStr);

    }

    private void initVersion(View v) {
        versionLayout = (RelativeLayout) v.findViewById(R.id.version_number_layout);
        TextView versionText = (TextView) v.findViewById(R.id.version_number);

        String appVersionName = AppUtils.getVersionName(context);
        // The version name is prefixed with "v" before it is inserted into the version_information
        // template.
        String versionInfoStr = String.format(getResources().getString(R.string.version_information), "v" + appVersionName);
        if (!TextUtils.isEmpty(versionInfoStr)) {
            versionText.setText(versionInfoStr);
        }

        versionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    String packageName = "cm.antivirus.security.clean.master";
                    // Falls back to the alternative store URI when the Play Store package is
                    // absent, otherwise opens the Play Store listing for packageName.
                    if (!isPlayStoreInstalled()) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri
                                .parse("getjar://mobile.getjar.com/product/22?mcc=us&od=1358827"));
                        startActivity(intent);
                    } else {
                        // 安装了google app
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri
                                .parse("market://details?id=" + packageName));
                        startActivity(intent);
                    }

                } catch (Exception ex) {
                }

            }
        });
    }

    /**
     * Uses the same store fallback as the version row but points at a different package id.
     */
    private void initBestReputation(View v) {

        bestReputationLayout = (RelativeLayout) v.findViewById(R.id.best_reputation);
        bestReputationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String packageName = "cm.antivirus.security.clean.master.application.lock";
                    if (!isPlayStoreInstalled()) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri
                                .parse("getjar://mobile.getjar.com/product/22?mcc=us&od=1358827"));
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri
                                .parse("market://details?id=" + packageName));
                        startActivity(intent);
                    }
                } catch (Exception ex) {
                }

            }
        });
    }

    @SuppressLint("DefaultLocale")
    private void initXiaomi(View v) {
        xiaomiLayout = (LinearLayout) v.findViewById(R.id.xiaomi_total_layout);
        xiaomiWindowLayout = (RelativeLayout) v.findViewById(R.id.xiaomi_open_window_layout);
        // Build.BRAND is lower-cased before the check, so brand capitalisation does not matter. On
        // other brands the section keeps the visibility set in the layout.
        if (Build.BRAND.toLowerCase().contains("xiaomi")) {
            xiaomiLayout.setVisibility(View.VISIBLE);
        }
        xiaomiWindowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only acts on API 19 to 22, from KITKAT up to but not including M. The toast is
                // scheduled before the editor opens, so it appears 1 s later, over the editor.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    scheduleTask(context);
                    GuideSetupPasswordActivity.openMiuiPermissionEditor(context);
                }

            }
        });
    }

    final boolean isPlayStoreInstalled() {
        // Checks for the Play Store package to choose between a market URI and the fallback URI.
        return AppUtils.isAppInstalled(context, "com.android.vending");

    }

    private void scheduleTask(final Context context) {

        // The Handler binds to the calling thread's looper, which is the main thread for click
        // callbacks. getResources needs the fragment to still be attached when the runnable runs
        // 1000 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, getResources().getText(R.string.setting_xiaomi_toast),
                        Toast.LENGTH_LONG).show();
            }
        }, 1000);


    }

}
