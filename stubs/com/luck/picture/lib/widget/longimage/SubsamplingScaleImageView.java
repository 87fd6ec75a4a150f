// Stand-in for PictureSelector 2.x (not served by any registry here): only what this app calls.
package com.luck.picture.lib.widget.longimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** Shows a (long) bitmap fitted to the view's width; a vertical drag pans it when panning is on. */
public class SubsamplingScaleImageView extends View {
    private Bitmap bitmap;
    private float offsetY;
    private float lastY;
    private boolean panEnabled = true;
    private boolean zoomEnabled = true;
    private boolean quickScaleEnabled = true;
    private int doubleTapZoomDuration = 500;
    private int minimumScaleType = 1;
    private int doubleTapZoomDpi = 160;

    public SubsamplingScaleImageView(Context context) {
        super(context);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes only the bitmap and resets panning; previewSource and state are ignored, unlike the
     * library, where state restores a saved scale and centre.
     */
    public void setImage(ImageSource imageSource, ImageSource previewSource, ImageViewState state) {
        bitmap = imageSource.bitmap;
        offsetY = 0;
        invalidate();
    }

    public void setPanEnabled(boolean panEnabled) {
        this.panEnabled = panEnabled;
    }

    /**
     * Zoom, quick-scale and double-tap settings are only stored; this stub never zooms, unlike the
     * library.
     */
    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public void setQuickScaleEnabled(boolean quickScaleEnabled) {
        this.quickScaleEnabled = quickScaleEnabled;
    }

    public void setDoubleTapZoomDuration(int durationMs) {
        this.doubleTapZoomDuration = durationMs;
    }

    public void setMinimumScaleType(int scaleType) {
        this.minimumScaleType = scaleType;
    }

    public void setDoubleTapZoomDpi(int dpi) {
        this.doubleTapZoomDpi = dpi;
    }

    private float scale() {
        return bitmap == null || bitmap.getWidth() == 0 ? 1f : (float) getWidth() / bitmap.getWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.setScale(scale(), scale());
        matrix.postTranslate(0, -offsetY);
        canvas.drawBitmap(bitmap, matrix, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!panEnabled || bitmap == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float max = Math.max(0, bitmap.getHeight() * scale() - getHeight());
            offsetY = Math.max(0, Math.min(max, offsetY + lastY - event.getY()));
            invalidate();
        }
        lastY = event.getY();
        return true;
    }
}
