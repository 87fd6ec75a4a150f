// Stand-in for uCrop as carried by PictureSelector 2.x (not served by any registry here): only what this app calls.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.yalantis.ucrop.callback.OverlayViewChangeListener;

/** Dims the view outside the crop rectangle and draws the rectangle's frame and a 3x3 grid. */
public class OverlayView extends View {
    private final RectF mCropViewRect = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float[] mGridPoints;
    private float mTargetAspectRatio;
    private OverlayViewChangeListener mCallback;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RectF getCropViewRect() {
        return mCropViewRect;
    }

    public OverlayViewChangeListener getOverlayViewChangeListener() {
        return mCallback;
    }

    public void setOverlayViewChangeListener(OverlayViewChangeListener callback) {
        mCallback = callback;
    }

    /** Centres the largest rectangle of this width/height ratio in the view. */
    public void setTargetAspectRatio(float targetAspectRatio) {
        mTargetAspectRatio = targetAspectRatio;
        int w = getWidth() - getPaddingLeft() - getPaddingRight(), h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0 || targetAspectRatio <= 0) {
            return;
        }
        float cw = Math.min(w, h * targetAspectRatio), ch = cw / targetAspectRatio;
        float left = getPaddingLeft() + (w - cw) / 2, top = getPaddingTop() + (h - ch) / 2;
        mCropViewRect.set(left, top, left + cw, top + ch);
        updateGridPoints();
        if (mCallback != null) {
            mCallback.onCropRectUpdated(mCropViewRect);
        }
        postInvalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed && mTargetAspectRatio > 0) {
            setTargetAspectRatio(mTargetAspectRatio);
        }
    }

    /** Recomputes the grid lines after mCropViewRect changed. */
    public void updateGridPoints() {
        RectF r = mCropViewRect;
        mGridPoints = new float[16];
        // The grid here is always two vertical and two horizontal lines. uCrop sets the row and
        // column counts with setCropGridRowCount and setCropGridColumnCount.
        for (int i = 0; i < 2; i++) {
            float x = r.left + r.width() * (i + 1) / 3, y = r.top + r.height() * (i + 1) / 3;
            System.arraycopy(new float[]{x, r.top, x, r.bottom, r.left, y, r.right, y}, 0, mGridPoints, i * 8, 8);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCropViewRect.isEmpty()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x8C000000);
        canvas.drawRect(0, 0, getWidth(), mCropViewRect.top, paint);
        canvas.drawRect(0, mCropViewRect.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, mCropViewRect.top, mCropViewRect.left, mCropViewRect.bottom, paint);
        canvas.drawRect(mCropViewRect.right, mCropViewRect.top, getWidth(), mCropViewRect.bottom, paint);
        // Frame and grid are always drawn here, in white and 2 and 1 px wide. uCrop can hide them
        // with setShowCropFrame and setShowCropGrid, and sets their colours and widths through its
        // setters.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2);
        canvas.drawRect(mCropViewRect, paint);
        if (mGridPoints != null) {
            paint.setStrokeWidth(1);
            canvas.drawLines(mGridPoints, paint);
        }
    }
}
