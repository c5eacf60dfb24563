/*
 * Builds the overlay content shown while apps are being stopped: a freed-memory count, an
 * N-of-total counter, and the icon and name of the current app. The constructor copies the freed
 * amount into the static freeMemory before inflating, because initViews writes it to the screen
 * and MyAccessibilityService later broadcasts it. showProcess fills in one app and animateOut
 * slides that row away. fadeView and animateBackground run view animations whose listeners take
 * the next steps. DismissListener is the callback the owner registers through setListener.
 */
package com.brinedor.phonecleaner.process;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cm.antivirus.security.clean.master.R;

import com.brinedor.phonecleaner.model.ProcessInfo;
import com.brinedor.phonecleaner.view.RoundProgressBar;

public class MyDesktopLayout extends FrameLayout {
    TextView killProgressText;
    private ImageView processIcon;
    private TextView processNameText;
    private RelativeLayout uitLayout;
    private ImageView rotationBg;
    private RelativeLayout rocketLayout;
    TextView countText;
    /**
     * Static, so the most recently built overlay sets the value that sendFreeSizeBroadcast reads.
     */
    public static long freeMemory;
    private TextView cleanDisText;
    private RelativeLayout bgLayout;
    RoundProgressBar cleanProgressBar;

    LinearLayout animOutLayout;
    DismissListener listener;
    int progress;
    private Context context;

    public MyDesktopLayout(Context context) {
        super(context);
        this.context = context;
        freeMemory = ProcessManagerActivity.releasedMemory;
        initViews();

    }

    public void setListener(DismissListener listener) {
        this.listener = listener;
    }

    public void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.view_mydesktop, this, true);

        rotationBg = (ImageView) findViewById(R.id.iv_mylayout_rotation_bg);
        processIcon = (ImageView) findViewById(R.id.iv_item_process_icon);
        bgLayout = (RelativeLayout) findViewById(R.id.rl_mylayout_bg);
        uitLayout = (RelativeLayout) findViewById(R.id.rl_mylayout_uit);
        rocketLayout = (RelativeLayout) findViewById(R.id.rl_mylayout_rocket);
        countText = (TextView) findViewById(R.id.tv_mlayout_count);
        killProgressText = (TextView) findViewById(R.id.tv_progress_kill);
        processNameText = (TextView) findViewById(R.id.tv_item_process_name);
        cleanDisText = (TextView) findViewById(R.id.tv_mylayout_clean_dis);
        animOutLayout = (LinearLayout) findViewById(R.id.ll_anim_out);
        cleanProgressBar = (RoundProgressBar) findViewById(R.id.rpb_percent_clean);
        cleanProgressBar.setNeedDrawNumber(false);
        progress = 0;

        // Integer division by 1048576 drops the remainder: 157286400 shows as 150.
        countText.setText("" + (freeMemory / (1024 * 1024)));

        // Reads ProcessManagerActivity.selectedProcesses, which must be non-null when the layout
        // is built; the counter starts at 0.
        killProgressText.setText("0/" + ProcessManagerActivity.selectedProcesses.size());
    }


    public void showProcess(ProcessInfo process) {

        animOutLayout.setVisibility(VISIBLE);
        killProgressText.setVisibility(VISIBLE);
        processIcon.setImageDrawable(process.getAppIcon());
        String shownName;
        // Names over 12 characters keep their first 11 plus two dots, so ABCDEFGHIJKLM becomes
        // ABCDEFGHIJK.. while a 12-character name is kept whole.
        if (process.getAppName().length() > 12) {
            shownName = process.getAppName().substring(0, 11) + "..";
        } else {
            shownName = process.getAppName();
        }
        processNameText.setText(shownName);
    }

    public void animateOut(final ProcessInfo p) {
        // The shared interpolator makes the 400 ms fade and the upward move of twice the row's own
        // height finish together; AnimateOutListener is given the app.
        AnimationSet anim = new AnimationSet(true);

        Animation animation;
        animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(400);
        anim.addAnimation(animation);

        animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, -2f);
        animation.setDuration(400);
        anim.addAnimation(animation);

        anim.setAnimationListener(new AnimateOutListener(this, p));
        animOutLayout.startAnimation(anim);
    }

    public void fadeView(View view, long duration, float start, float end) {
        // Each call gets its own FadeListener bound to this layout.
        Animation fade = new AlphaAnimation(start, end);
        fade.setDuration(duration);
        fade.setAnimationListener(new FadeListener(this));
        view.startAnimation(fade);
    }

    public interface DismissListener {
        void onDismiss();
    }

    public void animateBackground(View view) {
        try {
            // ArgbEvaluator blends each colour channel separately; plain int interpolation of the
            // packed colours would pass through unrelated colours. Errors, such as a missing
            // colour resource, are printed and no animation runs.
            ObjectAnimator objectAnimator = ObjectAnimator.ofInt(view, "backgroundColor", getResources().getColor(R.color.process_normal), getResources().getColor(R.color.main_green));
            objectAnimator.setDuration(1000);
            objectAnimator.setEvaluator(new ArgbEvaluator());
            objectAnimator.addListener(new BgColorListener(this));
            objectAnimator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
