/*
 * Binds watch-face rows for items of type CRPWatchFaceInfo. Glide loads the preview image from the
 * item's preview source and shows the reminder_delete image on failure. Taps on the send button or
 * the card are reported through the adapter's child-click listener.
 */
package com.dradanor.orunningplus.function.main.clockface;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.crrepa.ble.conn.bean.CRPWatchFaceInfo;
import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.OSportApplciation;

import com.bumptech.glide.Glide;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CRPDialAdapter extends BaseQuickAdapter {
    @Override
    public void convert(BaseViewHolder helper, Object item) {
        CRPWatchFaceInfo info = (CRPWatchFaceInfo)item;
        // A null holder throws NullPointerException here.
        Intrinsics.checkNotNull(helper);
        ImageView item_preview = (ImageView) helper.getView(R.id.img_watch_face_item_preview);
        // Child clicks are registered before the null check on the item, so the row of a null item
        // still reports taps but gets no image.
        helper.addOnClickListener(R.id.adb_send, R.id.card_dial_item);
        if(info!=null){
            com.bumptech.glide.RequestBuilder res = (com.bumptech.glide.RequestBuilder) Glide.with(OSportApplciation.getContext()).load(info.getPreview()).error(R.mipmap.reminder_delete);
            res.into(item_preview);
        }
    }

    public CRPDialAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }
}
