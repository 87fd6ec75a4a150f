/*
 * Binds rows for CustomClockDialItem watch faces whose preview is produced off the UI thread.
 * DialPreviewSource builds the emission from the item, the adapter and the image view.
 * PreviewBitmapConsumer, given the adapter and the image view, handles the result on the main
 * thread. Taps on the send button or the card go to the child-click listener.
 */
package com.dradanor.orunningplus.function.main.clockface;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbelia.bluetooth.bean.CustomClockDialItem;
import com.dradanor.igetgoplus.R;

import app.clockface.listener.DialPreviewSource;
import app.clockface.listener.PreviewBitmapConsumer;

import java.util.List;

import io.reactivex.Observable;

import kotlin.jvm.internal.Intrinsics;

public final class KCTDialAdapter extends BaseQuickAdapter {
    @Override
    public void convert(BaseViewHolder helper, Object item) {
        CustomClockDialItem dialItem = (CustomClockDialItem)item;
        Intrinsics.checkNotNull(helper);
        ImageView item_preview = (ImageView) helper.getView(R.id.img_watch_face_item_preview);
        helper.addOnClickListener(R.id.adb_send, R.id.card_dial_item);
        if(dialItem!=null){
            // Each bind with a non-null item starts its own subscription on a new thread from
            // Schedulers.newThread. The result is delivered on the main thread, where the image
            // view may be changed.
            Observable.create(new DialPreviewSource<>(dialItem, this, item_preview))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new PreviewBitmapConsumer(this, item_preview));
        }
    }

    public KCTDialAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }
}
