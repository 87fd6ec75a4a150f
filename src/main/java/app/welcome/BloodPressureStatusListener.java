/*
 * Copies the text of the chosen wheel entry into the fragment's systolic field as a string,
 * leaving any parsing to whoever reads it.
 */
package app.welcome;

import com.dradanor.orunningplus.function.welcome.BloodpressureFragment;
import com.dradanor.orunningplus.view.WheelView.listener.OnItemSelectedListener;

import java.util.List;

public final class BloodPressureStatusListener implements OnItemSelectedListener {
   public final BloodpressureFragment fragment;
   public final List items;

   @Override
   public void onItemSelected(int index) {
      // A null entry becomes the four-character text "null" through String.valueOf, and other
      // objects are stored as their toString text.
      String value = String.valueOf(this.items.get(index));
      this.fragment.systolic = value;
   }

   public BloodPressureStatusListener(BloodpressureFragment fragment, List items) {
      this.fragment = fragment;
      this.items = items;
   }
}
