/*
 * Handles child clicks in a BaseQuickAdapter list by finding the SwitchButton with id sb_item
 * inside the clicked view and logging whether it is checked, without changing any state. One
 * shared INSTANCE serves every list because the class has no fields.
 */
package app.reminder;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradanor.igetgoplus.R;
import com.suke.widget.SwitchButton;

import app.util.AppLogger;

import kotlin.jvm.internal.Intrinsics;

public final class SwitchItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
   public static final SwitchItemClickListener INSTANCE = new SwitchItemClickListener();

   @Override
   public final void onItemChildClick(BaseQuickAdapter<Object, BaseViewHolder> adapter, View view, int position) {
      // The lookup searches the clicked view and its children, so a view without sb_item yields
      // null and the check below throws.
      SwitchButton switchButton = (SwitchButton)view.findViewById(R.id.sb_item);
      AppLogger logger = AppLogger.INSTANCE;
      Intrinsics.checkNotNullExpressionValue(switchButton, "switchButton");
      logger.log(" switchButton.isChecked  " + switchButton.isChecked());
   }
}
