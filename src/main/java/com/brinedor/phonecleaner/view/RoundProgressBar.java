/*
 * Custom view that draws in three passes with one reused Paint and RectF: a stroked base circle, a
 * stroked arc over it for progress out of 100, and optionally centred text. Each setter changes a
 * field and posts a redraw, so the next onDraw reads the new value.
 */
package com.brinedor.phonecleaner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条: a faint full ring, the progress drawn over it as an arc from 12 o'clock, and the
 * percent in the middle unless needDrawNumber is off.
 */
public class RoundProgressBar extends View {

    private static final int MAX = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    /**
     * Colours are ARGB: the base ring is white at low alpha (0x33 of 0xFF), while the arc and the
     * text are opaque.
     */
    private int circleColor = 0x33FFFFFF;
    private int circleProgressColor = 0xFF00E4FF;
    private int textColor = 0xFFFFFFFF;
    private float ramTextSize;
    private float roundWidth;
    private boolean needDrawNumber = true;
    private int progress;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        roundWidth = 6 * density;
        ramTextSize = 18 * density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The smaller side sets the circle, which is drawn at (centre, centre), so in a view that
        // is not square it sits against the top and left edges.
        float centre = Math.min(getWidth(), getHeight()) / 2f;
        // The radius is inset by half the stroke so the ring stays inside the view: a 200 px view
        // with a 12 px stroke gives centre 100 and radius 94, and the ring covers 88 to 100 from
        // the centre.
        float radius = centre - roundWidth / 2;

        // 底圈
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setColor(circleColor);
        canvas.drawCircle(centre, centre, radius, paint);

        // 进度弧
        paint.setColor(circleProgressColor);
        oval.set(centre - radius, centre - radius, centre + radius, centre + radius);
        // Start angle -90 is 12 o'clock and the sweep runs clockwise; progress 25 sweeps 90
        // degrees.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, paint);

        // 中间的百分比
        if (needDrawNumber) {
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
            paint.setColor(textColor);
            paint.setTextSize(ramTextSize);
            paint.setTextAlign(Paint.Align.CENTER);
            // ascent is negative and descent positive, so subtracting their mean from centre puts
            // the vertical middle of the text on the centre.
            float baseline = centre - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(progress + "%", centre, baseline, paint);
        }
    }

    /**
     * May be called from a worker thread, so the redraw is posted.
     */
    public synchronized void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    public void setCircleProgressColor(int circleProgressColor) {
        this.circleProgressColor = circleProgressColor;
        postInvalidate();
    }

    public void setNeedDrawNumber(boolean needDrawNumber) {
        this.needDrawNumber = needDrawNumber;
        postInvalidate();
    }

    public void setRamtextSize(float ramTextSize) {
        this.ramTextSize = ramTextSize;
        postInvalidate();
    }
}
