/*
 * Turns touches into a pattern. ACTION_DOWN starts a fresh list of cells, each move adds any new
 * cell the finger is on, and ACTION_UP turns the list into digits for the owner. onDraw renders
 * the dots, the lines joining them and a trailing line to the finger. The geometry is recomputed
 * from the current size on every call: a centred square of three by three cells.
 */
package com.brinedor.phonecleaner.applock.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * The 3x3 dot grid of the pattern lock. Cells are numbered 1 to 9 row by row; a drawn pattern is
 * the string of its cells in drawing order, handed to the owner when the finger lifts.
 */
class LockPatternView extends View {
    final AppLockPatternTotalView owner;
    /**
     * Cell indexes 0 to 8 in the order entered, each at most once.
     */
    private final ArrayList<Integer> cells = new ArrayList<Integer>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The side of the grid is capped at 280 dp.
     */
    private final int maxSide;
    private float touchX;
    private float touchY;
    private boolean drawing;

    LockPatternView(Context context, AppLockPatternTotalView owner) {
        super(context);
        this.owner = owner;
        float density = context.getResources().getDisplayMetrics().density;
        // Example: density 3 gives a 840 px cap and a 18 px stroke.
        maxSide = (int) (280 * density);
        linePaint.setStrokeWidth(6 * density);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        dotPaint.setStyle(Paint.Style.FILL);
    }

    void setColors(int dotColor, int lineColor) {
        dotPaint.setColor(dotColor);
        linePaint.setColor(lineColor);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The side is the width capped at maxSide, then capped at the height unless the height is
        // unconstrained. Example: width 1080 and maxSide 840 with a height of AT_MOST 600 give a
        // 600 px square.
        int side = Math.min(MeasureSpec.getSize(widthMeasureSpec), maxSide);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            side = Math.min(side, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(side, side);
    }

    private float cellSize() {
        // A third of the shorter side, so the grid's cells are always square.
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int cell) {
        // Cell % 3 is the column and cell / 3 the row; the first term centres the grid when the
        // view is not square. Example: 200 px cells put cell 5 (column 2, row 1) at x 500, y 300
        // in a 600 px square.
        return (getWidth() - cellSize() * 3) / 2 + cellSize() * (cell % 3 + 0.5f);
    }

    private float centerY(int cell) {
        return (getHeight() - cellSize() * 3) / 2 + cellSize() * (cell / 3 + 0.5f);
    }

    /** The cell whose dot area holds the point, or -1. */
    private int cellAt(float x, float y) {
        // The hit circle's radius is 0.35 of a cell (70 px for 200 px cells), so only sampled
        // points inside a circle count; a point between dots returns -1.
        float radius = cellSize() * 0.35f;
        for (int cell = 0; cell < 9; cell++) {
            float dx = x - centerX(cell);
            float dy = y - centerY(cell);
            if (dx * dx + dy * dy <= radius * radius) {
                return cell;
            }
        }
        return -1;
    }

    private void addCell(int cell) {
        // Ignores misses and repeats, so a cell joins the pattern only the first time the finger
        // reaches it.
        if (cell < 0 || cells.contains(cell)) {
            return;
        }
        cells.add(cell);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch always discards the previous pattern.
                cells.clear();
                drawing = true;
                addCell(cellAt(event.getX(), event.getY()));
                break;
            case MotionEvent.ACTION_MOVE:
                addCell(cellAt(event.getX(), event.getY()));
                break;
            case MotionEvent.ACTION_UP:
                drawing = false;
                // A lift that touched no dot sends nothing.
                if (!cells.isEmpty()) {
                    StringBuilder pattern = new StringBuilder();
                    for (int cell : cells) {
                        // Stored indexes start at 0, so +1 gives the digits 1 to 9: cells 0, 4 and
                        // 8 give "159".
                        pattern.append(cell + 1);
                    }
                    // Cleared before the callback, so the grid redraws empty whatever the owner
                    // does.
                    cells.clear();
                    owner.onPatternDrawn(pattern.toString());
                }
                break;
            // A cancelled gesture drops the cells without calling the owner.
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                cells.clear();
                break;
            default:
                break;
        }
        // The last touch point feeds onDraw's trailing line; every event redraws, and returning
        // true keeps the whole gesture coming to this view.
        touchX = event.getX();
        touchY = event.getY();
        invalidate();
        return true;
    }

    void clearPattern() {
        cells.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Dots are 0.12 of a cell and 1.6 times larger when they are in the pattern: 24 px against
        // 38.4 px with 200 px cells.
        float radius = cellSize() * 0.12f;
        for (int cell = 0; cell < 9; cell++) {
            canvas.drawCircle(centerX(cell), centerY(cell), cells.contains(cell) ? radius * 1.6f : radius, dotPaint);
        }
        // Joins each cell to the one entered before it, in order.
        for (int i = 1; i < cells.size(); i++) {
            int from = cells.get(i - 1);
            int to = cells.get(i);
            canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), linePaint);
        }
        // While the finger is down, a line follows it from the last cell entered.
        if (drawing && !cells.isEmpty()) {
            int last = cells.get(cells.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), touchX, touchY, linePaint);
        }
    }
}
