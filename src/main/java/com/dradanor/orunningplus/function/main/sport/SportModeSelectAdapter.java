/*
 * Binds a SportModelItem to a sport-type cell: the icon is the item's selected or unselected
 * resource depending on isSelect, and the label is its type string.
 */
package com.dradanor.orunningplus.function.main.sport;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.bean.SportModelItem;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SportModeSelectAdapter extends BaseQuickAdapter<SportModelItem, BaseViewHolder> {


    public SportModeSelectAdapter(int layoutResId, List<SportModelItem> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SportModelItem item) {
        // A null item throws a NullPointerException here; only helper may be null, in which case
        // nothing is set.
        Intrinsics.checkNotNull(item);
        if (item.isSelect()) {
            if (helper != null) helper.setImageResource(R.id.iv_sport_type, item.getSelectRecuseId());
        } else {
            if (helper != null) helper.setImageResource(R.id.iv_sport_type, item.getRecuseId());
        }
        if (helper != null) {
            helper.setText(R.id.tv_sport_type, item.getModelTypeStr());
        }
    }
}
