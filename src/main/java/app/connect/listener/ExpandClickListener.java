/*
 * Click handler for an expandable row in the device selection list. It logs the row position, then
 * collapses the row if its item is marked expanded and expands it otherwise.
 */
package app.connect.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dradanor.orunningplus.function.connect.DeviceSelectAdapter;

import app.expand.model.ExpandableItem;
import app.text.Helpers;
import app.util.AppLogger;

import kotlin.jvm.internal.Ref.ObjectRef;

public final class ExpandClickListener implements View.OnClickListener {
    public final DeviceSelectAdapter adapter;
    public final BaseViewHolder holder;
    public final ObjectRef expandedRef;

    public ExpandClickListener(DeviceSelectAdapter sf, BaseViewHolder baseViewHolder, ObjectRef expand) {
        this.adapter = sf;
        this.holder = baseViewHolder;
        this.expandedRef = expand;
    }

    @Override
    public final void onClick(View it) {
        AppLogger logger = AppLogger.INSTANCE;
        logger.log(Helpers.newStringBuilder("列表点击事件 ").append(this.holder.getPosition()).toString());

        // The item is read through the shared ObjectRef at click time, so whatever the ref holds
        // then decides the action; it must be an ExpandableItem or the cast throws.
        if (((ExpandableItem)expandedRef.element).expanded) {
            adapter.collapse(this.holder.getPosition());
        } else {
            adapter.expand(this.holder.getPosition());
        }
    }
}
