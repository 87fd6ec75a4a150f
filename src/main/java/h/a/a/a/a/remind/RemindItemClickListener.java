/*
 * Forwards a click on a reminder row to the adapter's delete listener, passing that row's
 * reminder.
 */
package h.a.a.a.a.remind;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dradanor.orunningplus.bean.RemindBean;
import com.dradanor.orunningplus.function.main.remind.RemindAdapter;

public final class RemindItemClickListener implements View.OnClickListener {
    public final RemindAdapter adapter;
    public final RemindBean bean;

    public RemindItemClickListener(RemindAdapter remindAdapter, BaseViewHolder baseViewHolder, RemindBean remindBean) {
        this.adapter = remindAdapter;
        this.bean = remindBean;
    }

    @Override
    public final void onClick(View view) {
        // The listener is read from the adapter at click time, so one set after the row was bound
        // is used. If none is set, the click does nothing.
        RemindAdapter.OnDeleteListener onDeleteListener = this.adapter.deleteListener;
        if (onDeleteListener != null) {
            onDeleteListener.onDelete(this.bean);
        }
    }
}
