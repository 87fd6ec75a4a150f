/*
 * Toggles a reminder row's on/off switch. It flips the shared boolean, swaps the switch icon to
 * match, then reports the new state and the row's reminder to the adapter's switch listener, if
 * one is set.
 */
package h.a.a.a.a.remind;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.bean.RemindBean;
import com.dradanor.orunningplus.function.main.remind.RemindAdapter;

import kotlin.jvm.internal.Ref.BooleanRef;

public final class RemindSwitchClickListener implements View.OnClickListener {
    public final RemindAdapter adapter;
    public final RemindBean bean;
    /**
     * A Kotlin BooleanRef, so the flipped value persists between clicks and is shared with the
     * code that created it.
     */
    public final BooleanRef enabled;
    public final ImageView switchIcon;

    public RemindSwitchClickListener(BooleanRef enabledRef, ImageView imageView, RemindAdapter remindAdapter, BaseViewHolder baseViewHolder, RemindBean remindBean) {
        this.enabled = enabledRef;
        this.switchIcon = imageView;
        this.adapter = remindAdapter;
        this.bean = remindBean;
    }

    @Override
    public final void onClick(View view) {
        // For example, element false becomes true, the selected icon is shown, and onSwitch
        // receives true with this bean. Without a switch listener, the state and icon still flip.
        boolean checked = !this.enabled.element;
        this.enabled.element = checked;
        this.switchIcon.setImageResource(checked ? R.mipmap.reminder_switch_selected : R.mipmap.reminder_switch_default);
        RemindAdapter.OnSwitchListener onSwitchListener = this.adapter.switchListener;
        if (onSwitchListener != null) {
            onSwitchListener.onSwitch(this.enabled.element, this.bean);
        }
    }
}
