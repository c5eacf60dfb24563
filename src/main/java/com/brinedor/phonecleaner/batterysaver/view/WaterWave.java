/*
 * Draws a filled water body with two waves over a WaveView base whose drawWave makes the shape.
 * setWaterLevel turns dp into px and animates levelPx from its current value while turning phase
 * one full circle over the same second; each frame invalidates, and onDraw redraws both waves from
 * levelPx and phase. The colour lives in two paints that applyColor keeps in step.
 */
package com.brinedor.phonecleaner.batterysaver.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import com.brinedor.phonecleaner.view.waveview.WaveView;

/**
 * 电量水波: water in the wave colour up to the water level, with a sine-wave surface and a
 * paler wave behind it. The level is a height in dp above the view's bottom (the battery screen
 * maps 0-100 % onto 0-230); a new level is reached by rising or falling to it over a second,
 * the waves drifting sideways meanwhile.
 */
public class WaterWave extends WaveView {

    private static final long LEVEL_DURATION_MS = 1000;

    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint behindPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    private int waveColor = 0xFF1B5FCF;
    /** Current water height in px. */
    private float levelPx;
    /** Sideways drift of the waves, in radians. */
    private float phase;
    private ValueAnimator levelAnimator;

    public WaterWave(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        frontPaint.setStyle(Paint.Style.FILL);
        behindPaint.setStyle(Paint.Style.FILL);
        applyColor();
    }

    public void setWaveColor(int waveColor) {
        this.waveColor = waveColor;
        applyColor();
        invalidate();
    }

    private void applyColor() {
        frontPaint.setColor(waveColor);
        // 后面的波浪半透明
        behindPaint.setColor((waveColor & 0x00FFFFFF) | 0x80000000);
    }

    public void setWaterLevel(int waterLevel) {
        if (levelAnimator != null) {
            // Cancelling stops the old animator writing levelPx; the new one starts from wherever
            // the old one left off, so a change mid-rise carries on smoothly.
            levelAnimator.cancel();
        }
        // Captured so each change drifts the waves one full turn (2π) onward from where they
        // stand, not back to zero.
        final float startPhase = phase;
        levelAnimator = ValueAnimator.ofFloat(levelPx, waterLevel * density);
        levelAnimator.setDuration(LEVEL_DURATION_MS);
        levelAnimator.setInterpolator(new DecelerateInterpolator());
        levelAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                levelPx = (Float) animation.getAnimatedValue();
                phase = startPhase + (float) (2 * Math.PI * animation.getAnimatedFraction());
                invalidate();
            }
        });
        levelAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Nothing is drawn before layout, or while the level is zero or below.
        if (width == 0 || height == 0 || levelPx <= 0) {
            return;
        }
        // The level is clamped to the view height; for example height 600 px and levelPx 200 put
        // the surface at y = 400.
        float surface = height - Math.min(levelPx, height);
        float amplitude = 6 * density;
        // The paler wave is drawn first so the front wave paints over it; the π/2 offset keeps
        // their crests apart.
        drawWave(canvas, behindPaint, width, height, surface, amplitude, phase + Math.PI / 2);
        drawWave(canvas, frontPaint, width, height, surface, amplitude, phase);
    }
}
