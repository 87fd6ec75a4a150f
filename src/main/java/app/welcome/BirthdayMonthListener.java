/*
 * Reacts to a month wheel selection on the birthday page. It stores the month on the fragment,
 * refills the shared day list with one entry per day of that month, and gives the day wheel wv_one
 * a fresh adapter over that list. The day count uses the year already stored on the fragment, so
 * the year must be set first for leap years to count.
 */
package app.welcome;

import com.dradanor.orunningplus.function.welcome.BirthdayFragment;
import com.dradanor.orunningplus.view.PickerView.adapter.ArrayWheelAdapter;
import com.dradanor.orunningplus.view.WheelView.listener.OnItemSelectedListener;
import com.dradanor.orunningplus.view.WheelView.view.WheelView;

import app.network.ViewIds;
import app.util.DateUtils;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class BirthdayMonthListener implements OnItemSelectedListener {
   public final BirthdayFragment fragment;
   public final List days;

   @Override
   public void onItemSelected(int index) {
      // Wheel indexes start at 0, so index 1 becomes month 2. The index variable is then reused to
      // hold the day count.
      this.fragment.month = index + 1;
      index = DateUtils.Companion.getDaysInMonth(this.fragment.year, this.fragment.month);
      // the day list is rebuilt for the selected month
      this.days.clear();
      // Adds "1" up to the day count, so a count of 30 gives 30 entries. A count below 1 leaves
      // the list empty.
      int i = 1;
      if (1 <= index) {
         while(true) {
            this.days.add(String.valueOf(i));
            if (i == index) {
               break;
            }
            ++i;
         }
      }

      WheelView wheelView = (WheelView)this.fragment._$_findCachedViewById(ViewIds.wv_one);
      Intrinsics.checkNotNullExpressionValue(wheelView, "wv_one");
      wheelView.setAdapter(new ArrayWheelAdapter(this.days));
   }

   public BirthdayMonthListener(BirthdayFragment fragment, List days) {
      this.fragment = fragment;
      this.days = days;
   }
}
