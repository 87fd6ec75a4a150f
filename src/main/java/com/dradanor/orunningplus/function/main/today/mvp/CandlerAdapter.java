/*
 * Binds each Date in the list to one calendar row, writing its day of month, a weekday label and a
 * short month label into three text views. Both label arrays are rebuilt from string resources on
 * every call to convert.
 */
package com.dradanor.orunningplus.function.main.today.mvp;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradanor.igetgoplus.R;

import app.util.DateUtils;
import app.util.ResUtils;

import java.util.Date;

public final class CandlerAdapter extends BaseQuickAdapter<Date, BaseViewHolder> {
   @Override
   public void convert(BaseViewHolder helper, Date item) {
      // Indexed by the 1-based day of week, starting on Sunday
      String[] weekDays = new String[]{ResUtils.stringRes.getString(R.string.reminders_repeat_sun), ResUtils.stringRes.getString(R.string.reminders_repeat_mon), ResUtils.stringRes.getString(R.string.reminders_repeat_tue), ResUtils.stringRes.getString(R.string.reminders_repeat_wed), ResUtils.stringRes.getString(R.string.reminders_repeat_thu), ResUtils.stringRes.getString(R.string.reminders_repeat_fri), ResUtils.stringRes.getString(R.string.reminders_repeat_sat)};
      // Indexed by month minus one, so the month DateUtils returns is treated as 1-based: a value
      // of 3 reads months[2], the third entry.
      String[] months = new String[]{ResUtils.stringRes.getString(R.string.shortjanuary), ResUtils.stringRes.getString(R.string.shortfebruary), ResUtils.stringRes.getString(R.string.shortmarch), ResUtils.stringRes.getString(R.string.shortapril), ResUtils.stringRes.getString(R.string.longmay), ResUtils.stringRes.getString(R.string.shortjune), ResUtils.stringRes.getString(R.string.shortjuly), ResUtils.stringRes.getString(R.string.shortaugust), ResUtils.stringRes.getString(R.string.shortseptember), ResUtils.stringRes.getString(R.string.shortoctober), ResUtils.stringRes.getString(R.string.shortnovember), ResUtils.stringRes.getString(R.string.shortdecember)};
      if (helper != null) {
         // Each setText has its own null guard. With a null helper nothing is written and no date
         // lookup is made.
         helper.setText(R.id.tv_day, String.valueOf(DateUtils.Companion.getDayOfMonth(item)));
      }

      if (helper != null) {
         // A day of week of 1 reads weekDays[0], the Sunday label. A value outside 1 to 7 would
         // throw ArrayIndexOutOfBoundsException.
         helper.setText(R.id.tv_week, weekDays[DateUtils.Companion.getDayOfWeek(item) - 1]);
      }

      if (helper != null) {
         helper.setText(R.id.tv_month, months[DateUtils.Companion.getMonth(item) - 1]);
      }

   }

   /**
    * Passes 0 as the item layout resource to BaseQuickAdapter. The constructor is protected, so
    * only code in this package can create the adapter.
    */
   protected CandlerAdapter() {
      super(0);
   }
}
