/*
 * Copies the text of the chosen wheel entry into the fragment's diastolic field as a string, with
 * no parsing or range check.
 */
package app.welcome;

import com.dradanor.orunningplus.function.welcome.BloodpressureFragment;
import com.dradanor.orunningplus.view.WheelView.listener.OnItemSelectedListener;

import java.util.List;

public final class BloodPressureRangeListener implements OnItemSelectedListener {
   public final BloodpressureFragment fragment;
   public final List items;

   @Override
   public void onItemSelected(int index) {
      // String.valueOf turns a null entry into the text "null" rather than throwing, so the field
      // never receives null here.
      String value = String.valueOf(this.items.get(index));
      this.fragment.diastolic = value;
   }

   public BloodPressureRangeListener(BloodpressureFragment fragment, List items) {
      this.fragment = fragment;
      this.items = items;
   }
}
