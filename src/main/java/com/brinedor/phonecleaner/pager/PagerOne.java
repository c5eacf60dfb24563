/*
 * Builds the first main pager page: a rotating background, a circular progress bar of used memory,
 * and a circle that opens the process manager when tapped. createView must run first, because
 * refreshMemory writes to the progress bar that createView looks up. refreshMemory reads free and
 * total memory, sets the bar colour from the used share, then hands further work to a
 * MemoryRefreshTask on a new thread. scheduleUpdate posts a DelayedOpenTask half a second later on
 * the calling thread's looper.
 */
package com.brinedor.phonecleaner.pager;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cm.antivirus.security.clean.master.R;

import com.brinedor.phonecleaner.process.ProcessManagerActivity;
import com.brinedor.phonecleaner.utils.AppUtils;
import com.brinedor.phonecleaner.view.RoundProgressBar;

public class PagerOne extends BasePager {

    private ObjectAnimator rotationAnimator;
    private ImageView rotationBg;
    RoundProgressBar progressBar;
    private long totalMemory;
    private long usedMemory;
    private long availMemory;
    int usedPercent;
    private RelativeLayout circleLayout;
    int progressValue;

    public PagerOne(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        view = View.inflate(context, R.layout.main_pager_one, null);
        circleLayout = (RelativeLayout) view.findViewById(R.id.rl_main_circle_circle);
        progressBar = (RoundProgressBar) view.findViewById(R.id.rpb_percent_used);
        progressBar.setRamtextSize(context.getResources().getDimension(R.dimen.title));
        rotationBg = (ImageView) view.findViewById(R.id.iv_main_rotation_bg);
        startRotation(rotationBg);
        circleLayout.setOnClickListener(new OpenProcessClickListener(this));
        return view;
    }

    /**
     * Casts context to Activity for the transition, so this page must be built with an Activity
     * context.
     */
    final void openProcessManager() {
        Intent openProcessIntent = new Intent(context, ProcessManagerActivity.class);
        context.startActivity(openProcessIntent);
        ((Activity) context).overridePendingTransition(R.anim.center_scale_in, R.anim.hold);
    }

    @Override
    public void scheduleUpdate() {
        new Handler().postDelayed(new DelayedOpenTask(this), 500);
    }

    public void refreshMemory() {

        availMemory = AppUtils.getAvailableMemory(context);
        totalMemory = AppUtils.getTotalMemory(context);
        usedMemory = totalMemory - availMemory;
        // Integer math truncates: 3001 used of 4000 total gives 300100 / 4000 = 75, which is not
        // above 75 and keeps the second colour. Total must be non-zero.
        usedPercent = (int) (usedMemory * 100 / totalMemory);
        if (usedPercent > 75) {
            progressBar.setCircleProgressColor(0xFFFFB502);
        } else {
            progressBar.setCircleProgressColor(0xFF00E4FF);
        }

        new Thread(new MemoryRefreshTask(this)).start();

    }

    /**
     * Linear interpolation keeps the spin speed constant through each 2000 ms turn, and the
     * Integer.MAX_VALUE repeat count keeps it turning with no practical end.
     */
    private void startRotation(View v) {
        rotationAnimator = ObjectAnimator.ofFloat(v, "Rotation", 0f, 360f);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setDuration(2000);
        rotationAnimator.setRepeatCount(Integer.MAX_VALUE);
        rotationAnimator.start();
    }

}
