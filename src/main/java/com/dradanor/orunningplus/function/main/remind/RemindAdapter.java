/*
 * Binds each RemindBean to one reminder row in a list. Each row gets an on/off switch image, a
 * delete button shown or hidden by the adapter-wide showDelete flag, the start time as HH:mm, an
 * icon chosen by reminder type, and a line listing the repeat weekdays or a one-time label.
 * BaseQuickAdapter calls convert every time a row is bound, so each view is refreshed from the
 * bean on each bind. Clicks are handed to RemindSwitchClickListener and RemindItemClickListener,
 * and each of them receives this adapter, the row's holder and its bean.
 */
package com.dradanor.orunningplus.function.main.remind;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.bean.RemindBean;

import h.a.a.a.a.remind.RemindItemClickListener;
import h.a.a.a.a.remind.RemindSwitchClickListener;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class RemindAdapter extends BaseQuickAdapter<RemindBean, BaseViewHolder> {

    /**
     * Public callback slots; convert never reads them, but the click listeners built there receive
     * this adapter as an argument.
     */
    public OnSwitchListener switchListener;
    public OnDeleteListener deleteListener;

    /**
     * Read on every bind, so toggling it changes delete-button visibility only for rows that are
     * bound again afterwards.
     */
    public boolean showDelete;

    public RemindAdapter(int resId, List<RemindBean> data) {
        super(resId, data);
    }

    /**
     * Called with the reminder bean of the row whose delete is requested.
     */
    public interface OnDeleteListener {
        void onDelete(RemindBean bean);
    }

    /**
     * Receives an on/off state together with the reminder bean it refers to.
     */
    public interface OnSwitchListener {
        void onSwitch(boolean isOpen, RemindBean bean);
    }

    /**
     * Does nothing for a null item; a null helper skips each text and icon update that checks it.
     */
    @Override
    public void convert(BaseViewHolder helper, RemindBean item) {
        if (item != null) {
            ImageView imgReminderDel = helper != null ? (ImageView) helper.getView(R.id.img_list_reminder_dele) : null;
            ImageView imgReminderSwitch = helper != null ? (ImageView) helper.getView(R.id.img_item_reminder_switch) : null;
            // The open state is boxed in a mutable Ref.BooleanRef, and that same holder goes to
            // the switch listener, so it can be read and changed after convert returns; the
            // initial switch image comes from its value.
            Ref.BooleanRef d = new Ref.BooleanRef();
            d.element = item.getOpen();
            imgReminderSwitch.setImageResource(d.element ? R.mipmap.reminder_switch_selected : R.mipmap.reminder_switch_default);
            imgReminderSwitch.setOnClickListener(new RemindSwitchClickListener(d, imgReminderSwitch,this, helper, item));
            if (showDelete) {
                if(imgReminderDel != null)imgReminderDel.setVisibility(View.VISIBLE);
            } else {
                if(imgReminderDel != null)imgReminderDel.setVisibility(View.GONE);
            }

            // A new listener is attached on every bind, replacing the one the recycled view
            // carried from its previous row.
            if(imgReminderDel != null)imgReminderDel.setOnClickListener(new RemindItemClickListener(this, helper,item));

            if (helper != null) {
                // Both parts are zero-padded to two digits, e.g. hour 7 and minute 5 give "07:05".
                String hour = String.format("%02d", item.getStartHour());
                String min = String.format("%02d", item.getStartMinute());
                helper.setText(R.id.tv_list_reminder_time, hour + ":" + min);
            }
            // reminder type: 1 wake up, 2 meeting, 3 sport, 4 eat, 5 medicine, 6 sleep
            Integer type = item.getType();
            // Type values outside 1 to 6, or null, set no icon here.
            if (type != null && type == 4) {
                if (helper != null) helper.setImageResource(R.id.img_list_reminder_type, R.mipmap.type_eat_select);
            } else if (type != null && type == 5) {
                if (helper != null) helper.setImageResource(R.id.img_list_reminder_type, R.mipmap.type_medcine_select);
            } else if (type != null && type == 2) {
                if (helper != null) helper.setImageResource(R.id.img_list_reminder_type, R.mipmap.type_meeting_select);
            } else if (type != null && type == 6) {
                if (helper != null) helper.setImageResource(R.id.img_list_reminder_type, R.mipmap.type_sleep_select);
            } else if (type != null && type == 3) {
                if (helper != null) helper.setImageResource(R.id.img_list_reminder_type, R.mipmap.type_sport_select);
            } else if (type != null && type == 1) {
                if (helper != null) helper.setImageResource(R.id.img_list_reminder_type, R.mipmap.type_wakeup_select);
            }

            // repeat holds one "1"/"0" flag per weekday, starting with Sunday
            String repeat = item.getRepeat();
            // A repeat string with no '1' anywhere, e.g. "0000000", counts as non-repeating, so
            // the one-time label is shown.
            if (repeat != null && StringsKt.indexOf(repeat, "1", 0, false) == -1) {
                if (helper != null)
                    helper.setText(R.id.tv_list_reminder_repeat, OSportApplciation.getContext().getResources().getString(R.string.reminders_once));
            } else {
                // Each of the first seven characters is tested on its own, and only an exact "1"
                // adds that day's label plus a space, so "0100010" yields the Monday and Friday
                // labels with a trailing space. Here repeat must hold at least seven characters or
                // substring throws.
                StringBuilder sb = new StringBuilder();
                repeat = item.getRepeat();
                Intrinsics.checkNotNull(repeat);
                String substring = repeat.substring(0, 1);
                if (Intrinsics.areEqual(substring, "1"))
                    sb.append(OSportApplciation.getContext().getResources().getString(R.string.reminders_repeat_sun) + " ");
                String substring1 = repeat.substring(1, 2);
                if (Intrinsics.areEqual(substring1, "1"))
                    sb.append(OSportApplciation.getContext().getResources().getString(R.string.reminders_repeat_mon) + " ");
                String substring2 = repeat.substring(2, 3);
                if (Intrinsics.areEqual(substring2, "1"))
                    sb.append(OSportApplciation.getContext().getResources().getString(R.string.reminders_repeat_tue) + " ");
                String substring3 = repeat.substring(3, 4);
                if (Intrinsics.areEqual(substring3, "1"))
                    sb.append(OSportApplciation.getContext().getResources().getString(R.string.reminders_repeat_wed) + " ");
                String substring4 = repeat.substring(4, 5);
                if (Intrinsics.areEqual(substring4, "1"))
                    sb.append(OSportApplciation.getContext().getResources().getString(R.string.reminders_repeat_thu) + " ");
                String substring5 = repeat.substring(5, 6);
                if (Intrinsics.areEqual(substring5, "1"))
                    sb.append(OSportApplciation.getContext().getResources().getString(R.string.reminders_repeat_fri) + " ");
                String substring6 = repeat.substring(6, 7);
                if (Intrinsics.areEqual(substring6, "1"))
                    sb.append(OSportApplciation.getContext().getResources().getString(R.string.reminders_repeat_sat) + " ");
                if (helper != null) {
                    String sb1 = sb.toString();
                    helper.setText(R.id.tv_list_reminder_repeat, sb1);
                }
            }

        }
    }
}
