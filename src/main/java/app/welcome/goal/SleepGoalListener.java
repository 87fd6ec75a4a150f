/*
 * Stores the chosen wheel entry as the fragment's hours text, without parsing it into a number.
 */
package app.welcome.goal;

import com.dradanor.orunningplus.function.welcome.goal.GoalsSleepFragment;
import com.dradanor.orunningplus.view.WheelView.listener.OnItemSelectedListener;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SleepGoalListener implements OnItemSelectedListener {
   public final GoalsSleepFragment fragment;
   public final List items;

   @Override
   public void onItemSelected(int index) {
      Object item = this.items.get(index);
      // A null entry makes checkNotNull throw, and an entry that is not a String fails the cast
      // with ClassCastException.
      Intrinsics.checkNotNull(item);
      this.fragment.hours = (String)item;
   }

   public SleepGoalListener(GoalsSleepFragment fragment, List items) {
      this.fragment = fragment;
      this.items = items;
   }
}
