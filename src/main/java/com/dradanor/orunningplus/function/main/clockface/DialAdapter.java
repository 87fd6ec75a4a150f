/*
 * Binds rows for locally stored watch faces. Each LocalDialBean's preview path is logged and
 * loaded into the preview image with Glide, which falls back to reminder_delete. The send button
 * and the card report taps through the adapter's child-click listener.
 */
package com.dradanor.orunningplus.function.main.clockface;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.bean.LocalDialBean;

import app.util.AppLogger;
import com.bumptech.glide.Glide;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * FileName : DialAdapter
 */
public final class DialAdapter extends BaseQuickAdapter {
    @Override
    public void convert(BaseViewHolder helper, Object item) {
        LocalDialBean bean = (LocalDialBean)item;
        // A null item leaves the row untouched: no image is loaded, no click listeners are added,
        // and the holder is not checked. This differs from the other dial adapters, which add
        // listeners first.
        if (bean != null) {
            Intrinsics.checkNotNull(helper);
            ImageView item_preview = (ImageView) helper.getView(R.id.img_watch_face_item_preview);
            AppLogger.INSTANCE.log("DialAdapter "+bean.getDialPreviewPath());
            // Glide is bound to the application context, so the load follows the application's
            // lifecycle rather than that of the screen showing the list.
            com.bumptech.glide.RequestBuilder res = (com.bumptech.glide.RequestBuilder) Glide.with(OSportApplciation.getContext()).load(bean.getDialPreviewPath()).error(R.mipmap.reminder_delete);
            res.into(item_preview);
            helper.addOnClickListener(R.id.adb_send, R.id.card_dial_item);
        }
    }

    public DialAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }
}
