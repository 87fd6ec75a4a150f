// Stand-in for MPAndroidChart 3.1 (not served by any registry here): only what this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * A chart with an x axis and two y axes: draws the grid, the axis labels (text from the axes'
 * formatters) and, through the subclass, the data; a tap selects the nearest entry.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected XAxis mXAxis = new XAxis();
    protected YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected int mMaxVisibleCount = 100;
    protected boolean mPinchZoomEnabled = false;
    protected boolean mDrawGridBackground = false;
    protected boolean mScaleXEnabled = true;
    /** Where the data is drawn, set on each draw. */
    protected final RectF mContent = new RectF();

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    /** Extra room on each side of the x range (bars need half a bar width). */
    protected float xSpace() {
        return 0f;
    }

    protected float px(float x) {
        float range = mXAxis.mAxisMaximum - mXAxis.mAxisMinimum;
        return mContent.left + (x - mXAxis.mAxisMinimum) / range * mContent.width();
    }

    protected float py(float y) {
        float range = mAxisLeft.mAxisMaximum - mAxisLeft.mAxisMinimum;
        return mContent.bottom - (y - mAxisLeft.mAxisMinimum) / range * mContent.height() * mPhaseY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData != null) {
            mData.notifyDataChanged();
            mXAxis.calculate(mData.getXMin() - xSpace(), mData.getXMax() + xSpace());
            // Here the lower bound never goes above 0, so all-positive data still starts its axis
            // at 0, unlike the library, which starts from the data minimum.
            mAxisLeft.calculate(Math.min(0f, mData.getYMin()), mData.getYMax());
            mAxisRight.calculate(Math.min(0f, mData.getYMin()), mData.getYMax());
            float text = mTextPaint.getTextSize();
            mContent.set(getPaddingLeft() + (labels(mAxisLeft) ? text * 3 : text / 2), getPaddingTop() + text,
                    getWidth() - getPaddingRight() - (labels(mAxisRight) ? text * 3 : text / 2),
                    getHeight() - getPaddingBottom() - (labels(mXAxis) ? text * 2 : text / 2));
            if (mDrawGridBackground) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(Color.rgb(240, 240, 240));
                canvas.drawRect(mContent, mPaint);
            }
            drawYAxis(canvas, mAxisLeft, mContent.left);
            drawYAxis(canvas, mAxisRight, mContent.right);
            drawXAxis(canvas);
        }
        super.onDraw(canvas);
    }

    private static boolean labels(com.github.mikephil.charting.components.AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) return;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.GRAY);
        mPaint.setPathEffect(null);
        float y = mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? mContent.top : mContent.bottom;
        if (mXAxis.isDrawAxisLineEnabled()) canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
        float min = mXAxis.mAxisMinimum, max = mXAxis.mAxisMaximum;
        float g = Math.max(mXAxis.getGranularity(), 1e-6f);
        float step = (float) Math.ceil((max - min) / mXAxis.getLabelCount() / g) * g;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (float v = (float) Math.ceil(min / step) * step; v <= max; v += step) {
            float x = px(v);
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setPathEffect(mXAxis.getGridDashPathEffect());
                canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
            }
            if (mXAxis.isDrawLabelsEnabled()) {
                String label = mXAxis.getValueFormatter().getAxisLabel(v, mXAxis);
                float ty = y == mContent.top ? y - mTextPaint.descent() : y + mTextPaint.getTextSize() * 1.2f;
                if (label != null) canvas.drawText(label, x, ty, mTextPaint);
            }
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float x) {
        if (!axis.isEnabled()) return;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.GRAY);
        mPaint.setPathEffect(null);
        if (axis.isDrawAxisLineEnabled()) canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
        int count = axis.getLabelCount();
        float min = axis.mAxisMinimum, max = axis.mAxisMaximum;
        boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        mTextPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (int i = 0; i < count; i++) {
            // Labels split min to max into equal parts, so min 0, max 90 and count 4 give 0, 30,
            // 60 and 90, unlike the library, which rounds the step to a readable interval.
            float v = min + (max - min) * i / (count - 1);
            float y = mContent.bottom - (v - min) / (max - min) * mContent.height();
            if (axis.isDrawGridLinesEnabled()) {
                mPaint.setPathEffect(axis.getGridDashPathEffect());
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                String label = axis.getValueFormatter().getAxisLabel(v, axis);
                if (label != null) canvas.drawText(label, left ? x - 4 : x + 4, y + mTextPaint.getTextSize() / 3, mTextPaint);
            }
        }
        mPaint.setPathEffect(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger lift selects, and the entry is chosen by x distance alone; no drag, pinch
        // or scale gestures exist, so setPinchZoom and setScaleXEnabled change nothing, unlike the
        // library, which pans, zooms and draws the highlight.
        if (event.getAction() != MotionEvent.ACTION_UP || mData == null || mSelectionListener == null) return true;
        Entry best = null;
        int bestSet = -1;
        float bestDistance = Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(s);
            if (!set.isHighlightEnabled()) continue;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float d = Math.abs(px(e.getX()) - event.getX());
                if (d < bestDistance) {
                    bestDistance = d;
                    best = e;
                    bestSet = s;
                }
            }
        }
        if (best == null) mSelectionListener.onNothingSelected();
        else mSelectionListener.onValueSelected(best, new Highlight(best.getX(), best.getY(), bestSet));
        return true;
    }
}
