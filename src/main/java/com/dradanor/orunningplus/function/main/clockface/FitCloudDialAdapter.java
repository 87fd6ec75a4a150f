/*
 * Binds rows for watch faces described by DialFitCloudBean.DataBean. The bean's image URL is
 * loaded into the preview with Glide, which falls back to reminder_delete on failure. Taps on the
 * send button or the card go to the adapter's child-click listener.
 */
package com.dradanor.orunningplus.function.main.clockface;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.bean.DialFitCloudBean;

import com.bumptech.glide.Glide;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FitCloudDialAdapter extends BaseQuickAdapter {
    @Override
    public void convert(BaseViewHolder helper, Object item) {
        DialFitCloudBean.DataBean bean = (DialFitCloudBean.DataBean) item;
        // A null holder throws NullPointerException; a null item still gets its click listeners
        // but no image.
        Intrinsics.checkNotNull(helper);
        ImageView item_preview = (ImageView) helper.getView(R.id.img_watch_face_item_preview);
        helper.addOnClickListener(R.id.adb_send, R.id.card_dial_item);
        if(bean!=null){
            com.bumptech.glide.RequestBuilder res = (com.bumptech.glide.RequestBuilder) Glide.with(OSportApplciation.getContext()).load(bean.getImgUrl()).error(R.mipmap.reminder_delete);
            res.into(item_preview);
        }
    }

    public FitCloudDialAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }
}
