// Stand-in for MPAndroidChart 3.1 (not served by any registry here): only what this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/** Draws each data set as a line through its entries, with circles and a fill as the set asks. */
public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawData(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        mPaint.setPathEffect(null);
        for (ILineDataSet set : mData.getDataSets()) {
            int shown = (int) Math.ceil(set.getEntryCount() * mPhaseX);
            if (shown == 0) continue;
            LineDataSet line = set instanceof LineDataSet ? (LineDataSet) set : null;
            // Every mode other than linear and stepped is drawn as a horizontal bezier with
            // midpoint control points, unlike the library, whose CUBIC_BEZIER curve uses the set's
            // cubic intensity.
            boolean cubic = line != null && line.getMode() != LineDataSet.Mode.LINEAR && line.getMode() != LineDataSet.Mode.STEPPED;
            Path path = new Path();
            float prevX = 0, prevY = 0;
            for (int i = 0; i < shown; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = px(e.getX()), y = py(e.getY());
                if (i == 0) path.moveTo(x, y);
                else if (cubic) path.cubicTo((prevX + x) / 2, prevY, (prevX + x) / 2, y, x, y);
                else if (line != null && line.getMode() == LineDataSet.Mode.STEPPED) {
                    path.lineTo(x, prevY);
                    path.lineTo(x, y);
                } else path.lineTo(x, y);
                prevX = x;
                prevY = y;
            }
            if (line != null && line.isDrawFilledEnabled()) {
                Path fill = new Path(path);
                fill.lineTo(prevX, mContent.bottom);
                fill.lineTo(px(set.getEntryForIndex(0).getX()), mContent.bottom);
                fill.close();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(line.getFillColor());
                mPaint.setAlpha(line.getFillAlpha());
                canvas.drawPath(fill, mPaint);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor(0));
            mPaint.setStrokeWidth((line != null ? line.getLineWidth() : 1f) * density);
            canvas.drawPath(path, mPaint);
            mPaint.setStrokeWidth(0f);
            if (line != null && line.isDrawCirclesEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(line.getCircleColor(0));
                for (int i = 0; i < shown; i++) {
                    Entry e = set.getEntryForIndex(i);
                    // Circles use a fixed 4 dp radius, the first circle color and no hole, unlike
                    // the library, which takes radius, per-entry color and hole from the set.
                    canvas.drawCircle(px(e.getX()), py(e.getY()), 4 * density, mPaint);
                }
            }
        }
    }
}
