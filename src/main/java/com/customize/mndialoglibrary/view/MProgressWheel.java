/*
 * Draws a circular progress indicator as a full rim circle with a 90-degree bar arc on top. While
 * spinning is true, each onDraw moves the bar forward by the time since lastSpinTime and then
 * requests another frame, so the turning speed does not depend on the frame rate. The paint
 * setters redraw at once.
 */
package com.customize.mndialoglibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * The spinning wheel of the progress dialog: a rim circle and a bar arc that turns while
 * spinning is set. lastSpinTime is when the arc last moved (uptime millis).
 */
public class MProgressWheel extends View {
    /** Degrees the bar turns per second, and the bar's length in degrees. */
    private static final float SPIN_SPEED = 230f, BAR_LENGTH = 90f;
    public boolean spinning;
    public long lastSpinTime;
    private float angle;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public MProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBarColor(int color) {
        barPaint.setColor(color);
        invalidate();
    }

    public void setBarWidth(int width) {
        barPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setRimColor(int color) {
        rimPaint.setColor(color);
        invalidate();
    }

    public void setRimWidth(int width) {
        rimPaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Strokes are centred on the path, so insetting by half the wider stroke keeps both rings
        // inside the padded area instead of clipping at the view edges.
        float inset = Math.max(barPaint.getStrokeWidth(), rimPaint.getStrokeWidth()) / 2f;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        if (rimPaint.getStrokeWidth() > 0) {
            canvas.drawArc(bounds, 0, 360, false, rimPaint);
        }
        if (spinning) {
            long now = SystemClock.uptimeMillis();
            // The bar moves by elapsed time times speed: a 16 ms frame gives 16 × 230 / 1000 =
            // 3.68 degrees. If lastSpinTime is stale when spinning starts, the first frame jumps
            // by the whole gap.
            angle = (angle + (now - lastSpinTime) * SPIN_SPEED / 1000f) % 360f;
            lastSpinTime = now;
            // Invalidating from inside onDraw schedules the next frame, which keeps the wheel
            // turning until spinning is cleared.
            invalidate();
        }
        // drawArc counts 0 degrees at three o'clock, so subtracting 90 starts the bar at twelve
        // o'clock.
        canvas.drawArc(bounds, angle - 90f, BAR_LENGTH, false, barPaint);
    }
}
