package com.dradanor.orunningplus.function.main.clockface;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.bean.LocalDialBean;

import app.util.AppLogger;
import h.e.a.b;

import java.util.List;

import x.u.c.Intrinsics;

/**
 * FileName : DialAdapter
 */
public final class DialAdapter extends BaseQuickAdapter {
    /**
     * Unlike the other dial adapters, a null bean skips everything here, including the send and
     * card click registration. Such a row has no clickable children. Each bind logs the preview
     * path.
     */
    @Override
    public void convert(BaseViewHolder helper, Object item) {
        LocalDialBean bean = (LocalDialBean)item;
        if (bean != null) {
            Intrinsics.c(helper);
            ImageView item_preview = (ImageView) helper.getView(R.id.img_watch_face_item_preview);
            AppLogger.INSTANCE.log("DialAdapter "+bean.getDialPreviewPath());
            h.e.a.i res = (h.e.a.i) b.e(OSportApplciation.Companion.getAppContext()).m(bean.getDialPreviewPath()).e(R.mipmap.reminder_delete);
            res.x(item_preview);
            helper.addOnClickListener(R.id.adb_send, R.id.card_dial_item);
        }
    }

    public DialAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }
}
