package app.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.dradanor.igetgoplus.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Image loading hooks. Each method loads url into the given view and returns before the load
 * completes.
 */
public final class ImageLoader implements h.q.a.a.l1.a {
    public static ImageLoader INSTANCE;

    /**
     * The marker argument is ignored. It behaves like the no-arg constructor.
     */
    public ImageLoader(kotlin.jvm.internal.DefaultConstructorMarker marker) {
    }

    public ImageLoader() {
    }

    @Override // h.q.a.a.l1.a
    public void c(Context context, String url, ImageView imageView) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        h.e.a.b.e(context).m(url).x(imageView);
    }

    @Override // h.q.a.a.l1.a
    public void d(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, h.q.a.a.p1.b callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        Intrinsics.checkNotNullParameter(longImageView, "longImageView");
        Intrinsics.checkNotNullParameter(callback, "callback");
        h.e.a.i requestBuilder = h.e.a.b.e(context).k();
        requestBuilder.I = url;
        requestBuilder.W = true;
        // The result is delivered to LongImageTarget, which shows either imageView or
        // longImageView depending on the bitmap's shape.
        requestBuilder.v(new LongImageTarget(callback, longImageView, imageView, imageView));
    }

    @Override // h.q.a.a.l1.a
    public void b(Context context, String url, ImageView imageView) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        h.e.a.i requestBuilder = h.e.a.b.e(context).k();
        requestBuilder.I = url;
        requestBuilder.W = true;
        // Thumbnail path: 180x180 request. The result is drawn by RoundedImageTarget with rounded
        // corners and the placeholder shown until then.
        h.e.a.s.a options = (h.e.a.i) requestBuilder.h(180, 180);
        ((h.e.a.i) ((h.e.a.i) options.q(h.e.a.o.u.c.l.c, new h.e.a.o.u.c.i())).n(0.5f))
                .a(new h.e.a.s.e().i(R.drawable.picture_image_placeholder)).v(new RoundedImageTarget(context, imageView, imageView));
    }

    @Override // h.q.a.a.l1.a
    public void a(Context context, String url, ImageView imageView) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        h.e.a.j requestManager = h.e.a.b.e(context);
        // Requests a GifDrawable, so the view gets an animated drawable rather than a decoded
        // still bitmap.
        h.e.a.i requestBuilder = requestManager.j(GifDrawable.class).a(h.e.a.j.b);
        requestBuilder.I = url;
        requestBuilder.W = true;
        requestBuilder.x(imageView);
    }

    @Override // h.q.a.a.l1.a
    public void e(Context context, String url, ImageView imageView) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        // Same as the thumbnail path but 200x200. It goes straight into imageView with no corner
        // rounding.
        h.e.a.s.a options = (h.e.a.i) h.e.a.b.e(context).m(url).h(200, 200);
        ((h.e.a.i) options.q(h.e.a.o.u.c.l.c, new h.e.a.o.u.c.i()))
                .a(new h.e.a.s.e().i(R.drawable.picture_image_placeholder)).x(imageView);
    }
}
