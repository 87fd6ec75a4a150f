/*
 * Applies a picker selection to a ReminderSetActivity. Depending on the picker type this instance
 * was built with, it parses the chosen hour and minute strings into the activity's interval, start
 * time or end time fields. It then writes the formatted result into the matching text view. The
 * type is fixed when the listener is created, while the activity's startType and endType are read
 * only when a selection arrives.
 */
package app.reminder;

import android.view.View;

import com.dradanor.orunningplus.function.advanced.ReminderSetActivity;
import com.dradanor.orunningplus.view.PickerView.listener.OnOptionsSelectListener;
import com.dradanor.orunningplus.view.them.ThemeTextView;

import app.network.ViewIds;
import app.text.Helpers;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ReminderOptionsListener implements OnOptionsSelectListener {
   public final ReminderSetActivity activity;
   public final int type;
   public final List hours;
   public final String unit;
   public final List minutes;
   public final String separator;

   @Override
   public final void onOptionsSelect(int firstIndex, int secondIndex, int thirdIndex, View clicked) {
      ReminderSetActivity target;
      ThemeTextView textView;
      String text;
      // Type 0 is tested before startType and endType, so if either of those also equals 0 the
      // interval branch wins. Only the hour list is read in this branch, so the minute list may be
      // null for this picker.
      if (this.type == 0) {
         target = this.activity;
         List hourList = this.hours;
         Intrinsics.checkNotNull(hourList);
         // A non-numeric entry makes parseInt throw NumberFormatException. The parsed interval is
         // stored on the activity before it is read back for the label.
         target.interval = Integer.parseInt((String)hourList.get(firstIndex));
         textView = (ThemeTextView)this.activity.getView(ViewIds.tv_time_interval);
         text = Helpers.newBuilderForView(textView, "tv_time_interval").append(this.activity.interval).append(' ').append(this.unit).toString();
      } else {
         target = this.activity;
         if (this.type == target.startType) {
            List hourList = this.hours;
            Intrinsics.checkNotNull(hourList);
            target.startHour = Integer.parseInt((String)hourList.get(firstIndex));
            List minuteList = this.minutes;
            Intrinsics.checkNotNull(minuteList);
            this.activity.startMinute = Integer.parseInt((String)minuteList.get(secondIndex));
            // Values are joined as ints, so a minute entry "05" shows as 5. For hour "7", minute
            // "05", separator S and unit U the text is "7 S 5 U", and it is also kept on the
            // activity as startTimeText.
            this.activity.startTimeText = this.activity.startHour + " " + this.separator + " " + this.activity.startMinute + " " + this.unit;
            textView = (ThemeTextView)this.activity.getView(ViewIds.tv_time_start);
            Intrinsics.checkNotNullExpressionValue(textView, "tv_time_start");
            text = this.activity.startTimeText;
         } else {
            if (this.type != target.endType) {
               // A type that matches none of interval, start or end changes no field and leaves
               // every view untouched.
               return;
            }

            List hourList = this.hours;
            Intrinsics.checkNotNull(hourList);
            target.endHour = Integer.parseInt((String)hourList.get(firstIndex));
            List minuteList = this.minutes;
            Intrinsics.checkNotNull(minuteList);
            this.activity.endMinute = Integer.parseInt((String)minuteList.get(secondIndex));
            // Built the same way as the start text, so hour "22" and minute "00" give "22 S 0 U"
            // and are saved as endTimeText.
            this.activity.endTimeText = this.activity.endHour + " " + this.separator + " " + this.activity.endMinute + " " + this.unit;
            textView = (ThemeTextView)this.activity.getView(ViewIds.tv_time_end);
            Intrinsics.checkNotNullExpressionValue(textView, "tv_time_end");
            text = this.activity.endTimeText;
         }
      }

      // All three branches end at this single setText, so each of them must assign both textView
      // and text.
      textView.setText(text);
   }

   public ReminderOptionsListener(ReminderSetActivity activity, int type, List hours, String unit, List minutes, String separator) {
      this.activity = activity;
      this.type = type;
      this.hours = hours;
      this.unit = unit;
      this.minutes = minutes;
      this.separator = separator;
   }
}
