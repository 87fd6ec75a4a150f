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
import v.a.u_2;
import v.a.v_2;
import x.u.c.Intrinsics;

public final class DialPreviewSource<T> implements v_2<Bitmap> {
    public final CustomClockDialItem item;
    public final KCTDialAdapter adapter;

    public DialPreviewSource(CustomClockDialItem item, KCTDialAdapter adapter, ImageView imageView) {
        this.item = item;
        this.adapter = adapter;
    }

    @Override
    public final void subscribe(u_2<Bitmap> emitter) throws Exception {
        Intrinsics.e(emitter, "emitter");
        KCTDialAdapter adapter = this.adapter;
        CustomClockDialItem dailitem = this.item;
        Objects.requireNonNull(adapter);
        Intrinsics.e(dailitem, "item");
        File previewImageFile = new File(OSportApplciation.Companion.getContext().getExternalCacheDir(), Helpers.builder("/dial/").append(dailitem.dialId).append(".preview.png").toString());
        KCTBluetoothManager.getInstance().customClockDialDownloadDialPreview(this.item, previewImageFile);
        emitter.onNext(BitmapFactory.decodeFile(previewImageFile.getAbsolutePath()));
        emitter.onComplete();
    }
}
