/*
 * One listener per departing row. Their ends drive the counter shared in MyDesktopLayout, so the
 * order in which rows finish does not matter, only how many have finished.
 */
package com.brinedor.phonecleaner.process;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

import cm.antivirus.security.clean.master.R;

import com.brinedor.phonecleaner.model.ProcessInfo;

/**
 * Counts a stopped process once its row has left: the counter and the ring move on, and after the
 * last one of the selection the background turns green.
 */
class AnimateOutListener implements Animation.AnimationListener {
    final MyDesktopLayout layout;
    final ProcessInfo process;

    AnimateOutListener(MyDesktopLayout layout, ProcessInfo process) {
        this.layout = layout;
        this.process = process;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        layout.animOutLayout.setVisibility(View.INVISIBLE);
        layout.progress++;
        // The total is read from the static selectedProcesses each time; with 4 selected, the
        // third row to end shows "3/4" and sets the ring to 75.
        int total = ProcessManagerActivity.selectedProcesses.size();
        Log.i("MyDesktopLayout", "stopped " + process.getPackName() + " " + layout.progress + "/" + total);
        layout.killProgressText.setText(layout.progress + "/" + total);
        // 100 is the ring's full scale
        layout.cleanProgressBar.setProgress(layout.progress * 100 / total);
        // Using >= rather than == still starts the background change if more rows end than the
        // selection holds.
        if (layout.progress >= total) {
            layout.animateBackground(layout.findViewById(R.id.rl_mylayout_bg));
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
