/*
 * Puts each Bitmap it receives into the ImageView given at construction, such as the preview
 * emitted by DialPreviewSource.
 */
package app.clockface.listener;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dradanor.orunningplus.function.main.clockface.KCTDialAdapter;

import io.reactivex.functions.Consumer;

public final class PreviewBitmapConsumer<T> implements Consumer<Bitmap> {
    public final ImageView imageView;

    public PreviewBitmapConsumer(KCTDialAdapter adapter, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void accept(Bitmap it) {
        this.imageView.setImageBitmap(it);
    }
}
