/*
 * Draws the water as two filled paths built by drawWave, the behind wave first so the front one
 * paints over it. The level and the wave phase are worked out afresh in each onDraw, the phase
 * from the uptime clock. The view redraws only when something invalidates it, such as setProgress,
 * which WaveAnimator calls on every frame.
 */
package com.brinedor.phonecleaner.view.waveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 水波纹: water filled from the bottom up to the progress (0 empty, 1 full) with a sine-wave
 * surface, a lighter wave behind a brighter one. The waves drift sideways with time, so each
 * redraw while WaveAnimator moves the level shows them moving.
 */
public class WaveView extends View {

    /** One full drift of the front wave takes this long. */
    private static final long WAVE_PERIOD_MS = 2000;

    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint behindPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    private float progress;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        frontPaint.setStyle(Paint.Style.FILL);
        frontPaint.setColor(0x66FFFFFF);
        behindPaint.setStyle(Paint.Style.FILL);
        behindPaint.setColor(0x33FFFFFF);
    }

    float getProgress() {
        return progress;
    }

    void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Nothing is drawn before layout or at an empty level. Progress above 1 is not clamped and
        // puts the surface above the top edge.
        if (width == 0 || height == 0 || progress <= 0f) {
            return;
        }
        // At uptime 2500 ms this is 500 ms into the period, so the phase is a quarter turn, π/2;
        // the behind wave is offset a further π/2.
        double phase = 2 * Math.PI * (SystemClock.uptimeMillis() % WAVE_PERIOD_MS) / WAVE_PERIOD_MS;
        float amplitude = height * 0.04f;
        // Y grows downward: progress 0.25 in a 400 px view puts the surface at y 300, with the
        // wave swinging 16 px either side.
        float level = height * (1f - progress);
        drawWave(canvas, behindPaint, width, height, level, amplitude, phase + Math.PI / 2);
        drawWave(canvas, frontPaint, width, height, level, amplitude, phase);
    }

    /** Fills the view below a sine-wave surface at the given level. */
    protected void drawWave(Canvas canvas, Paint paint, int width, int height, float level,
                          float amplitude, double phase) {
        path.reset();
        path.moveTo(0, height);
        // One full sine period spans the width, sampled every 4 px. When the width is not a
        // multiple of 4, the surface ends at the last sample and the edge is joined straight down
        // to the bottom corner.
        for (int x = 0; x <= width; x += 4) {
            float y = level + (float) (amplitude * Math.sin(2 * Math.PI * x / width + phase));
            path.lineTo(x, y);
        }
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path, paint);
    }
}
