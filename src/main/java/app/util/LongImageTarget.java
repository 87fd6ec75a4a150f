/*
 * Glide target that decides per bitmap whether to show it in the ordinary ImageView or in the
 * zoomable subsampling view. It makes that choice by aspect ratio and hides the other view. The
 * load start and failure hooks put the placeholder or error drawable on the base view and forward
 * loading state to the optional callback.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

public final class LongImageTarget extends com.bumptech.glide.request.target.ImageViewTarget {
    public final OnImageCompleteCallback callback;
    public final ImageView imageView;
    public final SubsamplingScaleImageView longImageView;

    /**
     * A non-null callback is told when loading starts (show loading) and when it ends or fails
     * (hide loading).
     */
    public LongImageTarget(OnImageCompleteCallback callback2, SubsamplingScaleImageView longImageView2, ImageView imageView2, ImageView view) {
        super(view);
        this.callback = callback2;
        this.longImageView = longImageView2;
        this.imageView = imageView2;
    }

    @Override
    public void onLoadFailed(Drawable e) {
        // Passing null only fires the hide-loading callback; the null check skips every view
        // change.
        setResource(null);
        ((ImageView) this.view).setImageDrawable(e);
        OnImageCompleteCallback callback = this.callback;
        if (callback != null) {
            callback.onHideLoading();
        }
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        // Passing null here reaches setResource with no bitmap, so only the callback runs before
        // the placeholder is set.
        setResource(null);
        ((ImageView) this.view).setImageDrawable(placeholder);
        OnImageCompleteCallback callback = this.callback;
        if (callback != null) {
            callback.onShowLoading();
        }
    }

    @Override
    public void setResource(Object resource) {
        Bitmap resource2 = (Bitmap) resource;
        OnImageCompleteCallback callback = this.callback;
        if (callback != null) {
            callback.onHideLoading();
        }
        if (resource2 != null) {
            int width = resource2.getWidth();
            boolean isLongImg = false;
            // An image counts as long only when its height is strictly more than three times its
            // width. For example, 1080×4000 is long since 4000 > 3240, but 1080×3240 is not.
            if (resource2.getHeight() > 3 * width) {
                isLongImg = true;
            }
            // 0 is View.VISIBLE and 8 is View.GONE, so exactly one of the two views is visible.
            // `isLongImg ^ true` is simply the negation of isLongImg.
            this.longImageView.setVisibility(isLongImg ? 0 : 8);
            this.imageView.setVisibility(isLongImg ^ true ? 0 : 8);
            if (isLongImg) {
                this.longImageView.setQuickScaleEnabled(true);
                this.longImageView.setZoomEnabled(true);
                this.longImageView.setPanEnabled(true);
                this.longImageView.setDoubleTapZoomDuration(100);
                this.longImageView.setMinimumScaleType(2);
                this.longImageView.setDoubleTapZoomDpi(2);
                // Gives the bitmap to the subsampling view with the zoom, pan and double-tap
                // settings above already in place. The method then returns, so the ordinary
                // ImageView keeps no bitmap.
                this.longImageView.setImage(com.luck.picture.lib.widget.longimage.ImageSource.bitmap(resource2), null, new com.luck.picture.lib.widget.longimage.ImageViewState(0.0f, new PointF(0.0f, 0.0f), 0));
                return;
            }
            this.imageView.setImageBitmap(resource2);
        }
    }
}
