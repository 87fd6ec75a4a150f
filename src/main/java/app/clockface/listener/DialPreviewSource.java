/*
 * Produces a watch face's preview image for RxJava. On subscribe it asks the Bluetooth manager to
 * download the given custom dial's preview into a cache file, decodes that file into a Bitmap,
 * emits it once and completes. The work runs on whichever scheduler the subscriber chooses.
 */
package app.clockface.listener;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.valbelia.bluetooth.KCTBluetoothManager;
import com.valbelia.bluetooth.bean.CustomClockDialItem;
import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.function.main.clockface.KCTDialAdapter;

import java.io.File;
import java.util.Objects;

import app.text.Helpers;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.jvm.internal.Intrinsics;

public final class DialPreviewSource<T> implements ObservableOnSubscribe<Bitmap> {
    public final CustomClockDialItem item;
    public final KCTDialAdapter adapter;

    public DialPreviewSource(CustomClockDialItem item, KCTDialAdapter adapter, ImageView imageView) {
        this.item = item;
        this.adapter = adapter;
    }

    @Override
    public final void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        KCTDialAdapter adapter = this.adapter;
        CustomClockDialItem dailitem = this.item;
        Objects.requireNonNull(adapter);
        Intrinsics.checkNotNullParameter(dailitem, "item");
        // The file sits in a dial folder under the app's external cache and is named by dial ID;
        // for example, ID 12 gives dial/12.preview.png.
        File previewImageFile = new File(OSportApplciation.getContext().getExternalCacheDir(), Helpers.builder("/dial/").append(dailitem.dialId).append(".preview.png").toString());
        KCTBluetoothManager.getInstance().customClockDialDownloadDialPreview(this.item, previewImageFile);
        // Decoding reads back the file written by the download call, so these two steps must stay
        // in this order.
        emitter.onNext(BitmapFactory.decodeFile(previewImageFile.getAbsolutePath()));
        emitter.onComplete();
    }
}
