/*
 * Parses the chosen wheel entry as an integer and stores it as the fragment's steps goal.
 */
package app.welcome.goal;

import com.dradanor.orunningplus.function.welcome.goal.GoalsStepFragment;
import com.dradanor.orunningplus.view.WheelView.listener.OnItemSelectedListener;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class StepGoalListener implements OnItemSelectedListener {
   public final GoalsStepFragment fragment;
   public final List items;

   @Override
   public void onItemSelected(int index) {
      String text = (String)this.items.get(index);
      Integer value;
      // "8000" becomes 8000. A null entry leaves value null, which checkNotNull rejects, and text
      // such as "8,000" makes parseInt throw NumberFormatException.
      if (text != null) {
         value = Integer.parseInt(text);
      } else {
         value = null;
      }

      Intrinsics.checkNotNull(value);
      this.fragment.steps = value;
   }

   public StepGoalListener(GoalsStepFragment fragment, List items) {
      this.fragment = fragment;
      this.items = items;
   }
}
