/*
 * Glide bitmap target that shows the loaded bitmap as a RoundedBitmapDrawable with an 8-pixel
 * corner radius.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import kotlin.jvm.internal.Intrinsics;

public final class RoundedImageTarget extends com.bumptech.glide.request.target.BitmapImageViewTarget {
    public final Context context;
    public final ImageView imageView;

    public RoundedImageTarget(Context context2, ImageView imageView2, ImageView view) {
        super(view);
        this.context = context2;
        this.imageView = imageView2;
    }

    @Override // com.bumptech.glide.request.target.BitmapImageViewTarget
    public void setResource(Bitmap resource) {
        RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(this.context.getResources(), resource);
        Intrinsics.checkNotNullExpressionValue(roundedDrawable, "RoundedBitmapDrawableFac\u2026text.resources, resource)");
        roundedDrawable.setCornerRadius(8.0f);
        this.imageView.setImageDrawable(roundedDrawable);
    }
}
