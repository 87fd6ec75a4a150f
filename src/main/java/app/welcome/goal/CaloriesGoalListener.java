/*
 * Parses the chosen wheel entry as a float and stores it as the fragment's calories goal.
 */
package app.welcome.goal;

import com.dradanor.orunningplus.function.welcome.goal.GoalsCaloricesFragment;
import com.dradanor.orunningplus.view.WheelView.listener.OnItemSelectedListener;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CaloriesGoalListener implements OnItemSelectedListener {
   public final GoalsCaloricesFragment fragment;
   public final List items;

   @Override
   public void onItemSelected(int index) {
      String text = (String)this.items.get(index);
      Float value;
      // "250" is stored as 250.0. A null entry leaves value null, which checkNotNull rejects with
      // an exception, and text that is not a number makes parseFloat throw NumberFormatException.
      if (text != null) {
         value = Float.parseFloat(text);
      } else {
         value = null;
      }

      Intrinsics.checkNotNull(value);
      this.fragment.calories = value;
   }

   public CaloriesGoalListener(GoalsCaloricesFragment fragment, List items) {
      this.fragment = fragment;
      this.items = items;
   }
}
