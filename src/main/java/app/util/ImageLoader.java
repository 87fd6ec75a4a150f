/*
 * Implements the picture picker's ImageEngine with Glide. Each method starts a request from the
 * given context and either loads straight into the view or routes the result through a custom
 * target. Plain and grid loads go directly to the ImageView. Long images and folder covers are
 * decoded as bitmaps so LongImageTarget can choose a view and RoundedImageTarget can round the
 * corners. The thumbnail variants fix the decode size and center-crop with a placeholder.
 */
package app.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.dradanor.igetgoplus.R;

import kotlin.jvm.internal.Intrinsics;

public final class ImageLoader implements ImageEngine {
    public static ImageLoader instance;

    public ImageLoader(kotlin.jvm.internal.DefaultConstructorMarker marker) {
    }

    public ImageLoader() {
    }

    @Override // ImageEngine
    public void loadImage(Context context, String url, ImageView imageView) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        com.bumptech.glide.Glide.with(context).load(url).into(imageView);
    }

    @Override // ImageEngine
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        Intrinsics.checkNotNullParameter(longImageView, "longImageView");
        Intrinsics.checkNotNullParameter(callback, "callback");
        com.bumptech.glide.RequestBuilder requestBuilder = com.bumptech.glide.Glide.with(context).asBitmap();
        requestBuilder = requestBuilder.load(url);
        requestBuilder.into(new LongImageTarget(callback, longImageView, imageView, imageView));
    }

    @Override // ImageEngine
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        com.bumptech.glide.RequestBuilder requestBuilder = com.bumptech.glide.Glide.with(context).asBitmap();
        requestBuilder = requestBuilder.load(url);
        com.bumptech.glide.request.BaseRequestOptions options = (com.bumptech.glide.RequestBuilder) requestBuilder.override(180, 180);
        ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) options.centerCrop()).sizeMultiplier(0.5f))
                .apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.picture_image_placeholder)).into(new RoundedImageTarget(context, imageView, imageView));
    }

    @Override // ImageEngine
    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(context);
        com.bumptech.glide.RequestBuilder requestBuilder = requestManager.asGif();
        requestBuilder = requestBuilder.load(url);
        requestBuilder.into(imageView);
    }

    @Override // ImageEngine
    public void loadGridImage(Context context, String url, ImageView imageView) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        com.bumptech.glide.request.BaseRequestOptions options = (com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context).load(url).override(200, 200);
        ((com.bumptech.glide.RequestBuilder) options.centerCrop())
                .apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.picture_image_placeholder)).into(imageView);
    }
}
