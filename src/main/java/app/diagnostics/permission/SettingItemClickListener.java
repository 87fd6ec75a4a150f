/*
 * Click handler for one row of the diagnostics settings list that forwards the row's permission
 * string to the adapter's repair listener.
 */
package app.diagnostics.permission;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dradanor.orunningplus.function.diagnosticsSetting.DiagnosticsSettingAdapter;

public final class SettingItemClickListener implements View.OnClickListener {
    public final DiagnosticsSettingAdapter adapter;
    public final String item;

    public SettingItemClickListener(DiagnosticsSettingAdapter diagnosticsSettingAdapter, BaseViewHolder baseViewHolder, String str) {
        this.adapter = diagnosticsSettingAdapter;
        this.item = str;
    }

    @Override
    public final void onClick(View view) {
        // The listener is read at click time, not at construction, so one set on the adapter after
        // the row was bound still gets the click; with none set, the tap does nothing.
        DiagnosticsSettingAdapter.OnRepairClickListener onRepairClickListener = this.adapter.getListener();
        if (onRepairClickListener != null) {
            onRepairClickListener.onRepairClick(this.item);
        }
    }
}
