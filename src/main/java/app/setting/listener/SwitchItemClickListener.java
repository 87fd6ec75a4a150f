/*
 * Reacts to child-view clicks in a BaseQuickAdapter list by logging the checked state of the
 * switch under the clicked view; adapter and position go unused.
 */
package app.setting.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradanor.igetgoplus.R;
import com.suke.widget.SwitchButton;

import app.util.AppLogger;

public final class SwitchItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    @Override
    public final void onItemChildClick(BaseQuickAdapter<Object, BaseViewHolder> adapter, View view, int position) {
        // findViewById searches the clicked view and its descendants; if no sb_item is found the
        // result is null and isChecked throws.
        SwitchButton switchButton = (SwitchButton) view.findViewById(R.id.sb_item);
        AppLogger.INSTANCE.info(" switchButton.isChecked  " + switchButton.isChecked());
    }

    public static final SwitchItemClickListener instance = new SwitchItemClickListener();
}
