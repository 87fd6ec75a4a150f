/*
 * Binds one temperature reading to a list row. The row shows the reading's time as hours and
 * minutes, and its value with one decimal plus a unit. The stored value is in Celsius and is
 * converted to Fahrenheit only when the saved unit preference is 1.
 */
package com.dradanor.orunningplus.function.details.tempDeatails;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.bean.TempBean;

import app.util.AppLogger;
import app.util.DateUtils;
import app.util.PreferenceStore;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;

/**
 * 描述： 体温详情Adapter
 */
public final class TempAdapter extends BaseQuickAdapter<TempBean, BaseViewHolder> {
  public TempAdapter(int layoutResId, List<TempBean> data) {
    super(layoutResId, data);
  }

  @Override
  public void convert(BaseViewHolder holder, TempBean item) {
    TempBean it = item;
    if (it != null) {
      if (holder != null) {
        holder.setText(R.id.tv_bp_time, DateUtils.Companion.formatDate(it.getDate(), "HH:mm"));
      }
      float temp = it.getTemp();
      String unit = OSportApplciation.getContext().getResources().getString(R.string.temp_unit);
      if (PreferenceStore.INSTANCE.getInt("CURR_UNIT_TEMP", 0) == 1) { // 华摄氏度转换
        // For example, 36.6 becomes 1.8 × 36.6 + 32 = 97.88, which the rounding below shows as
        // 97.9.
        temp = 1.8f * temp + 32;
        unit = OSportApplciation.getContext().getResources().getString(R.string.temp_fahrenheit_unit);
      }
      if (holder != null) {
        StringBuilder sb = new StringBuilder();
        String pattern = "0.0";
        DecimalFormat df = new DecimalFormat(pattern);
        df.getDecimalFormatSymbols();
        DecimalFormatSymbols symb = new DecimalFormatSymbols();
        char separator = '.';
        // Forcing '.' as the separator keeps the formatted text readable by Float.parseFloat in
        // locales that write decimals with a comma.
        symb.setDecimalSeparator(separator);
        df.setDecimalFormatSymbols(symb);
        try {
          // Formatting and then parsing rounds to one decimal. If either step throws, the
          // unrounded value is shown and the error is only logged.
          String formatted = df.format(Float.valueOf(temp));
          temp = Float.parseFloat(formatted);
        } catch (Exception e) {
          AppLogger.INSTANCE.log("数字格式化异常 " + e);
        }
        if (holder != null) {
          holder.setText(R.id.tv_bp_data, sb.append(temp).append(' ').append(unit).toString());
        }
      }
    }
  }
}
