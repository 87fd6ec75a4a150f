/*
 * Two-level device list: type 0 rows are expandable group headers, and type 1 rows hold a
 * two-column grid of device details.
 */
package com.dradanor.orunningplus.function.connect;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.OSportApplciation;

import app.connect.listener.DeviceDetailClickListener;
import app.connect.listener.ExpandClickListener;
import app.expand.model.ExpandableItem;
import app.expand.model.SingleItem;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * 一览表设备适配器
 */
public final class DeviceSelectAdapter extends BaseMultiItemQuickAdapter {
    @Override
    public void convert(BaseViewHolder helper, Object item) {
        // Wraps the header item in a Kotlin ObjectRef, so ExpandClickListener receives the item
        // together with this adapter and the row holder.
        Ref.ObjectRef multiItem;
        Intrinsics.checkNotNull(helper);
        switch (helper.getItemViewType()) {
            case 0:
                multiItem = new Ref.ObjectRef<ExpandableItem>();
                multiItem.element = (ExpandableItem) item;
                helper.setText(R.id.tv_title, null);
                // The arrow icon follows the item's expanded flag: device_close while it is
                // expanded and device_open while it is collapsed.
                helper.setImageResource(R.id.iv_title, ((ExpandableItem)multiItem.element).expanded ? R.mipmap.device_close : R.mipmap.device_open);
                helper.itemView.setOnClickListener(new ExpandClickListener(this, helper, multiItem));
                break;
            case 1:
                SingleItem mSingleItem = (SingleItem) item;
                // Each bind builds a fresh GridLayoutManager and DeviceDetailAdapter for the
                // nested list, with DeviceDetailClickListener handling taps on cells; any other
                // view type binds nothing.
                RecyclerView recyclerView = helper.itemView.findViewById(R.id.rv_device_detaill);
                recyclerView.setLayoutManager(new GridLayoutManager(OSportApplciation.getContext(), 2));
                DeviceDetailAdapter adapter = new DeviceDetailAdapter(R.layout.item_device_detail, null);
                adapter.setOnItemClickListener(DeviceDetailClickListener.INSTANCE);
                adapter.openLoadAnimation(2);
                recyclerView.setAdapter(adapter);
                break;
        }
    }

    /**
     * Passes null as the initial data to BaseMultiItemQuickAdapter.
     */
    protected DeviceSelectAdapter() {
        super(null);
    }
}
