/*
 * Grid adapter for device detail cells; each bound cell gets its iv_detail image set to resource
 * 0. convert throws if the holder or the item is null, and the constructor starts the adapter with
 * no data.
 */
package com.dradanor.orunningplus.function.connect;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradanor.igetgoplus.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceDetailAdapter extends BaseQuickAdapter {
    @Override
    public void convert(BaseViewHolder helper, Object item) {
        Intrinsics.checkNotNull(helper);
        Intrinsics.checkNotNull(item);
        helper.setImageResource(R.id.iv_detail, 0);
    }
    public DeviceDetailAdapter(int layoutResId, List list) {
        super(layoutResId, null);
    }
}
